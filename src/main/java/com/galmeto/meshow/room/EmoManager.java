/*
 * Turns emoticon codes of the form "[x_name]" into spans. The set of valid names comes from the
 * .gif files in one asset folder. The constructor lists that folder and compiles every name into a
 * single alternation pattern, and both builders scan text with it. buildEditString swaps each
 * match for a scaled ImageSpan decoded from the matching .gif. buildColoredString colors the whole
 * text and lays an emoticon span over each match.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.room.chat.EmoticonSpan;
import com.galmeto.meshow.room.chat.StaticEmoticonSpan;

/**
 * The <code>EmoManager</code> turns emoticon codes in a text into emoticon spans.
 */
public final class EmoManager {
    private final String logTag = "EmoManager";

    /**
     * Supplies the asset manager for listing and opening emoticons, and the context for
     * ImageSpans; release sets it to null.
     */
    private Context context;

    /**
     * Asset folder holding the emoticon .gif files; its exact value also picks the span class in
     * buildColoredString.
     */
    private String emoFolder;

    /**
     * Compiled alternation of all known codes; null until a listing succeeds, and null again after
     * release.
     */
    private Pattern pattern;

    public EmoManager(Context context, String emoPath) {
		super();
		this.context = context;
		this.emoFolder = emoPath;
		loadPattern();
	}

    /**
     * Opens emoFolder/<name>.gif from the assets and decodes it. Returns null for a null name, for
     * a missing or unreadable asset, or when the data does not decode.
     */
    private Bitmap loadEmoBitmap(String emoName) {
    	Logger.info(this.logTag, "getEmoBmp->" + emoName);

        Bitmap bitmap = null;
        if (emoName != null) {
            InputStream is = null;
            try {
                is = this.context.getAssets().open(this.emoFolder + "/" + emoName + ".gif");
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }
    
    /**
     * If listing the folder throws, emoListArray stays null and the pattern is left as it was.
     */
    private void loadPattern() {
        Logger.verbose(this.logTag, "init");

        String[] emoListArray = null;
        try {
        	AssetManager assetManager = this.context.getResources().getAssets();
        	emoListArray = assetManager.list(this.emoFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (emoListArray != null) {
            StringBuilder txtsBuilder = new StringBuilder();
            txtsBuilder.append("(");
            String transStr;
            for (String fileName : emoListArray) {
            	if (fileName == null) {
            		transStr = null;
            	} else { 
                    // Example: "smile.gif" becomes the regex \[x_smile\], with the brackets
                    // escaped so they match literally.
                    transStr = "\\[x_" + fileName.replace(".gif", "") + "\\]";
				}
                Logger.info(this.logTag, "emo file:" + fileName
                        + "   transStr:" + transStr);
                txtsBuilder.append(transStr + "|");
            }
            // Swaps the trailing "|" for the closing parenthesis, so files a.gif and b.gif give
            // (\[x_a\]|\[x_b\]).
            txtsBuilder.replace(txtsBuilder.length() - 1,
                    txtsBuilder.length(), ")");
            Logger.info(this.logTag, "mTxtsString=" + txtsBuilder);
            pattern = Pattern.compile(txtsBuilder.toString());
        }
    }

    /**
     * Puts an image span over each "[x_name]" code, scaled to a square that fits wantedHeight. The
     * pattern is built again first if it is missing; if it still can't be built, the text comes
     * back without spans.
     */
    public final CharSequence buildEditString(int wantedHeight, String editText) {
        Logger.info(this.logTag, "getEditString,height=" + wantedHeight + ","
                + editText);

        if (this.pattern == null) {
            loadPattern();
        }
        if (this.pattern == null) {
            return editText;
        }

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
                editText);
        Matcher mMatcher = this.pattern.matcher(editText);
        while (mMatcher.find()) {
            String mTxtString = editText.substring(mMatcher.start(),
                    mMatcher.end());
            Logger.verbose(this.logTag, "find txt->" + mTxtString);
            // Strips "[x_" and "]", so a match of "[x_smile]" loads smile.gif.
            Bitmap mBitmap = loadEmoBitmap(mTxtString == null ? null
                    : mTxtString.replace("[x_", "").replace("]", ""));
            if (mBitmap != null) {
                // Takes 10 dp off the height: 60 at density 2.0 gives 60 - 20 = 40 pixels. Zero or
                // less skips the span.
                int emoSize = (int) (wantedHeight - 10.0F * AppConstants.density);
                if (emoSize > 0) {
                    // scale the emoticon to a square that fits the text height
                    float emoWidth = emoSize;
                    float emoHeight = emoSize;
                    Logger.info(this.logTag, "zoomBitmap->w=" + emoWidth + ",h=" + emoHeight);
                    int width = mBitmap.getWidth();
                    int height = mBitmap.getHeight();
                    Logger.info(this.logTag, "before bitmap->width=" + width + ",h=" + height);
                    Matrix matrix = new Matrix();
                    // Each axis is scaled on its own, so the aspect ratio is not kept: a 20x30
                    // bitmap with emoSize 40 is scaled by 2.0 and about 1.33, giving 40x40.
                    matrix.postScale(emoWidth / width, emoHeight / height);
                    Bitmap zoomedBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
                    Logger.info(this.logTag,
                            "newbmp w=" + zoomedBitmap.getWidth() + ",h=" + zoomedBitmap.getHeight());
                    mSpannableStringBuilder.setSpan(new ImageSpan(context,
                            zoomedBitmap), mMatcher.start(), mMatcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    Logger.error(this.logTag, "editText only height = "
                            + wantedHeight);
                }
            } else {
                Logger.error(this.logTag, "emo bmp == null");
            }
        }
        return mSpannableStringBuilder;
    }

	/**
	 * Colors all of text, then spans each matched code, passing the full code with its brackets as
	 * the name. It uses the pattern as it stands and does not rebuild it.
	 */
	public final CharSequence buildColoredString(String text, int textColor) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(textColor), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Only a non-empty match that lies within the text gets a span; anything else is only
			// logged.
			if (start >= 0 && start <= text.length() && end >= 0
					&& end <= text.length() && end > start) {
				String emoName = text.substring(start, end);
				Logger.info(this.logTag, "find emo->" + text);
				// The static folder gets StaticEmoticonSpan; any other folder gets EmoticonSpan.
				if (this.emoFolder.equals("kktv/emo_static")) {
					builder.setSpan(new StaticEmoticonSpan(this.context,
							emoName), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					builder.setSpan(
							new EmoticonSpan(this.context, emoName), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				Logger.verbose(this.logTag, start + "->" + end);
			}
		}
		return builder;
	}
    
    /**
     * Clears the pattern and context. After this, buildEditString returns the text without spans.
     */
    public final void release() {
    	pattern = null;
    	context = null;
    }

}
