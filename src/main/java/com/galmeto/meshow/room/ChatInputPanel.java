/*
 * Wires up the chat input bar of a room screen. The constructor finds the input field, send
 * button, status and recipient labels, emoji grid and extra panel inside the given root view, and
 * gives each one a listener object built with this panel so it can read and change the panel's
 * package-visible fields. Those listeners share state through this object, chiefly emojiShown, the
 * send button's tag and the recipient label's tag. setMode, applySelection and resetInput update
 * the bar from outside, the hide methods collapse the overlays, and release drops references.
 */
package com.galmeto.meshow.room;

import android.os.Environment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.util.AppUtils;

import java.io.File;

public class ChatInputPanel {
	/**
	 * Log tag reused by the camera, gallery, emoji-insert, recipient-popup and send listeners of
	 * this package.
	 */
	final static String TAG = ChatInputPanel.class.getSimpleName();
	ChatRoom chatRoom;
	Button sendButton;
	TextView statusText;
	TextView selectionText;

	private View rootView,containerView,emojiToggle;

	RoomEmoView emoView;
	View panelView;
	/**
	 * Whether the face toggle is selected; applySelection, EmojiToggleListener and
	 * EditPopupItemListener set it and swap the emo_send_to_icon image to match.
	 */
	boolean emojiShown;

	com.galmeto.meshow.widget.OverlayPanel overlay;

	private RecordManager recordManager;

	EditText inputEdit;
	private OnTouchListener inputTouchListener=new InputTouchListener(this);

	private TextWatcher inputTextWatcher=new InputTextWatcher(this);
	
	EmoManager emoLoader;
	private OnClickListener emojiButtonListener=new EmojiButtonListener(this);
	
	private EmojiSelectListener emoSelectListener=new EmojiInsertCallback(this);

	private OnClickListener moreClickListener=new MoreClickListener(this);
	private OnClickListener editClickListener=new EditPopupClickListener(this);
	

	/**
	 * Static, so the path of the most recently requested camera shot is shared by all panel
	 * instances; CameraClickListener sets it just before starting the camera.
	 */
	static File photoFile;
	File cameraDir;
	
	/**
	 * Last mode passed to setMode; it starts at 0, so a first setMode(0) returns early and leaves
	 * isHostMode false and the send button untouched.
	 */
	private int mode;
	private boolean isHostMode;
	int roomId;
	private OnClickListener emojiToggleListener=new EmojiToggleListener(this);
	
	private OnClickListener sendClickListener=new SendClickListener(this);
	
	
	
