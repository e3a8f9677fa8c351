/*
 * Watches the input it is given and redraws on every edit, so typing an amount or tapping a preset
 * moves the highlight without any other code telling the adapter.
 */
package com.galmeto.meshow.fillmoney;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import com.galmeto.meshow.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of preset amounts; the cell whose amount is in the input shows as selected.
 */
final class PayecoGridAdapter extends SimpleAdapter implements TextWatcher {
	private final EditText input;
	private final String[] amounts;

	/**
	 * Registers itself on the input, so each adapter built for the same field adds one more
	 * watcher. amounts must hold the plain amount for each row, in row order.
	 */
	PayecoGridAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to, EditText input,
			String[] amounts) {
		super(context, data, R.layout.payment_money_item, from, to);
		this.input = input;
		this.amounts = amounts;
		input.addTextChangedListener(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The match is on the raw amount, not the shown text with its unit. With amounts
		// {"10","50"} and input "50", only position 1 is selected. amounts shorter than the data
		// would throw here.
		view.setSelected(amounts[position].equals(input.getText().toString()));
		return view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Rebinding the visible cells reruns getView, which recomputes each cell's selection.
		notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
