/*
 * Shows a single slide-in prompt panel, pinned to the top or bottom of outerLayout, and reuses it
 * for yes/no confirms, up to three choices, cancellable messages and timed messages. Each show
 * call sets up the three buttons, the panel's click listener and cancelListener again, then
 * increments showCount. cancel hides a visible panel, notifies the stored Cancellable and also
 * increments showCount. The slide-in plays only when a hidden panel becomes visible, and for plain
 * messages only when the text differs from the last one. attachTo finishes through a runnable
 * posted on the host 1 ms later.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelio.client.R;

import java.util.concurrent.TimeUnit;

public class PromptDialog {
	private final DialogManager host;
/**
 * outerLayout is the full container; dialogLayout is the panel inside it, full width and aligned
 * to one edge.
 */
final RelativeLayout outerLayout;
final RelativeLayout dialogLayout;
	private String lastMessage;
	private final TextView messageText;
	private final Button button1;
	private final Button button2;
	private final Button button3;
	private final Animation slideIn;
	/**
	 * Incremented by every show and by a successful cancel, so a value captured earlier no longer
	 * matches after any later show or cancel.
	 */
	int showCount = 0;
	/**
	 * Replaced on every show; when null, cancel hides the panel without notifying anyone.
	 */
	private Cancellable cancelListener;
