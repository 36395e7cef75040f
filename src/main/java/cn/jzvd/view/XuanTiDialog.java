/*
 * Shows a quiz panel that can't be cancelled and builds optionCount letter buttons into the
 * options layout. A tap stores the letter in the static answer, calls the confirm listener and
 * closes the dialog. answer is cleared in onCreate, so a quiz closed without a tap leaves it
 * empty. DialogUtils.xuantiDialog sets optionCount and both listeners before showing.
 */
package cn.jzvd.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.jia.R;

/**
 * In-video quiz: one button per option (A, B, C, ...); the question itself is in the video.
 */
public class XuanTiDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The option chosen in the last quiz, read when the dialog has gone.
     */
    public static String answer;

    MyDialogListener listener;
    MyDialogDismissListener dismissListener;
    /**
     * Number of buttons, lettered from A: 3 gives A, B and C; 0 gives none.
     */
    int optionCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // No back press or outside tap closes it, so only a tap or the caller's own dismiss ends
        // the quiz.
        setCancelable(false);
        // Cleared for each new dialog so the previous quiz's letter is not read as this one's.
        answer = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xuanti, container, false);
        LinearLayout options = (LinearLayout) view.findViewById(R.id.options);
        for (int i = 0; i < optionCount; i++) {
            TextView option = (TextView) inflater.inflate(R.layout.item_xuanti, options, false);
            // The letter is 'A' plus the index: i = 2 gives 'C'.
            option.setText(String.valueOf((char) ('A' + i)));
            option.setOnClickListener(this);
            options.addView(option);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stored before onConfirm so the listener can read answer straight away.
        answer = ((TextView) v).getText().toString();
        listener.onConfirm(this);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After a tap, answer already holds the chosen letter when the dismiss listener runs.
        dismissListener.onDismiss();
    }
}
