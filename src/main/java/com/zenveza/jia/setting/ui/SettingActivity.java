/*
 * Shows the settings screen: it reads the stored avatar URL, nickname, grade, login type and audio
 * switches from SharePreferenceUtil and shows them in the views built in onCreate. Taps go through
 * one onClick switch that either flips an audio preference in place or opens another screen. The
 * grade grid shares the checkedPosition field with the activity. A tap on a new grade sends the
 * change through the GradePresenter, whose success callback stores the returned grade and closes
 * the screen after a short delay. An EventBus subscription, registered in onCreate and dropped in
 * onDestroy, reloads the avatar when a ReloadUserInfoEvent arrives.
 */
package com.zenveza.jia.setting.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.present.GradePresenter;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页
 */
public class SettingActivity extends MvpBaseActivity<GradePresenter> implements OnClickListener, GradeView {


    /**
     * Two-column vertical grid of the six grades; its adapter is attached at the end of onCreate.
     */
    RecyclerView recyclerView;
    /**
     * Zero-based index of the highlighted grade. It is set from the stored grade in onCreate, and
     * the adapter's binder and click handler read and write it.
     */
    public int checkedPosition = 0;

    /**
     * Shared Glide options. onCreate adds the placeholder, and onReloadUserInfoEvent reuses the
     * same instance, so reloads show the same placeholder.
     */
    RequestOptions requestOptions = new RequestOptions();
    private RelativeLayout rootLayout;
    private ImageView userIconView;
    private TextView nickNameText;
    private ImageView updateNameButton;
    private TextView callUsText;
    private ImageView closeButton;
    private TextView logoutText;
    private ImageView musicButton;
    private ImageView soundButton;
    /**
     * Labels for the grid rows; the adapter appends a suffix to each, and the array length fixes
     * the row count at six.
     */
    private String[] gradeNumerals = {"一", "二", "三", "四", "五", "六"};
    /**
     * Main-thread handler for the delayed close after a grade update; onDestroy clears its
     * callbacks.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set, so this comes
        // before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the screen so a ReloadUserInfoEvent posted while it is
        // alive refreshes the avatar; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_settinng);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        nickNameText = findViewById(R.id.tv_nick_name);
        updateNameButton = findViewById(R.id.iv_update_name);
        updateNameButton.setOnClickListener(this);

        callUsText = findViewById(R.id.tv_call_us);
        callUsText.setOnClickListener(this);

        logoutText = findViewById(R.id.tv_logout);
        logoutText.setOnClickListener(this);

        musicButton = findViewById(R.id.tv_music);
        musicButton.setOnClickListener(this);

        soundButton = findViewById(R.id.tv_music_xiao);
        soundButton.setOnClickListener(this);

        rootLayout = findViewById(R.id.rl_all);
        rootLayout.setVisibility(View.VISIBLE);
        ToolsUtil.aminOpenOne(rootLayout);

        findViewById(R.id.rl_user_icon).setOnClickListener(this);

        userIconView = findViewById(R.id.iv_user_icon);
        requestOptions = requestOptions.placeholder(R.drawable.touxiangkuang);
        // An empty stored URL leaves the placeholder in place.
        Glide.with(this).load(SharePreferenceUtil.getString("userPic", ""))
                .apply(requestOptions)
                .into(userIconView);

        // The stored grade's second character holds the grade number when longer than one character
        String grade = SharePreferenceUtil.getString("KEY_GRADE", "");
        // No stored grade highlights position 1, the second row.
        if (grade == null || grade.equals("")) {
            checkedPosition = 1;
        } else {
            if (grade.length() > 1) {
                grade = grade.substring(1, 2);
            }
            // Example: a stored value whose second character is 3 becomes 3, so position 2 (the
            // third row) is highlighted. A non-digit here makes Integer.parseInt throw
            // NumberFormatException during onCreate.
            checkedPosition = Integer.parseInt(grade) - 1;
        }

        nickNameText.setText("昵称：" + SharePreferenceUtil.getString("KEY_NICK_NAME", ""));
        String passportType = SharePreferenceUtil.getString("passportType", "");
        Log.i("test1", passportType);
        // A passport type of 0 or empty is treated as not logged in. The button text set here is
        // what onClick later compares against to choose between the login and logout screens.
        if (passportType.equals("0") || passportType.equals("")) {
            logoutText.setText("登录");
            logoutText.setBackgroundResource(R.drawable.round_set_60f06545);
        } else {
            logoutText.setText("退出登录");
            logoutText.setBackgroundResource(R.drawable.round_set_60cc7420);
        }

        // Both audio switches default to on when they have never been saved.
        if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)) {
            musicButton.setImageResource(R.drawable.yinyue);
        } else {
            musicButton.setImageResource(R.drawable.yinyue_guan);
        }

        if (SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true)) {
            soundButton.setImageResource(R.drawable.yinxiao);
        } else {
            soundButton.setImageResource(R.drawable.yinxiao_guan);
        }

        NormalAdapter normalAdapter = new NormalAdapter(gradeNumerals);
        recyclerView.setAdapter(normalAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected GradePresenter createPresenter() {
        return new GradePresenter();
    }

    @Override
    public void onClick(View v) {
        // Runs the press animation helper on every clicked view before dispatch.
        ToolsUtil.amin100to95to100(v);
        switch (v.getId()) {
            case R.id.iv_close:
                MobclickAgent.onEvent(this, "SetPassword_Return");
                finish();
                break;

            case R.id.iv_update_name:
                MobclickAgent.onEvent(this, "Setting_Nickname");
                Intent updateNameIntent = new Intent(this, UpdateNameActivity.class);
                startActivity(updateNameIntent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                // The nickname and contact screens replace this one; the nickname screen starts a
                // fresh SettingActivity on return or on success.
                finish();
                break;

            case R.id.tv_call_us:
                MobclickAgent.onEvent(this, "Setting_Relation");
                Intent callUsIntent = new Intent(this, CallUsActivity.class);
                startActivity(callUsIntent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
                break;

            case R.id.tv_logout:
                MobclickAgent.onEvent(this, "Setting_Quit");
                ToolsUtil.amin100to95to100(v);
                // finish only schedules teardown, so the startActivity calls below still run from
                // this context.
                finish();
                // The label set in onCreate decides the target: the login screen when not logged
                // in, otherwise the logout screen.
                if (logoutText.getText().toString().equals("登录")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } else {
                    Intent intent = new Intent(this, LoginOutActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
                break;

            case R.id.tv_music:
                MobclickAgent.onEvent(this, "Setting_Music");
                // Toggles the background-music preference and keeps MediaService and the icon in
                // step: turning it off stops the service, turning it on starts it.
                if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)) {
                    SharePreferenceUtil.saveBoolean("KEY_SET_BG_AUDIO", false);
                    Intent intent = new Intent(this, MediaService.class);
                    stopService(intent);
                    musicButton.setImageResource(R.drawable.yinyue_guan);
                } else {
                    SharePreferenceUtil.saveBoolean("KEY_SET_BG_AUDIO", true);
                    Intent musicIntent = new Intent(this, MediaService.class);
                    startService(musicIntent);
                    musicButton.setImageResource(R.drawable.yinyue);
                    LogUtil.d("API", "media_start");
                }
                break;

            case R.id.tv_music_xiao:
                MobclickAgent.onEvent(this, "Setting_Sound");
                // Unlike music, the sound-effect switch only flips the preference and the icon; no
                // service is started or stopped here.
                if (SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true)) {
                    SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", false);
                    soundButton.setImageResource(R.drawable.yinxiao_guan);
                } else {
                    soundButton.setImageResource(R.drawable.yinxiao);
                    SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", true);
                    LogUtil.d("API", "media_start");
                }
                break;
            case R.id.rl_user_icon:
                MobclickAgent.onEvent(this, "Setting_Avatar");
                // Opening the avatar picker does not finish this screen. It stays registered and
                // picks up the ReloadUserInfoEvent posted after a new picture is saved.
                Intent iconIntent = new Intent(this, UserPicActivity.class);
                startActivity(iconIntent);
                break;

            default:
        }
    }


    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        // Only a 200 code stores the grade and closes the screen. Any other code leaves the screen
        // open with the new highlight already shown and no message.
        if (response.getCode() == 200) {
            SharePreferenceUtil.saveString("KEY_GRADE", response.getData().getGrade());
            // The close and the toast wait 200 ms; if the activity is destroyed first, onDestroy
            // removes this pending runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    UIUtils.showToast("年级修改成功");
                }
            }, 200);
        }
    }

    @Override
    public void updateGradeFailure() {
        UIUtils.showToast("修改年级失败");
    }

    /**
     * Binds the grade labels to the grid and turns taps into grade update requests. As an inner
     * class it reads and writes the activity's checkedPosition and uses its presenter.
     */
    final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        private String[] grades;

