/*
 * Shows one user's profile card. It reads the target user id from the launching intent, starts a
 * background load, and fills the views when a card-load reply reaches onMessage. onMessage
 * receives messages after onCreate registers with MessageDispatcher, and stops once onDestroy
 * unregisters. The same onMessage switch handles follow and unfollow replies, photo download,
 * upload and delete results, goods and props lists, and profile updates. It picks the branch by
 * message type and treats rc 0 as success. Every message except rc 30001005 is dropped while
 * activityPaused is set. On the signed-in user's own card, a camera or gallery image is either
 * uploaded or passed to the dynamic-post editor, depending on photoAction.
 */
package com.galmeto.meshow.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.dynamic.DynamicEmoManager;
import com.galmeto.meshow.dynamic.RichTextFormatter;
import com.galmeto.meshow.dynamic.UserDynamicNew;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.http.upload.ImageUploadTask;
import com.galmeto.meshow.http.upload.UploadManager;
import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.main.mynamecard.MyNameCardEdit;
import com.galmeto.meshow.main.mynamecard.PhotoScroller;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.poplayout.ActionPopLayout;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserMedal;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class NameCard extends Activity implements MessageListener {

	final String logTag = NameCard.class.getSimpleName();

	private PopupWindow popupWindow;
	/**
	 * Last result code from the edit screen, 15 or 16. onResume reloads the own card only when
	 * this is 16, then sets it back to 16, so a result of 15 skips exactly one reload.
	 */
	private int returnCode = 16;
	/**
	 * Remembers that AppConstants.debugEnabled was true when this activity was created. onCreate
	 * clears the global flag, and onDestroy sets it back only when this is set.
	 */
	private boolean restoreFlag = false;
	/**
	 * Set when the target id equals the signed-in user's id. It gates the onResume reload, the
	 * sync of loaded data into UserManager, and the price and goods branches of onMessage.
	 */
	boolean isSelfCard = false;
	/**
	 * When this is false, the card-load reply shows loadingBar. It is set by onResume on the own
	 * card and by the props reply, and cleared after every card-load reply.
	 */
	private boolean propsLoading = false;

	private final int actionNone = 0;
	private final int actionDynamic = 1;
	private final int actionAvatar = 2;
	/**
	 * Decides what happens to an image returned from camera or gallery. actionDynamic opens
	 * UserDynamicNew with the path, actionAvatar calls uploadPhoto, and actionNone does nothing.
	 */
	int photoAction = actionNone;
	/**
	 * These match the literal request codes 3023 and 3021 used by takePhoto and
	 * pickPhotoFromGallery, so the switch in onActivityResult can tell the two sources apart.
	 */
	private final int requestCamera = 3023, requestGallery = 3021;

	private final int actionEdit = 1;
	private int loveFlag = 0;

	private boolean fromRoomIn;
	private int orangeColor = Color.parseColor("#e67200");
	private int grayColor = Color.parseColor("#898888");

	private DynamicEmoManager dynamicManager;
	PhotoScroller photoScroller;
	/**
	 * Queues server tasks for this screen, such as photo delete, card reload and the one-time task
	 * after a follow. onDestroy flushes it.
	 */
	TaskBuffer photoSaver = new TaskBuffer();
	private RichTextFormatter signatureRenderer;
	private ImageLoaderBuilder imageLoader;
	private ImageRequest pictureConfig;
	ProgressDialog requestDialog;
	ProgressDialog uploadDialog;
	private TextView fansText;
	private TextView followsText;
	private TextView countdownText;
	private TextView signatureText;
	private RelativeLayout headerLayout;
	private TextView visitsText;
	private TextView timeText;
	private TextView durationText;
	private TextView actorCountdown;
	private ProgressBar actorProgress;
	private ProgressBar richProgress;
	private TextView richCountdown;
	private ImageView avatarImage;
	private TextView sexText;
	private TextView cityText;
	private TextView nickNameText;
	private TextView medalText;
	private TextView priceText;
	private ImageView starImage;
	private ImageView levelIcon;
	private ImageView badgeIcon1;
	private ImageView badgeIcon2;
	private ImageView badgeImage;
	private ImageView statusIcon1;
	private ImageView statusIcon2;
	private TextView statusText;
	private ImageView playIcon;
	private ScrollView scrollView;
	private View liveButton;
	private View editButton;
	View photoSection;
	private View propsContainer;
	private View tipView;
	private View actionBar;
	private TextView followText;
	private TextView ageText;
	private TextView sendGiftText;
	private View popupContent;

	/**
	 * Profile copied from the latest successful card-load reply. It is null until that reply
	 * arrives, and again after onNewIntent or onDestroy. Code that reads it without a null check
	 * needs a loaded card.
	 */
	UserProfile cardData;
	/**
	 * Next and end play times in milliseconds, plus play state, all copied from cardData. Together
	 * they choose the status text under the live button.
	 */
	private long nextPlaytime;
	private long endPlaytime;
	private int playState;
	int targetUserId;
	private ProgressDialog loadDialog;
	/**
	 * Taken from the "istask" extra. After the first successful follow it enqueues
	 * createTask10005021 and is cleared, so that task is sent at most once per launch.
	 */
	private boolean fromTask;
	/**
	 * Set in onPause and onStop, cleared in onResume and onNewIntent. onMessage returns early
	 * while it is true.
	 */
	boolean activityPaused;
	/**
	 * DispatchHandler for this activity. After a successful photo upload it receives message 1
	 * with a 400 ms delay.
	 */
	Handler delayHandler;
	private View photoContainer;
	/**
	 * Key returned by MessageDispatcher.register. onDestroy needs it to unregister this listener.
	 */
	private String registerKey;
	PopupManager popLayout;
	private OSGIServiceAgent<ApkplugOSGIService> serviceAgent;
	private View.OnClickListener clickListener = new ProfileClickListener(this);

	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new NodeHandler(this);

	/**
	 * cameraDir is the capture folder. photoFile is set by takePhoto and read back in
	 * onActivityResult, so it must still hold the capture target when the camera returns.
	 */
	File cameraDir, photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bootstraps the app when this activity is the first thing started, so later UserManager
		// calls find it initialized.
		if (!UserManager.isInitialized())
			AppBootstrap.init(this);
		setContentView(R.layout.name_card);
		// Turns the global debug flag off for this screen's lifetime. onDestroy restores it
		// through restoreFlag.
		if (AppConstants.debugEnabled) {
			restoreFlag = true;
			AppConstants.debugEnabled = false;
		}
		Intent intent = getIntent();
		// -1 marks a missing "userid" extra, which is checked just below.
		targetUserId = intent.getIntExtra("userid", -1);
		fromTask = intent.getBooleanExtra("istask", false);
		loveFlag = intent.getIntExtra("myLove", 0);
		fromRoomIn = intent.getBooleanExtra("isRoomIn", false);
		rankTimeIndex = intent.getIntExtra("rankTimeIndex", 0);

		Logger.info(logTag, "onCreate,userId=" + targetUserId);

		// Returns before any view is wired or any load starts, so the user sees only the failure
		// dialog.
		if (targetUserId == -1) {
			AppUtils.showMessageDialogById(NameCard.this, R.string.kk_load_failed);
			return;
		}
		// check network connectivity
		if (AppUtils.getNetworkType(this) == 0) {
			// Network type 0 gets the same early return, with no load started.
			AppUtils.showMessageDialogById(NameCard.this, R.string.kk_net_unavaliable);
			return;
		}
		if (targetUserId == UserManager.getInstance().getUserId()) {
			isSelfCard = true;
		}

		cameraDir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera");
		// Creates the camera folder so takePhoto can write into it. A failed mkdirs is ignored
		// here.
		cameraDir.mkdirs();

		delayHandler = new DispatchHandler(this);

		popupContent = View.inflate(this, R.layout.room_info_popup, null);
		// The popup size is in dp times density. At density 2 that is 78.5·2 = 157 px wide and
		// 75.5·2 = 151 px high. togglePopup uses the same 78.5 width to centre it.
		popupWindow = new PopupWindow(popupContent,
				(int) (78.5 * AppConstants.density),
				(int) (75.5 * AppConstants.density));

		editButton = findViewById(R.id.name_card_edit_ib);

		actionBar = findViewById(R.id.info_action_bar);
		sendGiftText = (TextView) findViewById(R.id.send_gift_btn);
		findViewById(R.id.dynamic_btn).setOnClickListener(new DynamicClickListener(this));
		findViewById(R.id.dynamic_btn).setOnLongClickListener(new DynamicLongClickListener(this));

		followText = (TextView) findViewById(R.id.follow_tv);
		ageText = (TextView) findViewById(R.id.age_tv);

		findViewById(R.id.info_menu).setOnClickListener(new StateClickListener(this));

		popupContent.findViewById(R.id.fans_btn).setOnClickListener(new ActionClickListener(this));

		// Overlay host on the scroll view that showActionLayout fills with an ActionPopLayout.
		popLayout = new PopupManager(findViewById(R.id.namecard_view));

		//top close
		((ImageView) findViewById(R.id.backImg)).setOnClickListener(new CloseClickListener(this));


		loadDialog = new ProgressDialog(this);
		// The load dialog ignores outside touches and can only be cancelled (for example with
		// back), which triggers FinishCancelListener.
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setOnCancelListener(new FinishCancelListener(this));

		visitsText = (TextView) findViewById(R.id.myvisit_tv);
		timeText = (TextView) findViewById(R.id.age_text);

		durationText = (TextView) findViewById(R.id.kk_now_play_duration);

		headerLayout = (RelativeLayout) findViewById(R.id.kk_name_card_layout);
		tipView = findViewById(R.id.upgrade_tip);
		tipView.setOnClickListener(new FinishClickListener2(NameCard.this));

		avatarImage = (ImageView) findViewById(R.id.kk_name_card_avatar_img);
		actorCountdown = (TextView) findViewById(R.id.my_actor_end);
		actorProgress = (ProgressBar) findViewById(R.id.my_actor_progress);
		richProgress = (ProgressBar) findViewById(R.id.my_rich_progress);
		loadingBar = (ProgressBar) findViewById(R.id.name_card_loading_pb);
		photoContainer = findViewById(R.id.namecard_photo);
		propsContainer = findViewById(R.id.props_view);
		propsGrid = (GridView) findViewById(R.id.props_gallery);
		propsGrid.setFocusable(false);
		// Props adapter bound to the target user. The props and goods branches of onMessage feed
		// it.
		propsAdapter = new GoodsAdapter(this, targetUserId);
		propsGrid.setAdapter(propsAdapter);

		richCountdown = (TextView) findViewById(R.id.my_rich_end);
		sexText = (TextView) findViewById(R.id.kk_name_card_sex_iv);
		medalText = (TextView) findViewById(R.id.kk_name_card_family_level);
		cityText = (TextView) findViewById(R.id.kk_name_card_age_text);
		priceText = (TextView) findViewById(R.id.kk_name_card_age_tv);
		nickNameText = (TextView) findViewById(R.id.kk_name_card_nickname_text);
		starImage = (ImageView) findViewById(R.id.my_star_cur);
		levelIcon = (ImageView) findViewById(R.id.my_level_cur);
		badgeIcon1 = (ImageView) findViewById(R.id.my_star);
		badgeIcon2 = (ImageView) findViewById(R.id.my_level_next);
		photoSection = findViewById(R.id.photo_container);
		// Hidden until the card-load reply or an upload result decides whether photos are shown.
		photoSection.setVisibility(View.GONE);

		liveButton = findViewById(R.id.play_btn);
		playIcon = (ImageView) findViewById(R.id.play_icon);

		// The scroller is looked up inside photoSection's photo_container, so it is hidden and
		// shown together with that section.
		photoScroller = (PhotoScroller) photoSection.findViewById(R.id.photo_container).findViewById(R.id.photo_scroller);

		scrollView = (ScrollView) findViewById(R.id.namecard_view);

		statusText = (TextView) findViewById(R.id.user_state_tv);
		fansText = (TextView) findViewById(R.id.atte_ta_txt);
		followsText = (TextView) findViewById(R.id.fans_ta_txt);

		badgeImage = (ImageView) findViewById(R.id.kk_name_card_badge_image);
		statusIcon1 = (ImageView) findViewById(R.id.kk_room_owner_status_icon1);
		statusIcon2 = (ImageView) findViewById(R.id.kk_room_owner_status_icon2);

		countdownText = (TextView) findViewById(R.id.user_duration_tv);
		signatureText = (TextView) findViewById(R.id.kk_user_signature_tv);

		pictureConfig = new ImageRequest("picture");
		// Memory cache size comes from ImageCacheFactory2 and is applied to the cache the loader
		// below is given.
		pictureConfig.memCacheSize = ImageCacheFactory2.getMemCacheSize(this);

		// Loader for the badge image, decoding to 80 × 62 dp with a placeholder while loading.
		imageLoader = new ImageLoaderBuilder(this,
				(int) (80 * AppConstants.density), (int) (62 * AppConstants.density));
		imageLoader.setImageCache(ImageCacheFactory.create(this, pictureConfig));
		imageLoader.setLoadingImage(R.drawable.kk_head_avatar_mall_bg);

		// dynamicManager and cardData are still null at this point. The card-load branch builds a
		// second RichTextFormatter with the loaded values for the signature.
		signatureRenderer = new RichTextFormatter(this, dynamicManager, cardData);

		showOtherUserView();
		dynamicManager = new DynamicEmoManager(this);
		// From here onMessage gets dispatched messages until onDestroy unregisters with this key.
		registerKey = MessageDispatcher.getInstance().register(this);
		requestDialog = new ProgressDialog(this);
		requestDialog.setCanceledOnTouchOutside(false);
		//setup this variable before loadData
		loadDialog.setMessage(getString(R.string.kk_loading_namecard));
		// Shown before loadData so the card-load branch of onMessage can dismiss it.
		loadDialog.show();
		loadData();

		AppUtils.setAppContext(this);
	}

	private GridView propsGrid;
	private GoodsAdapter propsAdapter;
	private ProgressBar loadingBar;

	private void loadData() {
		// Runs LoadAllNodesTask on a new plain thread so the request stays off the UI thread. The
		// views are filled later in the card-load branch of onMessage.
		new Thread(new LoadAllNodesTask(this)).start();
	}

	private int rankTimeIndex;

	/**
	 * Uploads a local image with upload type 2, which is the type the upload-result branch of
	 * onMessage adds to the photo scroller. A null or missing file only shows a toast.
	 */
	private void uploadPhoto(File f) {
		String cameraPath;
		if (f != null && f.exists()) {
			cameraPath = f.getAbsolutePath();
			ImageUploadTask uploadTask = new ImageUploadTask(cameraPath, 2);
			// show dialog
			uploadDialog = new ProgressDialog(this);
			uploadDialog.setCanceledOnTouchOutside(false);
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setCancelable(true);
			uploadDialog.setMessage(getResources().getString(
					R.string.kk_upload_loading));
			// Cancelling the dialog hands this task to CancelProgressListener. The task also gets
			// the dialog so it can report progress into it.
			uploadDialog
			.setOnCancelListener(new CancelProgressListener(this,
					uploadTask));
			uploadTask.setMessageListener(this);
			uploadTask.setProgressDialog(uploadDialog);
			UploadManager.getInstance().upload(uploadTask);
			uploadDialog.show();
		} else {
			AppUtils.showToastById(NameCard.this, R.string.kk_load_photo_failed);
		}
	}

	/**
	 * Opens the target user's chat room, and needs cardData to be loaded. It refuses the signed-in
	 * user's own room. AppConstants.displayFlag holds the room already shown: 0 just passes
	 * roomId. A match brings that room to the front. Any other value finishes the current
	 * ChatRoom, records the new id and uses single-top.
	 */
	private void enterChatRoom(boolean needToPrivateChat) {
		int realId = UserManager.getInstance().getUserId();
		if (realId == cardData.getUserId()) {
			AppUtils.showToastById(NameCard.this, R.string.kk_near_user_seln);
			return;
		}
		// check whether the current room belongs to the target user
		Intent intent;
		intent = new Intent(this, ChatRoom.class);
		if (AppConstants.displayFlag == 0) {
			intent.putExtra("roomId", cardData.getUserId());
		} else if (AppConstants.displayFlag == cardData.getUserId()) {
			intent.putExtra("roomId", cardData.getUserId());
			AppConstants.displayFlag = cardData.getUserId();
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		} else if (AppConstants.displayFlag != cardData.getUserId()) {
			// finish current room first
			if (null != ChatRoom.currentActivity) {
				ChatRoom.currentActivity.finish();
				ChatRoom.currentActivity = null;
			}
			intent.putExtra("roomId", cardData.getUserId());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			AppConstants.displayFlag = cardData.getUserId();
		}
		// A private chat also opens tab 1 with the target as chatTo and closes this card. A plain
		// room visit leaves the card on the back stack.
		if (needToPrivateChat) {
			intent.putExtra("isPrivate", true);
			intent.putExtra("tab", 1);
			RoomMember member = new RoomMember(cardData.getUserId(),
					cardData.getNickName());
			intent.putExtra("chatTo", member);
			startActivity(intent);
			finish();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Only acts when the card is someone else's: it hides the edit button and the header and shows
	 * the follow and gift action bar.
	 */
	private void showOtherUserView() {
		if (targetUserId != UserManager.getInstance().getUserId()) {
			editButton.setVisibility(View.GONE);

			actionBar.setVisibility(View.VISIBLE);
			findViewById(R.id.top_zb_header).setVisibility(View.GONE);
		}
	}

	// entry points used by this activity's listeners and tasks
	static void showPhotoViewer(NameCard card, int index) {
		// Passes the whole photo list plus the tapped index, so the viewer can page through every
		// photo starting at that one.
		ArrayList<PhotoInfo> photos = card.cardData.getPhotos();
		Intent intent = new Intent(card, PhotoViewer.class);
		intent.putExtra("photos", photos);
		intent.putExtra("viewStart", index);
		card.startActivity(intent);
	}

	static void deletePhoto(NameCard card, PhotoInfo photo) {
		Logger.info(card.logTag, "delete photo ->" + photo);
		// A null task is skipped. On success, the photo-delete branch of onMessage removes the
		// photo from the scroller.
		ServerTask task = HttpManager.getInstance().createTask10004002(photo);
		if (task != null) {
			card.photoSaver.enqueue(task);
		}
	}

	static void openChatRoom(NameCard card, boolean needToPrivateChat) {
		card.enterChatRoom(needToPrivateChat);
	}

	static void showPopup(NameCard card) {
		// Passing true opens the popup when it is closed. If it is already open, togglePopup
		// closes it.
		card.togglePopup(true);
	}

	static void showActionLayout(NameCard card) {
		// Builds a new ActionPopLayout only when the overlay is hidden or shows other content, so
		// repeated taps do not stack layouts.
		if (!card.popLayout.isShowing() || !(card.popLayout.getContent() instanceof ActionPopLayout)) {
			ActionPopLayout layout = new ActionPopLayout(card, new LoginClickListener(card), new RefreshClickListener(card));
			card.popLayout.showContent(layout);
			card.popLayout.showAtBottom();
		}
	}

	static void showPhotoSourceDialog(NameCard card) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(card, android.R.style.Theme_Light);
		String cancelText = card.getString(R.string.kk_cancel);
		// Item order matters: PhotoSourceListener gets index 0 for taking a photo and 1 for
		// choosing one.
		String[] items = {card.getString(R.string.kk_take_photo), card.getString(R.string.kk_choose_photo)};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setSingleChoiceItems(adapter, -1, new PhotoSourceListener(card));
		builder.setNegativeButton(cancelText, new DismissDialogListener(card)).setTitle(R.string.kk_upload_photo);
		builder.create().show();
	}

	static int selectAvatarAction(NameCard card) {
		// Returns the value it stored, so callers can set and read it in one step.
		card.photoAction = card.actionAvatar;
		return card.photoAction;
	}

	static int selectDynamicAction(NameCard card) {
		// The chosen image then opens the dynamic-post editor (UserDynamicNew).
		card.photoAction = card.actionDynamic;
		return card.photoAction;
	}

	/**
	 * Builds a target file in cameraDir and asks a camera app to write there. The result comes
	 * back under request code 3023, which equals requestCamera. If no camera app exists, the
	 * exception is only logged.
	 */
	static void takePhoto(NameCard card) {
		Logger.info(card.logTag, "doTakePhoto");
		try {
			File dir = card.cameraDir;
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			// The name carries the date and time to the second, so each capture gets its own file.
			String fileName = "IMG_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(date) + ".jpg";
			// Kept on the activity because onActivityResult reads the capture from this path, not
			// from the returned intent.
			card.photoFile = new File(dir, fileName);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(card.photoFile));
			intent.putExtra("return-data", true);
			card.startActivityForResult(intent, 3023);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for any image type through GET_CONTENT under request code 3021, which equals
	 * requestGallery. onActivityResult turns the returned Uri into a file path.
	 */
	static void pickPhotoFromGallery(NameCard card) {
		Logger.info(card.logTag, "doPickPhotoFromGallery");
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		try {
			card.startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (popupWindow != null && popupWindow.isShowing() && ev.getAction() == MotionEvent.ACTION_DOWN) {
			togglePopup(false);
		} else {
			return super.dispatchTouchEvent(ev);
		}
		return false;
	}

	/**
	 * Closes the popup whenever it is showing, whatever the flag. Opens it only when it is closed
	 * and showFlag is true.
	 */
	final void togglePopup(boolean showFlag) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				if (ageText != null) {
				}
			} else {
				if (showFlag) {
					View anchorView = findViewById(R.id.info_menu);
					popupContent.getWidth();
					int width = anchorView.getWidth();
					// Centres the popup under the menu button. With a 300 px anchor at density 2,
					// x = (300 − 157) / 2 = 71 after int truncation, and y = 11.5·2 = 23 px.
					popupWindow
					.showAsDropDown(
							anchorView,
							(int) ((width - 78.5 * AppConstants.density) / 2),
							(int) (11.5 * AppConstants.density));
				}
			}
		}
	}

	public void goCharRoom(View v) {
		enterChatRoom(false);
	}

	public void goNameCardEdit(View v) {
		openEditCard();
	}

	/**
	 * Opens the follows list for this user with the loaded follow count, then finishes this card.
	 * Nothing happens before the card is loaded.
	 */
	public void onMyFollowsClick(View v) {
		if (cardData == null)
			return;
		Intent intent = new Intent(NameCard.this, FansOrFollows.class);
		if (!AppConstants.forceUpdate)
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("functionTag", 10003003);
		intent.putExtra("userid", targetUserId);
		intent.putExtra("count", cardData.getFollowCount());
		startActivity(intent);
		finish();
	}

	/**
	 * Same as onMyFollowsClick but for the fans list, with tag 10003004 and the fans count.
	 */
	public void OnViewFans(View v) {
		if (cardData == null)
			return;
		Intent intent = new Intent(NameCard.this, FansOrFollows.class);
		if (!AppConstants.forceUpdate)
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("functionTag", 10003004);
		intent.putExtra("userid", targetUserId);
		intent.putExtra("count", cardData.getFansCount());
		startActivity(intent);
		finish();
	}

	/**
	 * The label follows UserManager's current follow set. The click listener is rebound on every
	 * call, so the button acts on the latest targetUserId.
	 */
	private void updateFollowText() {
		if (UserManager.getInstance().isFollowing(targetUserId))
			followText.setText(R.string.kk_menu_to_unfollow);
		else
			followText.setText(R.string.kk_menu_to_follow);

		actionBar.postInvalidate();

		findViewById(R.id.attention_btn).setOnClickListener(new FollowClickListener(this));
	}

	final void openEditCard() {
		Intent intent = new Intent(NameCard.this, MyNameCardEdit.class);
		// Request code 16. The edit screen's result codes 15 or 16 reach onActivityResult and
		// decide whether onResume reloads.
		startActivityForResult(intent, 16);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		playState = 0;
		activityPaused = false;
		targetUserId = intent.getIntExtra("userid", -1);
		Logger.info(logTag, "onNewIntent,userid=" + targetUserId);
		if (targetUserId == -1) {
			AppUtils.showMessageDialogById(this, R.string.kk_load_failed);
		}
		// check network connectivity
		if (AppUtils.getNetworkType(this) == 0) {
			AppUtils.showMessageDialogById(NameCard.this, R.string.kk_net_unavaliable);
			return;
		}
		loadDialog.setMessage(getString(R.string.kk_loading_namecard));
		loadDialog.show();
		if (targetUserId == UserManager.getInstance().getUserId()) {
			isSelfCard = true;
		} else {
			isSelfCard = false;
		}
		photoScroller.smoothScrollTo(0, 0);
		scrollView.smoothScrollTo(0, 0);
		nextPlaytime = 0;
		endPlaytime = 0;
		photoScroller.clearPhotos();
		if (cardData != null) {
			cardData.clear();
		}
		// Until the new card-load reply arrives, handlers that check cardData see no card.
		cardData = null;
		loadData();
		showOtherUserView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger.verbose(logTag, ">>>onDestroy");
		// Puts back the global debug flag that onCreate turned off.
		if (restoreFlag) {
			AppConstants.debugEnabled = true;
		}
		if (requestDialog != null && requestDialog.isShowing()) {
			requestDialog.dismiss();
		}
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		// After this the dispatcher no longer calls onMessage, so later replies cannot touch the
		// views being cleared below.
		MessageDispatcher.getInstance().unregister(registerKey);
		registerKey = null;
		if (loadDialog != null) {
			if (loadDialog.isShowing()) {
				loadDialog.dismiss();
			}
		}
		loadDialog = null;
		avatarImage = null;
		sexText = null;
		nickNameText = null;
		cityText = null;
		priceText = null;
		starImage = null;
		levelIcon = null;
		if (photoScroller != null) {
			photoScroller.onActivityDestroy();
			photoScroller = null;
		}
		statusText = null;
		followsText = null;
		fansText = null;
		if (cardData != null)
			cardData.clear();
		cardData = null;
		if (dynamicManager != null) {
			dynamicManager.release();
			dynamicManager = null;
		}
		if (imageLoader != null) {
			imageLoader.getImageCache().clearCache();
			imageLoader = null;
		}
		// Flushes any server tasks still queued for this screen.
		photoSaver.flush();
		if (propsAdapter != null) {
			propsAdapter.cancelRequests();
			propsAdapter.clear();
		}
	}

	@Override
	protected void onPause() {
		// Set before super.onPause so a message that arrives during the pause is already dropped
		// by onMessage.
		activityPaused = true;
		super.onPause();
		if (!isFinishing()) {
			// A pause that is not a finish is broadcast as message type 2000 through the
			// dispatcher.
			ServerMessage pauseMessage = new ServerMessage(2000, 0, 0, null, null, null);
			MessageDispatcher.getInstance().dispatch(pauseMessage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityPaused = false;
		if (photoScroller != null)
			photoScroller.onActivityResume();
		// Own card only: reloads card info when the last edit result was 16 or nothing was edited.
		// It then sets propsLoading so the next card-load reply keeps loadingBar hidden.
		if (isSelfCard) {
			if (returnCode == 16) {
				new Thread(new LoadCardInfoRunnable(this)).start();
			}
			propsLoading = true;
			returnCode = 16;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also stops the scroller's work through onActivityPaused. onResume restarts it.
		activityPaused = true;
		if (photoScroller != null) {
			photoScroller.onActivityPaused();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollView != null) {
			// Keeps the card opening at the top once the window is attached.
			scrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String cameraPath;
			switch (requestCode) {
			case requestCamera:
				if (AppUtils.getNetworkType(this) == 0) {
					AppUtils.showToastById(this, R.string.kk_net_unavaliable);
					break;
				}
				if (photoAction == actionDynamic) {
					Intent i1 = new Intent(this, UserDynamicNew.class);
					// The camera result reads photoFile set in takePhoto, not the returned intent
					// data.
					i1.putExtra("imgpath", photoFile.getAbsolutePath());
					startActivity(i1);
				} else if (photoAction == actionAvatar) {
					uploadPhoto(photoFile);
				}
				break;
			case requestGallery:
				if (AppUtils.getNetworkType(this) == 0) {
					AppUtils.showToastById(this, R.string.kk_net_unavaliable);
					break;
				}
				if (data != null && data.getData() != null) {
					Uri picUri = data.getData();
					// A null path from the Uri lookup counts as a failed pick and stops here with
					// a toast.
					cameraPath = AppUtils.getFilePathFromUri(this, picUri);
					Logger.info(logTag, "get gallery imgpath->" + cameraPath);
					if (cameraPath == null) {
						AppUtils.showToastById(NameCard.this,
								R.string.kk_load_photo_failed);
						break;
					}
					if (photoAction == actionDynamic) {
						Intent i1 = new Intent(this, UserDynamicNew.class);
						i1.putExtra("imgpath", cameraPath);
						startActivity(i1);
					} else if (photoAction == actionAvatar) {
						File f = new File(cameraPath);
						uploadPhoto(f);
					}
				} else {
					AppUtils.showToastById(NameCard.this, R.string.kk_load_photo_failed);
				}
				break;
			default:
				break;
			}
		} else if (resultCode == 15) {
			this.returnCode = 15;
		} else if (resultCode == 16) {
			this.returnCode = 16;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup and is consumed. Every other key, and back with no popup, goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
			togglePopup(false);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final void onMessage(ServerMessage message) {
		Logger.info(logTag, "onMsg->" + message.getType());
		if (message.getRc() == 30001005) {
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(this, getString(R.string.kk_client_logout),
						getString(R.string.kk_logout_reason_client_logout),
						false);
			}
			return;
		}
		if (activityPaused) {
			return;
		}
		switch (message.getType()) {
		// Download finished. When the URL is the card's avatar, the image is loaded from
		// avatarCacheDir plus the URL's hashCode. That is the same path the card-load branch gives
		// to DownloadTask.
		case 202:
			Logger.info(logTag, "getHParam->" + message.getRc());
			int loadPic = message.getRc();
			if (loadPic == 0) {
				DownloadTask t = (DownloadTask) message.getObject();
				if (t != null && cardData != null) {
					String s = cardData.getAvatarUrl();
					if (s != null && s.equals(t.getUrl())) {
						// The fallback picks male or female by the signed-in user's sex, not the
						// card owner's.
						int defaultAvatar = R.drawable.kk_head_avatar_female;
						if (UserManager.getInstance().getSex() == 1) {
							defaultAvatar = R.drawable.kk_head_avatar_male;
						}
						String path = AppConstants.avatarCacheDir
								+ s.hashCode();
						File f = new File(path);
						if (f.exists()) {
							Uri uri = Uri.parse(path);
							avatarImage.setImageURI(uri);
						} else {
							avatarImage.setImageResource(defaultAvatar);
						}
					}
					if (photoScroller != null && !activityPaused) {
						// Every finished download is offered to the scroller, which matches it by
						// URL.
						photoScroller.updatePhoto(t.getUrl());
					} else {
						Logger.error(logTag, "updatePhoto but mPhotoScroller="
								+ photoScroller + ",mActivityPaused="
								+ activityPaused);
					}
					if (propsContainer.getVisibility() == View.VISIBLE) {
						propsAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		// Upload finished. With rc 0 and upload type 2, the photo is appended to the scroller, to
		// UserManager's list and to cardData's list, so all three stay the same length.
		case 204:
			if (activityPaused) {
				if (message.getRc() == 0) {
					// upload success
					ServerTask task = HttpManager.getInstance().createTask10005001(
							targetUserId);
					if (task != null) {
						photoSaver.enqueue(task);
					}
				}
				break;
			}
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.setProgress(0);
				uploadDialog.dismiss();
			}
			int uploadRc = message.getRc();
			Logger.verbose(logTag, "uploadRc=" + uploadRc);
			if (uploadRc == 0) {
				Logger.info(logTag, "upload success->");

				ImageUploadTask uploadtask = (ImageUploadTask) message.getObject();
				if (uploadtask != null && uploadtask.getUploadResult() != null) {
					Logger.info(logTag, "uploadtask.getUploadType()="
							+ uploadtask.getUploadType());
					if (2 == uploadtask.getUploadType()) {
						photoSection.setVisibility(View.VISIBLE);
						PhotoInfo p = new PhotoInfo(
								(PhotoInfo) uploadtask.getUploadResult());
						Logger.info(logTag, "getnode " + p);
						photoScroller.addPhoto(p);
						// change data
						UserManager.getInstance().getPhotos().add(p);
						// Needs cardData to be loaded, since upload type 2 is only started from a
						// loaded card.
						cardData.getPhotos().add(p);

						// Message 1 reaches DispatchHandler 400 ms later, and LoadNodesTask runs
						// on its own thread.
						delayHandler.sendEmptyMessageDelayed(1, 400);
						new Thread(new LoadNodesTask(NameCard.this)).start();
					} else {
						uploadtask.getUploadType();
					}
				} else {
					Logger.error(logTag, "no photo data");
					AppUtils.showToastById(this, R.string.kk_upload_avatar_failed);
				}
			} else {
				// Any nonzero rc is shown through ErrorCodeMapper's text for that code.
				AppUtils.showToast(NameCard.this,
						getString(ErrorCodeMapper.getErrorResId(uploadRc)));
			}
			break;
		case 10094:
			if (!activityPaused) {
				// Replaces requestDialog with a fresh progress dialog. The follow, unfollow and
				// update replies dismiss it.
				requestDialog = AppUtils.showProgressDialog(this,  getString(R.string.kk_do_opration), false);
			}
			break;
		case 10003001:
			if (!activityPaused) {
				if (requestDialog != null && requestDialog.isShowing()) {
					requestDialog.dismiss();
				}
				int followRc = message.getRc();
				// followUser(true) runs before rc is checked, so the external service is notified
				// on success and on failure alike.
				followUser(true);
				if (followRc != 0) {
					// follow failed
					UserManager.getInstance().refreshFollows();
					String errorString = getString(ErrorCodeMapper.getErrorResId(followRc)) 
							+ ":" + followRc;
					AppUtils.showToast(this, errorString);
					break;
				}

				Logger.info(logTag, "follow success");
				AppUtils.showToastById(this, R.string.kk_op_follow_success);

				UserManager.getInstance().addFollow(targetUserId);
				// The local count goes up by one, for example 10 to 11, without waiting for a
				// server count.
				int followCount = UserManager.getInstance().getFollowCount() + 1;
				UserManager.getInstance().setFollowCount(followCount);
				updateFollowText();

				if (fromTask) {
					ServerTask task = HttpManager.getInstance().createTask10005021();
					if (task != null) {
						photoSaver.enqueue(task);
					}
					fromTask = false;
				}
			}
			break;
		case 10003002:
			if (!activityPaused) {
				if (requestDialog != null && requestDialog.isShowing()) {
					requestDialog.dismiss();
				}
				int unfollowRc = message.getRc();
				// As with follow, the external service is told about the unfollow before rc is
				// checked.
				followUser(false);
				if (unfollowRc == 0) {
					UserManager.getInstance().refreshFollows();
					AppUtils.showToastById(this, R.string.kk_menu_to_unfollow);
					UserManager.getInstance().removeFollow(targetUserId);
					// The count goes down by one, for example 11 to 10.
					int unfollowCount = UserManager.getInstance().getFollowCount() - 1;
					UserManager.getInstance().setFollowCount(unfollowCount);
					updateFollowText();
				} else {
					String errorString = getString(ErrorCodeMapper.getErrorResId(unfollowRc)) + ":" + unfollowRc;
					AppUtils.showToast(this, errorString);
				}
			}
			break;
		case 10003016:
			int rc = message.getRc();
			if (rc == 0) {
				AppUtils.showToastById(this, R.string.kk_load_photo_success);
			}

			break;
		// On success the scroller drops the PhotoInfo carried in the message. On failure the rc is
		// appended to the error text.
		case 10004002:
			int delRc = message.getRc();
			if (delRc == 0) {
				AppUtils.showToastById(this, R.string.kk_delete_photo_success);
				PhotoInfo node = (PhotoInfo) message.getObject();
				photoScroller.deletePhoto(node);
			} else {
				String errorString = getString(R.string.kk_delete_photo_failed)
						+ ":" + delRc;
				AppUtils.showToast(this, errorString);
			}
			break;
		// Card-load reply. It dismisses the load dialog, shows loadingBar unless props already
		// loaded, copies the profile, syncs it into UserManager for the own card, and then fills
		// every view from cardData.
		case 10005001:
			int lrc = message.getRc();
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			if (!propsLoading) {
				loadingBar.setVisibility(View.VISIBLE);
			}
			propsLoading = false;
			if (lrc == 0) {
				cardData = new UserProfile((UserProfile) message.getObject());
				if (isSelfCard && cardData != null) {
					UserManager.getInstance().setUser(cardData);
					UserManager.getInstance().setPhotos(cardData.getPhotos());
				} 
				if (cardData == null) {
					AppUtils.showMessageDialogById(this, R.string.kk_load_failed);
				} else {
					// A positive upgrade flag shows the upgrade tip. Zero or below hides it.
					if (cardData.getUpgradeFlag() > 0) {
						tipView.setVisibility(View.VISIBLE);
					} else {
						tipView.setVisibility(View.GONE);
					}
					// The returned flag marks VIP and later forces the VIP badge. The second
					// formatter repeats the render with the loaded dynamicManager and cardData.
					boolean isVIP = signatureRenderer.setRichText(signatureText, cardData.getSignature());
					if (cardData.getSignature() != null) {
						RichTextFormatter formatter = new RichTextFormatter(NameCard.this, dynamicManager, cardData);
						formatter.setRichText(signatureText, cardData.getSignature());
					}
					// A lastTime of zero or less hides the relative date text.
					if (cardData.getLastTime() > 0) {
						countdownText.setText(AppUtils.formatRelativeDate(this,  cardData.getLastTime()));
						countdownText.setVisibility(View.VISIBLE);
					} else {
						countdownText.setVisibility(View.GONE);
					}

					if (TextUtils.isEmpty(cardData.getBadgeUrl())) {
						badgeImage.setVisibility(View.GONE);
					} else {
						badgeImage.setVisibility(View.VISIBLE);
						String pictureUrl = cardData.getBadgeUrl();
						imageLoader.loadImage(pictureUrl, badgeImage);
					}

					long duration = cardData.getVipRemainTime();
					durationText.setText(AppUtils.formatDuration(duration));

					// VIP state mapping. 0 or 1 hide both icons and the duration. 3 shows only
					// statusIcon2. 4 shows icon1 and the duration with the expired badge. 2 shows
					// icon1 and the duration. Any other value leaves visibility as it was.
					int guardStatus = cardData.getVipState();
					if (guardStatus == 0 || guardStatus == 1) {
						statusIcon1.setVisibility(View.GONE);
						durationText.setVisibility(View.GONE);
						statusIcon2.setVisibility(View.GONE);
					} else if (guardStatus == 3) {
						statusIcon1.setVisibility(View.GONE);
						durationText.setVisibility(View.GONE);
						statusIcon2.setVisibility(View.VISIBLE);
					} else if (guardStatus == 4) {
						statusIcon1.setVisibility(View.VISIBLE);
						durationText.setVisibility(View.VISIBLE);
						badgeImage.setVisibility(View.VISIBLE);
						badgeImage.setImageResource(R.drawable.kk_vip_expired);
						statusIcon2.setVisibility(View.GONE);
					} else if (guardStatus == 2) {
						statusIcon1.setVisibility(View.VISIBLE);
						durationText.setVisibility(View.VISIBLE);
						statusIcon2.setVisibility(View.GONE);
					}

					// Comes after the state switch, so a VIP signature replaces even the expired
					// badge image.
					if (isVIP) {
						badgeImage.setVisibility(View.VISIBLE);
						badgeImage.setImageResource(R.drawable.kk_vip);
					}

					visitsText.setText(String.valueOf(cardData
							.getVisitCount()));
					timeText.setText(AppUtils.formatCount(cardData.getTotalCount()));
					nextPlaytime = cardData.getOnlineTime();
					endPlaytime = cardData.getOfflineTime();
					playState = cardData.getPlayState();
					String avatarUrl = cardData.getAvatarUrl();
					Logger.info(logTag, "avatarUrl=" + avatarUrl);
					Logger.info(logTag, "avatar=" + avatarImage);
					int defaultAvatar = R.drawable.kk_head_avatar_female;
					if (cardData.getSex() == 1) {
						defaultAvatar = R.drawable.kk_head_avatar_male;
					}
					if (avatarUrl != null && !"".equals(avatarUrl)
							&& avatarUrl.startsWith("http://") && AppUtils.isSdCardMounted()) {
						String waterPath = AppConstants.avatarCacheDir
								+ avatarUrl.hashCode();
						Logger.info(logTag, "avatar path = " + waterPath);
						File avatarFile = new File(waterPath);
						if (avatarFile.exists()) {
							Uri localUri = Uri.parse(waterPath);
							avatarImage.setImageURI(localUri);
						} else {
							DownloadTask requestTask = new DownloadTask(
									avatarUrl, waterPath);
							DownloadManager.getInstance().enqueue(requestTask);
							avatarImage.setImageResource(defaultAvatar);
						}
					} else {
						avatarImage.setImageResource(defaultAvatar);
					}
					nickNameText.setText(cardData.getNickName());
					int sexRes = R.drawable.kk_namecard_man;
					if (cardData.getSex() != 1)
						sexRes = R.drawable.kk_namecard_woman;
					Drawable sexDrawable = getResources().getDrawable(sexRes);
					sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(),
							sexDrawable.getMinimumHeight());
					sexText.setCompoundDrawables(sexDrawable, null, null, null);
					// Only the worn medal is shown. Its family id goes into the view tag for
					// FamilyInfoClickListener, and an empty name keeps the old text.
					UserMedal medal = UserMedal.findWornMedal(cardData.getMedals());
					if (medal != null) {
						medalText.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(medal.getName()))
							medalText.setText(medal.getName());
						medalText.setTag(medal.getFamilyId());
						medalText.setOnClickListener(new FamilyInfoClickListener(this));
					} else
						medalText.setVisibility(View.GONE);
					// The city id comes from getVipFlag. Zero leaves the city text empty.
					int cityId = cardData.getVipFlag();
					if (cityId != 0) {
						String address = AppUtils.getCityNameWithProvince(
								this, cityId);
						cityText.setText(address);
					} else {
						cityText.setText("");
					}

					refreshPriceText();
					// -1 means no icon for that level, which hides the view. The next-level icons
					// are drawn gray.
					int starRes = AppUtils.getBadgeRes(cardData.getActorLevel());
					int levelRes = AppUtils.getLevelIconRes(cardData.getRichLv());
					int starNextRes = AppUtils.getBadgeRes(cardData.getActorLevel() + 1);
					int levelNextRes = AppUtils.getLevelIconRes(cardData.getRichLv() + 1);
					Long usedcoin = cardData.getActorLevelCurrent();
					Long minLive = cardData.getActorLevelStart();
					Long maxLive = cardData.getActorLevelEnd();
					// Percent progress within the current level. For example, with min 1000, max
					// 5000 and value 3000: (3000 − 1000) * 100 / (5000 − 1000) = 200000 / 4000 = 50.
					// All of this is integer division. An empty span counts as full.
					int actorProgres = maxLive > minLive ? (int) ((usedcoin - minLive) * 100 / (maxLive - minLive)) : 100;
					Logger.info(logTag, "actor progress=" + actorProgres);
					actorProgress.setProgress(actorProgres);
					// Remaining amount is end minus current, for example 5000 − 3000 = 2000.
					actorCountdown.setText(getString(R.string.kk_still_need_crowd, (maxLive - usedcoin)));
					Long usedCoinRich = cardData.getRichLvCurrent();
					Long beanMin = cardData.getRichLvStart();
					Long beanMax = cardData.getRichLvEnd();
					// Same formula for the rich level. Min 0, max 200 and current 50 give 50·100 /
					// 200 = 25.
					int richProgres = beanMax > beanMin ? (int) ((usedCoinRich - beanMin) * 100 / (beanMax - beanMin)) : 100;
					Logger.info(logTag, "rich progress=" + richProgres);
					richProgress.setProgress(richProgres);
					richCountdown.setText(getString(R.string.kk_still_need_crowd, (beanMax - usedCoinRich)));
					if (starRes != -1) {
						starImage.setImageResource(starRes);
					} else {
						starImage.setVisibility(View.INVISIBLE);
					}
					if (starNextRes != -1) {
						Drawable starDrawable = getResources().getDrawable(starNextRes);
						AppUtils.applyGrayFilter(starDrawable);
						badgeIcon1.setImageDrawable(starDrawable);
					} else {
						badgeIcon1.setVisibility(View.INVISIBLE);
					}
					if (levelRes != -1) {
						levelIcon.setImageResource(levelRes);
					} else {
						levelIcon.setVisibility(View.GONE);
					}
					if (levelNextRes != -1) {
						Drawable levelDrawable = getResources().getDrawable(
								levelNextRes);
						AppUtils.applyGrayFilter(levelDrawable);
						badgeIcon2.setImageDrawable(levelDrawable);
					} else {
						badgeIcon2.setVisibility(View.GONE);
					}
					fansText.setText(Html.fromHtml(getString(R.string.kk_namecard_total_visits) + " " + cardData.getFansCount()));
					int followCount = cardData.getFollowCount();
					followsText.setText(Html.fromHtml(getString(R.string.kk_menu_to_follow) + " " + followCount));
					ArrayList<PhotoInfo> photos = cardData.getPhotos();
					{
						// With no photos, the own card still shows the section so photos can be
						// added. Another user's card hides the whole container.
						if(photos==null||photos.size() == 0 ){
							if(isSelfCard){
								photoContainer.setVisibility(View.VISIBLE);
								photoSection.setVisibility(View.VISIBLE);
								photoScroller.setPhotoList(photos, isSelfCard);
							}else{
								photoContainer.setVisibility(View.GONE);
							}
						}else{
							photoContainer.setVisibility(View.VISIBLE);
							photoSection.setVisibility(View.VISIBLE);
						}
					}
					photoScroller.setOnPhotoClickListener(new PhotoClickListener(this));
					photoScroller.setOnPhotoLongClickListener(new PhotoLongClickListener(this));
					// The list is set again here for every case, after the click and long-click
					// listeners are attached.
					photoScroller.setPhotoList(photos, isSelfCard);
					Logger.info(logTag, "mNextPlaytime=" + nextPlaytime);
					Logger.info(logTag, "System.currentTimeMillis()=" + System.currentTimeMillis());
					liveButton.setBackgroundResource(R.drawable.number_bg);
					// Play state 0 picks one of three texts. A future next time with an end time
					// set gives "not playtime" plus the time. A past end time gives "missed".
					// Otherwise it shows "not playing". In both timed cases the live button's
					// click is removed.
					if (playState == 0) {
						if (nextPlaytime != 0
								&& nextPlaytime > System
								.currentTimeMillis() && endPlaytime != 0) {
							statusText.setText(getString(R.string.kk_namecard_not_playtime)+ "\n"+ AppUtils.formatTimeAgo(this, nextPlaytime));
							statusText.setTextColor(Color.parseColor("#eb3974"));
							liveButton.setOnClickListener(null);
							statusText.setTextSize(12);

							statusText.setVisibility(View.VISIBLE);
							playIcon.setVisibility(View.INVISIBLE);
						} else if (endPlaytime != 0
								&& endPlaytime < System
								.currentTimeMillis()) {
							statusText.setText(getString(R.string.kk_namecard_miss_playtime)+ "\n"+ AppUtils.formatTimeAgo(this, endPlaytime));
							statusText.setTextColor(Color.parseColor("#eb3974"));
							statusText.setTextSize(12);
							liveButton.setOnClickListener(null);
							statusText.setVisibility(View.VISIBLE);
							playIcon.setVisibility(View.INVISIBLE);
						} else {
							statusText.setText(getString(R.string.kk_nameard_not_play));
							statusText.setTextColor(Color.parseColor("#eb3974"));
							statusText.setTextSize(14);
							liveButton
							.setBackgroundResource(R.drawable.number_bg);
							playIcon.setVisibility(View.INVISIBLE);
						}
					} else {
						liveButton
						.setBackgroundResource(R.drawable.number_bg);
						statusText.setVisibility(View.INVISIBLE);
						playIcon.setVisibility(View.VISIBLE);
						// A nonzero state shows a play icon. 1 uses the private icon. The own card
						// with live type 0 and no live URL in UserManager falls back to the
						// not-playing text.
						if (playState == 1) {
							playIcon.setImageResource(R.drawable.playing_private);
						} else if (cardData.getLiveType() == 0
								&& cardData.getUserId() == UserManager
								.getInstance().getUserId()
								&& TextUtils
								.isEmpty(UserManager
										.getInstance().getLiveUrl())) {
							statusText.setVisibility(View.VISIBLE);
							statusText.setText(getString(R.string.kk_nameard_not_play));
							statusText.setTextColor(Color.parseColor("#eb3974"));
							statusText.setTextSize(14);
							liveButton
							.setBackgroundResource(R.drawable.number_bg);
							playIcon.setVisibility(View.INVISIBLE);
						} else {
							playIcon.setImageResource(R.drawable.playing);
						}
					}
					// The own card gets the edit listener. Any other card gets the follow label
					// and its listener.
					if (targetUserId == UserManager.getInstance().getUserId()) {
						editButton.setOnClickListener(new ResetClickListener(this));
					} else {
						updateFollowText();
					}

					if (UserManager.getInstance().isVisitor()) {
						String from = UserManager.getInstance().getChannel();
						if (!TextUtils.isEmpty(from)) {
						}
					}
				}
			} else {
				Logger.error(logTag, "view namecard failed ->" + lrc);
				String errString = getString(ErrorCodeMapper.getErrorResId(lrc));
				AppUtils.showToast(NameCard.this, errString);
			}
			break;
		case 10005002:
			// Profile-update reply, handled for the own card only. On success it queues a card
			// reload and copies changed fields into UserManager. Sex is copied unless it is -1,
			// the city when positive, the nickname when non-null, and the avatar when non-empty.
			if (isSelfCard) {
				if (requestDialog != null) {
					requestDialog.dismiss();
				}
				int result = message.getRc();
				if (result == 0) {
					ServerTask task = HttpManager.getInstance().createTask10005001(targetUserId);
					if (task != null) {
						photoSaver.enqueue(task);
					}
					Logger.info(logTag, "update namecard info success");
					UserProfile card = (UserProfile) message.getObject();
					Logger.info(logTag, "update name->" + card.getNickName());
					Logger.info(logTag, "update sex->" + card.getSex());
					Logger.info(logTag, "update city->" + card.getVipFlag());
					if (card.getSex() != -1) {
						UserManager.getInstance().setSex(card.getSex());
					}
					if (card.getVipFlag() > 0) {
						UserManager.getInstance().setCityId(card.getVipFlag());
					}
					String nickName = card.getNickName();
					if (nickName != null)
						UserManager.getInstance().setNickName(nickName);
					if (!TextUtils.isEmpty(card.getAvatarUrl()))
						UserManager.getInstance().setAvatarUrl(card.getAvatarUrl());
				} else {
					// update failed
					if (AppUtils.isActivityOnTop(this)) {
						String errorString = getString(ErrorCodeMapper.getErrorResId(result));
						AppUtils.showToast(NameCard.this, errorString);
					}
				}
			}
			break;
		// Props reply. It hides loadingBar and marks props as loaded. A failure, data that is not
		// a list, or an empty list each hides the props container.
		case 10005019:
			if (!activityPaused) {
				loadingBar.setVisibility(View.INVISIBLE);
				propsLoading = true;
				int propsRc = message.getRc();
				if (propsRc != 0) {
					Logger.error(logTag, "get my props failed->" + propsRc);
					propsContainer.setVisibility(View.GONE);
					AppUtils.showToastById(this, R.string.kk_get_props_failed);
					return;
				}
				if (message.getObject() == null || !(message.getObject() instanceof ArrayList)) {
					Logger.error(logTag, "get my props failed->on error data");
					AppUtils.showToastById(this, R.string.kk_get_props_failed);
					propsContainer.setVisibility(View.GONE);
					return;
				}
				List list = (ArrayList) message.getObject();
				if (list == null || list.size() == 0) {
					Logger.info(logTag, "get my props none...");
					propsContainer.setVisibility(View.GONE);
					return;
				}

				propsContainer.setVisibility(View.VISIBLE);
				propsGrid.setVisibility(View.VISIBLE);
				propsAdapter.cancelRequests();
				// The message's list is cleared right after appendData, so the adapter must not
				// keep a reference to it.
				propsAdapter.appendData(list);
				propsAdapter.notifyDataSetChanged();
				list.clear();
			}
			break;
		case 10005033:
			if (message.getRc() != 0) {
				AppUtils.showToastById(this, R.string.kk_op_goods_failed);
				Logger.error(logTag, "rc==" + message.getRc());
			}
			// The adapter gets the item id and rc whether the operation succeeded or failed.
			propsAdapter.updateStatusById(message.getLParam(), message.getRc());
			break;
		case 10005046:
			if (isSelfCard) {
				int rcc = message.getRc();
				if (rcc == 0) {
					// The goods id is stored even when the price text does not parse. A parse
					// failure leaves price 0, so only the price is left unchanged.
					UserManager.getInstance().setGoodsId(message.getLParam());
					int price = 0;
					try {
						price = Integer.parseInt(message.getStringParam2());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (price > 0) {
						UserManager.getInstance().setPrice(price);
						cardData.setPrice(price);
						cardData.setGoodsId(message.getLParam());
					}
					refreshPriceText();
				} else {
					AppUtils.showToastById(this, R.string.kk_op_goods_failed);
					Logger.error(logTag, "rc==" + rcc);
				}
				propsAdapter.updateStates(message.getLParam(), message.getRc());
			}
			break;
		case 10005052:
			if (!activityPaused) {
				int rcc = message.getRc();
				if (rcc == 0) {
					List datas = (List) message.getObject();
					if (datas != null && datas.size() > 0) {
						propsContainer.setVisibility(View.VISIBLE);
						propsGrid.setVisibility(View.VISIBLE);
						propsAdapter.appendData(datas);
						datas.clear();
					} else if (isSelfCard && UserManager.getInstance().getGoodsId() > 0) {
						UserManager.getInstance().setGoodsId(0);
						refreshPriceText();
					}
				} else {
					Logger.error(logTag,("rc==" + rcc));
					AppUtils.showToastById(this, R.string.kk_load_props_failed);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs cardData. A price above 0 shows " price" with a type icon: type 1 uses an orange coin
	 * icon, type 2 a VIP icon by the card owner's sex in red, and other types gray with no icon.
	 * For example price 50 of type 1 shows " 50" in orange. Zero or below shows the modify text
	 * with the user id.
	 */
	void refreshPriceText() {
		int price = cardData.getPrice();
		if (price > 0) {
			int color = orangeColor;
			Drawable d = null;
			switch (cardData.getPriceType()) {
			case 1:
				d = getResources().getDrawable(R.drawable.kk_koubi);
				break;
			case 2:
				int gender = cardData.getSex();
				if (gender == 1) {
					d = getResources().getDrawable(R.drawable.kk_vip_male);
				} else {
					d = getResources().getDrawable(R.drawable.kk_vip_female);
				}
				color = Color.RED;
				break;
			default:
				color = grayColor;
				break;
			}
			if (d != null) {
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			}
			priceText.setCompoundDrawables(d, null, null, null);
			priceText.setTextColor(color);
			priceText.setText(" " + price);
		} else {
			priceText.setCompoundDrawables(null, null, null, null);
			priceText.setText(getString(R.string.kk_price_modify) + cardData.getUserId());
			priceText.setTextColor(grayColor);
		}
	}

	/**
	 * Tells an external OSGi service that this card's owner was followed or unfollowed. It passes
	 * a map with the action, author id and platform string, calls with code 2, and only logs
	 * exceptions. cardData must be loaded.
	 */
	private void followUser(boolean isFollow) {
		BundleContext bc=BundleContextFactory.getInstance().getBundleContext();
		Map<String,String> map=new HashMap<String,String>();
		if(isFollow)
			map.put("str_attion_action","action_follow");
		else
			map.put("str_attion_action", "action_cancel_follow");
		map.put("str_authorId", "" +cardData.getUserId());
		map.put("str_livePlatform", this.getString(R.string.app_platform));
		// The service is looked up again on every call through the serviceName filter, in
		// real-time mode.
		serviceAgent=new OSGIServiceAgent(bc,ApkplugOSGIService.class,"(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
		try {
			serviceAgent.getService().ApkplugOSGIService(bc, "tianchengCallback", 2, new Object[]{map});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
