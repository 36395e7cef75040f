/*
 * Shows a full-screen panel that its close control dismisses, and acts as the GradeView for a
 * GradePresenter. A grade-update result with code 200 shows the server message, stores the
 * returned nickname, posts a user-info reload on EventBus and opens SettingActivity. A failure
 * shows a fixed toast. A static helper tests strings for punctuation and whitespace, and a nested
 * adapter renders a single-choice list of grade labels.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CallUsActivity extends MvpBaseActivity<GradePresenter> implements View.OnClickListener, GradeView {

    private String[] gradeNames = {"一", "二", "三", "四", "五", "六"};
    private int isVip;
    private ImageView closeButton;
    private RelativeLayout rootLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // Android rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_us);
        isVip = getIntent().getIntExtra("isVip",0);
        closeButton = findViewById(R.id.guanb);
        closeButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.rl_all);
        // The root layout is made visible before ToolsUtil.aminOpenOne is applied to it.
        rootLayout.setVisibility(View.VISIBLE);
        ToolsUtil.aminOpenOne(rootLayout);
    }

    @Override
    protected GradePresenter createPresenter() {
        return new GradePresenter();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.guanb) {
            finish();
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        // Any other code is ignored. No toast is shown, nothing is stored and the activity stays
        // open.
        if (response.getCode() == 200) {
            UIUtils.showToast(response.getMessage());
            // The nickname is written to preferences before ReloadUserInfoEvent is posted, so it
            // is already stored when the event goes out.
            SharePreferenceUtil.saveString("KEY_NICK_NAME", response.getData().getNickName());
            finish();
            EventBus.getDefault().post(new ReloadUserInfoEvent());
            startActivity(new Intent(CallUsActivity.this, SettingActivity.class));
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            finish();
        }
    }

    @Override
    public void updateGradeFailure() {
        // The failure shows this toast, stores nothing and leaves the panel open.
        UIUtils.showToast("修改年级失败");
    }


    /**
     * 判断字符串中是否含有特殊字符
     */
    public static boolean isSpecialChar(String str) {
        // The character class covers ASCII and full-width punctuation, space and underscore, and
        // the alternatives add newline, carriage return and tab. find() returns true on the first
        // match anywhere, so "ab c" gives true from its space and "abc" gives false. A null str
        // throws NullPointerException from matcher.
        String regEx = "[ _.`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Binds one text row per entry of grades and highlights the row whose index equals
     * selectedPosition.
     */
    static final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        private String[] grades;
        /**
         * The field is static, so one selected index is shared by every NormalAdapter instance. It
         * starts at 0, so the first row is highlighted until a click.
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
            // Both branches set color and background on every bind, because a recycled holder can
            // carry the other state from an earlier position.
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
                    // The click stores the position captured at bind time and rebinds all rows, so
                    // the old and new selections repaint together.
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
