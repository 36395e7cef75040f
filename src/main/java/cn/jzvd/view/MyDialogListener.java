package cn.jzvd.view;

import android.support.v4.app.DialogFragment;

/**
 * Confirm and cancel callbacks; onConfirm receives the dialog that fired it.
 */
public interface MyDialogListener {
    void onConfirm(DialogFragment df);

    void onCancel();
}
