/*
 * Reads screen size, device model, OS version, device id, app version code, install source,
 * package name and app label from a Context once, at construction, into public fields. toString
 * joins them all into one bracketed line.
 */
package com.galmeto.meshow.struct;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;

final public class DeviceInfo {
	public String imei;
	public String screenWidth;
	public String screenHeight;
	public String model;
	public String sdkVersion;
	public String release;
	public int ipVersion;
	/**
	 * The constructor always replaces this value, since it assigns ipSource on both branches
	 * below.
	 */
	public String ipSource = "deviceInfo ini";
	public String packageName;
	public String appName;
	
	public DeviceInfo(Context context) {
		// Stored as strings of the pixel counts in the current display metrics.
		screenWidth = String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
		screenHeight = String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
		model = Build.MODEL;
		sdkVersion = Build.VERSION.SDK;
		release = Build.VERSION.RELEASE;
		// Without permission to read the device id, the SecurityException is printed and imei
		// stays null.
		try {
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		ipVersion = AppUtils.getVersionCode(context);
		// The install source is read from the package only when UserManager has none stored. It is
		// then saved there, so later instances reuse that value.
		if (TextUtils.isEmpty(UserManager.getInstance().getApkSource())) {
			ipSource = AppUtils.readApkSource(context);
			UserManager.getInstance().setApkSource(ipSource);
		} else {
			ipSource = UserManager.getInstance().getApkSource();
		}
		packageName = context.getApplicationInfo().packageName;
		appName = context.getString(context.getApplicationInfo().labelRes);
	}
	
	@Override
	public final String toString() {
		String info = "DeviceInfo:";
		info += "[imei=" + imei + ",screenWidth=" + screenWidth + ",screenHeight="
			+ screenHeight + ",model=" + model + ",sdkVersion=" 
			+ sdkVersion + ",release=" + release  + ",ipVersion=" + ipVersion  + ",ipSource=" + ipSource  +
			", packageName = " + packageName + ", appName = " + appName + "]";
		return info;
	}
}
