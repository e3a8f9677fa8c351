/*
 * Performs one-time startup: it initialises the user and download managers, records screen metrics
 * into AppConstants, and finally loads two native libraries.
 */
package com.galmeto.meshow;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;

public class AppBootstrap {
    private static final String tag = AppBootstrap.class.getSimpleName();

    public static void init(Context context) {
        Logger.verbose(tag, "==init==");
        Logger.verbose(tag, ">>>initParameters<<<<");
        UserManager.init(context);
        DownloadManager.init();
        // Called only for its side effect of creating the dispatcher instance.
        MessageDispatcher.getInstance();
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The first touch of AppConstants runs its static block, which creates the storage
        // directories.
        AppConstants.density = dm.density;
        // Sides are stored independent of orientation: 1080x1920 and 1920x1080 both give a short
        // side of 1080 and a long side of 1920.
        if (dm.widthPixels > dm.heightPixels) {
            AppConstants.shortSide = dm.heightPixels;
            AppConstants.longSide = dm.widthPixels;
        } else {
            AppConstants.shortSide = dm.widthPixels;
            AppConstants.longSide = dm.heightPixels;
        }	
        
        // A statusBarHeight of 0 means it has not been measured yet; it is measured only from an
        // Activity context.
        if (AppConstants.statusBarHeight == 0 && context != null && (context instanceof Activity)) {
        	AppConstants.statusBarHeight = AppUtils.getStatusBarHeight((Activity)context);
        	Logger.verbose(tag, "statusBarHeight = " + AppConstants.statusBarHeight);
        }
        
        // 加载encode和playengine的so文件
		System.loadLibrary("encode");
		System.loadLibrary("playengine");
    }
}
