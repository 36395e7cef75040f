/*
 * Shows an update prompt that can't be cancelled, with an OK button, a return button and a close
 * button. onCreateView wires the buttons and hides the return button when tag is 2. It blocks
 * outside touches and the back key, so the dialog closes only through its own controls. OK reports
 * to the listener without dismissing, return reports a cancel and dismisses, and close just
 * dismisses.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenveza.jia.R;

/**
 * 自定义Dialog
 */
@SuppressLint("ValidFragment")
public class UpdateDialog extends DialogFragment implements View.OnClickListener {

	private cn.jzvd.view.MyDialogListener listener;
	private ImageView returnButton;
	/**
	 * Must be set through settag before onCreateView runs; the value 2 hides the return button.
	 */
	private int tag;

	private boolean cancelable = false;
	private int flipDepth = 700;
	private int animDuration =300;

	private String title;
	private String content;
	private String confirmText;

	public UpdateDialog() {
	}

	public UpdateDialog(String title) {
		this.title = title;
	}

	public UpdateDialog(String title, String content, String confirmText) {
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
	}

	public static UpdateDialog newInstance() {
		return new UpdateDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//调用setStyle方法
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_update, container,
				false);
		view.findViewById(R.id.tv_ok).setOnClickListener(this);
		returnButton = (ImageView) view.findViewById(R.id.iv_return);
		if (tag == 2) {
			returnButton.setVisibility(View.GONE);

		}
		view.findViewById(R.id.iv_return).setOnClickListener(this);
		// Close dismisses without telling the listener.
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UpdateDialog.this.dismiss();
			}
		});
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景透明
		getDialog().setCanceledOnTouchOutside(false);
		// Back is consumed for both key down and key up, so it cannot cancel the dialog; every
		// other key is passed on.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					return  true;
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * Same fallback as in TwoButtonDialog: on IllegalStateException it replaces any fragment
	 * tagged "dialog" and commits allowing state loss, here without logging.
	 */
	public void show(FragmentManager fm) {
		try {
			this.show(fm, "dialog");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = fm.beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.add(this, "dialog");
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Prefers the state-loss variant and falls back to the plain dismiss only when that throws.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// OK leaves the dialog open; closing it is up to the listener or the other buttons.
		if (v.getId() == R.id.tv_ok) {
			if (listener != null) {
				listener.onConfirm(UpdateDialog.this);
			}

		} else if (v.getId() == R.id.iv_return) {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		}
	}

	public void setListener(cn.jzvd.view.MyDialogListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void settag(int tag) {
		this.tag = tag;
	}
}
