/*
 * Lets the user pick a school grade from six options shown in a two-column grid. The highlighted
 * option comes from the grade string stored in preferences. Tapping a different option moves the
 * highlight at once, redraws the grid and sends the choice to the presenter. On a 200 reply the
 * returned grade string is saved back to the same preference key. After a short delay the screen
 * returns result 1 and closes. The term button only shows a notice.
 */
package com.zenveza.jia.school.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;

public class UpdateGradeActivity extends MvpBaseActivity<GradePresenter> implements View.OnClickListener, GradeView {
    private RecyclerView recyclerView;
    /**
     * Index i stands for grade i + 1; checkedPosition and the position sent to the server are
     * indices into this array.
     */
    private String[] gradeNames = new String[]{"一", "二", "三", "四", "五", "六"};
    private ImageView closeButton;
    private RelativeLayout rootLayout;
    private Handler handler = new Handler();
    /**
     * Shared by the activity and its adapter: onCreate sets it from preferences, the adapter reads
     * it to highlight and changes it on tap.
     */
    public int checkedPosition =0  ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_grade);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        // 进场动画
        rootLayout = findViewById(R.id.rl_all);
        rootLayout.setVisibility(View.VISIBLE);
        ToolsUtil.aminOpenOne(rootLayout);
        // The term option has no action beyond a "coming soon" toast.
        findViewById(R.id.update_trem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("敬请期待");
            }
        });
        String grade=SharePreferenceUtil.getString("KEY_GRADE","");
        // With no stored grade, the second item (index 1) is highlighted.
        if(grade==null||grade.equals("")){
            checkedPosition=1;
        }else {
            // For a stored value longer than one character, the character at index 1 is used,
            // otherwise the whole string; this must parse as an integer, and one is subtracted.
            // For example, "23" gives "3", which becomes index 2, the third grade.
            checkedPosition = Integer.parseInt(grade.length()>1?grade.substring(1,2):grade)-1;
        }

        recyclerView.setAdapter(new NormalAdapter(gradeNames));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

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
        }
    }

    final class NormalAdapter extends RecyclerView.Adapter {

        private String[] grades;
        public NormalAdapter(String[] grades) {
            this.grades = grades;
        }

        @Override
        public int getItemCount() {
            return grades.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_set, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            // The chosen item gets white text on the highlight background, and all others get grey
            // text on the plain background.
            if (position!=checkedPosition){
                vh.title.setTextColor(Color.parseColor("#777777"));
                vh.title.setBackgroundResource(R.drawable.round_grade_77777733);
            }else{
                vh.title.setTextColor(Color.parseColor("#ffffff"));
                vh.title.setBackgroundResource(R.drawable.round_grade_ffd06033);
            }
            vh.title.setText(grades[position] + "年级");
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat taps on the current item do nothing. Otherwise the highlight moves
                    // before the server answers, and the whole list is redrawn so the old item
                    // loses its highlight.
                    if (checkedPosition != position) {
                        checkedPosition = position;
                        // Sends the zero-based position, not the grade number.
                        mBasePresenter.updateGrade(checkedPosition, "", "", true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        if (response.getCode() == 200) {
            // Stores the server's grade string, which onCreate parses the next time the screen
            // opens.
            SharePreferenceUtil.saveString("KEY_GRADE", response.getData().getGrade());
            // After a 200 ms pause, result 1 tells the caller the grade changed before this screen
            // closes.
            handler.postDelayed(() -> {
                UpdateGradeActivity.this.setResult(1);
                UpdateGradeActivity.this.finish();
                UIUtils.showToast("年级修改成功");
            }, 200);
        }
    }

    @Override
    public void updateGradeFailure() {
        UIUtils.showToast("修改年级失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending close so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