final Animation fadeOut;

	public PromptDialog(final DialogManager host, final boolean top) {
		super();
		this.host = host;
		this.outerLayout = new RelativeLayout(host.getContext());
		this.dialogLayout = new RelativeLayout(host.getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
	
		// The 10-pixel side faces the screen edge the panel is pinned to.
		if (top){
			this.dialogLayout.setPadding(15, 10, 15, 15);
		} else {
			this.dialogLayout.setPadding(15, 15, 15, 10);
		}
		
		// Aligning both left and right stretches the panel across the parent's full width.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (top){
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		this.outerLayout.addView(dialogLayout, layoutParams);

		// Starts hidden, so the first show plays the slide-in.
		dialogLayout.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this.host.getContext());

		View paneView = inflater.inflate(R.layout.button_dialog, null);

		this.messageText = (TextView) paneView.findViewById(R.id.text);
		// Every show call replaces this text before the panel becomes visible.
		this.messageText.setText("testing");
		this.messageText.setTextSize(16.0f);
		this.messageText.setTextColor(0xFF000000);
		this.messageText.setGravity(Gravity.CENTER);

		this.button1 = (Button) paneView.findViewById(R.id.button_1);
		this.button2 = (Button) paneView.findViewById(R.id.button_2);
		this.button3 = (Button) paneView.findViewById(R.id.button_3);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dialogLayout.addView(paneView, layoutParams);

		// With top true the panel starts one full panel height above its place (-1.0 relative to
		// self), otherwise one height below, and slides in over 400 ms.
		slideIn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, // fromXType
				0.0f, // fromXDelta
				TranslateAnimation.RELATIVE_TO_SELF, // toXType
				0.0f, // toXDelta
				TranslateAnimation.RELATIVE_TO_SELF, // fromYType
				top?-1.0f:1.0f, // fromYDelta
				TranslateAnimation.RELATIVE_TO_SELF, // toYType
				0.0f); // toYDelta
		slideIn.setDuration(400);
		slideIn.setInterpolator(new LinearInterpolator());

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(500);
		fadeOut.setInterpolator(new LinearInterpolator());
		fadeOut.setAnimationListener(new HideOnAnimationEndListener(this));
	}

	/**
	 * Returns true only when the panel was visible; the listener is called before the panel is
	 * hidden, and a hidden panel leaves both listener and count alone.
	 */
	final boolean cancel() {
		if (dialogLayout.getVisibility() == View.VISIBLE) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			showCount++;
			dialogLayout.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public void attachTo(final Activity activity) {

		host.postDelayed(new AddContentRunnable(this, activity),
				1, TimeUnit.MILLISECONDS);
	}

	/**
	 * Returns false whatever buttons are showing.
	 */
	public boolean isInteractive() {
		return false;
	}

	public void showConfirm(final CharSequence msg,
			final ToggleListener listener) {
		this.showCount++;
		// Only listeners that also implement Cancellable are notified on cancel; otherwise any
		// earlier cancel listener is dropped.
		if (listener instanceof Cancellable) {
			this.cancelListener = (Cancellable) listener;
		} else {
			this.cancelListener = null;
		}

		// Clearing the panel's click listener means only the two buttons answer a confirm.
		this.dialogLayout.setOnClickListener(null);
		this.button1.setVisibility(View.VISIBLE);
		this.button1.requestFocus();
		this.button2.setVisibility(View.VISIBLE);
		this.button3.setVisibility(View.GONE);
		this.button1.setText(R.string.alert_dialog_yes);
		this.button1.setOnClickListener(new BooleanTrueClickListener(this,
				listener));
		this.button2.setText(R.string.alert_dialog_no);
		this.button2.setOnClickListener(new BooleanFalseClickListener(this,
				listener));
				this.messageText.setText(msg);
		// A panel that is already visible just swaps its content without animating again.
		if (dialogLayout.getVisibility() == View.GONE) {
			dialogLayout.startAnimation(this.slideIn);
		}
		this.dialogLayout.setVisibility(View.VISIBLE);
	}

	public void showChoices(final CharSequence msg,
			final ChoiceListener listener, final CharSequence... list) {
		this.showCount++;
		// ChoiceListener extends Cancellable, so this holds for any non-null listener; a null
		// listener clears cancelListener.
		if (listener instanceof Cancellable) {
			this.cancelListener = listener;
		} else {
			this.cancelListener = null;
		}

		this.dialogLayout.setOnClickListener(null);
		this.button1.setVisibility(View.VISIBLE);
		this.button1.requestFocus();
		// list needs at least one entry or this index throws; entries past the third are ignored,
		// so ("A","B") shows two buttons.
		this.button1.setText(list[0]);
		this.button1.setOnClickListener(new ChoiceZeroClickListener(this,
				listener));
		if (list.length > 1) {
			this.button2.setVisibility(View.VISIBLE);
			this.button2.setText(list[1]);
			this.button2.setOnClickListener(new ChoiceOneClickListener(this,
					listener));
		} else {
			this.button2.setVisibility(View.GONE);
		}
		if (list.length > 2) {
			this.button3.setVisibility(View.VISIBLE);
			this.button3.setText(list[2]);
			this.button3.setOnClickListener(new ChoiceTwoClickListener(this,
					listener));
		} else {
			this.button3.setVisibility(View.GONE);
		}
		this.messageText.setText(msg);
		if (dialogLayout.getVisibility() == View.GONE) {
			dialogLayout.startAnimation(this.slideIn);
		}
		this.dialogLayout.setVisibility(View.VISIBLE);
	}

	public void showCancellable(final CharSequence msg,
			final Cancellable listener) {
		// A null message is ignored entirely, with no count bump and no change to the panel.
		if (msg != null) {
			this.showCount++;
			final String message = msg.toString();
			this.cancelListener = listener;
			this.dialogLayout.setOnClickListener(new CancelClickListener(this));
			this.button1.setVisibility(View.GONE);
			this.button2.setVisibility(View.GONE);
			this.button3.setVisibility(View.GONE);
			this.messageText.setText(message);
			// The panel slides in only when it is hidden and the text is new; reshowing the same
			// text after a hide makes it reappear without animating.
			if (!message.equals(this.lastMessage)
					&& dialogLayout.getVisibility() == View.GONE) {
				dialogLayout.startAnimation(this.slideIn);
			}
			this.dialogLayout.setVisibility(View.VISIBLE);
			this.lastMessage = message;
		}
	}

	/**
	 * Plain message: no action and no cancel listener, and it is timed like the other showInternal
	 * messages.
	 */
	public void showMessage(CharSequence msg) {
		showInternal(msg, null, (Cancellable) null);
	}
		
	public void showMessageCancellable(CharSequence msg,
			final Cancellable listener) {
		showInternal(msg, null, listener);
	}

	public void showMessageWithAction(CharSequence msg,
			final Runnable runnable) {
		showInternal(msg, runnable, null);
	}

	/**
	 * msg must be non-null because toString is called on it. A tap on the panel runs okRunnable
	 * when one is given and otherwise goes to CancelClickListener2.
	 */
	private void showInternal(CharSequence msg, final Runnable okRunnable, final Cancellable listener) {
		this.showCount++;
		final String message = msg.toString();
		this.cancelListener = listener;

		
		if (okRunnable != null) {
			this.dialogLayout.setOnClickListener(new RunClickListener(this, okRunnable));
		} else {
			this.dialogLayout.setOnClickListener(new CancelClickListener2(this));
		}
		
		this.button1.setVisibility(View.GONE);
		this.button2.setVisibility(View.GONE);
		this.button3.setVisibility(View.GONE);
		this.messageText.setText(message);
		if (!message.equals(this.lastMessage)
				&& dialogLayout.getVisibility() == View.GONE) {
			dialogLayout.startAnimation(this.slideIn);
		}
		this.dialogLayout.setVisibility(View.VISIBLE);
		this.lastMessage = message;

		// Captures this show's count; any later show or cancel increments the field, so after that
		// it differs from the value the task holds.
		final int fShowCount = this.showCount;
		// The task is scheduled 4500 ms after the message appears.
		host.postDelayed(new StartAnimationTask(this, fShowCount), 4500,
				TimeUnit.MILLISECONDS);
	}
}
