/*
 * Lists six grades in a two-column grid. A tap marks that grade and sends its zero-based position
 * to GradePresenter.updateGrade with an empty nickname and picture. The presenter then calls
 * updateGradeSuccess or updateGradeFailure. Success closes the screen only when the reply code is
 * 200; failure shows a toast. The grid highlights whatever position checkedPosition holds.
 */
package com.zenveza.jia.grade;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.present.GradePresenter;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;

/**
 * First-run grade picker, opened by HomeActivity once the guest account exists. The grade tapped
 * is saved on the server and in KEY_GRADE, then the screen closes.
 */
public class GradeActivity extends MvpBaseActivity<GradePresenter> implements GradeView {
    /**
     * Six entries, so positions run from 0 to 5; each shows as its character followed by 年级.
     */
    private String[] gradeNames = new String[]{"一", "二", "三", "四", "五", "六"};
    /**
     * Zero-based position of the grade tapped; -1 until one is.
     */
    private int checkedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.onCreate creates and attaches the presenter that the click handler uses later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new GradeAdapter());
    }

    @Override
    protected GradePresenter createPresenter() {
        return new GradePresenter();
    }

    final class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.VH> {

        @Override
        public int getItemCount() {
            return gradeNames.length;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_set, parent, false));
        }

        @Override
        public void onBindViewHolder(VH vh, final int position) {
            // notifyDataSetChanged rebinds every cell, so only the newly tapped one keeps the
            // highlight.
            if (position != checkedPosition) {
                vh.title.setTextColor(Color.parseColor("#777777"));
                vh.title.setBackgroundResource(R.drawable.round_grade_77777733);
            } else {
                vh.title.setTextColor(Color.parseColor("#ffffff"));
                vh.title.setBackgroundResource(R.drawable.round_grade_ffd06033);
            }
            vh.title.setText(gradeNames[position] + "年级");
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves at once, before the server replies; a failure leaves it
                    // on the tapped grade.
                    checkedPosition = position;
                    // Sends the raw position, 0 for the first grade, with an empty nickname and
                    // picture and the last flag true.
                    mBasePresenter.updateGrade(position, "", "", true);
                    notifyDataSetChanged();
                }
            });
        }

        final class VH extends RecyclerView.ViewHolder {
            final TextView title;

            VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        // A reply with any other code leaves the screen open and shows nothing.
        if (response.getCode() == 200) {
            // Stores the grade code from the reply, such as "g1", not the tapped position.
            SharePreferenceUtil.saveString("KEY_GRADE", response.getData().getGrade());
            finish();
        }
    }

    @Override
    public void updateGradeFailure() {
        UIUtils.showToast("选择年级失败");
    }
}
