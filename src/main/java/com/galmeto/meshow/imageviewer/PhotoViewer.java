/*
 * Shows a list of PhotoInfo one per page in a ScrollLayout, with one inflated photo_item per
 * photo. updateItem fills a page from bitmapCache, or decodes the file named by the URL hash in
 * pictureCacheDir through DecodeTask, or enqueues a DownloadManager download whose result reaches
 * onMessage and calls updateItem again. PhotoHandler applies UI results on messageHandler, and
 * PageSelectListener and onStop free bitmaps. The list and current page survive configuration
 * changes through SessionConfig.
 */
package com.galmeto.meshow.imageviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.AsyncTaskQueue;
import com.galmeto.meshow.util.DecodeBmpTask;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.SessionConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 给定一批图片地址，用滑动窗口单个查看。
 * 
 */
public class PhotoViewer extends Activity implements MessageListener {

	private final String logTag = "PhotoViewer";
	ArrayList<PhotoInfo> photos;
	/**
	 * Page being shown; DecodeTask drops results for any other index, and PageSelectListener
	 * updates it after loading the new page.
	 */
	int currentIndex; // 最显示的页号。
	ImageView saveButton;
	Handler messageHandler;
	private ScrollLayout scrollLayout;
	/**
	 * Decoded bitmaps keyed by page index, filled by DecodeTask and emptied by releaseItem and
	 * onDestroy, which recycle what they remove.
	 */
	HashMap<Integer, Bitmap> bitmapCache;
	private AsyncTaskQueue<DecodeBmpTask> imageLoader;
	private String sessionKey;
	private PhotoInfo[] savedPhotos;
	/**
	 * Message codes matching the cases in PhotoHandler.dispatchMessage; onDestroy removes all
	 * three.
	 */
	private final int MSG_SHOW_ERROR = 1;
	private final int MSG_SHOW_TEXT = 2;
	private final int MSG_SET_IMAGE = 3;

	@SuppressLint("HandlerLeak")
	Handler downloadHandler = new MediaScanHandler(this);

	private View getItemView(int postion) {
		if (scrollLayout == null)
			return null;
		// Pages are added in photo order in onCreate, so child index equals photo index; null
		// comes back before onCreate sets scrollLayout or when the index is outside the children.
		int childCount = scrollLayout.getChildCount();
		if (postion < 0 || postion >= childCount)
			return null;
		return scrollLayout.getChildAt(postion);
	}

	static View itemViewOf(PhotoViewer viewer, int position) {
		return viewer.getItemView(position);
	}

	final PhotoInfo getPhoto(int position) {
		if (photos == null || position < 0 || position >= photos.size())
			return null;
		return photos.get(position);
	}

