package cn.jzvd.view;

/**
 * Called whenever the dialog goes away.
 */
public interface MyDialogDismissListener {
    void onDismiss();
}
