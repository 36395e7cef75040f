/*
 * Shows a logout confirmation panel and acts as the HomeView for a HomePresenter. Confirming
 * clears the stored identity and token, then asks the presenter to create a guest account. A
 * successful result with code 200 and data stores the guest's identity, nickname and grade, posts
 * ReloadUserInfoEvent, and moves on. It goes to HomeActivity when launched with isfromParent 1 and
 * to SettingActivity otherwise. The close control only finishes. The return control also reopens
 * SettingActivity unless the flag is 1. The other HomeView callbacks are empty.
 */
package com.zenveza.jia.setting.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.home.data.InitResponse;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.home.present.HomePresenter;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.home.ui.HomeView;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.tree.data.HomeRankResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginOutActivity extends MvpBaseActivity<HomePresenter> implements View.OnClickListener, HomeView {

    private String[] gradeNames = {"一", "二", "三", "四", "五", "六"};
    private TextView returnButton;
    private RelativeLayout rootLayout;
    private TextView okButton;
    private int isFromParent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        // The extra defaults to 0 when absent. Only the value 1 changes navigation, both in the
        // return handler and after the guest account is created.
        isFromParent = getIntent().getIntExtra("isfromParent",0);
        returnButton = findViewById(R.id.iv_return);
        returnButton.setOnClickListener(this);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.rl_all);
        findViewById(R.id.iv_close).setOnClickListener(this);
        rootLayout.setVisibility(View.VISIBLE);
        ToolsUtil.aminOpenOne(rootLayout);

    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        }else if (id == R.id.iv_return){
            finish();
            // With any flag other than 1, returning finishes this panel and reopens
            // SettingActivity with a fade.
            if (isFromParent!=1) {
                startActivity(new Intent(LoginOutActivity.this, SettingActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        }else if (id == R.id.tv_ok){
            // The identity keys and token are blanked before createYouke is requested. If creation
            // fails, createYoukeFail does nothing, so the keys stay empty, no feedback is shown
            // and the panel stays open.
            SharePreferenceUtil.saveString("passportName", "");
            SharePreferenceUtil.saveString("passportType", "");
            SharePreferenceUtil.saveString("token", "");
            SharePreferenceUtil.saveString("KEY_NICK_NAME", "");
            SharePreferenceUtil.saveString("passportId", "");
            SharePreferenceUtil.saveString("userPic", "");
            mBasePresenter.createYouke();
        }
    }

    @Override
    public void createYoukeSuccess(CreateYoukeResponse response) {
        // A non-200 code or null data skips the whole block, leaving the keys as cleared by
        // tv_ok's handler and the activity open.
        if (response.getCode() == 200) {
            if (response.getData() != null) {
                UIUtils.showToast("创建游客成功");


                // Each value is concatenated onto an empty string so it is stored as text. For
                // example, a passportId of 1024 is saved as "1024", and a null field is saved as
                // the string "null".
                SharePreferenceUtil.saveString("passportId", "" + response.getData().getPassportId());
                SharePreferenceUtil.saveString("passportName", "" + response.getData().getPassportName());
                SharePreferenceUtil.saveString("passportType", "" + response.getData().getPassportType());
                SharePreferenceUtil.saveString("passportState", "" + response.getData().getPassportState());

                SharePreferenceUtil.saveString("KEY_NICK_NAME", "" + response.getData().getNickName());
                // The grade is reset to "g1" for the new account.
                SharePreferenceUtil.saveString("KEY_GRADE", "g1");

                // The event is posted only after every key above is written.
                EventBus.getDefault().post(new ReloadUserInfoEvent());

                // Both branches start their target with a fade and then finish this activity. Only
                // the destination differs.
                if (isFromParent==1) {
                    startActivity(new Intent(LoginOutActivity.this, HomeActivity.class));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    finish();
                }else {
                    startActivity(new Intent(LoginOutActivity.this, SettingActivity.class));
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    finish();
                }
            }
        }
    }

    @Override
    public void createYoukeFail() {

    }

    @Override
    public void getinitSuccess(InitResponse initResponse) {

    }

    @Override
    public void getinitFail() {

    }

    @Override
    public void getSalesConfigSuccess(SalesConfigResponse salesConfigResponse) {

    }

    @Override
    public void getHomeRankSuccess(HomeRankResponse rankResponse) {

    }

    @Override
    public void getHomeRankFail() {

    }

    @Override
    public void getUserInfoSuccess(GetUserInfoResponse getUserInfoResponse) {

    }

    @Override
    public void getUserInfoFail() {

    }

    /**
     * 判断字符串中是否含有特殊字符
     */
    public static boolean isSpecialChar(String str) {
        // The method returns true if the string contains any listed ASCII or full-width
        // punctuation, space, underscore, newline, carriage return or tab. "a_b" gives true and
        // "ab" gives false.
        String regEx = "[ _.`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Renders one row per entry of grades, styled by whether its index equals the shared
     * selectedPosition.
     */
    static final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        private String[] grades;
        /**
         * The field is static, so the selection is shared across all instances of this adapter. It
         * starts at 0.
         */
        public static int selectedPosition;

        @NonNull
        @Override
        public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, parent, false);
            return new VH(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull VH holder, final int position) {
            // Both states are applied on every bind, because recycled holders may carry the other
            // styling.
            if (position != selectedPosition) {
                holder.title.setTextColor(Color.parseColor("#777777"));
                holder.title.setBackgroundResource(R.drawable.round_grade_77777733);
            } else {
                holder.title.setTextColor(Color.parseColor("#ffffff"));
                holder.title.setBackgroundResource(R.drawable.round_grade_ffd06033);
            }

            holder.title.setText(grades[position] + "年级");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The click stores the position captured at bind time and rebinds all rows so
                    // the highlight moves.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public final int getItemCount() {
            return grades.length;
        }

        public static class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.text);
            }
        }
    }

}
