/*
 * Shows a dialog with a line of text and six tappable option rows, and reports which row was
 * tapped. show() inflates the layout, sets the text and attaches one ChoiceOptionNListener per
 * row, passing this object and the new Dialog. Each listener closes the dialog, then reads the
 * listener, type and text fields from this object.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;

public class ChoiceDialog {

	private static final String simpleName = ChoiceDialog.class.getSimpleName();

	
	private Context context;


	String text;
	int type;
	OnChoiceSelectedListener listener;


	public ChoiceDialog(Context context, String text, int type) {
		super();
		this.context = context;
		this.text = text;
		this.type = type;

	}


	public final void show() {
		
		// Every call builds a new Dialog, so calling show twice opens two independent dialogs.
		Dialog dialog = new Dialog(context,R.style.choice_dialog_style);
		View layout = LayoutInflater.from(context).inflate(R.layout.room_choice_usr_dialog, null);
		TextView textVIew = (TextView) layout.findViewById(R.id.choice);
		textVIew.setText(text);
		
		// Rows opt0Layout to opt5Layout map to option numbers 0 to 5 in the callback.
		layout.findViewById(R.id.opt0Layout).setOnClickListener(
				new ChoiceOption0Listener(this, dialog));
		layout.findViewById(R.id.opt1Layout).setOnClickListener(
				new ChoiceOption1Listener(this, dialog));
		layout.findViewById(R.id.opt2Layout).setOnClickListener(
				new ChoiceOption2Listener(this, dialog));

		layout.findViewById(R.id.opt3Layout).setOnClickListener(
		new ChoiceOption3Listener(this, dialog));
		layout.findViewById(R.id.opt4Layout).setOnClickListener(
		new ChoiceOption4Listener(this, dialog));
		layout.findViewById(R.id.opt5Layout).setOnClickListener(
		new ChoiceOption5Listener(this, dialog));
		
		dialog.setContentView(layout);
		dialog.show();
	}


	/**
	 * The listeners read this field at click time, so it may be set before or after show(); if it
	 * is null, a tap only closes the dialog.
	 */
	public final void setListener(OnChoiceSelectedListener listener) {
		this.listener = listener;
	}


}
