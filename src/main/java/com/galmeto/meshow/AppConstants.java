/*
 * Holds app-wide storage paths and mutable global settings. The paths are fixed when the class
 * initialises. Its static block then creates the directory tree under external storage and a
 * .nomedia marker in the cache directory, so the first access to any member touches storage. The
 * numeric fields start at their defaults and are filled at runtime, with the display values
 * written by AppBootstrap.init.
 */
package com.galmeto.meshow;

import android.os.Environment;

import com.galmeto.meshow.util.Logger;

import java.io.File;
import java.io.IOException;

public final class AppConstants {
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString() + "/";
	//root
	public static final String rootDir = Environment.getExternalStorageDirectory().toString() + "/meShow/";
	public static final String logDir = rootDir + "log/";
	public static final String cacheDir = rootDir + "cache/";
	public static final String avatarCacheDir = rootDir + "cache/avatar/";
	public static final String pluginCacheDir = rootDir + "cache/plugins/";
	public static final String fileCacheDir = rootDir + "cache/file/";
	public static final String pictureCacheDir = rootDir + "cache/picture/";
	public static final String soundCacheDir = rootDir + "cache/sound/";
	public static final String videoCacheDir = rootDir + "cache/video/";
	public static final String audioCacheDir = rootDir + "cache/audio/";
	public static final String giftCacheDir = rootDir + "cache/gift/";
	public static final String thumbnailCacheDir = rootDir + "cache/.thumbnails/";
	public static final String myPhotoDir = rootDir + "myphoto/";
	public static final String tempApkPath = cacheDir + "temp.apk";
	
	/**
	 * Written by AppBootstrap.init as the smaller and the larger screen dimension in pixels.
	 */
	public static int shortSide;
	public static int longSide;
	/**
	 * Zero until AppBootstrap.init measures it from an Activity.
	 */
	public static int statusBarHeight;
	public static int displayFlag;

	/**
	 * Set by ChatRoom: both true from onResume until onDestroy.
	 */
	public static boolean roomVisible;
	public static boolean roomResumed;

	/**
	 * Display density copied by AppBootstrap.init; 0 until then.
	 */
	public static float density = 0;

	public static boolean debugEnabled = false;
	public static boolean forceUpdate = false;
	
	public static int maxConnections = 6;
	
	/**
	 * Format string with one %s slot to fill in.
	 */
	public static String liveUrlFormat = "http://fms.streaming.example/live/%s?get_url=3";
	
	static {
		File dir = new File(rootDir);
		// The results of mkdirs are ignored, so storage that is missing or read-only leaves the
		// paths without directories and raises no error.
		dir.mkdirs();
		dir = new File(logDir);
		dir.mkdirs();		
		dir = new File(cacheDir);
		dir.mkdirs();
		dir = new File(avatarCacheDir);
		dir.mkdirs();
		dir = new File(pluginCacheDir);
		dir.mkdirs();
		dir = new File(fileCacheDir);
		dir.mkdirs();
		dir = new File(pictureCacheDir);
		dir.mkdirs();
		dir = new File(videoCacheDir);
		dir.mkdirs();
		dir = new File(giftCacheDir);
		dir.mkdirs();
		dir = new File(thumbnailCacheDir);
		dir.mkdirs();		
		try {
			dir = new File(cacheDir + ".nomedia");
			// The empty .nomedia file tells the media scanner to skip the cache tree; a failure to
			// create it is only logged.
			dir.createNewFile();
		} catch (IOException e) {
			Logger.error("TAG", "create dir failed , no sdcard?");
			e.printStackTrace();
		}
	}
}
