/*
 * Turns bracketed emoticon tags in text into inline image spans, using GIF files bundled under the
 * app assets. At construction, init lists the asset folder, stores each file's two-character
 * prefix keyed by the rest of its name, and compiles one alternation regex that matches every tag.
 * getEditString runs that regex over a string, loads each matched image through the prefix map and
 * scales it to the given view height. release drops the pattern and the context.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicEmoManager {
	private static final String TAG = DynamicEmoManager.class.getSimpleName();
	
	private Pattern pattern;
	private HashMap<String, String> emoPrefixes = new HashMap<String, String>();
	private Context context;
	public DynamicEmoManager(Context context){
		this.context = context;
		init();
	}
	
	/**
	 * 将表情文件名转换为表情tag
	 * @param emo
	 * @return
	 */
	public static String toEmoTag(String emo){
		// Drops the first two characters and the .gif suffix and wraps the rest in brackets, e.g.
		// "xxsmile.gif" becomes "[smile]"; a name shorter than two characters makes substring
		// throw.
		if(emo == null)
			return null;
		else
			return "[" + emo.substring(2, emo.length()).replace(".gif", "") + "]";
		
	}
	private Bitmap loadEmoBitmap(String emoName){
		Logger.info(TAG, "getEmoBmp->"+emoName);
		Logger.info(TAG, "key->"+emoPrefixes.get(emoName+".gif"));
		Bitmap bitmapBg = null;
		try {
			if(emoName != null){
				AssetManager asset = context.getAssets();
				// The file name is rebuilt as prefix + tag + ".gif", e.g. tag smile with stored
				// prefix xx opens kktv/emo_static/xxsmile.gif; any exception is caught and null is
				// returned.
				InputStream is = asset.open("kktv/emo_static/"+emoPrefixes.get(emoName+".gif")+emoName+".gif");
	            bitmapBg = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapBg;
	}
	
	private void init(){
		Logger.verbose(TAG, "inits DynamicEmoManager");
		String[] emoFiles = null;
		try {
			emoFiles = context.getResources().getAssets().list("kktv/emo_static");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(emoFiles != null){
			StringBuilder mTxtsString = new StringBuilder();
		
			String transStr = null;
			String key ;
			String value;
			mTxtsString.append("(");
			for(String txt : emoFiles){
				transStr = null;
				if(txt != null){
					// Each file name is split into a two-character prefix (value) and the
					// remainder (key), so a lookup by tag + ".gif" can recover the full file name.
					key = txt.substring(2, txt.length());
					value = txt.substring(0, 2);
					emoPrefixes.put(key, value);
					Logger.info(TAG, "key="+key+",value="+value);
					// The brackets are escaped because they are regex metacharacters; each file
					// adds one alternative to the pattern.
					transStr = "\\["+key.replace(".gif", "")+"\\]";
				} 
				Logger.info(TAG, "emo file:"+txt+"   transStr:"+transStr);
				mTxtsString.append(transStr+"|");
			}
			// Replaces the trailing "|" with ")", giving e.g. (\[smile\]|\[cry\]).
			mTxtsString.replace(mTxtsString.length()-1,mTxtsString.length(), ")");
			Logger.info(TAG, "mTxtsString="+mTxtsString);
			
		    pattern = Pattern.compile(mTxtsString.toString());
		}
	}

	/**
	 * 获取包含emo符号的表情字符串
	 * @param viewHight
	 * @param content
	 * @return
	 */
	public final CharSequence getEditString(int viewHight, String content) {
		String emoText = null;
		Logger.info(TAG, "getEditString,height="+viewHight+","+content);
		// Runs init again when the pattern is missing, for example after the asset listing failed
		// or after release.
		if(pattern == null){
			init();
		}

		SpannableStringBuilder spannable = new SpannableStringBuilder(
				content);
		Bitmap emoBmp;

		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			emoText = content.substring(matcher.start(),
					matcher.end());

			Logger.verbose(TAG, "find txt->" + emoText);
			emoBmp = loadEmoBitmap(emoText == null ? null : emoText.replace("[", "").replace("]", ""));

			// A tag whose image cannot be loaded stays as plain text in the result.
			if (emoBmp != null) {
				// The target edge is the view height minus 10 dp, e.g. height 100 px at density 2
				// gives 80 px. The image is scaled to that square whatever its aspect ratio, and a
				// result of 0 or less skips the tag.
				int dH = (int) (viewHight - 10 * AppConstants.density);
				if (dH > 0) {
					float mWidth = dH;
					float mHeight = dH;
					Logger.info(TAG, "zoomBitmap->w=" + mWidth + ",h="
							+ mHeight);
					int width = emoBmp.getWidth();
					int height = emoBmp.getHeight();
					Logger.info(TAG,
							"before bitmap->width=" + width + ",h=" + height);
					Matrix matrix = new Matrix();
					/* 计算缩小比例 */
					float scaleWidth = mWidth / width;
					float scaleHeight = mHeight / height;
					matrix.postScale(scaleWidth, scaleHeight);
					Bitmap newbmp = Bitmap.createBitmap(emoBmp, 0, 0, width,
							height, matrix, true);
					Logger.info(
							TAG,
							"newbmp w=" + newbmp.getWidth() + ",h="
									+ newbmp.getHeight());
					// The span covers the whole matched tag, so the bracketed text is drawn as the
					// image.
					spannable.setSpan(new ImageSpan(context,newbmp),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					Logger.error(TAG, "height error= " + viewHight);
				}

			} else {
				Logger.error(TAG, "emo bmp == null");
			}
		}

		return spannable;
	}
	
	public final void release() {
		pattern = null;
		context = null;
	}
}
