package com.zenveza.jia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Plain dialog without a title bar; subclasses set their own layout in onCreate.
 */
public class DialogNew extends Dialog {

    public DialogNew(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
