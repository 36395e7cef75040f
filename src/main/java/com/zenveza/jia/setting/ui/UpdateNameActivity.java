/*
 * Edits the nickname: onCreate fills the field from the stored nickname, and the confirm button
 * validates the text before sending it through GradePresenter.updateGrade with grade 0, an empty
 * third argument and a false flag. Validation rejects empty text, any character matched by
 * isSpecialChar, and a weighted length over 9. A 200 response stores the returned nickname, posts
 * ReloadUserInfoEvent and starts SettingActivity, which reads the new name from preferences. The
 * return button also starts SettingActivity, while the close button only finishes.
 */
package com.zenveza.jia.setting.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.present.GradePresenter;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页--修改昵称
 */
public class UpdateNameActivity extends MvpBaseActivity<GradePresenter> implements OnClickListener, GradeView {


    static final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {
        public static int checkedPosition = 0;
        private String[] grades;

        @Override
        public NormalAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_grade, parent, false);
            return new NormalAdapter.VH(view);
        }

        public static class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
            }
        }

        @Override
        public void onBindViewHolder(NormalAdapter.VH holder, final int position) {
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
                    checkedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return grades.length;
        }
    }

    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private TextView okText;
    private ImageView returnButton;
    private EditText nameEdit;
    private String[] gradeNumerals = {"一", "二", "三", "四", "五", "六"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        okText = findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);

        nameEdit = findViewById(R.id.et_name);
        returnButton = findViewById(R.id.iv_return);
        returnButton.setOnClickListener(this);

        rootLayout = findViewById(R.id.rl_all);
        // Prefills the current nickname so the user edits it rather than retyping it.
        nameEdit.setText(SharePreferenceUtil.getString("KEY_NICK_NAME", ""));
        rootLayout.setVisibility(View.VISIBLE);
        ToolsUtil.aminOpenOne(rootLayout);
    }

    @Override
    protected GradePresenter createPresenter() {
        return new GradePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_return:
                // Starts the settings screen again, since it finished itself when it opened this
                // one.
                Intent returnSetIntent = new Intent(this, SettingActivity.class);
                startActivity(returnSetIntent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
                break;
            case R.id.tv_ok:
                String nickName = nameEdit.getText().toString();
                // Empty input shows a prompt and returns without sending any request.
                if (nickName.equals("")) {
                    UIUtils.showToast("请先输入昵称");
                    return;
                }
                // Characters wider than 8 bits count as two towards the length limit
                char[] charArray = nickName.toCharArray();
                int gbk = 0;
                for (int i = 0; i < charArray.length; i++) {

                    // A char's binary form is longer than 8 digits only when its value is 256 or
                    // more, as with CJK characters; ASCII letters take 7 digits or fewer.
                    int count = Integer.toBinaryString(charArray[i]).length();
                    if (count > 8) {
                        gbk++;
                    }
                }
                Log.i("test", String.valueOf(gbk));
                int gbkWidth = gbk * 2;
                Log.i("test", String.valueOf((nickName.length() - gbk) + gbkWidth));
                // The weighted length works out to the length plus gbk. Example: two CJK
                // characters and two letters give 2 + 2*2 = 6, which passes; five CJK characters
                // give 10, which is over 9 and rejected.
                if (isSpecialChar(nickName) || (nickName.length() - gbk) + gbkWidth > 9) {
                    UIUtils.showToast("昵称不合法");
                }else
                    mBasePresenter.updateGrade(0, nickName, "", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        // A null response is ignored; otherwise the server message is shown whatever the code.
        if (response != null) {
            UIUtils.showToast(response.getMessage());
            if (response.getCode() == 200){
                // Stored before the event is posted, so listeners and the new settings screen read
                // the new name.
                SharePreferenceUtil.saveString("KEY_NICK_NAME", response.getData().getNickName());
                finish();
                EventBus.getDefault().post(new ReloadUserInfoEvent());
                Intent returnSetIntent = new Intent(this, SettingActivity.class);
                startActivity(returnSetIntent);
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                finish();
            }else {
                // Non-200 replies only record an analytics event; the screen stays open for
                // another edit.
                MobclickAgent.onEvent(this, "Nickname_SecondEdit");
            }
        }
    }

    @Override
    public void updateGradeFailure() {
        UIUtils.showToast("修改昵称失败");
    }

    /**
     * Returns true as soon as one character matches: ASCII or full-width punctuation, a space, an
     * underscore, or a newline, carriage return or tab. The pattern is compiled on each call.
     */
    public static boolean isSpecialChar(String str) {
        String regEx = "[ _.`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

}
