/*
 * Screen for writing a new post around the image whose path comes in the "imgpath" extra. onCreate
 * sizes two boxes from the screen width, using fixed margins and 4:3 and 4:2 ratios, and decodes a
 * downsampled preview to fit the first. Uploads go through UploadManager with this activity as
 * listener. onMessage turns upload and publish replies into uiHandler messages. Pressing back with
 * text or an image path present asks for confirmation.
 */
package com.galmeto.meshow.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.upload.ImageUploadTask;
import com.galmeto.meshow.http.upload.UploadManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.io.File;

public class UserDynamicNew extends Activity implements MessageListener {
	private String cacheKey;

	private ImageView imageView;
	/** 话题框 */
	EditText contentEdit;
	/** 字数显示 */
	TextView countText;
	/** 照片显示 */
	private ImageView previewView;
	/** 发布 */
	private Button sendButton;

	/** 布局边距 */
	private final static int[] marginValues = { 0, 5, 10 };
	/** 布局样式的比例 */
	private final static int[] ratios = { 4, 3, 2 };
	/** 图片路径 */
	String imagePath;
	/** 发布图片 */
	private Bitmap bitmap;
	ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new UserDynamicNewHandler(this);

	@SuppressLint("HandlerLeak")
	public Handler callbackHandler = new SendHandler(this);

	/** 按目标尺寸缩小采样解码图片，内存不足时返回 null */
	private static Bitmap decodeSampled(int width, int height, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size into options, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int outHeight = options.outHeight;
		int widthRatio = (int) Math.ceil((float) options.outWidth / width);
		int heightRatio = (int) Math.ceil((float) outHeight / height);
		// Sampling applies only when both sides exceed the target, and uses the larger ratio. E.g.
		// 2000x1500 into 700x525 gives ceiling ratios 3 and 3, so inSampleSize is 3, while a
		// 600-wide image is decoded at full size.
		if (widthRatio > 1 && heightRatio > 1) {
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap result;
		try {
			// The result is also null when the file cannot be decoded.
			result = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Non-cancelable two-button dialog: the positive button runs DialogActionListener with
	 * dialogType, the negative one DismissListener.
	 */
	private void showConfirmDialog(Context context, int messageId, int dialogType) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitleRes(2131362923);
		builder.setMessageRes(messageId);
		builder.setPositiveButton(2131362921, new DialogActionListener(this, dialogType));
		builder.setNegativeButton(2131362922, new DismissListener(this));
		builder.setCancelable(Boolean.valueOf(false));
		builder.create().show();
	}

	/**
	 * Static wrapper that lets other classes reach the private showConfirmDialog.
	 */
	static void openConfirmDialog(UserDynamicNew activity, Context context,
			int messageId, int dialogType) {
		activity.showConfirmDialog(context, messageId, dialogType);
	}

	/**
	 * Uploads the file only if it exists, as an upload task of type 3 that reports to this
	 * activity's onMessage. A null or missing file shows a toast instead.
	 */
	static void uploadImage(UserDynamicNew activity, File file) {
		if (file != null && file.exists()) {
			ImageUploadTask task = new ImageUploadTask(file.getAbsolutePath(), 3);
			task.setMessageListener(activity);
			UploadManager.getInstance().upload(task);
		} else {
			AppUtils.showToastById(activity, 2131362321);
		}
	}

	@Override
	public final void onMessage(ServerMessage message) {
		// what 1 carries the upload result, 2 signals a published post, and 0 means either request
		// failed.
		Message msg = new Message();
		switch (message.getType()) {
		case 204:
			if (message.getRc() == 0) {
				msg.what = 1;
				// The reply object must be the ImageUploadTask, whose upload result is passed on.
				msg.obj = ((ImageUploadTask) message.getObject()).getUploadResult();
				uiHandler.sendMessage(msg);
			} else {
				msg.what = 0;
				uiHandler.sendMessage(msg);
			}
			break;
		case 10006002:
			if (message.getRc() == 0) {
				msg.what = 2;
				uiHandler.sendMessage(msg);
			} else {
				msg.what = 0;
				uiHandler.sendMessage(msg);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kk_dynamic_new);
		cacheKey = MessageDispatcher.getInstance().register(this);

		imagePath = getIntent().getStringExtra("imgpath");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		RelativeLayout tip1 = (RelativeLayout) findViewById(R.id.tip2);
		RelativeLayout tip2 = (RelativeLayout) findViewById(R.id.tip3);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tip2
				.getLayoutParams();
		RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) tip1
				.getLayoutParams();
		RelativeLayout.LayoutParams tipLayout = (RelativeLayout.LayoutParams) root
				.getLayoutParams();
		// The upper box gets margins of 10 on top, 5 below and 0 at the sides; the lower box gets
		// 5 on top and 10 on the other sides.
		layout1.topMargin = marginValues[2];
		layout1.leftMargin = marginValues[0];
		layout1.bottomMargin = marginValues[1];
		layout1.rightMargin = marginValues[0];
		layout.topMargin = marginValues[1];
		layout.leftMargin = marginValues[2];
		layout.bottomMargin = marginValues[2];
		layout.rightMargin = marginValues[2];
		// Division comes before multiplication. E.g. a 720 px screen gives a 720x540 upper box, a
		// 720x360 lower box and a root height of 540+15+360+15 = 930.
		layout1.width = width - (layout1.leftMargin + layout1.rightMargin);
		layout1.height = layout1.width / ratios[0] * ratios[1];
		layout.width = layout1.width;
		layout.height = layout.width / ratios[0] * ratios[2];
		tipLayout.width = width;
		tipLayout.height = layout1.height + layout1.topMargin + layout1.bottomMargin
				+ layout.height + layout.topMargin + layout.bottomMargin;
		// The preview is decoded at the upper box size and stays empty if decoding returns null.
		bitmap = decodeSampled(layout1.width, layout1.height, imagePath);
		imageView = (ImageView) findViewById(R.id.header_image);
		contentEdit = (EditText) findViewById(R.id.voice);
		countText = (TextView) findViewById(R.id.count);
		previewView = (ImageView) findViewById(R.id.picture);
		progressDialog = new ProgressDialog(this);
		sendButton = (Button) findViewById(R.id.header_refresh_button);
		if (bitmap != null) {
			previewView.setImageBitmap(bitmap);
		}
		// The counter text starts at 0 out of 140.
		countText.setText(" 0/140 ");
		imageView.setOnClickListener(new BackClickListener(this));
		previewView.setOnClickListener(new KeyboardClickListener(this));
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		sendButton.setOnClickListener(new PublishClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// cacheKey is nulled after unregistering, so a repeat call does nothing.
		super.onDestroy();
		if (cacheKey != null) {
			MessageDispatcher.getInstance().unregister(cacheKey);
			cacheKey = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press without repeat is consumed. It finishes only when both the trimmed text and
		// the image path are empty; otherwise it shows the exit prompt with type 23. Other keys
		// get the default handling.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (contentEdit.getText().toString().trim().equals("")
					&& imagePath.trim().equals("")) {
				finish();
			} else {
				showConfirmDialog(UserDynamicNew.this,
						R.string.exit_notify_dynamic, 23);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