        public NormalAdapter(String[] grades) {
            this.grades = grades;
        }

        @Override
        public NormalAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_grade_set, parent, false);
            return new NormalAdapter.VH(view);
        }

        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
            }
        }

        @Override
        public void onBindViewHolder(NormalAdapter.VH holder, final int position) {
            // Every bind recolours the row from checkedPosition, so notifyDataSetChanged alone
            // moves the highlight.
            if (position != checkedPosition) {
                holder.title.setTextColor(Color.parseColor("#777777"));
                holder.title.setBackgroundResource(R.drawable.round_grade_77777733);
            } else {
                holder.title.setTextColor(Color.parseColor("#ffffff"));
                holder.title.setBackgroundResource(R.drawable.round_grade_ffd06033);
            }
            holder.title.setText(grades[position] + "年级");
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the grade that is already highlighted does nothing, so no duplicate
                    // request is sent. Otherwise the zero-based position goes to the presenter
                    // with empty strings and a true flag, then all rows rebind.
                    if (checkedPosition != position) {
                        checkedPosition = position;
                        mBasePresenter.updateGrade(checkedPosition, "", "", true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return grades.length;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending delayed close so it cannot call finish or show a toast after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so Glide can load into the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserInfoEvent(ReloadUserInfoEvent e) {
        // An empty stored URL skips the reload and keeps the current image.
        if (!SharePreferenceUtil.getString("userPic", "").equals("")) {
            Glide.with(this).load(SharePreferenceUtil.getString("userPic", ""))
                    .apply(requestOptions)
                    .into(userIconView);
        }
    }


}
