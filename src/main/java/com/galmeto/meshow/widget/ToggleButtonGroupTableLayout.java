/*
 * A table whose radio buttons act as one group across rows: each RadioButton in an added row gets
 * this table as its click listener and a shared checked-change listener. A click unchecks the
 * previously checked button, checks the clicked one, enables the reset button if one is set, and
 * then forwards the click to the listener stored by setOnClickListener.
 */
package com.galmeto.meshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {
	/**
	 * It is set through setCheckedId and is separate from checkedButton, which is what
	 * getCheckedId reads; -1 means none.
	 */
	int checkedId = -1;
	RadioButton checkedButton;
	boolean selectable = false;

	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
	private View.OnClickListener clickListener;
	private Button resetButton;
	CheckedIdListener listener;

	public ToggleButtonGroupTableLayout(Context context) {
		super(context);
	}

	public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindRadioButtons(TableRow row) {
		// Only direct RadioButton children of the row are bound; buttons nested deeper get no
		// listeners.
		int count = row.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = row.getChildAt(i);
			if (v instanceof RadioButton) {
				v.setOnClickListener(this);
				((RadioButton) v).setOnCheckedChangeListener(checkedListener);
			}
		}
	}

	/**
	 * Unchecks the radio button with the given id, if there is one
	 */
	void uncheck(int id) {
		View view = findViewById(id);
		if (view != null && view instanceof RadioButton) {
			((RadioButton) view).setChecked(false);
		}
	}

	/**
	 * Stores the checked id and notifies the listener
	 */
	void setCheckedId(int id) {
		checkedId = id;
		if (listener != null) {
			listener.onCheckedIdChanged(checkedId);
		}
	}

	public final int getCheckedId() {
		return checkedButton != null ? checkedButton.getId() : -1;
	}

	public final void setResetButton(Button resetButton) {
		this.resetButton = resetButton;
	}

	public final void setCheckedButton(RadioButton radioButton) {
		this.checkedButton = radioButton;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		// Every child must be a TableRow; any other view type throws ClassCastException after it
		// has already been added.
		TableRow row = (TableRow) child;
		bindRadioButtons(row);

	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		TableRow row = (TableRow) child;
		bindRadioButtons(row);
	}

	public final void setListener(CheckedIdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		RadioButton button0 = (RadioButton) view;
		if (checkedButton != null) {
			checkedButton.setChecked(false);
		}
		
		if (resetButton != null) {
			resetButton.setEnabled(true);
		}

		button0.setChecked(true);
		checkedButton = button0;

		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is kept only for forwarding from onClick and is never registered on the
		// table itself.
		this.clickListener = l;
	}
}
