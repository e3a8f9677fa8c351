/*
 * Second step of phone login: the user types the 6-character code for the phone passed in the
 * "phone" extra, and submitCode sends it along with the optional room id. A 60-second countdown
 * keeps the resend button disabled; CountdownTask runs it on a Timer and CountdownHandler shows
 * it, and a successful resend reply restarts it. onMessage handles both resend and submit replies,
 * but only between onResume and onPause, while the screen is registered with MessageDispatcher. On
 * success, the returned data is saved through UserManager, and the user goes either to a chat room
 * or back with RESULT_OK.
 */
package com.galmeto.meshow.retrievepw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class VerifyCodeActivity extends Activity implements MessageListener {

	EditText verifyCodeEditText;

	Button nextBtn;
	Button resendBtn;
	/**
	 * Seconds left, written by CountdownTask on the timer thread and reset by startCountdown.
	 */
	int countdown;
	/**
	 * Current countdown timer: CountdownHandler cancels it when the count reaches 0, and each
	 * startCountdown replaces it.
	 */
	Timer timer;
	private TimerTask timerTask;
    private String pageToken;

	/**
	 * Length of every countdown, used both on create and after a successful resend.
	 */
	private int totalSeconds = 60;
	private int smsType;
	private ImageButton clearImage;

	private ProgressDialog waitingDialog;

	private TaskBuffer apiClient = new TaskBuffer();
    
    private String phoneNumber;

	/**
	 * Created during construction on the UI thread, so CountdownTask's messages are handled on
	 * that thread.
	 */
	Handler handler = new CountdownHandler(this);

	/**
	 * Unlike the first screen, no waiting dialog appears here; the countdown only restarts when
	 * the 10001022 reply comes back with code 0.
	 */
	protected final void requestVerifyCode() {
		// tell server to send verify code again
		final ServerTask task = HttpManager.getInstance().createTask10001022(phoneNumber);
		if (task != null) {
			apiClient.enqueue(task);
		}
	}

	/**
	 * Reads the field, hides the keyboard and shows the reused waiting dialog, then queues
	 * createTask10001018 with the phone, the code and the roomid extra (-1 when absent). If the
	 * task is null, the dialog stays up until some other message arrives.
	 */
	protected final void submitCode() {
		String verifyCode = verifyCodeEditText.getText().toString();
		AppUtils.hideKeyboard(this, verifyCodeEditText);
		String waitingMsg = getString(2131362001);
		if (waitingDialog == null) {
			waitingDialog = new ProgressDialog(this);
			waitingDialog.setMessage(waitingMsg);
			waitingDialog.setTitle(R.string.kk_waiting_title);
			waitingDialog.setCanceledOnTouchOutside(false);
		}
		waitingDialog.show();
		// submit verify code to server
		int roomId = getIntent().getIntExtra("roomid", -1);
		final ServerTask task = HttpManager.getInstance().createTask10001018(phoneNumber, verifyCode, roomId);
		if (task != null) {
			apiClient.enqueue(task);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lp_verify_code);

		smsType = getIntent().getIntExtra("phoneSmsType", 0);
		TextView titleText = (TextView) findViewById(R.id.top_bar_title);
		
		titleText.setText(R.string.kk_verify_code);
		
		ImageView closeActivity = (ImageView) findViewById(R.id.left_img);
		closeActivity.setImageResource(R.drawable.lp_close_selector);
		closeActivity.setOnClickListener(new CloseVerifyListener(this));

		Button hotlineBtn = (Button) findViewById(R.id.top_right_btn);
		hotlineBtn.setVisibility(View.INVISIBLE);

		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new SubmitCodeListener(this));

		phoneNumber = getIntent().getStringExtra("phone");

		verifyCodeEditText = (EditText) findViewById(R.id.phone_edit_txt);
		verifyCodeEditText.requestFocus();
		verifyCodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		verifyCodeEditText.setHint(R.string.kk_input_verify_code);
		clearImage = (ImageButton) findViewById(R.id.clear_btn);
		clearImage.setOnClickListener(new ClearCodeListener(this));

		verifyCodeEditText.addTextChangedListener(new VerifyCodeWatcher(this));

		resendBtn = (Button) findViewById(R.id.resend_code_btn);
		resendBtn.setOnClickListener(new ResendCodeListener(this));

		startCountdown(totalSeconds);
	}

	/**
	 * Timer(true) runs on a daemon thread. The task fires at once and then every 1000 ms, so with
	 * 60 the button reads 59 almost immediately and is enabled again on the sixtieth tick.
	 */
	private void startCountdown(int seconds) {
		// Must be set before scheduling, because the first run happens with no delay.
		countdown = seconds;
		timer = new Timer(true);
		timerTask = new CountdownTask(this);
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		apiClient.flush();
	}
	
	@Override
	protected void onPause() {
		// Unregistering here stops server replies from being handled while another screen is in
		// front.
		MessageDispatcher.getInstance().unregister(pageToken);
		pageToken = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		pageToken = MessageDispatcher.getInstance().register(this);
		super.onResume();
	}

	@Override
	public final void onMessage(ServerMessage message) {
		// Any incoming reply closes the waiting dialog first.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		if (message.getType() == 10001022) {
			final int resultCode = message.getRc();
			// A new code was sent, so a fresh 60-second countdown starts with a new Timer. The
			// resend button is enabled again only in the same step that cancels the previous
			// timer.
			if (resultCode == 0) {
				startCountdown(totalSeconds);
			} else if (resultCode == 1220009) {
				DialogBuilder dlgBuild = new DialogBuilder(this);
				dlgBuild.setMessage(getString(R.string.kk_phone_code_too_much));
				dlgBuild.setPositiveButton(R.string.kk_i_know_it,
						new CodeDialogDismissListener(this));
				dlgBuild.create().show();
			} else {
				AppUtils.showToast(this, getString(ErrorCodeMapper
						.getErrorResId(resultCode)));
			}

		} else if (message.getType() == 10001018) {
			final int resultCode = message.getRc();
			if (resultCode == 0) {

				AppUtils.showToast(this, getString(R.string.kk_login_success));

				// The roomid extra is the one ForgotPassWordActivity forwarded; it is -1 when
				// absent.
				int roomId = getIntent().getIntExtra("roomid", -1);
				getIntent().getStringExtra("backclass");

				/* save login info */
				String itemData = message.getStringParam();
				// The reply's string param is stored as login data before any navigation happens.
				UserManager.getAppContext().saveLoginInfo(itemData);
				// A positive room id sends the user straight into that ChatRoom; otherwise
				// RESULT_OK tells ForgotPassWordActivity to finish as well.
				if (roomId > 0) {
					// enter room directly
					Intent intent = new Intent(this, ChatRoom.class);
					intent.putExtra("roomId", roomId);
	                // With CLEAR_TOP, if a ChatRoom already runs in the task, the activities above
	                // it are closed; this screen does not finish itself here.
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					setResult(Activity.RESULT_OK);
					finish();
				}

			} else {
				AppUtils.showToast(this, getString(ErrorCodeMapper
						.getErrorResId(resultCode)));
			}
		}
	}
}
