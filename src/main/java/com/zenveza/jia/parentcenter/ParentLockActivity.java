/*
 * Guards a parent area behind a random multiplication question, written with Chinese numeral
 * characters and answered through an on-screen keypad. onCreate builds the nine numerals, picks
 * the operands and stores the expected product. The keypad edits the answer box, and each edit,
 * plus the submit button, runs checkAnswer. A correct answer either reports result 1 to the caller
 * or opens ParentCenterActivity, then finishes. NormalAdapter and the grade callbacks form a grade
 * picker that shares checkedPosition with the activity and saves the grade the presenter returns.
 */
package com.zenveza.jia.parentcenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParentLockActivity extends MvpBaseActivity<PatentCenterPresenter> implements View.OnClickListener, GradeView {
    private ImageView digitKey0;
    private ImageView digitKey1;
    private ImageView digitKey2;
    private ImageView digitKey3;
    private ImageView digitKey4;
    private ImageView digitKey5;
    private ImageView digitKey6;
    private ImageView digitKey7;
    private ImageView digitKey8;
    private ImageView digitKey9;
    private ImageView deleteKey;
    /**
     * Product in decimal digits, compared as a string with the answer box contents.
     */
    private String expectedAnswer;
    private TextView countLabel;
    private TextView titleView;
    /**
     * Index i holds value i + 1 and its numeral label, so random indices 0 to 8 map to operands 1
     * to 9.
     */
    List<ChineseDigit> digits = new ArrayList<>();
    private EditText answerInput;
    private ImageView submitButton;
    /**
     * Index of the highlighted grade row; public because NormalAdapter reads and writes it through
     * its activity reference.
     */
    public int checkedPosition = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_lock);

        countLabel = (TextView) findViewById(R.id.tv_count);
        answerInput = (EditText) findViewById(R.id.edit_answer);

        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // Checks silently on every edit, so typing the right answer unlocks without
                // pressing submit.
                checkAnswer(true);
            }
        });
        submitButton = (ImageView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);

        // The font file must exist in assets; it is applied to the title, the question and the
        // answer box.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");
        titleView.setTypeface(typeface);
        countLabel.setTypeface(typeface);
        answerInput.setTypeface(typeface);

        // Keeps the system keyboard from opening, so only the custom keypad enters digits, while
        // the box keeps its cursor for inserting at the selection.
        disableShowInput(answerInput);

        digitKey0 = (ImageView) findViewById(R.id.p0);
        digitKey1 = (ImageView) findViewById(R.id.p1);
        digitKey2 = (ImageView) findViewById(R.id.p2);
        digitKey3 = (ImageView) findViewById(R.id.p3);
        digitKey4 = (ImageView) findViewById(R.id.p4);
        digitKey5 = (ImageView) findViewById(R.id.p5);
        digitKey6 = (ImageView) findViewById(R.id.p6);
        digitKey7 = (ImageView) findViewById(R.id.p7);
        digitKey8 = (ImageView) findViewById(R.id.p8);
        digitKey9 = (ImageView) findViewById(R.id.p9);
        deleteKey = (ImageView) findViewById(R.id.p_del);
        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        deleteKey.setOnClickListener(this);
        findViewById(R.id.fanh).setOnClickListener(this);


        for (int kx = 0; kx < 9; kx++) {
            ChineseDigit digit = new ChineseDigit();
            digit.value = kx + 1;
            switch (kx) {
                case 0:
                    digit.label = "壹";
                    break;
                case 1:
                    digit.label = "贰";
                    break;
                case 2:
                    digit.label = "叁";
                    break;
                case 3:
                    digit.label = "肆";
                    break;
                case 4:
                    digit.label = "伍";
                    break;
                case 5:
                    digit.label = "陆";
                    break;
                case 6:
                    digit.label = "柒";
                    break;
                case 7:
                    digit.label = "捌";
                    break;
                case 8:
                    digit.label = "玖";
                    break;
            }
            digits.add(digit);
        }
        //随机取
        int tens = (int) (Math.random() * 9);
        int multiplier = (int) (Math.random() * 9);
        int ones = (int) (Math.random() * 9);
        // Each pick is 0 to 8, and picks may repeat. Example: tens 2, ones 4 and multiplier 6 show
        // "叁拾伍×柒", giving item 35 and answer "245". Operands range from 11 to 99 and from 1 to 9,
        // so answers run from 11 to 891 and never exceed three digits, the limit appendDigit
        // enforces.
        int item = digits.get(tens).value * 10 + digits.get(ones).value;
        countLabel.setText(digits.get(tens).label + "拾" + digits.get(ones).label + "×" + digits.get(multiplier).label);
        int result = item * digits.get(multiplier).value;
        expectedAnswer = result + "";
    }

    /**
     * On API 10 or lower the input type is set to TYPE_NULL. Above that, both setter names are
     * tried by reflection in separate try blocks, so one missing method does not skip the other,
     * and all failures are ignored.
     */
    public void disableShowInput(EditText editText) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        // Every click, including back and delete, first passes the view to
        // ToolsUtil.amin100to95to100.
        ToolsUtil.amin100to95to100(v);
        switch (v.getId()) {
            case R.id.submit:
                checkAnswer(false);
                break;
            case R.id.fanh:
                finish();
                break;
            case R.id.p0:
                appendDigit(0, answerInput);
                break;
            case R.id.p1:
                appendDigit(1, answerInput);
                break;
            case R.id.p2:
                appendDigit(2, answerInput);
                break;
            case R.id.p3:
                appendDigit(3, answerInput);
                break;
            case R.id.p4:
                appendDigit(4, answerInput);
                break;
            case R.id.p5:
                appendDigit(5, answerInput);
                break;
            case R.id.p6:
                appendDigit(6, answerInput);
                break;
            case R.id.p7:
                appendDigit(7, answerInput);
                break;
            case R.id.p8:
                appendDigit(8, answerInput);
                break;
            case R.id.p9:
                appendDigit(9, answerInput);
                break;
            case R.id.p_del:
                // Deletes the character before the cursor, not necessarily the last one; the
                // trimmed substring is only logged. With the cursor at the start, nothing is
                // removed.
                String totalInputStr = answerInput.getText().toString();
                if (totalInputStr != null && !totalInputStr.equals("")) {
                    String substring = totalInputStr.substring(0, totalInputStr.length() - 1);
                    Log.i("click", substring);
                    int index = answerInput.getSelectionStart();
                    if (index > 0) {
                        Editable editable = answerInput.getText();
                        editable.delete(index - 1, index);
                        answerInput.setSelection(index - 1);
                    }
                }
                break;
        }
    }

    /**
     * silent is true from the text watcher, which avoids a toast on each partial entry, and false
     * from submit, which reports a wrong answer.
     */
    final void checkAnswer(boolean silent) {
        String answer = answerInput.getText().toString();
        if (answer != null && !answer.equals("") && answer.equals(expectedAnswer)) {
            // isFromCM decides the exit: the caller gets result code 1 after
            // ModelApplication.reloadchenmiTime(); otherwise the parent center opens. Both paths
            // finish this screen.
            if (getIntent().getBooleanExtra("isFromCM", false)) {
                //验证码正确
                ModelApplication.reloadchenmiTime();
                setResult(1);
            } else {
                startActivity(new Intent(ParentLockActivity.this, ParentCenterActivity.class));
            }
            finish();
        } else {
            if (!silent) UIUtils.showToast("答案错误");
        }
    }


    final class ChineseDigit {
        String label;
        int value;
    }

    /**
     * Inserts at the cursor and moves the cursor past the new digit; once the box holds three
     * characters, further digits are dropped. The insert fires the text watcher, so each accepted
     * digit triggers a silent check.
     */
    private static void appendDigit(int digit, EditText editText) {
        if (editText != null) {
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();

            if (editText.getText().toString().length() < 3) {
                editable.insert(index, String.valueOf(digit));
                editText.setSelection(index + 1);
            }
        }
    }

    /**
     * Grade list adapter: rows render as selected or unselected from activity.checkedPosition, and
     * titles supplies each row's text, shown with a grade suffix.
     */
    final class NormalAdapter extends RecyclerView.Adapter {
        ParentLockActivity activity;
        private String[] titles;


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VH vh = (VH) holder;
            // Both branches set colour and background, because a recycled holder otherwise keeps
            // the previous row's styling.
            if (position != activity.checkedPosition) {
                vh.title.setTextColor(Color.parseColor("#777777"));
                vh.title.setBackgroundResource(R.drawable.round_grade_77777733);
            } else {
                vh.title.setTextColor(Color.parseColor("#ffffff"));
                vh.title.setBackgroundResource(R.drawable.round_grade_ffd06033);
            }
            vh.title.setText(this.titles[position] + "年级");
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping the row that is already selected does nothing. Any other row becomes
                    // selected, the presenter is asked to update to that index, and a full refresh
                    // moves the highlight.
                    if (activity.checkedPosition != position) {
                        activity.checkedPosition = position;
                        activity.mBasePresenter.updateGrade(activity.checkedPosition, "", "", true);
                        NormalAdapter.this.notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public final int getItemCount() {
            // titles must be set before the list is shown; the count is its length.
            return this.titles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_set, parent, false);
            return new VH(view);
        }



        /**
         * Caches the row's TextView with id text, so binding does not look it up again.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.text);
            }
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse data) {
        // Only code 200 stores the returned grade; other codes leave the saved grade unchanged and
        // show no message.
        if (data.getCode() == 200) {
            SharePreferenceUtil.saveString("KEY_GRADE", data.getData().getGrade());
        }
    }

    @Override
    public void updateGradeFailure() {
        UIUtils.showToast("修改年级失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
