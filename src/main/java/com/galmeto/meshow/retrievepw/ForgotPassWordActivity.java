/*
 * First step of phone-based recovery: the user enters an 11-character number, requestVerifyCode
 * queues the request, and a successful reply opens VerifyCodeActivity for a result. Server replies
 * reach onMessage only while this screen is registered with MessageDispatcher. Registration
 * happens in onResume and is undone in onPause, or right after a successful reply through
 * ForgotPasswordHandler. A RESULT_OK from the code screen closes this screen too, and onDestroy
 * flushes the TaskBuffer that carried the requests.
 */
package com.galmeto.meshow.retrievepw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

public class ForgotPassWordActivity extends Activity implements MessageListener {

	/**
	 * Enabled by PhoneNumberWatcher only while the field holds exactly 11 characters.
	 */
	Button nextBtn;
	EditText phoneNumberEditText;

	private ImageButton clearImage;
	/**
	 * Read from the "phoneSmsType" extra (0 when absent) and forwarded unchanged to
	 * VerifyCodeActivity.
	 */
	private int smsType;
    private String phone;

    /**
     * Registration token from MessageDispatcher; null means this screen is not receiving server
     * messages. It is package-visible so ForgotPasswordHandler can clear it.
     */
    String pageToken;

	/**
	 * Runs the unregister step as a separately queued message instead of inside onMessage.
	 */
	private Handler handler = new ForgotPasswordHandler(this);

	/**
	 * Matched in onActivityResult to recognise the reply coming back from VerifyCodeActivity.
	 */
	private final int requestCode = 5;
	private ProgressDialog waitingDialog;
	/**
	 * Outgoing server task queue, flushed in onDestroy.
	 */
	private TaskBuffer apiClient = new TaskBuffer();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lp_forgotpassword);

		smsType = getIntent().getIntExtra("phoneSmsType", 0);
		
		TextView titleText = (TextView) findViewById(R.id.top_bar_title);
		TextView smsTypeText = (TextView) findViewById(R.id.message_remind_txtv);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.login_txtv);
		titleText.setText(R.string.kk_phone_sms_login);
		smsTypeText.setText(R.string.kk_phone_login_forget_pw);
        layout.setVisibility(View.GONE);

		ImageView closeActivity = (ImageView) findViewById(R.id.left_img);
		closeActivity.setImageResource(R.drawable.lp_close_selector);
		closeActivity.setOnClickListener(new CloseActivityListener(this));

		Button hotlineBtn = (Button) findViewById(R.id.top_right_btn);
		// INVISIBLE rather than GONE, so the hidden button still takes its place in the layout.
		hotlineBtn.setVisibility(View.INVISIBLE);

		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new SubmitPhoneListener(this));

		phoneNumberEditText = (EditText) findViewById(R.id.phone_edit_txt);
		phoneNumberEditText.requestFocus();
		// The phone keyboard can still produce non-digit characters; PhoneNumberWatcher removes
		// them.
		phoneNumberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumberEditText.setHint(R.string.kk_input_phone);
		clearImage = (ImageButton) findViewById(R.id.clear_btn);
		clearImage.setOnClickListener(new ClearPhoneListener(this));

		phoneNumberEditText.addTextChangedListener(new PhoneNumberWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		apiClient.flush();		
	}

	/**
	 * Shows the waiting dialog, which is created once and reused and which a touch outside cannot
	 * close, then queues createTask10001022 with the field's current text. onMessage dismisses the
	 * dialog when any reply arrives; if the task is null, the dialog stays up until then.
	 */
	protected final void requestVerifyCode() {
		// tell server to send vericode
		String waitingMsg = getString(2131362001);
		if (waitingDialog == null) {
			waitingDialog = new ProgressDialog(this);
			waitingDialog.setMessage(waitingMsg);
			waitingDialog.setTitle(R.string.kk_waiting_title);
			waitingDialog.setCanceledOnTouchOutside(false);
		}
		waitingDialog.show();
        // Kept for the request only; the number passed on to the next screen comes from the
        // reply's string param.
        phone = phoneNumberEditText.getText().toString();
		final ServerTask task = HttpManager.getInstance().createTask10001022(phone);
		if (task != null) {
			apiClient.enqueue(task);
		}
	}

	@Override
	public final void onMessage(ServerMessage message) {
		// Any incoming message closes the waiting dialog first, whatever its type.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		if (message.getType() == 10001022) {
			final int resultCode = message.getRc();
			if (resultCode == 0) {
				// The code screen gets the phone from the reply, plus smsType and the roomid (-1
				// when absent) and backclass extras this screen was started with.
				Intent intent = new Intent(this, VerifyCodeActivity.class);
				intent.putExtra("phone", message.getStringParam());
				intent.putExtra("phoneSmsType", smsType);
				intent.putExtra("roomid",
						getIntent().getIntExtra("roomid", -1));
				intent.putExtra("backclass",
						getIntent().getStringExtra("backclass"));
				this.startActivityForResult(intent, requestCode);
				// What 2 makes ForgotPasswordHandler unregister this screen, so it stops handling
				// replies once the code screen has taken over.
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} else if (resultCode == 1220009) {
				DialogBuilder dlgBuild = new DialogBuilder(this);
				dlgBuild.setMessage(getString(R.string.kk_phone_code_too_much));
				dlgBuild.setPositiveButton(R.string.kk_i_know_it,
						new DismissDialogListener(this));
				dlgBuild.create().show();
			} else if (resultCode == 1220011) {
				AppUtils.showToast(this,
						getString(R.string.kk_modify_passwrod_today_limited));
			} else {
				AppUtils.showToast(this, getString(ErrorCodeMapper
						.getErrorResId(resultCode)));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 5 finishes this screen; a cancelled code screen returns
		// the user here.
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestCode) {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		// The null check is needed because the success path may already have unregistered and
		// cleared the token.
		if (pageToken != null) {
			MessageDispatcher.getInstance().unregister(pageToken);
			pageToken = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The guard keeps at most one registration, since the token is only non-null while
		// registered.
		if (pageToken == null) {
			pageToken = MessageDispatcher.getInstance().register(this);
		}
	}

	/**
	 * Reads the shown hotline number and opens it as a tel: URI with ACTION_VIEW; an empty label
	 * gives a bare "tel:" URI.
	 */
	public void onServiceHotlineClick(View v) {
		TextView serviceHotlineTxtv = (TextView) findViewById(R.id.service_hotline_number_txtv);
		String serviceNumber = serviceHotlineTxtv.getText().toString();
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("tel:" + serviceNumber));
		startActivity(intent);
	}

}
