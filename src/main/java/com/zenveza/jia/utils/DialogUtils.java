/*
 * Builds dialog fragments, attaches the caller's listener or settings, shows each with the given
 * FragmentManager and returns it, so the caller keeps a handle. The two progress dialogs are also
 * held in static fields, one per kind, so the close methods can find them without that handle;
 * showing a new one replaces the stored reference.
 */
package com.zenveza.jia.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zenveza.jia.view.BindPhoneDialog;
import com.zenveza.jia.view.ExitVipDialog;
import com.zenveza.jia.view.ForgetPasswordDialog;
import com.zenveza.jia.view.LoginDialog;
import com.zenveza.jia.view.MyDialogListener;
import com.zenveza.jia.view.ProgressDialogFragment;
import com.zenveza.jia.view.ProgressDialogGameFragment;
import com.zenveza.jia.view.SetPasswordDialog;
import com.zenveza.jia.view.SettingDialog;
import com.zenveza.jia.view.TwoButtonDialog;
import com.zenveza.jia.view.UpdateDialog;

public class DialogUtils {

    public static DialogFragment showTwoBtnDialogFragment(String title, String msg, MyDialogListener listener, FragmentManager fragmentManager) {
        TwoButtonDialog d = new TwoButtonDialog(title, msg);
        d.setListener(listener);
        d.show(fragmentManager);
        return d;
    }
    /**
     * Does exactly what showTwoBtnDialogFragment does.
     */
    public static DialogFragment showluliangPlayDoalog(String title, String msg, MyDialogListener listener, FragmentManager fragmentManager) {
        TwoButtonDialog d = new TwoButtonDialog(title, msg);
        d.setListener(listener);
        d.show(fragmentManager);
        return d;
    }

    public static DialogFragment showSetDialogFragment(String title, String msg,boolean isOpen, MyDialogListener listener, FragmentManager fragmentManager){
        SettingDialog d =new SettingDialog(title,msg);
        d.setListener(listener);
        d.show(fragmentManager);
        d.setYinxOpen(isOpen);
        return d;
    }

    public static DialogFragment showLoginDialogF(FragmentManager fragmentManager){
        LoginDialog d =new LoginDialog();
        d.show(fragmentManager);
        return d;
    }

    public static DialogFragment showForgetPDialogF(FragmentManager fragmentManager){
        ForgetPasswordDialog d =new ForgetPasswordDialog();
        d.show(fragmentManager);
        return d;
    }

    public static DialogFragment showBindPhoneDF(FragmentManager fragmentManager){
        BindPhoneDialog d =new BindPhoneDialog();
        d.show(fragmentManager);
        return d;
    }

    public static DialogFragment showSetPasswordDF(FragmentManager fragmentManager){
        SetPasswordDialog d =new SetPasswordDialog();
        d.show(fragmentManager);
        return d;
    }
    /**
     * Passes mayCancel as false, so this dialog gets no timed close and stays until
     * closeProgressFragment runs or the user cancels it.
     */
    public static DialogFragment showProgressFragment(String msg, FragmentManager fragmentManager){
        return showProgressFragment(msg,fragmentManager,false);
    }

    public static DialogFragment showProgressFragmentGame(String msg, FragmentManager fragmentManager){
        return showProgressFragment2(msg,fragmentManager);
    }

    private static ProgressDialogGameFragment progressGameFragment;
    public static DialogFragment showProgressFragment2(String msg, FragmentManager fragmentManager){
        // Replacing the field drops the reference to any dialog still shown, so
        // closeProgressFragmentGame can close only the latest one.
        progressGameFragment = new ProgressDialogGameFragment(msg);
        progressGameFragment.show(fragmentManager);
        progressGameFragment.setCancelable(true);
        return progressGameFragment;
    }

    public static void closeProgressFragmentGame(){
        // Only a dialog that reports Showing() is cancelled and cleared; otherwise the field keeps
        // its reference. A second call after a close finds null and does nothing.
        if(progressGameFragment!=null&&progressGameFragment.Showing()){
            progressGameFragment.cancel();
            progressGameFragment =null;
        }
    }


    public static DialogFragment showProgressFragment(String msg, FragmentManager fragmentManager, boolean mayCancel){
        progressFragment = new ProgressDialogFragment(msg);
        progressFragment.show(fragmentManager);
        // Every progress dialog is made cancelable; mayCancel controls only the 10000 ms timed
        // close below.
        progressFragment.setCancelable(true);
        if(mayCancel){
            // The timed close acts only if progressFragment still holds this dialog 10000 ms
            // later, so a newer dialog is left open.
            final ProgressDialogFragment shown = progressFragment;
            UIUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If closeProgressFragment already ran, the field is null, which never equals
                    // shown, so the delayed task does nothing.
                    if (progressFragment == shown) {
                        closeProgressFragment();
                    }
                }
            }, 10000L);
        }


        return progressFragment;
    }
    private static ProgressDialogFragment progressFragment;
    public static void closeProgressFragment(){
        if(progressFragment!=null&&progressFragment.Showing()){
            progressFragment.cancel();
            progressFragment =null;
        }
    }


    /**
     * Takes the MyDialogListener type from cn.jzvd.view, not the one imported from this app's view
     * package.
     */
    public static DialogFragment exitVipDoalog(cn.jzvd.view.MyDialogListener listener, FragmentManager fragmentManager) {

        ExitVipDialog d = new ExitVipDialog();
        d.setListener(listener);
        d.show(fragmentManager);
        return d;
    }


    public static DialogFragment updateDialog(cn.jzvd.view.MyDialogListener listener, FragmentManager fragmentManager,int tag) {

        UpdateDialog d = new UpdateDialog();
        d.settag(tag);
        d.setListener(listener);
        d.show(fragmentManager);
        return d;
    }


}
