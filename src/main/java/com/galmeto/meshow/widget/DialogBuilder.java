package com.galmeto.meshow.widget;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;

/**
 * Dialog builder
 */
public final class DialogBuilder {
	// Context
	private Context context;	
	// Dialog text information, buttons, etc.
	private String title, message, positiveText, negativeText;
	// Dialog cancelable
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	
	/**
	 * Replaced on each create(); the button listeners act on the most recently created dialog.
	 */
	TouchOutsideDisabledDialog dialog;
	OnClickListener positiveListener, negativeListener;
	OnCancelListener cancelListener;
	
	/**
	 * Dialogs are cancelable unless setCancelable(false) is called.
	 */
	public DialogBuilder(Context context) {
		this.cancelable = true;
		this.context = context;
	}
	
	/**
	 * build dialog
	 * @return dialog
	 */
	public final TouchOutsideDisabledDialog create() {
		// Reads the builder fields as they are now, so setters must be called before this.
		dialog = new TouchOutsideDisabledDialog(context);
		// load layout
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog, null);
		// get the component 
		TextView titleTV = (TextView) v.findViewById(R.id.title);
		TextView msgTV = (TextView) v.findViewById(R.id.message);
		Button positiveBtn = (Button) v.findViewById(R.id.positive_btn), negativeBtn = (Button) v.findViewById(R.id.negative_btn);
		
		// if the title of the dialog is empty, use the default title
		if (TextUtils.isEmpty(title)) {
			titleTV.setText(context.getString(R.string.app_name));
		} else {
			titleTV.setText(title);
		}

		// An empty message keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(message)) {
			msgTV.setText(message);
		}
		
		// if the text of a button is empty, hide the button
		if (TextUtils.isEmpty(positiveText)) {
			positiveBtn.setVisibility(View.GONE);
		} else {
			positiveBtn.setVisibility(View.VISIBLE);
			positiveBtn.setText(positiveText);
		}
		if (TextUtils.isEmpty(negativeText)) {
			negativeBtn.setVisibility(View.GONE);
		} else {
			negativeBtn.setVisibility(View.VISIBLE);
			negativeBtn.setText(negativeText);
		}
		
		// addListeners
		positiveBtn.setOnClickListener(new PositiveButtonListener(this));
		negativeBtn.setOnClickListener(new NegativeButtonListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		// Cancelable covers the back key; touching outside is always blocked by the dialog class.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setContentView(v);

		return dialog;
	}

	/**
	 * Set the title
	 * @param titleResId of the title
	 * @return builder
	 */
	public final DialogBuilder setTitleRes(int titleResId) {
		// With a null context the title stays unchanged, and the builder is still returned.
		if (context != null) {
			title = context.getString(titleResId);
		}
		return this;
	}
	/**
	 * Set the positive button
	 * @param positiveButtonTextResId of the positive button
	 * @param positiveListener OnClickListener
	 * @return builder
	 */
	public final DialogBuilder setPositiveButton(int positiveButtonTextResId, OnClickListener positiveListener) {
		// An id of 0 or below keeps the previous text, but the listener is still replaced.
		if (context != null && positiveButtonTextResId > 0) {
			positiveText = context.getString(positiveButtonTextResId);
		}
		this.positiveListener = positiveListener;
		return this;
	}
	
	/**
	 * set Listener
	 * @param cancelListener OnCancelListener
	 * @return builder
	 */
	public final DialogBuilder setOnCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	/**
	 * Set cancelable
	 * @param cancelable Boolean
	 * @return builder
	 */
	public final DialogBuilder setCancelable(Boolean cancelable) {
		// Unboxing a null Boolean throws NullPointerException.
		this.cancelable =cancelable;
		return this;
	}

	/**
	 * Passed on to the dialog, which keeps touches outside from cancelling anyway.
	 */
	public final DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	/**
	 * Set the title
	 * @param title of the title
	 * @return builder
	 */
	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	/**
	 * Set the positive button
	 * @param positiveButtonText of the positive button
	 * @param positiveListener OnClickListener
	 * @return builder
	 */
	public final DialogBuilder setPositiveButton(String positiveButtonText, OnClickListener positiveListener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = positiveListener;
		return this;
	}

	/**
	 * Set the message
	 * @param messageResId of the message
	 * @return builder
	 */
	public final DialogBuilder setMessageRes(int messageResId) {
		if (context != null) {
			message = context.getString(messageResId);
		}
		return this;
	}

	/**
	 * Set the negative button
	 * @param negativeButtonTextResId of the negative button
	 * @param negativeListener negative OnClickListener
	 * @return builder
	 */
	public final DialogBuilder setNegativeButton(int negativeButtonTextResId, OnClickListener negativeListener) {
		if (context != null && negativeButtonTextResId > 0) {
			negativeText = context.getString(negativeButtonTextResId);
		}
		this.negativeListener = negativeListener;
		return this;
	}

	/**
	 * Set the message
	 * @param message of the message
	 * @return builder
	 */
	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Set the negative button
	 * @param negativeButtonText of the negative button
	 * @param negativeListener negative OnClickListener
	 * @return builder
	 */
	public final DialogBuilder setNegativeButton(String negativeButtonText, OnClickListener negativeListener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = negativeListener;
		return this;
	}

}
