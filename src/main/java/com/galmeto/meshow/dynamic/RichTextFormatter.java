/*
 * Sets a TextView's text from a dynamic message string, choosing one of three renderings by its
 * form. A JSON object whose first key is actor or rich becomes a label followed by an inline badge
 * or level image. One whose first key is nickName becomes own nickname, friend text and that
 * nickname. Anything else goes through the emoji manager. setRichText returns true only when the
 * badge case completes.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.json.JSONObject;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

// 格式化富文本
public class RichTextFormatter {
	private static final String TAG = RichTextFormatter.class.getSimpleName();
	/**
	 * Emoji height in dp, scaled by density when used; for example, 30 at density 2.0 gives 60 px.
	 */
	private float emojiSize;
	private Context context;
	private final String richKey = "rich";// 富豪贵族徽章键
	private final String actorKey = "actor";// 主播徽章键
	private final String nickNameKey = "nickName";// 昵称键
	private final int richType = 0;// 富豪贵族徽章
	private final int actorType = 1;// 主播徽章
	private DynamicEmoManager emojiManager;// emoji管理器
	private UserProfile user;

	public RichTextFormatter(Context context, DynamicEmoManager emojiManager,
			UserProfile user) {
		this.context = context;
		this.emojiManager = emojiManager;
		this.user = user;
		emojiSize = 30f;
	}

	/**
	 * Sets text on the TextView, then appends the placeholder word carrying an ImageSpan, so the
	 * drawable is drawn in its place at intrinsic size, aligned to the baseline; type 0 takes the
	 * level icon and 1 the badge.
	 */
	private static void appendIcon(Context context, int level, TextView tv,
			String text, int type) {
		String replace = "pics";
		Drawable d = null;
		switch (type) {
		case 0:
			d = context.getResources().getDrawable(
					AppUtils.getLevelIconRes(level));
			break;
		case 1:
			d = context.getResources().getDrawable(
					AppUtils.getBadgeRes(level));
			break;
		default:
			break;
		}
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		SpannableString image = new SpannableString(replace);
		ImageSpan isp = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		image.setSpan(isp, 0, image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(text);
		tv.append(image);
	}

	/**
	 * Checks only that the string starts with the nickName key and ends with a closing brace; the
	 * JSON itself is not parsed.
	 */
	public static boolean isNickNameJson(String str) {
		return Pattern.matches("^\\{\""+"nickName"+"\".*\\}$", str);
	}
	/**
	 * @param tv
	 * @param text
	 * @return true imgtext, otherwise false
	 **/
	public final boolean setRichText(TextView tv, String text) {
		boolean b = true;
		// The labels end with two spaces that separate them from the image that follows.
		String richSpace = context.getString(R.string.kk_dynamic_rich) + "  ";
		String actorSpace = context.getString(R.string.kk_dynamic_actor)
				+ "  ";
		String friend = context.getString(R.string.kk_dynamic_friend);
		int type = richType;
		try {
			// The regex checks only the first key and the outer braces, so {"actor":3} draws badge
			// level 3, while malformed JSON or a non-integer level ends in the catch and returns
			// false.
			if (Pattern.matches("^\\{(\""+actorKey+"\"|\""+richKey+"\").*\\}$", text)) {
				JSONObject jObj = new JSONObject(text);
				// actor takes priority when both keys are present.
				if (jObj.has(actorKey)) {
					type = actorType;
					int ilevel = jObj.getInt(actorKey);
					appendIcon(context, ilevel, tv, actorSpace, type);
				} else if (jObj.has(richKey)) {
					type = richType;
					int ilevel = jObj.getInt(richKey);
					appendIcon(context, ilevel, tv, richSpace, type);
				}
			} else if(Pattern.matches("^\\{\""+nickNameKey+"\".*\\}$", text)) {
				JSONObject jObj = new JSONObject(text);
				String nickName = jObj.getString(nickNameKey);
				// The UserProfile given at construction supplies the first name; false is returned
				// because no image was added.
				tv.setText(this.user.getNickName() + friend +nickName);
				b = false;
			} else {
				// Without an emoji manager the TextView keeps its previous text.
				if (emojiManager != null) {
					Logger.info(TAG, "Global.densit==" + AppConstants.density);
					tv.setText(emojiManager.getEditString(
							(int) (emojiSize * AppConstants.density), text));
				} else {
					Logger.error(TAG, "please init emomanager please..");
				}
				b = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}

		return b;
	}
}
