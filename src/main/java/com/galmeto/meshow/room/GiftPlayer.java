/*
 * Plays animated gifts one at a time on a cocos2d-x GL surface added to a parent layout. playGift
 * wraps a request in a PlayTask and sends it to GiftMessageHandler, which starts ResUnzipTask for
 * types 1 and 2 or ResDownloadTask for types 3 to 5. Their results either call startPlay or, while
 * glView is non-null, wait in pendingQueue. When the renderer reports the end, renderEnded posts
 * GiftCleanupTask to remove the view and sends the next queued task through the same fetch step.
 * giftPlayEnded tears the renderer down on the GL thread.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public class GiftPlayer implements Cocos2dxHelper.Cocos2dxHelperListener, Cocos2dxRenderer.Cocos2dxRendererEventListener {

	static final String TAG = GiftPlayer.class.getSimpleName();
	
	Context context;
	
	/**
	 * Non-null from startPlay until the cleanup runs; the fetch tasks read it to choose between
	 * queueing and playing.
	 */
	Cocos2dxGLSurfaceView glView;
	
	RelativeLayout parentLayout;
	
	/**
	 * Tasks whose resources became ready while another gift played; renderEnded takes them in
	 * arrival order.
	 */
	Queue<PlayTask> pendingQueue;
	
	/**
	 * Held by the fetch tasks while they check glView and add to the queue, and by renderEnded
	 * while it polls the queue.
	 */
	Object lock = new Object();
	
	private Handler handler;
	
	/**
	 * A single shared instance, so release can remove its pending posts from the handler by
	 * identity.
	 */
	private Runnable cleanupTask = new GiftCleanupTask(this);
	
	/**
	 * True only for the eight listed ids; any other id, including zero and negatives, gives false.
	 */
	public static boolean isSpecialGiftId(int id) {
		boolean ret;
		switch (id) {
		case 50:
		case 99:
		case 100:
		case 300:
		case 520:
		case 999:
		case 1314:
		case 3344:
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
	
	public GiftPlayer(Context context, RelativeLayout parent) {
		this.parentLayout = parent;
		this.context = context;
		if (parent != null) {
			parent.setClickable(true);
		}
		pendingQueue = new LinkedBlockingQueue<PlayTask>();
		
		Cocos2dxHelper.init(context, this);
		
		handler = new GiftMessageHandler(this);
	}
	
	/**
	 * Returns the first .xml name in the order File.list gives, as a full path; returns null when
	 * none matches.
	 */
	private static String findXmlPath(File dir) {
		Logger.info(TAG, "getXmlFilePathFrom " + dir);
		if(dir == null || !dir.exists()){
			Logger.error(TAG, dir.getAbsolutePath() + " not exists");
			return null;
		}
		String[] dirList = dir.list();
		for(String fName : dirList){
			Logger.info(TAG, "getXmlFilePathFrom file-" + fName);
			if(fName.endsWith(".xml")){
				return dir.getAbsolutePath() + "/" + fName;
			}
		}
		return null;
	}
	
	/** Creates the cocos2d-x surface for the task and starts playing its resource. */
	void startPlay(PlayTask task) {
		this.glView = new Cocos2dxGLSurfaceView(this.context);
		// Asks for 8-bit red, green, blue and alpha channels, an 8-bit depth buffer and no stencil
		// buffer.
		this.glView.setEGLConfigChooser(8, 8, 8, 8, 8, 0);
		
		Cocos2dxRenderer mRenderer = new Cocos2dxRenderer();
		mRenderer.setRenderEventListener(this);
		// set Render
		this.glView.setCocos2dxRenderer(mRenderer);
		this.glView.getHolder().setFormat(PixelFormat.RGBA_8888);
		this.glView.setZOrderOnTop(true);
		
		Logger.verbose(TAG, " new  Cocos2dxRenderer ok");
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				AppConstants.shortSide,
				AppConstants.shortSide / 4 * 3);
		this.glView.setLayoutParams(params);
		String path = null;
		
		// Every type reads from the cache entry named by the URL's hash. Type 1 needs an unpacked
		// .sam file, type 2 an unpacked .xml file, and types 3 to 5 use the downloaded file at
		// that path. Any other type leaves path null, so nothing is added.
		switch (task.type) {
		case 1:
			path = findSamPath(new File(AppConstants.giftCacheDir + task.zipUrl.hashCode()));
			break;
			
		case 2:
			path = findXmlPath(new File(AppConstants.giftCacheDir + task.zipUrl.hashCode()));
			break;
			
		case 3:
		case 4:
		case 5:
			path = AppConstants.giftCacheDir + task.zipUrl.hashCode();
			break;

		default:
			break;
		}
		
		if (path != null) {
			Logger.verbose(TAG, "type = " + task.type + " , resPath:" + path);
			
			this.glView.setGiftTypeResource(task.type, task.count, path);
			
			if (this.parentLayout != null) {
				this.parentLayout.addView(this.glView);
			} else {
				Logger.error(TAG, "parent null");
			}
		} else {
			Logger.error(TAG, "resPath null");
		}
	}
	
	/**
	 * Same search as findXmlPath, for the first .sam file.
	 */
	static String findSamPath(File dir) {
		Logger.info(TAG, "getSamFilePathFrom " + dir);
		if(dir == null || !dir.exists()){
			Logger.error(TAG, dir.getAbsolutePath() + " not exists");
			return null;
		}
		String[] dirList = dir.list();
		for(String fName : dirList){
			Logger.info(TAG, "getSamFilePathFrom file-" + fName);
			if(fName.endsWith(".sam")){
				return dir.getAbsolutePath() + "/" + fName;
			}
		}
		return null;
	}
	
	/**
	 * Extracts zipFileName into the folder it sits in, writing in 1 KB chunks. Returns false on
	 * any exception, and files already written are left in place.
	 */
	static boolean unpackZip(String path, String zipFileName) {
		Logger.verbose(TAG, "unpackZip:" + path + "/" + zipFileName);
		
		InputStream is = null;
		ZipInputStream zis = null;
		
		long beginTime = System.currentTimeMillis();
		
		try {
			is = new FileInputStream(path + "/" + zipFileName);
			zis = new ZipInputStream(new BufferedInputStream(is));

			ZipEntry entry;
			String entryName;

			byte[] buffer = new byte[1024];
			int count;

			// The trailing separator stops a sibling such as /cache/123x from passing as inside
			// /cache/123, while an entry like ../x resolves to /cache/x and is refused.
			String rootPath = new File(path).getCanonicalPath() + File.separator;

			while ((entry = zis.getNextEntry()) != null) {
				entryName = entry.getName();
				// refuse entries that would be written outside the target folder
				if (!new File(path + "/" + entryName).getCanonicalPath().startsWith(rootPath)) {
					throw new IOException("zip entry outside target folder: " + entryName);
				}
				if (entry.isDirectory()) {
					new File(path + "/" + entryName).mkdirs();
					continue;
				}
				FileOutputStream fos = new FileOutputStream(path + "/" + entryName);
				while ((count = zis.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				zis.closeEntry();
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		long delta = System.currentTimeMillis() - beginTime;
		Logger.info(TAG, "unzip " + zipFileName + " need " + delta);
		return true;
	}
	
	/**
	 * Drops queued tasks, takes the current view off the layout and clears glView, then removes
	 * pending cleanupTask posts and messages whose what is 0.
	 */
	public final void release() {
		this.pendingQueue.clear();
		if(this.glView != null && this.parentLayout != null) {
			this.parentLayout.removeView(this.glView);
		}
		this.glView = null;
		this.handler.removeCallbacks(cleanupTask);
		this.handler.removeMessages(0);
	}

	@Override
	public void showDialog(String pTitle, String pMessage) {
		
	}

	@Override
	public void showEditTextDialog(String pTitle, String pContent,
			int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
		
	}

	@Override
	public void runOnGLThread(Runnable pRunnable) {
		// Runnables go to the view's GL thread; with no view they are dropped.
		if (this.glView != null) {
			this.glView.queueEvent(pRunnable);
		}
	}

	@Override
	public void drawBoardSaveDraw(String path, int width, String data) {
		
	}

	@Override
	public void renderEnded() {
		// Posts the view cleanup, then runs the next queued task through its fetch step again,
		// which skips the download while the cached file is still there.
		synchronized (lock) {
			Logger.verbose(TAG, "renderEnded,left:" + this.pendingQueue.size());
			
			this.handler.post(cleanupTask);
			
			if (this.pendingQueue.size() > 0) {
				PlayTask mPlayTask = this.pendingQueue.poll();
				if (mPlayTask != null) {
					Logger.verbose(TAG, "renderEnded and play next: " + mPlayTask);
					switch (mPlayTask.type) {
					case 1:
					case 2:
						new ResUnzipTask(this).execute(new PlayTask[]{mPlayTask});
						break;
					
					case 3:
					case 4:
					case 5:
						new ResDownloadTask(this).execute(new PlayTask[]{mPlayTask});
						break;

					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public void giftPlayEnded() {
		// Goes through runOnGLThread so uninitRender runs on the view's GL thread; with no view it
		// is dropped.
		runOnGLThread(new RenderReleaseTask(this));
	}

	public final void playGift(int type, int count, String url) {
		Logger.verbose(TAG, "playGift:" + type + " , " + count + " , " + url);
		PlayTask mPlayTask = new PlayTask(this);
		mPlayTask.type = type;
		mPlayTask.count = count;
		mPlayTask.zipUrl = url;
		// Types 1 and 2 go to the unzip step and types 3 to 5 to the download step; any other type
		// is dropped without sending anything.
		switch (type) {
		case 1:
		case 2:
			Message msg = handler.obtainMessage(GiftMessageHandler.UNZIP_TASK);
			msg.obj = mPlayTask;
			handler.sendMessage(msg);
			break;
			
		case 3:
		case 4:
		case 5:
			Message msg2 = handler.obtainMessage(GiftMessageHandler.DOWNLOAD_TASK);
			msg2.obj = mPlayTask;
			handler.sendMessage(msg2);
			break;

		default:
			break;
		}
	}
}
