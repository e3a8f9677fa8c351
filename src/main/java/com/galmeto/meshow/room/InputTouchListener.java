/*
 * Touch handler for the input field. In the panel tab, it passes the touch to the field with the
 * input type set to none so no keyboard opens, then restores the type and moves the cursor to the
 * end. Outside that tab, on a press down, visitors get the chat popup and lose focus, while other
 * users have the emoji grid and extra panel closed.
 */
package com.galmeto.meshow.room;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.galmeto.meshow.UserManager;

final class InputTouchListener implements View.OnTouchListener {
	final ChatInputPanel panel;

	InputTouchListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;

		if (panel.chatRoom.isInPanelTab()) {
			int inInType = panel.inputEdit.getInputType();
			panel.inputEdit.setInputType(InputType.TYPE_NULL);
			panel.inputEdit.onTouchEvent(event);
			panel.inputEdit.setInputType(inInType);
			panel.inputEdit.setSelection(panel.inputEdit.getText().length());
			consumed = true;

		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (UserManager.getAppContext().isVisitor()) {
				panel.chatRoom.openChatPopup();
				panel.inputEdit.clearFocus();
				consumed = true;
			} else {
				if (panel.emoView.isShown()) {
				    panel.emoView.hide();
				}

				if (panel.panelView.isShown()) {
				    panel.panelView.setVisibility(View.GONE);
				}
			}
			
		}
		
		// Only the panel-tab and visitor cases consume the touch; for other users the field still
		// receives it, so the keyboard can open.
		return consumed;
	}
}
