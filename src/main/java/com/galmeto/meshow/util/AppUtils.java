/*
 * Static helpers shared across the app's screens: dialog and toast builders, time, count and
 * duration formatting, lookups in bundled asset files, a device id with two appended check
 * characters, a blocking file download, and network, storage and CPU probes. Most methods are
 * independent and work on a Context the caller passes in. localeAdjust and getDeviceId instead
 * read the static appContext, so setAppContext must run before either of them. Several methods
 * read or write values kept by the UserManager singleton (device UUID, apk source, last check
 * time), so their results persist across calls. Nothing here switches threads: downloadFile blocks
 * the caller and is serialized on the class lock.
 */
package com.galmeto.meshow.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galmeto.engine.utils.EncodeString;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.RankedItem;
import com.galmeto.meshow.widget.DialogBuilder;
import com.galmeto.meshow.widget.TouchOutsideDisabledDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
    /**
     * Application-wide context set through setAppContext. localeAdjust and getDeviceId dereference
     * it directly, so calling them before it is set throws NullPointerException.
     */
    private static Context appContext;
    private static Context cacheContext;
    /**
     * Sixteen entries, indexed by sum % 16 in getDeviceId. Changing this text changes every id
     * that method produces.
     */
    private static byte[] keyTable = "01239a48bcd567ef".getBytes();

	/**
	 * Shrinks a length by 5 when the configured language is English and by 2 otherwise, so 20
	 * becomes 15 or 18. The language comes from the appContext configuration, not from any
	 * caller's context.
	 */
	public static int localeAdjust(int juHeFenLength) {
		return appContext.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage()) ? juHeFenLength - 5
				: juHeFenLength - 2;
	}
	
    public static int getStatusBarHeight(Activity act) {
        Rect   frame   =   new   Rect();

        // frame.top of the visible display frame is where content starts below the status bar. It
        // is 0 when the window has not been laid out yet or shows no status bar.
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;
        // The fallback reads the internal dimension id by reflection and resolves it to pixels. If
        // the reflection throws, the method still returns 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = act.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                Logger.error("Util", "get status bar height fail");
                e.printStackTrace();
            }
        }

        return statusBarHeight;

    }
    
	/**
	 * Downloads url into the file fName and returns a status code. The codes are 0 on success or
	 * when the file already exists, 93 for a malformed URL, 91 for a socket timeout, 3 for
	 * FileNotFoundException, and -1 for anything else, including storage being unmounted
	 * mid-transfer. Because the method is synchronized on the class, only one download runs at a
	 * time across all callers, and the existence check cannot interleave with another call's
	 * write.
	 */
	public static synchronized int downloadFile(String url, String fName) {
		int downloadState;
		InputStream is = null;
		FileOutputStream os = null;
		File file = new File(fName);
		// An existing file is taken as finished without checking its size or content. For that
		// reason failed downloads delete their partial file below.
		if (file.exists())
			return 0;
		try {
			URL urlObject = new URL(url);
			URLConnection uc = urlObject.openConnection();
			// These are a 20-second connect timeout and a 60-second per-read timeout. Exceeding
			// either raises SocketTimeoutException, which is caught as status 91 before the
			// generic handler.
			uc.setConnectTimeout(20 * 1000);
			uc.setReadTimeout(60 * 1000);
			uc.connect();
			is = uc.getInputStream();
			
			// Directories are created only after the connection has opened, so a connection
			// failure leaves no new directories behind.
			file.getParentFile().mkdirs();
			os = new FileOutputStream(file);

			// The content length is used only for the progress log. The loop reads until the
			// stream ends whatever this value says.
			long filesize = uc.getContentLength();

			Logger.verbose("Util", "filesize-->" + filesize);
			int current = 0;
			int read = 0;
			int percent = 0;
			byte indata[] = new byte[4096];
			while ((read = is.read(indata)) > 0) {
				// Storage is checked once per 4 KB chunk, so removing it aborts the transfer with
				// an IOException that ends as status -1.
				if (!isSdCardMounted()) {
					Logger.error("Util", ">>no_sdcard");
					throw new IOException("no_sdcard");
				}
				current += read;
				os.write(indata, 0, read);
				// For example, 2048 of 8192 bytes read gives 2048 * 100 / 8192 = 25. A reported
				// length of 0 logs 0 instead of dividing by zero.
				percent = (filesize == 0) ? 0 : (int) (current * 100 / filesize);
				Logger.info("Util", "downloading..." + percent + "%");
			}
			downloadState = 0;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			downloadState = 93;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			downloadState = 91;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			downloadState = 3;
		} catch (Exception e) {
			e.printStackTrace();
			downloadState = -1;
		} finally {
			// Each stream is closed in its own try, so a failing close of the input still lets the
			// output close. This runs on success and failure alike.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		Logger.verbose("Util", "===>download complete");
		// Deleting the partial file keeps the early exists() check from treating a failed download
		// as complete on the next call.
		if (downloadState != 0 && file.exists()) {
			Logger.verbose("Util", ">>>>delete file when download failed-" + file.delete());

		}
		return downloadState;
	}

	/**
	 * The dialog ignores outside touches. OK gets a ReturnToMainClickListener bound to the
	 * activity, and the second button, labelled by a numeric id, gets a
	 * FinishActivityClickListener carrying shouldkill. The dialog is already showing when
	 * returned.
	 */
	public static Dialog showConfirmDialog(final Activity activity, String title, String message, final boolean shouldkill) {
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(title).setMessage(message);
		builder.setCanceledOnTouchOutside(false);
		builder.setPositiveButton(R.string.kk_ok, new ReturnToMainClickListener(activity));
		builder.setNegativeButton(2131362209, new FinishActivityClickListener(shouldkill, activity));

		final TouchOutsideDisabledDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * A single-OK dialog titled with kk_tip whose button gets a DialogDismissExitListener.
	 * showMessageDialogById passes a DialogDismissFinishListener instead.
	 */
	public static Dialog showMessageDialog(Context context, CharSequence content) {
		return showSingleButtonDialog(context, context.getString(R.string.kk_tip), String.valueOf(content),
				new DialogDismissExitListener(context));
	}

	public static Dialog showMessageDialogWithListener(Context context, CharSequence content,
			DialogInterface.OnClickListener listener) {
		return showSingleButtonDialog(context, context.getString(R.string.kk_tip), String.valueOf(content), listener);
	}	

	/**
	 * Title and message are set only when okButtonText is non-null. The positive button is always
	 * added, and the negative button only when noButtonText is non-null. The dialog is shown
	 * before returning.
	 */
	public static Dialog buildDialog(Context context, CharSequence title, CharSequence content,
			CharSequence okButtonText, final DialogInterface.OnClickListener okListener, CharSequence noButtonText,
			final DialogInterface.OnClickListener noListener,
                                     boolean canceledOnTouchOutside) {
		DialogBuilder builder = new DialogBuilder(context);
		if (okButtonText != null) {
			builder.setTitle(String.valueOf(title)).setMessage(String.valueOf(content));
		}
		builder.setPositiveButton(String.valueOf(okButtonText), okListener);
		if (noButtonText != null) {
			builder.setNegativeButton(String.valueOf(noButtonText), noListener);
		}
		builder.setCanceledOnTouchOutside(canceledOnTouchOutside);

		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Shared by the message-dialog helpers: one OK button, outside touches do not dismiss it, and
	 * it is already showing on return.
	 */
	private static Dialog showSingleButtonDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(R.string.kk_ok, listener);
		builder.setCanceledOnTouchOutside(false);
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * An untitled progress dialog that is shown before it is returned. The caller keeps the
	 * reference and must dismiss it.
	 */
	public static ProgressDialog showProgressDialog(Context context, CharSequence message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Returns the device id with two check characters appended, or null when the id is empty. The
	 * system ANDROID_ID is used first, unless it is null or equals the fixed value tested below.
	 * Next comes a UUID stored by UserManager, then a fresh random UUID, which is stored so later
	 * calls return the same id.
	 */
	public static String getDeviceId() {
		String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.equals("9774d56d682e549c")) {
			deviceId = UserManager.getInstance().getDeviceUuid();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString();
				UserManager.getInstance().setDeviceUuid(deviceId);
			}
		}

		// An empty ANDROID_ID is neither null nor the fixed value, so it skips the fallback and
		// reaches this check, which returns null.
		if (deviceId != null && deviceId.length() > 0) {
			int length = deviceId.length();
			int sum = 0;
			// Sums the char codes at indices 0, 2, 4 and so on. sum % 16 then selects the first
			// appended character from keyTable.
			for (int i = 0; i < length; i += 2) {
				sum += deviceId.charAt(i);
			}
			deviceId = deviceId + (char) keyTable[sum % 0x10];
			// The second character adds the first char and the char at index 8, or the last
			// original char when the id has 8 or fewer chars; length still holds the pre-append
			// length. For "ab": sum is 'a' = 97, and 97 % 16 = 1 picks keyTable[1]. Then 97 + 97 +
			// 'b' (98) = 292, and 292 % 16 = 4 picks keyTable[4].
			sum += deviceId.charAt(0);
			sum += deviceId.charAt(length <= 8 ? length - 1 : 8);
			deviceId = deviceId + (char) keyTable[sum % 0x10];
			return deviceId;
		} else {
			return null;
		}
	}

	/**
	 * Groups digits by the default locale's number format, e.g. 1234567 as 1,234,567 in an English
	 * locale.
	 */
	public static String formatNumber(long number) {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		return formatter.format(number);
	}

	/**
	 * Describes sentTime relative to now as days, as hours and minutes, or as minutes only. Past
	 * times use the "ago" strings and future times the "lefts" strings. Returns null when sentTime
	 * is 0.
	 */
	public static String formatTimeAgo(Context context, long sentTime) {
		long dt0 = System.currentTimeMillis();
		if (sentTime == 0) {
			return null;
		}
		long deltaTime = dt0 - sentTime;
		boolean future = false;
		if (deltaTime < 0) {
			future = true;
			deltaTime = -deltaTime;
		}
		// hour is the total hour count, but it is only used when day is 0, where it is below 24.
		// minute is the remainder within the hour. For example, 90 minutes ago gives hour 1 and
		// minute 30, which selects the hours-and-minutes string.
		int hour = (int) (deltaTime / (1000 * 60 * 60));
		int day = (int) (hour / 24);
		int minute = (int) (deltaTime % (1000 * 60 * 60) / (1000 * 60));
		// Under one minute gives hour 0 and minute 0, which matches no branch. Forcing minute to 1
		// makes it read as one minute.
		minute = (minute == 0 && hour == 0) ? 1 : minute;
		StringBuilder xx = new StringBuilder();
		if (future == false) {
			if (day > 0) {
				xx.append(context.getString(R.string.kk_msg_days_ago, day + ""));
			} else {
				// With day 0 and the forcing above, at least one of hour and minute is positive,
				// so exactly one of these three branches appends.
				if (hour > 0 && minute > 0) {
					xx.append(context.getString(R.string.kk_msg_hours_mins_ago, hour + "", minute + ""));
				} else if (hour == 0 && minute > 0) {
					xx.append(context.getString(R.string.kk_msg_mins_ago, minute + ""));
				} else if (hour > 0 && minute == 0) {
					xx.append(context.getString(R.string.kk_msg_hours_ago, hour + ""));
				}
			}
		} else {
			if (day > 0) {
				xx.append(context.getString(R.string.kk_msg_days_lefts, day + ""));
			} else {
				if (hour > 0 && minute > 0) {
					xx.append(context.getString(R.string.kk_msg_hours_mins_lefts, hour + "", minute + ""));
				} else if (hour == 0 && minute > 0) {
					xx.append(context.getString(R.string.kk_msg_mins_lefts, minute + ""));
				} else if (hour > 0 && minute == 0) {
					xx.append(context.getString(R.string.kk_msg_hours_lefts, hour + ""));
				}
			}
		}
		return xx.toString();
	}

	@SuppressLint("NewApi")
	public static String getFilePathFromUri(Context mContext, Uri uri) {
		String mFilePath = null;
		// Document URIs, available from API 19, are resolved by looking up the id as _ID in the
		// external images table and returning its DATA column.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(mContext, uri)) {
			String wholeID = DocumentsContract.getDocumentId(uri);
			// Use the part after the colon, or the whole id when there is none
			String id = wholeID.substring(wholeID.indexOf(':') + 1);

			String[] column = { MediaStore.Images.Media.DATA };

			// where id is equal to
			String sel = MediaStore.Images.Media._ID + "=?";

			Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
					sel, new String[] { id }, null);
			int columnIndex = cursor.getColumnIndex(column[0]);
			// mFilePath stays null when no image row has that id.
			if (cursor.moveToFirst()) {
				mFilePath = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			// Other URIs are queried directly for the DATA column, which requires mContext to be
			// an Activity because of the cast. A null cursor falls back to the URI's own path, and
			// a cursor without the column returns null.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = ((Activity) mContext).getContentResolver().query(uri, proj, null, null, null);
			if (actualimagecursor != null) {
				int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (actual_image_column_index < 0) {
					actualimagecursor.close();
					return null;
				}
				actualimagecursor.moveToFirst();
	
				mFilePath = actualimagecursor.getString(actual_image_column_index);
				actualimagecursor.close();
			}else{
				mFilePath = uri.getPath();
			}
		}
		return mFilePath;
	}
	
	/**
	 * Reads the whole stream in the platform default charset and joins lines with no separator, so
	 * "a\nb" becomes "ab". The given stream is always closed, and on a read error the text read so
	 * far is returned.
	 */
	public static String readStreamToString(InputStream inputStream){
		BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder builder = new StringBuilder();
		try {
			String line;
			while ((line = bReader.readLine()) != null){
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

    /**
     * Base64-decodes str into three-digit decimal groups, each becoming one char; even-position
     * groups subtract 117 and odd ones 112. For example, "218161" gives 218 - 117 = 101 ('e') and
     * then 161 - 112 = 49 ('1'). userId is the text before the first colon and password the text
     * up to the next colon. A length not divisible by 3, a non-numeric group or a missing colon
     * throws an unchecked exception.
     */
    public static JSONObject decodeLoginInfo(String str) throws JSONException {
        JSONObject result = new JSONObject();
        StringBuffer sb = new StringBuffer();
        String input = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        int i = 0;
        while (input.length() > 0) {
            int code = Integer.parseInt(input.substring(0, 3));
            if (i++ % 2 == 0) {
                code = code - 117;
                sb.append((char) code);
            } else {
                code = code - 112;
                sb.append((char) code);
            }
            input = input.substring(3, input.length());
        }
        String[] strs = sb.toString().split(":");
        result.put("userId", Integer.valueOf(strs[0]));
        result.put("password", strs[1]);
        return result;
    }

    /**
     * toggleSoftInput shows the soft keyboard if it is hidden and hides it if it is shown, so the
     * result depends on the current state.
     */
    public static void toggleKeyboard(Context context){
    	InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
	/**
	 * The application context is used so the queued toast holds no reference to the caller's
	 * Activity.
	 */
	public static void showToastById(Context context, int resid) {
		Toast.makeText(context.getApplicationContext(), resid, Toast.LENGTH_SHORT).show();
	}


	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when editText is null or the input method manager is not active.
		if (imm.isActive() && editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void showToast(Context mContext, String mess) {
		Toast.makeText(mContext.getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
	}

    public static void applyGrayFilter(Drawable d){
        // mutate() gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        d.mutate();
        d.clearColorFilter();
        // Every colour row applies the same weights to red, green and blue, so all three channels
        // get the same weighted sum and the image turns gray. The last row passes alpha through
        // unchanged.
        d.setColorFilter(new ColorMatrixColorFilter(new float[]{ 0.308f, 0.609f, 0.082f, 0, 0,
                0.308f, 0.609f, 0.082f, 0, 0,
                0.308f, 0.609f, 0.082f, 0, 0,
                0, 0, 0, 1, 0 }));
    }
	
	/**
	 * Levels 1 to 27 map to kk_lvl_ drawables. Any other level, including 0 and negatives, gets
	 * the numeric id in the default branch.
	 */
	public static int getLevelIconRes(int level) {
		switch (level) {
		case 1:
			return R.drawable.kk_lvl_1;
		case 2:
			return R.drawable.kk_lvl_2;
		case 3:
			return R.drawable.kk_lvl_3;
		case 4:
			return R.drawable.kk_lvl_4;
		case 5:
			return R.drawable.kk_lvl_5;
		case 6:
			return R.drawable.kk_lvl_6;
		case 7:
			return R.drawable.kk_lvl_7;
		case 8:
			return R.drawable.kk_lvl_8;
		case 9:
			return R.drawable.kk_lvl_9;
		case 10:
			return R.drawable.kk_lvl_10;
		case 11:
			return R.drawable.kk_lvl_11;
		case 12:
			return R.drawable.kk_lvl_12;
		case 13:
			return R.drawable.kk_lvl_13;
		case 14:
			return R.drawable.kk_lvl_14;
		case 15:
			return R.drawable.kk_lvl_15;
		case 16:
			return R.drawable.kk_lvl_16;
		case 17:
			return R.drawable.kk_lvl_17;
		case 18:
			return R.drawable.kk_lvl_18;
		case 19:
			return R.drawable.kk_lvl_19;
		case 20:
			return R.drawable.kk_lvl_20;
		case 21:
			return R.drawable.kk_lvl_21;
		case 22:
			return R.drawable.kk_lvl_22;
		case 23:
			return R.drawable.kk_lvl_23;
		case 24:
			return R.drawable.kk_lvl_24;
		case 25:
			return R.drawable.kk_lvl_25;
		case 26:
			return R.drawable.kk_lvl_26;
		case 27:
			return R.drawable.kk_lvl_27;
		default:
			return 2130838245;
		}
	}
	
	public static void noOp() {
	}

	/**
	 * Returns the installed package's versionCode, or -1 when the lookup throws.
	 */
	public static int getVersionCode(Context context) {
		int verCode = -1;
		try {
			String packageName = context.getPackageName();
			Logger.info("Util", "packageName =" + packageName);
			verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			Logger.verbose("Util", "verCode =" + verCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("Util", "getVerCode error ");
		}
		return verCode;
	}

    /**
     * Always groups by thousands and drops decimals, e.g. 1234567 becomes 1,234,567. The separator
     * symbols come from the default locale.
     */
    public static String formatThousands(long number){
       return new DecimalFormat("#,###").format(number);
    }

	/**
	 * Looks up a city name by id in the bundled kktv/city.dat asset, reading and parsing the whole
	 * file on every call. Returns null for cityId of 0 or below without touching the asset, and
	 * also on read or parse failure or when no entry matches.
	 */
	public static String getCityName(Context mContext, int cityId) {
		String cityName = null;
		if (cityId > 0) {
			Logger.debug("Util", "=================1");
			StringBuilder json = new StringBuilder();
			try {
				InputStream inputStream = mContext.getResources().getAssets().open("kktv/city.dat");
				// The buffer is sized from available() and filled with one read, then decoded as
				// GBK. The content must be a JSON array of objects with "id" and "name".
				byte[] buff = new byte[inputStream.available()];
				inputStream.read(buff);
				inputStream.close();
				json.append(new String(buff, "gbk"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			try {
				JSONArray jsonArray = new JSONArray(json.toString());
				int len = jsonArray.length();
				// A linear scan that stops at the first matching id, so if ids repeat the earliest
				// entry wins.
				for (int i = 0; i < len; i++) {
					JSONObject o = (JSONObject) jsonArray.get(i);
					if (o.getInt("id") == cityId) {
						cityName = o.getString("name");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			Logger.debug("Util", "=================2");
			return cityName;
		} else {
			return cityName;
		}
	}

    /**
     * Describes sentTime relative to now: within a day as a moment, seconds, minutes (rounded up to tens)
     * or hours ago; earlier in the current year as yesterday or month and day; otherwise the full date.
     * Returns null when sentTime is 0.
     */
    public static String formatRelativeDate(Context context, long sentTime) {
        String formatCurrentTime = null;
        String formatSentTime = null;
        String formatYesterdayTime = null;
        String formatCurrentYear = null;
        String formatSentYear = null;
        if (sentTime == 0) {
            return null;
        } else {
            // Non-English locales build dates from the kk_year, kk_month and kk_day strings with
            // Locale.CHINA. English uses month-name patterns with Locale.US. Apart from the
            // patterns, the two branches apply identical logic.
            if(!context.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())){
                long currentTime = System.currentTimeMillis();
                // Yesterday is now minus 24 hours. Comparing its month-day text with the sent
                // time's decides between the yesterday string and the plain month-day text.
                long yesterdayTime = currentTime - 24 * 3600 * 1000;
                Date yesterdayTimeDate = new Date(Long.valueOf(yesterdayTime));
                Date sentTimeDate = new Date(Long.valueOf(sentTime));
                SimpleDateFormat YYYYMMDDFromat = new SimpleDateFormat("yyyy" + context.getResources().getString(R.string.kk_year) + "MM" + context.getResources().getString(R.string.kk_month) + "dd" + context.getResources().getString(R.string.kk_day), Locale.CHINA);
                SimpleDateFormat MMDDFromat = new SimpleDateFormat("MM" + context.getResources().getString(R.string.kk_month) + "dd" + context.getResources().getString(R.string.kk_day), Locale.CHINA);
                SimpleDateFormat YYYYFromat = new SimpleDateFormat("yyyy", Locale.CHINA);
                formatCurrentYear = YYYYFromat.format(Long.valueOf(currentTime));
                formatSentYear = YYYYFromat.format(sentTimeDate);
                formatYesterdayTime = MMDDFromat.format(yesterdayTimeDate);
                formatSentTime = MMDDFromat.format(sentTimeDate);
                // timeRate holds 24, 60 and 1000. That gives 24 * 60 * 60 * 1000 = 86,400,000 ms
                // per day and 3,600,000 ms per hour, and both products fit in an int.
                int[] timeRate = new int[]{24, 60, 1000};
                // Bucket bounds: 1 to 10 minutes print exactly, 11 to 20 print 20, 21 to 30 print
                // 30, 31 to 40 print 40, 41 to 50 print 50, and 51 to 59 print 60.
                int[] timeLevel = new int[]{0, 1, 10, 11, 20, 21, 30, 31, 40, 41, 50, 51, 60};
                long deltaTime = currentTime - sentTime;
                // Example: a delta of 5,000,000 ms gives day 0, hour 1, minute 23 and second 20,
                // so the result is "1" followed by kk_hour.
                int day = (int) (deltaTime / (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]));
                int hour = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) / (timeRate[1] * timeRate[1] * timeRate[2]));
                int minute = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[1] * timeRate[2]) / (timeRate[1] * timeRate[2]));
                int second = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[2]) / timeRate[2]);
                StringBuilder formatStr = new StringBuilder();
                // The year test comes first, so a time from an earlier calendar year always shows
                // the full date, even when it was only hours ago.
                if (formatCurrentYear.equals(formatSentYear)) {
                    // day > 0 means at least 24 hours have elapsed. The day count itself is never
                    // printed, only yesterday or the month and day.
                    if (day > timeLevel[0]) {
                        if (formatYesterdayTime.equals(formatSentTime)) {
                            formatStr.append(context.getString(R.string.kk_yesterday));
                        } else {
                            formatStr.append(formatSentTime);
                        }
                    } else {
                        if (hour > timeLevel[0]) {
                            formatStr.append(hour + context.getString(R.string.kk_hour));
                        } else {
                            // With no whole minute, a second count of 0 or 1 prints the moment
                            // text and larger counts print the seconds. A sent time slightly in
                            // the future gives negative parts and also lands on the moment text,
                            // because Java division truncates toward zero.
                            if (minute <= timeLevel[0]) {
                                if (second <= timeLevel[1]) {
                                    formatStr.append(context.getString(R.string.kk_moment));
                                } else {
                                    formatStr.append(second + context.getString(R.string.kk_second));
                                }
                            } else {
                                // Example: minute 23 falls in 21 to 30 and prints "30" followed by
                                // kk_minute.
                                if (minute >= timeLevel[1] && minute <= timeLevel[2]) {
                                    formatStr.append(minute + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[3] && minute <= timeLevel[4]) {
                                    formatStr.append(timeLevel[4] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[5] && minute <= timeLevel[6]) {
                                    formatStr.append(timeLevel[6] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[7] && minute <= timeLevel[8]) {
                                    formatStr.append(timeLevel[8] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[9] && minute <= timeLevel[10]) {
                                    formatStr.append(timeLevel[10] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[11] && minute < timeLevel[12]) {
                                    formatStr.append(timeLevel[12] + context.getString(R.string.kk_minute));
                                }
                            }
                        }
                    }
                } else {
                    formatStr.append(YYYYMMDDFromat.format(sentTimeDate));
                }

                String dt = formatStr.toString();
                return dt;
            }else {
                long currentTime = System.currentTimeMillis();
                long yesterdayTime = currentTime - 24 * 3600 * 1000;
                Date yesterdayTimeDate = new Date(Long.valueOf(yesterdayTime));
                Date sentTimeDate = new Date(Long.valueOf(sentTime));
                SimpleDateFormat YYYYMMDDFromat = new SimpleDateFormat("MMM dd ,yyyy", Locale.US);
                SimpleDateFormat MMDDFromat = new SimpleDateFormat("MMM dd", Locale.US);
                SimpleDateFormat YYYYFromat = new SimpleDateFormat("yyyy", Locale.US);
                formatCurrentYear = YYYYFromat.format(Long.valueOf(currentTime));
                formatSentYear = YYYYFromat.format(sentTimeDate);
                formatYesterdayTime = MMDDFromat.format(yesterdayTimeDate);
                formatSentTime = MMDDFromat.format(sentTimeDate);
                int[] timeRate = new int[]{24, 60, 1000};
                int[] timeLevel = new int[]{0, 1, 10, 11, 20, 21, 30, 31, 40, 41, 50, 51, 60};
                long deltaTime = currentTime - sentTime;
                int day = (int) (deltaTime / (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]));
                int hour = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) / (timeRate[1] * timeRate[1] * timeRate[2]));
                int minute = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[1] * timeRate[2]) / (timeRate[1] * timeRate[2]));
                int second = (int) (deltaTime % (timeRate[0] * timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[1] * timeRate[2]) % (timeRate[1] * timeRate[2]) / timeRate[2]);
                StringBuilder formatStr = new StringBuilder();
                if (formatCurrentYear.equals(formatSentYear)) {
                    if (day > timeLevel[0]) {
                        if (formatYesterdayTime.equals(formatSentTime)) {
                            formatStr.append(context.getString(R.string.kk_yesterday));
                        } else {
                            formatStr.append(formatSentTime);
                        }
                    } else {
                        if (hour > timeLevel[0]) {
                            formatStr.append(hour + context.getString(R.string.kk_hour));
                        } else {
                            if (minute <= timeLevel[0]) {
                                if (second <= timeLevel[1]) {
                                    formatStr.append(context.getString(R.string.kk_moment));
                                } else {
                                    formatStr.append(second + context.getString(R.string.kk_second));
                                }
                            } else {
                                if (minute >= timeLevel[1] && minute <= timeLevel[2]) {
                                    formatStr.append(minute + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[3] && minute <= timeLevel[4]) {
                                    formatStr.append(timeLevel[4] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[5] && minute <= timeLevel[6]) {
                                    formatStr.append(timeLevel[6] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[7] && minute <= timeLevel[8]) {
                                    formatStr.append(timeLevel[8] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[9] && minute <= timeLevel[10]) {
                                    formatStr.append(timeLevel[10] + context.getString(R.string.kk_minute));
                                } else if (minute >= timeLevel[11] && minute < timeLevel[12]) {
                                    formatStr.append(timeLevel[12] + context.getString(R.string.kk_minute));
                                }
                            }
                        }
                    }
                } else {
                    formatStr.append(YYYYMMDDFromat.format(sentTimeDate));
                }

                String dt = formatStr.toString();
                return dt;
            }
        }
    }

    /**
     * Returns null when either argument is empty. Otherwise both are URL-encoded as UTF-8 into
     * "u=...&p=...", and the result of EncodeString.EncodeUserNameAndPassword on that text is
     * returned.
     */
    public static String encodeCredentials(String username, String pwd) {
		String encCredentials = null;
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
			return encCredentials;
		}
		try {
			String requestLoginXml = "u=" + URLEncoder.encode(username, "UTF-8") + "" + "&p="
					+ URLEncoder.encode(pwd, "UTF-8") + "";
			encCredentials = EncodeString.EncodeUserNameAndPassword(requestLoginXml);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return encCredentials;
	}

	/**
	 * Same as showToast but with the long duration.
	 */
	public static void showLongToast(Context mContext, String mess) {
		Toast.makeText(mContext.getApplicationContext(), mess, Toast.LENGTH_LONG).show();
	}

	/**
	 * The amount typed, or 0 when the text is not a number that fits an int.
	 */
	public static int parseAmount(String input) {
		try {
			// Integer.parseInt reports null, blank, decimal and out-of-range text all as
			// NumberFormatException. So "12.5" and "3000000000" both give 0.
			return Integer.parseInt(input);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts. Read-only, unmounted or removed storage all yield false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Compares the class name of the top activity in the most recent task with act's own class
	 * name.
	 */
	public static boolean isActivityOnTop(Activity act) {
		ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		ComponentName cn = runningTasks.get(0).topActivity;
		Logger.error("Util", "=======isActivityOnTop  cn = " + cn.getClassName());

		return cn.getClassName().equals(act.getClass().getName());
	}

	/**
	 * Counts digit characters anywhere in the string, so "12-34-567" has 7 and returns true.
	 * Exactly 6 digits returns false, as does null or empty input.
	 */
	public static boolean hasOverSixDigits(String number) {
		int numCount = 0;
		boolean numOverSix = false;
		if (!TextUtils.isEmpty(number)) {
			for (int i = 0; i < number.length(); i++) {
				if (Character.isDigit(number.charAt(i))) {
					numCount++;
				}
			}
			if (numCount > 6) {
				numOverSix = true;
			}
		}
		return numOverSix;
	}

    /**
     * Badges 2 to 41 map to fixed numeric ids. Every other value, including 1 and 0, gets the
     * default id.
     */
    public static int getBadgeRes(int badge) {
        switch (badge) {
            case 2:
                return 2130837764;
            case 3:
                return 2130837775;
            case 4:
                return 2130837786;
            case 5:
                return 2130837789;
            case 6:
                return 2130837790;
            case 7:
                return 2130837791;
            case 8:
                return 2130837792;
            case 9:
                return 2130837793;
            case 10:
                return 2130837754;
            case 11:
                return 2130837755;
            case 12:
                return 2130837756;
            case 13:
                return 2130837757;
            case 14:
                return 2130837758;
            case 15:
                return 2130837759;
            case 16:
                return 2130837760;
            case 17:
                return 2130837761;
            case 18:
                return 2130837762;
            case 19:
                return 2130837763;
            case 20:
                return 2130837765;
            case 21:
                return 2130837766;
            case 22:
                return 2130837767;
            case 23:
                return 2130837768;
            case 24:
                return 2130837769;
            case 25:
                return 2130837770;
            case 26:
                return 2130837771;
            case 27:
                return 2130837772;
            case 28:
                return 2130837773;
            case 29:
                return 2130837774;
            case 30:
                return 2130837776;
            case 31:
                return 2130837777;
            case 32:
                return 2130837778;
            case 33:
                return 2130837779;
            case 34:
                return 2130837780;
            case 35:
                return 2130837781;
            case 36:
                return 2130837782;
            case 37:
                return 2130837783;
            case 38:
                return 2130837784;
            case 39:
                return 2130837785;
            case 40:
                return 2130837787;
            case 41:
                return 2130837788;
            default:
                return 2130837753;
        }
    }

	/**
	 * Under 60 prints N", exact multiples of 60 print M', and anything else prints M'S". For
	 * example, 45 gives 45", 120 gives 2' and 125 gives 2'5". The remainder is not zero-padded.
	 */
	public static String formatDuration(long duration) {
		String durationText;
		if (duration < 60) {
			durationText = duration + "\"";
		} else if (duration % 60 == 0) {
			durationText = (int) Math.floor(duration / 60) + "'";
		} else {
			durationText = (int) Math.floor(duration / 60) + "'" + duration % 60 + "\"";
		}

		return durationText;
	}

	/**
	 * Reads kktv/apksource.dat as text in the default charset. On failure it returns "Exception:"
	 * plus the message rather than null.
	 */
	public static String readApkSource(Context context) {
		Logger.verbose("Util", "parseApkSource");
		String temp = "";
		try {
			InputStream temInputStream = context.getResources().getAssets().open("kktv/apksource.dat");
			byte[] buff = new byte[temInputStream.available()];
			temInputStream.read(buff);
			temInputStream.close();
            temp = new String(buff);
            Logger.info("Util", "apkSource ->" + temp);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Util", "eee-" + e.getMessage());
            temp = "Exception:" + e.getMessage();
		}
		return temp;
	}

	/**
	 * Builds two maps from city.dat: entries with parent_id 0 go into rankedItemMap1 and all
	 * others into rankedItemMap2, both keyed by id. The city is looked up among the non-top-level
	 * entries, and the value its getCount() returns keys the top-level map. Returns both labels
	 * joined by a space, or null when either lookup misses, cityId is 0 or below, or reading or
	 * parsing fails.
	 */
	public static String getCityNameWithProvince(Context mContext, int cityId) {
		Logger.info("Util", "getCityNameById");
		
		long begin = System.currentTimeMillis();
		
		if (cityId <= 0) {
			return null;
		}
		
		StringBuilder json = new StringBuilder();
		try {
			InputStream inputStream = mContext.getResources().getAssets().open("kktv/city.dat");
			byte[] buff = new byte[inputStream.available()];
			inputStream.read(buff);
			inputStream.close();
			json.append(new String(buff, "gbk"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Map<Integer, RankedItem> rankedItemMap1 = new HashMap<Integer, RankedItem>();
		Map<Integer, RankedItem> rankedItemMap2 = new HashMap<Integer, RankedItem>();
		try {
			JSONArray jsonArray = new JSONArray(json.toString());
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject o = (JSONObject) jsonArray.get(i);
				int id = o.getInt("id");
				int parentId = o.getInt("parent_id");
				String name = o.getString("name");
				RankedItem rankedItem = new RankedItem(id,parentId,name);
				// Because top-level entries only enter rankedItemMap1, an id belonging to a
				// top-level entry is not found below and yields null.
				if ( parentId != 0 ) {
					rankedItemMap2.put(id, rankedItem);
				} else {
					rankedItemMap1.put(id, rankedItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		RankedItem cityItem = rankedItemMap2.get(cityId);
		if ( cityItem == null ) {
			return null;
		} else {
			RankedItem provinceItem = rankedItemMap1.get(cityItem.getCount());
			if ( provinceItem == null ) {
				return null;
			} else {
				long end = System.currentTimeMillis();
				Logger.verbose("Util", "parse and getName==>" + (end-begin));
				return provinceItem.getLabel() + " " + cityItem.getLabel();
			}
		}
	}
	
	public static int getRankIconRes(int rankType) {
		switch (rankType) {
		case 1:
			return 2130837930;
		case 2:
			return 2130837932;
		case 3:
			return 2130837933;
		case 4:
			return 2130837934;
		case 5:
			return 2130837935;
		case 6:
			return 2130837936;
		case 7:
			return 2130837937;
		case 8:
			return 2130837938;
		case 9:
			return 2130837920;
		case 10:
			return 2130837921;
		case 11:
			return 2130837922;
		case 12:
			return 2130837923;
		case 13:
			return 2130837924;
		case 14:
			return 2130837925;
		case 15:
			return 2130837926;
		case 16:
			return 2130837927;
		case 17:
			return 2130837928;
		case 18:
			return 2130837929;
		case 19:
			return 2130837931;
		default:
			return 2130837919;
		}
	}
	
	/**
	 * The first call, with no stored time, stores now and returns 10. Later calls return whole
	 * minutes since the stored time, truncated: stored 10:00:00 and now 10:25:59 gives 25. This
	 * method never rewrites the stored time after that first store. A stored string that fails to
	 * parse gives 0.
	 */
	public static long getMinutesSinceLastCheck() {
		Date nowDate = new Date();
		String nowDateString = null;
		// Storing and parsing both use this pattern in the default locale, so the stored string
		// round-trips to second precision.
		SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long differMin = 0;
		if (UserManager.getInstance().getLastCheckTime() == null) {
			nowDateString = currentTimeFormat.format(nowDate);
			UserManager.getInstance().setLastCheckTime(nowDateString);
			differMin = 10;
			Logger.info("Util", "differ return 10 ");
		} else {
			long differ = 0;
			try {
				differ = nowDate.getTime() - currentTimeFormat.parse(UserManager.getInstance().getLastCheckTime()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			differMin = differ / (1000 * 60);
			Logger.info("Util", "differ min = " + differMin);
		}
		return differMin;
	}

	/**
	 * Like showMessageDialog, but the message comes from a resource id and the OK button gets a
	 * DialogDismissFinishListener.
	 */
	public static Dialog showMessageDialogById(Context context, int resid) {
		return showSingleButtonDialog(context, context.getString(R.string.kk_tip), context.getString(resid),
				new DialogDismissFinishListener(context));
	}


	/**
	 * Must run before localeAdjust or getDeviceId, which read this context without checking it.
	 */
	public static void setAppContext(Context context) {
		appContext = context;
	}

    /**
     * Counts above 1000 are shown in thousands with one decimal and a K suffix: 1500 gives "1.5K"
     * and 1049 gives "1.0K". Exactly 1000 stays "1000".
     */
    public static String formatCount(int count) {
        DecimalFormat df = new DecimalFormat(
                "0.0");
        if (count > 1000) {
            return df.format(count / 1000f) + "K";
        } else {
           return count + "";
        }
    }

    public static void setCacheContext(Context cacheContext) {
        AppUtils.cacheContext = cacheContext;
    }

    /**
     * Returns true only when the first "Features" line of /proc/cpuinfo contains "neon". Returns
     * false when no such line exists or when opening or reading the file fails.
     */
    public static boolean isCpuNeon() {
        Logger.debug("Util", "======isCPUNeon 1");
        boolean isNeon = true;
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            inputStream = new FileInputStream("/proc/cpuinfo");
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);
            String line = "";
            try {
				while ((line = br.readLine()) != null) {
					// Only lines that split into exactly two parts are considered, so a line with
					// more than one colon is skipped.
					String[] pairs = line.split(":");
					if (pairs.length != 2) {
						continue;
					}

					String key = pairs[0].trim();
					String val = pairs[1].trim();
					// The key match ignores case and the spaces around the colon. The value check
					// is a case-sensitive substring test.
					if (key.compareToIgnoreCase("Features") == 0) {
						if (val.contains("neon")) {
							isNeon = true;
						} else {
							isNeon = false;
						}
						break;
					}
				}
				// no "Features" line found
				if (line == null) {
					isNeon = false;
				}
            } catch (Throwable t) {
				br.close();
				isr.close();
				inputStream.close();
				throw t;
			}
            // close failures after a completed read keep the result
            try {
				br.close();
				isr.close();
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } catch (Exception e) {
            isNeon = false;
            e.printStackTrace();
        }
        Logger.debug("Util", "======isCPUNeon isNeon = " + isNeon);
        return isNeon;
    }

	/**
	 * Returns the apk source cached in UserManager, or reads the asset and caches the result. Any
	 * non-empty result is cached, including the failure text readApkSource returns, so later calls
	 * never re-read the asset.
	 */
	public static String getApkSource(Context context) {
		String apkSource;
		if (!TextUtils.isEmpty(UserManager.getInstance().getApkSource())) {
			apkSource = UserManager.getInstance().getApkSource();
		} else {
			apkSource = AppUtils.readApkSource(context);
			UserManager.getInstance().setApkSource(apkSource);
		}
		return apkSource;
	}


	/**
	 * Returns 0 for no connection or a null context, 1 when Wi-Fi is connected and 2 when mobile
	 * is connected. Wi-Fi wins when both are up, because mobile is only checked while networkType
	 * is still 0.
	 */
	public static int getNetworkType(Context c) {
		int networkType = 0;
		if (c != null) {
			ConnectivityManager conn = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfoWifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo netInfoMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfoWifi != null) {
				Logger.debug("Util", "wifiNetInfo.............. state=" + netInfoWifi.getState());
				if (netInfoWifi.getState() == NetworkInfo.State.CONNECTED) {
					networkType = 1;
				}
			}
			if (netInfoMobile != null && networkType == 0) {
				Logger.debug("Util", "mobNetInfo.............. state=" + netInfoMobile.getState());
				if (netInfoMobile.getState() == NetworkInfo.State.CONNECTED) {
					networkType = 2;
				}
			}
		}
		return networkType;
	}

    /**
     * Whether the active network is a mobile GPRS, EDGE or CDMA connection.
     */
    public static boolean isMobileHighSpeed(Context context){
        boolean isHighSpeed = false;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // Only the active network is examined. No active network, a non-mobile network or any
        // other mobile subtype returns false.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if(info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ||
                    info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA ||
                            info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                    ){
                isHighSpeed = true;
            }
        }
        return isHighSpeed;
    }
}