	/**
	 * 把当前图片以 JPEG 存到本地目录，已存在时只提示路径。
	 */
	static void saveBitmap(PhotoViewer viewer, Bitmap bitmap) {
		// Nothing is saved for a page without a URL. The file name is the URL's hashCode, so
		// saving the same photo again finds the existing file and only shows its path.
		if (viewer.photos == null
				|| viewer.photos.get(viewer.currentIndex) == null
				|| TextUtils.isEmpty(viewer.photos.get(viewer.currentIndex)
						.getPhotoUrl()))
			return;
		File dir = new File(AppConstants.externalStorageDir + "KKTV/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = AppConstants.externalStorageDir + "KKTV/"
				+ viewer.photos.get(viewer.currentIndex).getPhotoUrl().hashCode()
				+ ".jpg";
		File file = new File(path);
		if (file.exists()) {
			AppUtils.showToast(viewer, viewer.getString(2131362238) + path);
			return;
		}
		// After a JPEG write at quality 90, the path is shown and handed to downloadHandler one
		// second later as message 0.
		try {
			file.createNewFile();
			FileOutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			stream.flush();
			stream.close();
			AppUtils.showToast(viewer, viewer.getString(2131362238) + path);
			Message msg = viewer.downloadHandler.obtainMessage(0,
					file.toString());
			viewer.downloadHandler.sendMessageDelayed(msg, 1000L);
		} catch (FileNotFoundException e) {
			AppUtils.showToast(viewer, viewer.getString(2131362239));
			e.printStackTrace();
		} catch (IOException e) {
			AppUtils.showToast(viewer, viewer.getString(2131362239));
			e.printStackTrace();
		}
	}

	/**
	 * 拖动或换页时需要更新图片以及其它控件状态
	 */
	final void updateItem(int idx) {
		// Every call first resets the page to its loading state, then picks one case: no photo, no
		// URL, cached bitmap painted directly, no file and no network, no file so a download is
		// enqueued, file present but still downloading, or file present and queued for decoding.
		Logger.verbose(logTag, "updateItem->" + idx);
		View view = getItemView(idx);
		if(view == null){
			Logger.error(logTag, "itemView == null");
			return ;
		}
		ImageView imgView = (ImageView) view.findViewById(R.id.img_photo);
		ProgressBar progBar = (ProgressBar) view
				.findViewById(R.id.progbar_loading);
		TextView loadTextView = (TextView) view.findViewById(R.id.load_txt);
		ImageView imgLoadFail = (ImageView) view
				.findViewById(R.id.photo_load_fail);
		imgView.setVisibility(View.GONE);
		progBar.setVisibility(View.VISIBLE);
		loadTextView.setVisibility(View.VISIBLE);
		loadTextView.setText(R.string.img_loading);
		imgLoadFail.setVisibility(View.VISIBLE);
		imgLoadFail.setImageResource(2130837907);

		final PhotoInfo node = getPhoto(idx);
		if (node == null) {
			Logger.error(logTag, "node == null");
			imgView.setVisibility(View.GONE);
			progBar.setVisibility(View.GONE);
			loadTextView.setVisibility(View.VISIBLE);
			imgLoadFail.setVisibility(View.VISIBLE);
			loadTextView.setText(R.string.no_photo);
			return;
		}
		
		String imgUrl = node.getPhotoUrl();
		if (imgUrl == null || "".equals(imgUrl)) {
			Logger.error(logTag, "no imgUrl=" + imgUrl);
			imgView.setVisibility(View.GONE);
			progBar.setVisibility(View.GONE);
			loadTextView.setVisibility(View.VISIBLE);
			imgLoadFail.setVisibility(View.VISIBLE);
			loadTextView.setText(R.string.no_photo_url);
			return;
		}
		
		Bitmap bitmap = bitmapCache.get(idx);
		if (bitmap == null || bitmap.isRecycled()) {
			// A URL whose hashCode is -123 maps to pictureCacheDir plus "-123"; ReloadSpan builds
			// the same name for retries.
			String imgFile = AppConstants.pictureCacheDir + imgUrl.hashCode();
			File file = new File(imgFile);
			if (!file.exists()) {
				// AppUtils.getNetworkType returning 0 stops here with the network error text and
				// no download.
				if (AppUtils.getNetworkType(this) == 0) {
					Logger.error(logTag, "no netwok");
					imgView.setVisibility(View.GONE);
					progBar.setVisibility(View.GONE);
					loadTextView.setVisibility(View.VISIBLE);
					imgLoadFail.setVisibility(View.VISIBLE);
					loadTextView.setText(R.string.img_net_err);
					return;
				}
				// 没有改图片的缓存则发出下载请求，由消息通知取消提示。
				Logger.verbose(logTag, "img file not exisit and download it==>"
						+ imgUrl);
				DownloadTask task = new DownloadTask(node.getPhotoUrl(),
						imgFile);
				task.attach(loadTextView, this.getApplicationContext());
				// The page keeps its loading state until the download result arrives in onMessage.
				DownloadManager.getInstance().enqueue(task);
				return;
			}

			// A file that exists while its URL is still downloading is not decoded yet; onMessage
			// calls updateItem again when the type 202 message for its DownloadTask arrives with
			// return code 0.
			if (DownloadManager.getInstance().isDownloading(node.getPhotoUrl())) {
				Logger.verbose(logTag, "this img is downloading and wait for");
				imgView.setVisibility(View.GONE);
				progBar.setVisibility(View.VISIBLE);
				imgLoadFail.setVisibility(View.VISIBLE);
				loadTextView.setVisibility(View.VISIBLE);
				loadTextView.setText(R.string.img_loading);
				return;
			}
			Logger.info(logTag, "file exists and add decode task");
			DecodeBmpTask item = new DecodeBmpTask();
			item.setPosition(idx);
			item.setPath(imgFile);
			// The ImageView travels with the task so PhotoHandler can paint it without looking it
			// up.
			item.setImageView(imgView);
			imageLoader.addTask(item);
		} else {
			Logger.verbose(logTag, "has bitmap in cache and set");
			imgView.setVisibility(View.VISIBLE);
			progBar.setVisibility(View.GONE);
			loadTextView.setVisibility(View.GONE);
			imgLoadFail.setVisibility(View.GONE);
			imgView.setImageBitmap(bitmap);
			saveButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 滑出视野的图片对象需要被及时回收。
	 */
	final void releaseItem(int idx) {
		Logger.verbose(logTag, "releaseItem->" + idx);
		Logger.verbose(logTag, "hashmap->" + bitmapCache);
		// Guarded because bitmapCache is null before onCreate sets it and after onDestroy.
		if (bitmapCache != null) {
			Bitmap bmp = bitmapCache.get(idx);
			if (bmp != null && (!bmp.isRecycled())) {
				bmp.recycle();
			}
			bitmapCache.remove(idx);

			View v = getItemView(idx);
			if (v != null) {
				// Clearing the ImageView keeps it from drawing the bitmap that was just recycled.
				ImageView imgView = (ImageView) v.findViewById(R.id.img_photo);
				imgView.setImageBitmap(null);
			}
		}
	}

	@Override
	public final void onMessage(ServerMessage message) {
		Logger.info(logTag, "onMsg->" + message.getType());
		// One return code, checked before the type, shows a server error dialog unless the
		// activity is finishing.
		if (message.getRc() == 30001005) {
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(this,
						getString(R.string.server_err), getString(R.string.back), false);
			}
			return;
		}
		if (message.getType() != 202) {
			return;
		}

		DownloadTask downloader = (DownloadTask) message.getObject();

		// i becomes the index of the first photo whose URL equals the downloaded task's URL.
		int i = 0;
		for (PhotoInfo node : photos) {
			if (node != null && node.getPhotoUrl() != null
					&& node.getPhotoUrl().equals(downloader.getUrl())) {
				break;
			}
			++i;
		}
		// 下载失败
		if (message.getRc() != 0) {
			// A nonzero return code becomes a code 1 message with a string from ErrorCodeMapper,
			// whose clickable text lets the user retry through ReloadSpan.
			Logger.error(logTag, "download failed->" + message.getRc());
			Message msg = messageHandler.obtainMessage(MSG_SHOW_ERROR);
			msg.arg1 = i;
			msg.arg2 = ErrorCodeMapper.getErrorResId(message.getRc());
			messageHandler.sendMessage(msg);
			return;
		}

		Logger.verbose(logTag, "download complete and refresh item->" + i);
		// Success re-runs updateItem for the page so it picks up the downloaded file.
		updateItem(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_viewer);

		sessionKey = MessageDispatcher.getInstance().register(this);

		Logger.verbose(logTag, ">>>>>>PhotoViewer onCreate");
		// A configuration change hands back the SessionConfig from
		// onRetainNonConfigurationInstance, restoring the page and the first totalPages saved
		// photos; otherwise the list and start page come from the intent extras "photos" and
		// "viewStart".
		SessionConfig config = (SessionConfig) getLastNonConfigurationInstance();
		if (config != null) {
			currentIndex = config.getCurrentPage();
			int totalPages = config.getTotalPages();
			savedPhotos = config.getItems();
			Logger.info(logTag, "" + currentIndex);
			Logger.info(logTag, "" + totalPages);
			Logger.info(logTag, "" + savedPhotos);
			if (photos == null) {
				photos = new ArrayList<PhotoInfo>();
				for (int index = 0; index < totalPages; index++) {
					photos.add(savedPhotos[index]);
				}
				Logger.info(logTag, photos.toString());
			}
		}
		if (config == null) {
			@SuppressWarnings("unchecked")
			ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) getIntent()
					.getSerializableExtra("photos");
			photos = photoList;
		}

		if (photos == null || photos.size() == 0) {
			AppUtils.showMessageDialogById(this, R.string.no_photo);
			// Returning here leaves scrollLayout and the loader unset, so onResume's updateItem
			// stops at the null item view.
			return;
		}

		if (config == null) {
			currentIndex = getIntent().getIntExtra("viewStart", 0);
		}

		Logger.info(logTag, "mCurPhotoIdx=" + currentIndex);

		if (currentIndex < 0) {
			Logger.error(logTag, "viewStart at illegal photoIdx=>" + currentIndex);
			currentIndex = 0;
		}

		// The loader and cache must exist before onResume calls updateItem.
		imageLoader = new DecodeTask(this);

		bitmapCache = new HashMap<Integer, Bitmap>();

		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		scrollLayout.setOnPageChangeListener(new PageSelectListener(this));

		saveButton = (ImageView) findViewById(R.id.save_btn);

		messageHandler = new PhotoHandler(this);

		int totalPages = photos.size();
		LayoutInflater inflater = LayoutInflater.from(this);

		for (int index = 0; index < totalPages; index++) {
			View itemView = inflater.inflate(R.layout.photo_item, null);
			scrollLayout.addView(itemView);
		}
		scrollLayout.setCurrentScreen(currentIndex);
		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.verbose(logTag, ">>onDestroy");

		MessageDispatcher.getInstance().unregister(sessionKey);
		sessionKey = null;

		// Recycles every cached bitmap, then shuts down the decode queue and removes pending codes
		// 1 to 3 before the fields are nulled.
		if (bitmapCache != null) {
			Iterator<Bitmap> iterator = bitmapCache.values().iterator();
			while (iterator.hasNext()) {
				Bitmap bitmap = (Bitmap) iterator.next();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmapCache.clear();
		}

		if (imageLoader != null) {
			imageLoader.shutdown();
		}
		imageLoader = null;
		currentIndex = 0;
		if (photos != null) {
			photos.clear();
		}
		photos = null;
		if (scrollLayout != null) {
			scrollLayout.removeAllViews();
		}
		scrollLayout = null;
		if (messageHandler != null) {
			messageHandler.removeMessages(MSG_SET_IMAGE);
			messageHandler.removeMessages(MSG_SHOW_ERROR);
			messageHandler.removeMessages(MSG_SHOW_TEXT);
		}
		messageHandler = null;
		bitmapCache = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.verbose(logTag, ">>onResume");
		// Reloads the current page, whose bitmap onStop released.
		updateItem(currentIndex);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// The photo list is copied into an array in the shared SessionConfig, which onCreate reads
		// back after the configuration change.
		SessionConfig config = SessionConfig.getInstance();
		int totalPages = photos == null ? 0 : photos.size();

		savedPhotos = new PhotoInfo[totalPages];

		for (int index = 0; index < totalPages; index++)
			savedPhotos[index] = photos.get(index);

		config.setCurrentPage(currentIndex);
		config.setTotalPages(totalPages);
		config.setItems(savedPhotos);
		return config;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.verbose(logTag, ">>onStop");
		// Only the current page's bitmap is freed; onResume loads it again.
		releaseItem(currentIndex);
	}
}