	public ChatInputPanel(ChatRoom cnt,View rootView,
			com.galmeto.meshow.widget.OverlayPanel ovl)
	{

		this.chatRoom=cnt;
		this.rootView = rootView;
		this.overlay = ovl;

		containerView = this.rootView.findViewById(R.id.chat_input_holder);

		// The whole input bar is hidden when the room's current tab is 2 and shown for any other
		// tab.
		if (this.chatRoom.getCurrentTab() == 2)
			this.rootView.setVisibility(View.GONE);
		else
			this.rootView.setVisibility(View.VISIBLE);

		this.rootView.setOnTouchListener(new PanelTouchListener(this));
		panelView = this.rootView.findViewById(R.id.chat_input_panel);
		sendButton = (Button) this.rootView.findViewById(R.id.chat_send_button);
		statusText = (TextView) this.rootView.findViewById(R.id.chat_status_text);
		selectionText = (TextView) this.rootView.findViewById(R.id.chat_send_to);
		selectionText.setText(this.chatRoom.getString(R.string.kk_chat_user_everyone));
		// The tag holds the recipient's user id, and -1 goes with the "everyone" label.
		selectionText.setTag(Integer.valueOf(-1));
		
		emoView = (RoomEmoView) this.rootView.findViewById(R.id.chat_emo_view);
		emoView.setListener(emoSelectListener);
		emojiToggle = this.rootView.findViewById(R.id.chat_emotion_button);
		
		inputEdit = (EditText) this.rootView.findViewById(R.id.emo_text);
		//判断是否游客
		if(UserManager.getAppContext().isVisitor())
            inputEdit.setHint(R.string.kk_chat_input_guest_hint);
		inputEdit.setOnTouchListener(inputTouchListener);
		inputEdit.addTextChangedListener(inputTextWatcher);

		// more button
		this.rootView.findViewById(R.id.chat_more_button)
		.setOnClickListener(moreClickListener);
		this.rootView.findViewById(R.id.chat_panel_pic)
		.setOnClickListener(new GalleryClickListener(this));
		this.rootView.findViewById(R.id.chat_panel_camera)
		.setOnClickListener(new CameraClickListener(this));

		this.rootView.findViewById(R.id.chat_panel_voice)
		.setOnClickListener(new NoopClickListener(this));
		
		this.rootView.findViewById(R.id.chat_send_button)
				.setOnClickListener(sendClickListener);
		this.rootView.findViewById(R.id.chat_emotion_button)
				.setOnClickListener(emojiToggleListener);
		this.rootView.findViewById(R.id.chat_send_to)
				.setOnClickListener(editClickListener);
		this.rootView.findViewById(R.id.chat_input_emo)
				.setOnClickListener(emojiButtonListener);

		// Loads the static emoji assets; EmojiInsertCallback uses this loader to turn text
		// containing emoji tags into the string set on the field.
		emoLoader = new EmoManager(this.chatRoom, "kktv/emo_static");

		// Camera shots are written under DCIM/Camera on external storage; mkdirs creates the
		// folder when it is missing, and its result is not checked.
		cameraDir = new File(android.os.Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera");
		cameraDir.mkdirs();
	}

	
	/**
	 * Returns at once unless the panel is in host mode and the send button's tag equals the
	 * start-audio string.
	 */
	final void refreshSendState() {
		if (!this.isHostMode
				|| !this.sendButton.getTag().equals(chatRoom.getString(R.string.kk_chat_start_audio)))
			return;

		if (!TextUtils.isEmpty(inputEdit.getText())) {
		} else {
		}
	}
	
	public final View getContainer() {
		return containerView;
	}

	/**
	 * Returns early when the mode is unchanged. Otherwise it stores the mode, sets isHostMode by
	 * comparing the mode with the app's host mode, hides the more button, and resets the send
	 * button to its send text, start-audio tag and send background.
	 */
	public final void setMode(int mode) {
		if(this.mode == mode){
			return;
		}
		
		this.mode = mode;
		this.isHostMode = mode == UserManager.getAppContext().getHostMode();

		rootView.findViewById(R.id.chat_more_button).setVisibility(View.GONE);
		sendButton.setText(chatRoom.getString(R.string.kk_chat_send));
		sendButton.setTag(chatRoom.getString(R.string.kk_chat_start_audio));
		sendButton.setBackgroundResource(R.drawable.kk_btn_input_send_bg);
	}
	
	/**
	 * The label and its id tag change only when both the label and the member are non-null.
	 * sendMode 1 selects the face toggle, and any other value clears it, with the icon following
	 * in both cases.
	 */
	public final void applySelection(RoomMember chatToUser, int sendMode) {
		if (selectionText != null && chatToUser != null) {
			selectionText.setText(chatToUser.userName);
			selectionText.setTag(Integer.valueOf(chatToUser.userId));
		}

		ImageView iv = (ImageView) emojiToggle
				.findViewById(R.id.emo_send_to_icon);
		int sendmode = sendMode;
		if (sendmode == 1) {
			emojiShown = true;
			iv.setImageResource(R.drawable.kk_room_button_face_select);
		} else {
			emojiShown = false;
			iv.setImageResource(R.drawable.kk_room_button_face_normal);
		}

		refreshSendState();
	}
	
	/**
	 * Clears both the text and the hint; the guest hint is put back only for visitors, so other
	 * users end up with no hint.
	 */
	public final void resetInput(boolean isVisitor) {
		this.inputEdit.setText("");
		this.inputEdit.setHint("");

		if (isVisitor)
			this.inputEdit.setHint(R.string.kk_chat_input_guest_hint);
	}

	public final void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	/**
	 * Only a visitor's field loses focus; for other users the call changes nothing.
	 */
	public final void clearInputFocus() {
		if (UserManager.getAppContext().isVisitor()) {
			inputEdit.clearFocus();
		}
	}
	
	public final boolean isEmojiShown() {
		return this.emojiShown;
	}

	/**
	 * Returns true only when a visible emoji view was hidden, which lets PanelTouchListener
	 * consume the touch.
	 */
	public final boolean hideEmoji() {
		if (this.emoView != null && this.emoView.isShown()) {
			this.emoView.hide();
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the extra panel was showing and is now GONE.
	 */
	public final boolean hidePanel() {
		if (this.panelView.isShown()) {
			this.panelView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	
	public final void hideKeyboard() {
		AppUtils.hideKeyboard(this.chatRoom, this.inputEdit);
	}

	/**
	 * Drops the listener and helper references, calling release on the emoji loader and the emoji
	 * view first. The room reference is cleared only inside the emoView branch; afterwards,
	 * methods that go through chatRoom will fail.
	 */
	public final void release()
	{
		if(this.emojiButtonListener!=null)
		{
			this.emojiButtonListener=null;
		}
		
		if(this.inputTouchListener!=null)
		{
			this.inputTouchListener=null;
		}
		
		if(this.emoLoader!=null)
		{
			this.emoLoader.release();
			this.emoLoader=null;
		}
		
		if(this.inputTextWatcher!=null)
		{
			this.inputTextWatcher=null;
		}
		
		if(this.emoView!=null)
		{
			this.emoView.release();
			this.chatRoom=null;
		}
		
		if(this.recordManager!=null)
		{
			this.recordManager=null;
		}
		
	}


	/**
	 * 停止录音
	 *
	 * @see #recordManager
	 */
	public void stopRecording() {
		// Acts only while a recording is in progress: it stops the recording, deletes its file and
		// shows the stopped status. Nothing happens when recordManager is null.
		if (recordManager != null && recordManager.getState() == RecordState.RECORDING) {
			recordManager.stopRecording();
			recordManager.deleteFile();
			statusText.setText(R.string.kk_record_stop);
		}
	}
}
