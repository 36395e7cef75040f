package cn.jzvd.view;

/**
 * The player's dialog listener: the app's confirm and cancel callbacks, onConfirm receiving the dialog that fired it.
 */
public interface MyDialogListener extends com.zenveza.jia.view.MyDialogListener {
}
