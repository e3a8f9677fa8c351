/*
 * A text field with a clear button, built like EditDelete but from its own layout and wired to
 * EditDeleteButtonWatcher and EditDeleteButtonClickListener. Only the two-argument constructor
 * inflates and binds the children.
 */
package com.galmeto.meshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galmeto.meshow.R;

/**
 * Customize the EditText field 
 */
public class EditDeleteButton extends LinearLayout {

	EditText input;
	ImageButton clearButton;
	
	/**
	 * This constructor inflates nothing, so input and clearButton stay null.
	 */
	public EditDeleteButton(Context context) {
		super(context);
	}

	public EditDeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_edit_delete_bar,
				this, true);

		input = (EditText) findViewById(R.id.delete_edtxt);
		clearButton = (ImageButton) findViewById(2131296339);

		// Add EditText listener
		input.addTextChangedListener(new EditDeleteButtonWatcher(this));
		// when click on the button
		clearButton.setOnClickListener(new EditDeleteButtonClickListener(this));
	}
}
