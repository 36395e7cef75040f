/*
 * Shows a borderless two-button confirm dialog whose card flips in 3D between a content text and a
 * message text. onCreateView inflates the layout, fills the texts from the constructor fields and
 * wires both buttons to onClick. onClick reports to the optional listener and then dismisses.
 * Tapping either text starts a two-stage Rotate3dAnimation on the container: the first stage turns
 * it edge-on, and its end listener swaps which text is visible and starts a second stage that
 * turns it back flat. Both tap handlers share the flipped flag and the two first-stage animations,
 * which are built on the first tap.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.anim.Rotate3dAnimation;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.StringUtil;
import com.zenveza.jia.utils.StringUtils;

/**
 * 自定义Dialog
 */
@SuppressLint("ValidFragment")
public class TwoButtonDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Hidden when the constructor content is empty; tapping it, like tapping messageView, flips
	 * the card.
	 */
	TextView contentView;
	TextView messageView;
	private TextView confirmButton;
	private MyDialogListener listener;
	/**
	 * The view that is rotated; half its width and height give the pivot of each flip.
	 */
	RelativeLayout container;
	/**
	 * False until the first accepted tap. Each accepted tap starts the animation for the current
	 * value and then inverts it, so false brings the content side next and true brings the message
	 * side next.
	 */
	boolean flipped = false;
	/**
	 * Z depth given to every rotation; animDuration is the length in ms of each of the two stages,
	 * so one full flip takes 300 + 300 = 600 ms with these values.
	 */
	int flipDepth = 700;
	int animDuration =300;
	/**
	 * Built once on the first tap and reused, so their pivot stays the center measured on that
	 * tap, while the second-stage rotations created in the listeners read centerX and centerY as
	 * last set.
	 */
	Rotate3dAnimation flipOutAnimation, flipInAnimation;
	int centerX, centerY;

	/**
	 * Texts live only in these fields, not in the arguments bundle, and onCreateView reads them
	 * once.
	 */
	private String content;
	private String message;
	private String confirmText;

	public TwoButtonDialog() {
	}

	public TwoButtonDialog(String content,String message) {
		this.content = content;
		this.message = message;
	}

	public TwoButtonDialog(String content,String message,String confirmText) {
		this.content = content;
		this.message = message;
		this.confirmText = confirmText;
	}

	public static TwoButtonDialog newInstance() {
		return new TwoButtonDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//调用setStyle方法
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the DialogFragment places the returned view in its
		// dialog itself.
		View view = inflater.inflate(R.layout.dialog_two_button, parent,
				false);

		this.container = (RelativeLayout) view.findViewById(R.id.rl);
		this.contentView = (TextView) view.findViewById(R.id.mydialog_content);
		this.messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
		this.confirmButton = (TextView) view.findViewById(R.id.mydialog_confirm_btn);
		// Both buttons route to this fragment's onClick, which tells them apart by view id.
		view.findViewById(R.id.mydialog_cancel_btn).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		if (StringUtils.isEmpty(content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(content);
		}
		messageView.setText(message);
		// When confirmText is empty the button keeps the label from the layout.
		if (!StringUtil.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The pivot is recomputed on every tap; a 600 x 300 container gives centerX 300
				// and centerY 150.
				centerX  = container.getWidth() / 2;
				centerY = container.getHeight() / 2;

				/* Create a new 3D rotation with the supplied parameter
				 * The animation listener is used to trigger the next animation
				 */
				if (flipOutAnimation == null) {
				// First stage turns the card 0 to 90 degrees with an accelerating interpolator,
				// leaving it edge-on; fill-after holds that pose until the second stage starts.
				final float fromDegrees = 0;
				final float toDegrees = 90;
				final float depthZ = flipDepth;
				flipOutAnimation = new Rotate3dAnimation (fromDegrees, toDegrees, centerX, centerY, depthZ, true);
				flipOutAnimation.setDuration(animDuration);
				flipOutAnimation.setFillAfter(true);
				flipOutAnimation.setInterpolator(new AccelerateInterpolator());
				flipOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						// At the edge-on point the faces swap (message shown, content hidden),
						// then a decelerating 270 to 360 turn brings the card back flat.
						messageView.setVisibility(View.VISIBLE);
						contentView.setVisibility(View.GONE);
						Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
						rotation.setDuration(animDuration);
						rotation.setFillAfter(true);
						rotation.setInterpolator(new DecelerateInterpolator());
						container.startAnimation(rotation);

					}
					public void onAnimationRepeat(Animation animation) {

					}
					public void onAnimationStart(Animation animation) {

					}
				});

				// The opposite flip turns 360 to 270, then its end listener shows content, hides
				// message and turns 90 to 0.
				flipInAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
				flipInAnimation.setDuration(animDuration);
				flipInAnimation.setFillAfter(true);
				flipInAnimation.setInterpolator(new AccelerateInterpolator());
				flipInAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						messageView.setVisibility(View.GONE);
						contentView.setVisibility(View.VISIBLE);
						Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
						rotation.setDuration(animDuration);
						rotation.setFillAfter(true);
						rotation.setInterpolator(new DecelerateInterpolator());
						container.startAnimation(rotation);
					}
					public void onAnimationRepeat(Animation animation) {

					}
					public void onAnimationStart(Animation animation) {

					}
				});
				}
				// A tap while either first stage is still running is ignored, so flipped keeps
				// matching the face being turned to.
				if ((flipOutAnimation.hasStarted() && !flipOutAnimation.hasEnded()) || (flipInAnimation.hasStarted() && !flipInAnimation.hasEnded())) {
					return;
				}
				/* Once the first animation completes, the case is flipped to the
				 * other side and a second animation is played to show that side.
				 */
				if (flipped == true) {
					// flipped true brings the message side back through flipOutAnimation; false,
					// as on the first tap, brings the content side through flipInAnimation.
					container.startAnimation(flipOutAnimation);
				} else {
					container.startAnimation(flipInAnimation);
				}
				flipped = !flipped;
			}
		});
		// Same steps as the message handler on the same fields, so whichever text is tapped first
		// builds the animations and both toggle the one flipped flag.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				centerX  = container.getWidth() / 2;
				centerY = container.getHeight() / 2;

				/* Create a new 3D rotation with the supplied parameter
				 * The animation listener is used to trigger the next animation
				 */
				if (flipOutAnimation == null) {
					final float fromDegrees = 0;
					final float toDegrees = 90;
					final float depthZ = flipDepth;
					flipOutAnimation = new Rotate3dAnimation (fromDegrees, toDegrees, centerX, centerY, depthZ, true);
					flipOutAnimation.setDuration(animDuration);
					flipOutAnimation.setFillAfter(true);
					flipOutAnimation.setInterpolator(new AccelerateInterpolator());
					flipOutAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {

							messageView.setVisibility(View.VISIBLE);
							contentView.setVisibility(View.GONE);
							Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
							rotation.setDuration(animDuration);
							rotation.setFillAfter(true);
							rotation.setInterpolator(new DecelerateInterpolator());
							container.startAnimation(rotation);

						}
						public void onAnimationRepeat(Animation animation) {

						}
						public void onAnimationStart(Animation animation) {

						}
					});

					flipInAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
					flipInAnimation.setDuration(animDuration);
					flipInAnimation.setFillAfter(true);
					flipInAnimation.setInterpolator(new AccelerateInterpolator());
					flipInAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {

							messageView.setVisibility(View.GONE);
							contentView.setVisibility(View.VISIBLE);
							Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
							rotation.setDuration(animDuration);
							rotation.setFillAfter(true);
							rotation.setInterpolator(new DecelerateInterpolator());
							container.startAnimation(rotation);
						}
						public void onAnimationRepeat(Animation animation) {

						}
						public void onAnimationStart(Animation animation) {

						}
					});
				}
				if ((flipOutAnimation.hasStarted() && !flipOutAnimation.hasEnded()) || (flipInAnimation.hasStarted() && !flipInAnimation.hasEnded())) {
					return;
				}
				/* Once the first animation completes, the case is flipped to the
				 * other side and a second animation is played to show that side.
				 */
				if (flipped == true) {
					container.startAnimation(flipOutAnimation);
				} else {
					container.startAnimation(flipInAnimation);
				}
				flipped = !flipped;

			}
		});
		// A transparent window background lets only the inflated layout show, without the default
		// dialog frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景透明

		return view;
	}

	/**
	 * Shows under the tag "dialog". If that throws IllegalStateException, for example after state
	 * has been saved, it builds its own transaction instead. That transaction removes any fragment
	 * already tagged "dialog", adds this one and commits allowing state loss, then logs the error.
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
			LogUtil.e("MyDialogFragment", "", e);
		}
	}

	/**
	 * Tries dismissAllowingStateLoss first so a dismiss after state save does not throw; the plain
	 * dismiss runs only if that call throws.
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

	/**
	 * Changes the shown text only once the view exists; before onCreateView it does nothing, and
	 * the content field is not updated either.
	 */
	public void setContent(String content) {
		if (contentView != null) {
			this.contentView.setText(content);
		}
	}

	/**
	 * Like setContent, ignored until the view has been created.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			this.messageView.setText(message);
		}
	}

	/**
	 * Relabels the confirm button; ignored until the view has been created.
	 */
	public void setRightBtnText(String text) {
		if (confirmButton != null) {
			this.confirmButton.setText(text);
		}
	}

	public interface OneButtonBtnListener {
		public void onConfirm();

	}

	/**
	 * A null argument is ignored, so an already set listener cannot be cleared this way.
	 */
	public void setListener(MyDialogListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * Confirm passes this dialog to the listener and cancel passes nothing. Both then dismiss
	 * through the overridden dismiss, whether or not a listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mydialog_confirm_btn) {
			if (listener != null) {
				listener.onConfirm(TwoButtonDialog.this);
			}
			dismiss();
		} else if (v.getId() == R.id.mydialog_cancel_btn) {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		}
	}

}
