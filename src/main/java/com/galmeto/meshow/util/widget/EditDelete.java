/*
 * A text field paired with a clear button. The two-argument constructor inflates the layout into
 * this view, then wires a watcher that shows the button only while text exists and a listener that
 * empties the field.
 */
package com.galmeto.meshow.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galmeto.meshow.R;

/**
 * Widget for EditText with clear button 
 */
public class EditDelete extends LinearLayout {

	EditText input;
	ImageButton clearButton;

	
	/**
	 * This constructor inflates nothing, so input and clearButton stay null.
	 */
	public EditDelete(Context context) {
		super(context);
	}

	public EditDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_edit_delete, this,
				true);

		input = (EditText) findViewById(R.id.delete_edit);
		clearButton = (ImageButton) findViewById(R.id.delete_btn);

		input.addTextChangedListener(new ClearButtonWatcher(this));
		clearButton.setOnClickListener(new ClearTextListener(this));
	}

	
}
