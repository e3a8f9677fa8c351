/*
 * Edits the signed-in user's profile: nickname, sex, city and avatar. The views show stored values
 * from UserManager's app context, while edits go into cardInfo, a working copy. On back,
 * saveProfile compares the copy with the stored values, sends an update task if anything changed,
 * and sets a result code. A new avatar comes from camera then crop, or from a gallery pick with
 * crop, and is then uploaded. The activity registers with MessageDispatcher between onCreate and
 * onDestroy, and onMessage handles download completion, upload and save results, and
 * re-authentication.
 */
package com.galmeto.meshow.main.mynamecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.http.upload.ImageUploadTask;
import com.galmeto.meshow.http.upload.UploadManager;
import com.galmeto.meshow.struct.RankedItem;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class MyNameCardEdit extends Activity implements MessageListener {
	private TextView nameView;
	ImageView sexView;
	private TextView cityView;
	TextView sexText;

	/**
	 * Seeded from the app context in onCreate; its vipFlag field carries the chosen city id, set
	 * in onCreate and from the CitySetter result, and compared with getCityId in saveProfile.
	 */
	UserProfile cardInfo;
	File cameraDir;
	File captureFile;
	
	ProgressDialog uploadProgress; 
	ProgressDialog saveProgress;

	private ImageView avatarView;
	private Pattern forbiddenNamePattern;
	/**
	 * Points at tempAvatar.png in the avatar cache dir; both crop flows write there, and
	 * REQUEST_CROP falls back to tempAvatarFile at the same path.
	 */
	Uri cropOutputUri;
	private File tempAvatarFile;
	/**
	 * Returned by MessageDispatcher.register and needed to unregister in onDestroy.
	 */
	private String token;

	/**
	 * Starts as the stored sex; onSexClick uses it to choose which gender icon is highlighted.
	 */
	int sex;
	AlertDialog.Builder nameDialogBuilder;
	
	private final String TAG = "MyNameCardEdit";

	/**
	 * Request codes 1 (city), 2 (camera) and 4 (crop) are distinct so onActivityResult can tell
	 * the results apart.
	 */
	private final int REQUEST_CAMERA = 2;

	private final int REQUEST_CROP = 4;

	private final String XIAOMI_BRAND = "Xiaomi";

	/**
	 * Receives what=0 with the upload result, posted from onMessage type 204.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new ProfileUpdateHandler(this);

	/**
	 * Reads only from the app context, not cardInfo, so it shows saved values; sex 1 is male and
	 * any other value shows female.
	 */
	private void refreshViews() {
		String name = UserManager.getAppContext().getNickName();
		nameView.setText(name);

		loadAvatar(false);

		int sexDrawableId = UserManager.getAppContext().getSex() == 1 ? R.drawable.kk_gender_background_male
				: R.drawable.kk_gender_background_female;
		sexView.setImageResource(sexDrawableId);
		int textId = UserManager.getAppContext().getSex() == 1 ? R.string.kk_sex_male : R.string.kk_sex_female;
        sexText.setText(textId);
		int cityId = UserManager.getAppContext().getCityId();
		// City id 0 means no city is set, so the field is left blank.
		if (cityId != 0) {
			cityView.setText(AppUtils.getCityNameWithProvince(this, cityId));
		} else {
			cityView.setText("");
		}
	}

	void loadAvatar(boolean sex) {
		if (avatarView == null) {
			return;
		}
		String avatarUrl = UserManager.getAppContext().getAvatarUrl();
		int sexDrawableId = (sex ? cardInfo.getSex() : UserManager.getAppContext().getSex()) == 1 ? R.drawable.kk_avatar_male
				: R.drawable.kk_avatar_female;
		if (avatarUrl == null || "".equals(avatarUrl)
				|| !avatarUrl.startsWith("http://") || !AppUtils.isSdCardMounted()) {
			avatarView.setImageResource(sexDrawableId);
			return;
		} else {
			String filePath = AppConstants.avatarCacheDir;
			// The cache file is named by the URL's hashCode, which can be negative, giving a name
			// that starts with a minus sign.
			filePath += avatarUrl.hashCode();
			File avatarFile = new File(filePath);
			// When the file is missing a download is queued and the placeholder shown; the type
			// 202 message in onMessage swaps in the image once the file exists.
			if (!avatarFile.exists()) {
				DownloadTask task = new DownloadTask(avatarUrl, filePath);
				DownloadManager.getInstance().enqueue(task);
				avatarView.setImageResource(sexDrawableId);
			} else {
				avatarView.setImageURI(Uri.parse(filePath));
			}
			return; 
		}
	}

	/**
	 * Any one of three differences triggers a save: sex, a non-null nickname, or a non-zero city
	 * id. If no token or no network is available, no result is set and the caller sees the
	 * default.
	 */
	final void saveProfile() {
		boolean needSave = false;
		if (cardInfo.getSex() != UserManager.getAppContext().getSex()) {
			needSave = true;
		}
		if (cardInfo.getNickName() != null && !cardInfo.getNickName().equals(UserManager.getAppContext().getNickName())) {
			needSave = true;
		}
		if (cardInfo.getVipFlag() != 0 && cardInfo.getVipFlag() != UserManager.getAppContext().getCityId()) {
			needSave = true;
		}

		if (needSave) {
			if(UserManager.getAppContext().getToken() == null) {
				AppUtils.showToastById(this, R.string.kk_account_not_login);
			} else if(AppUtils.getNetworkType(this) == 0){
				AppUtils.showToastById(this, R.string.kk_waiting_service_network_erro);
			} else{
				// The server reply arrives in onMessage as type 10005002. Result 15 means a save
				// was sent and 16 means nothing changed.
				HttpManager.getInstance().createTask10005002(cardInfo);
				
				setResult(15);
			}
			
		} else {
			setResult(16);
		}
	}

	void showSaveProgress() {
		if (isFinishing()) {
			return;
		}
		// Built once and reused until onMessage type 10005002 sets it to null, so the next call
		// builds a new dialog.
		if (saveProgress == null) {
			saveProgress = new ProgressDialog(this);
			saveProgress.setMessage(getString(2131362201));
			saveProgress.setCanceledOnTouchOutside(false);
			saveProgress.setCancelable(true);
		}
		saveProgress.show();
	}

	/**
	 * captureFile is kept in a field so the REQUEST_CAMERA branch can check that the camera
	 * actually wrote it. Names have one-second precision.
	 */
	void pickCameraAvatar() {
		Logger.info(TAG, "pickCameraAvatar");
		try {
			Date date = new Date(System.currentTimeMillis());
			String fileName = "IMG_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(date) + ".jpg";
			captureFile = new File(cameraDir, fileName);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			// With no camera app available the exception is logged and nothing else happens.
			e.printStackTrace();
		}
	}

	/**
	 * Asks the picker to crop a square (4:4) JPEG into cropOutputUri, so the result goes straight
	 * to REQUEST_CROP and skips the camera step.
	 */
	void pickGalleryAvatar() {
		Logger.info(TAG, "pickGalleryAvatar");
		try {
			Intent intent;
			// One device brand uses the PICK action; all others use GET_CONTENT.
			if (XIAOMI_BRAND.equals(Build.BRAND)) {
				intent = new Intent("android.intent.action.PICK", null);
			} else {
				intent = new Intent("android.intent.action.GET_CONTENT", null);
			}
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 4);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onMessage(ServerMessage msg) {
		Logger.verbose(TAG, "onMsg->" + msg.getType());
		// This rc is checked before the type, so a message of any type carrying it shows the
		// session dialog and skips the switch.
		if(msg.getRc() ==  30001005){
			if(!this.isFinishing()){
				AppUtils.showConfirmDialog(this, getString(R.string.kk_tip), getString(R.string.kk_session_invalid), false);
			}
		}else{
		switch (msg.getType()) {
		// Acts only when the finished download's URL equals the current avatar URL, so downloads
		// of older avatars are ignored; the file check repeats because the download may still have
		// produced no file.
		case 202: {
			if (msg.getRc() == 0) {
				DownloadTask task = (DownloadTask) msg.getObject();
				if (task != null) {
					String url = UserManager.getAppContext().getAvatarUrl();
					if (url != null && url.equals(task.getUrl())) {
						int avatarId = UserManager.getAppContext().getSex() == 1 ? R.drawable.kk_avatar_male
								: R.drawable.kk_avatar_female;
						
						String filePath = AppConstants.avatarCacheDir;
						filePath += url.hashCode();
						File file = new File(filePath);
						if (!file.exists()) {
							avatarView.setImageResource(avatarId);
						} else {
							Uri uri = Uri.parse(filePath);
							avatarView.setImageURI(uri);
						}
					}
				}
			}
		}
			break;
		case 204: {
			// The avatar upload result goes to the handler, which stores the new URL.
			ImageUploadTask task = (ImageUploadTask) msg.getObject();
			if (msg.getRc() == 0 && task.getUploadResult() != null) {
				handler.obtainMessage(0, task.getUploadResult()).sendToTarget();
			} else {
				// Failure dismisses the dialog created in the REQUEST_CROP branch.
				uploadProgress.dismiss();
				AppUtils.showToastById(this, R.string.kk_upload_avatar_failed);
			}
		}
			break;
		// Successful authentication reloads every field from the app context.
		case 10001013: {
			if (msg.getRc() == 0) {
				// 鉴权成功.
				refreshViews();
			} else {
				// 鉴权失败.
				Logger.error(TAG, "login failed");
			}
		}
			break;
		// Drops saveProgress so showSaveProgress builds a fresh one. Success copies the nickname
		// into the app context. Failure shows the mapped error and resets cardInfo's nickname to
		// the stored one, so the next saveProfile does not resend it.
		case 10005002: {
			if(saveProgress != null && saveProgress.isShowing()){
				saveProgress.dismiss();
			}
			saveProgress = null;
			int result = msg.getRc();
			if (result == 0) {
				nameView.setText(cardInfo.getNickName());
				UserManager.getAppContext().setNickName(cardInfo.getNickName());
			} else {
				AppUtils.showToast(MyNameCardEdit.this,
						getString(ErrorCodeMapper.getErrorResId(result)));
				cardInfo.setNickName(UserManager.getAppContext().getNickName());
			}
		}
			break;
		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every non-OK result is ignored, including a cancelled crop.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CITY:{
			if(data != null){
				RankedItem city = (RankedItem)data.getSerializableExtra("cityId");
				if(city != null){
					// The id from getPriority is kept in cardInfo for saveProfile and used to look
					// up the displayed city name.
					int id = city.getPriority();
					cardInfo.setVipFlag(id);
					cityView.setText(AppUtils.getCityNameWithProvince(this, id));
				}
				}
			}
			break;
		
		case REQUEST_CAMERA:
			// The camera can report OK without writing the file; that case shows an error toast
			// and stops.
			if(captureFile == null || !captureFile.exists()){
				AppUtils.showToastById(MyNameCardEdit.this, R.string.kk_take_photo_error);
				break;
				
			}
			try {
				// Chains the capture into the system crop activity. With return-data false, the
				// cropped image is written to cropOutputUri rather than returned as a bitmap.
				final Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(captureFile), "image/*");

				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 4);
				intent.putExtra("aspectY", 4);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, REQUEST_CROP);	
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
			
		case REQUEST_CROP:
		{
			uploadProgress = new ProgressDialog(this);
			uploadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadProgress.setCanceledOnTouchOutside(false);
			uploadProgress.setCancelable(true);
			String path;
			// Below API 19 the path is always tempAvatarFile. From 19 on, a returned data URI is
			// resolved to a file path, and without one tempAvatarFile is used.
			if(Build.VERSION.SDK_INT < 19){
				path = tempAvatarFile.getAbsolutePath();
			}else{
				Uri videoPath = null;
				if (data != null) {
					videoPath = data.getData();
				}
				String filePath = null;
				if (videoPath == null) {
					filePath = tempAvatarFile.getAbsolutePath();
				} else {
					filePath = AppUtils.getFilePathFromUri(MyNameCardEdit.this, videoPath);
				}
				path = filePath;
			}
				
	
			// This activity is the task's listener, so the outcome comes back to onMessage as type
			// 204; the cancel listener gets the task so cancelling the dialog can act on it.
			ImageUploadTask task = new ImageUploadTask(path, 0);
			uploadProgress.setMessage(getResources().getString(R.string.kk_avatar_uploading));
			uploadProgress.setOnCancelListener(new ProgressCancelListener(this, task));
			 task.setMessageListener(this);
			 task.setProgressDialog(uploadProgress);
			 UploadManager.getInstance().upload(task);
			uploadProgress.show();
		}
			break;
		
		default:
			break;
		}
	}

	public void onAvatarClick(View v) {
		Logger.info(TAG, "onAvatarClick");
		// Theme_Light is applied to both the dialog and its list rows.
		ContextThemeWrapper cw = new ContextThemeWrapper( this, android.R.style.Theme_Light);
		String cancel = getString(R.string.kk_cancel);
		
		String[] sources = new String[]{
				getString(R.string.kk_avatar_dialog_take_photo),
				getString(R.string.kk_avatar_dialog_from_gallery)
		};
		// -1 means no item is preselected; the listener gets index 0 for take photo and 1 for
		// gallery.
		int selected = -1;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(cw, android.R.layout.simple_list_item_1, sources);
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		builder.setSingleChoiceItems(adapter, selected, new ImageSourceClickListener(this));
	
		builder.setNegativeButton(cancel, new DismissClickListener(this)).setTitle(R.string.kk_avatar_dialog_title);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();	
	}

	private final int REQUEST_CITY = 1;

	@Override
	public void onBackPressed() {
		// Runs before super.onBackPressed so the result code is set before the activity finishes.
		saveProfile();
		super.onBackPressed();
	}

	public void onCityClick(View v) {
		Logger.info(TAG, "onCityClick");
		Intent intent = new Intent(this, CitySetter.class);
		startActivityForResult(intent, REQUEST_CITY);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		token = MessageDispatcher.getInstance().register(this);

		// Joins the words into one alternation group by appending each with "|" and replacing the
		// last "|" with ")"; for example "a,b" becomes "(a|b)".
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		String[] strArray = "KK唱响,官方,运营,代理,客服,米秀,小米,巡管,管理,kktv,kktv1,kktv2,kktv3,kktv4,kktv5,kktv6,kktv7,kktv8,kktv9,kk唱响"
				.split(",");
		for (String str : strArray) {
			builder.append(str + "|");
		}
		builder.replace(builder.length() - 1, builder.length(), ")");
		forbiddenNamePattern = Pattern.compile(builder.toString());

		// Seeding from stored values means saveProfile finds nothing to save until the user edits
		// something.
		cardInfo = new UserProfile();
		cardInfo.setSex(UserManager.getAppContext().getSex());
		cardInfo.setNickName(UserManager.getAppContext().getNickName());
		cardInfo.setVipFlag(UserManager.getAppContext().getCityId());
		sex = cardInfo.getSex();

		cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		cameraDir.mkdirs();		

		TextView title = (TextView) findViewById(R.id.mainTitleTv);
		title.setText(R.string.item_my_name_card_edit_title);
		ImageView back =  (ImageView) findViewById(R.id.backIv);
		back.setImageResource(R.drawable.kk_arrow_left);
		back.setOnClickListener(new SaveAndFinishListener(this));
		findViewById(R.id.onlyRadarIv).setVisibility(View.INVISIBLE);
	
		/* UI widget */
		nameView = (TextView) (findViewById(R.id.name_tv));
		sexView = (ImageView) (findViewById(R.id.sex_iv));
		cityView = (TextView) (findViewById(R.id.city_tv));
		avatarView = (ImageView) findViewById(R.id.avatar_iv);
		sexText = (TextView) findViewById(R.id.sex_text_tv);
		
		// The parent directory is created so the crop activity can write the temporary avatar.
		String avatarFilePath = AppConstants.avatarCacheDir + "tempAvatar.png";
		cropOutputUri = Uri.parse("file:///" + avatarFilePath);
		tempAvatarFile = new File(avatarFilePath);
		if (!tempAvatarFile.getParentFile().exists()) {
			tempAvatarFile.getParentFile().mkdirs();
		}

		// Must run after the views are looked up, because it writes into them.
		refreshViews();
		
		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {
		Logger.info(TAG, "onDestroy");
		super.onDestroy();
		// Unregistering stops messages reaching this activity once its views are nulled below.
		MessageDispatcher.getInstance().unregister(token);
		token = null;
		
		nameView = null;
		avatarView = null;

		sexView = null;
		cityView = null;
		cardInfo = null;
	}

	public void onNameClick(View v) {
		Logger.info(TAG, "onNameClick");
		// The dialog opens only while nameDialogBuilder is null, so later taps do nothing until
		// something clears it.
		if (nameDialogBuilder == null) {
			nameDialogBuilder = new AlertDialog.Builder(this);
			nameDialogBuilder.setTitle(R.string.item_title_name);
			EditText name = new EditText(this);
			name.setText(nameView.getText().toString());
			name.setSelectAllOnFocus(true);
			name.setHint(R.string.kg_name_edit_hint);
			name.setSingleLine(true);
			name.setLines(1);
			name.setHintTextColor(Color.parseColor("#FF9D9D9D"));
			// Nickname input is capped at 10 characters.
			name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
			nameDialogBuilder.setView(name);
			nameDialogBuilder.setPositiveButton(R.string.kk_alert_dialog_ok, new NameEditClickListener(this,name));
			nameDialogBuilder.setNegativeButton(R.string.kk_cancel,	new DismissButtonListener(this));
			AlertDialog nameDialog = nameDialogBuilder.create();
			nameDialog.setOnDismissListener(new DialogDismissListener(this));
			nameDialog.show();
		}
	}

	
	public void onSexClick(View v) {
		Logger.info(TAG, "onSexClick");
		Dialog dialog = new Dialog(this,R.style.sex_select_dialog_theme);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.sex_select_dialog, null);
		Button confirm_bt = (Button)content.findViewById(R.id.confirm_bt);
		Button cancel_bt = (Button)content.findViewById(R.id.cancel_bt);
		ImageView maleIv = (ImageView)content.findViewById(R.id.male_iv);
		ImageView femaleIv = (ImageView)content.findViewById(R.id.female_iv);
		dialog.setContentView(content);
		dialog.show();
		// Highlights the current choice from the field sex, where 1 is male; each select listener
		// gets both icons so it can swap their states.
		if (sex == 1) {
			maleIv.setImageResource(R.drawable.sr_gender_male_active);
			femaleIv.setImageResource(R.drawable.sr_gender_female_inactive);
		} else {
			femaleIv.setImageResource(R.drawable.sr_gender_female_active);
			maleIv.setImageResource(R.drawable.sr_gender_male_inactive);
		}
		
		maleIv.setOnClickListener(new MaleSelectListener(this,maleIv,femaleIv));		
		femaleIv.setOnClickListener(new FemaleSelectListener(this,femaleIv,maleIv));
		confirm_bt.setOnClickListener(new SexConfirmListener(this,dialog));
		cancel_bt.setOnClickListener(new SexCancelListener(this,dialog));		
	}
}
