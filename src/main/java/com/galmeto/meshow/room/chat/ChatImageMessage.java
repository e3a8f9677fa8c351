/*
 * Builds a chat line from the sender name, a localized connector, the target name, then charge,
 * chargeName and imageText, and starts an image load for imageUrl. The constructor, onBitmapLoaded
 * and attachView share content and imageView. If the bitmap arrives after attachView, the
 * remembered ChatItemView is refreshed with the image. If it arrives before, the next attachView
 * shows it. Once clearView has emptied content, a late bitmap is ignored.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

public class ChatImageMessage implements ImageLoadCallback, ChatMessage {
	private static final String logTag = ChatImageMessage.class
			.getSimpleName();

	private SpannableStringBuilder content = new SpannableStringBuilder();

	private ChatItemView imageView;
	private String imageText;

	NameClickListener clickListener;
	private boolean checked;
	private long timestamp;
	private Context context;

	/**
	 * from and action must both be non-null; when action.userName is null, the target is shown as
	 * its userId digits.
	 */
	public ChatImageMessage(Context context, RoomMember from,
							RoomMember action, int charge, String chargeName,
							String imageText, String imageUrl) {
		this.context = context;

		this.imageText = imageText;

		final String senderName = from.userName;
		final int senderId = from.userId;

		content.append(senderName);
		ChatImageSenderSpan senderSpan = new ChatImageSenderSpan(this,
				senderName, senderId);
		content.setSpan(senderSpan, 0, senderName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.append(context.getString(R.string.kk_chat_send_to_id));

		String language = context.getResources().getConfiguration().locale.getLanguage();

		if (language.equals("en")) {

            String actionName = action.userName;
            if (actionName == null) {
                actionName = String.valueOf(action.userId);
            }
            final int actionId = action.userId;

            content.append(actionName);
            ChatImageTargetSpan actionSpan = new ChatImageTargetSpan(this,
                    actionName, actionId);
            // The span start is a fixed 9 characters past the sender name rather than the measured
            // connector length, so sender "Ann" and target "Bob" give 12..15.
            content.setSpan(actionSpan, senderName.length() + 9, senderName.length() + 9
                    + actionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Because charge is an int, this is string concatenation: charge 5, chargeName "ab"
            // and imageText "xy" append "5abxy", and a null imageText appends "null".
            content.append(charge + chargeName + imageText);

            // onBitmapLoaded relies on imageText being the last text in content, so nothing may be
            // appended after this point.
            ChatUtils.loadImage(imageUrl, this);

        } else {
            String actionName = null;
            if (action.userName == null) {
                actionName = String.valueOf(action.userId);
            } else {
                actionName = action.userName;
            }

            final int actionId = action.userId;
            content.append(actionName);
            // The non-English target uses NameClickSpan with a fixed 2-character offset, so sender
            // "Ann" puts the target span at 5.
            NameClickSpan actionSpan = new NameClickSpan(this,
                    actionName, actionId);
            content.setSpan(actionSpan, senderName.length() + 2, senderName.length() + 2
                    + actionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(charge + chargeName + imageText);

            ChatUtils.loadImage(imageUrl, this);
        }
	}

	@Override
	public void clearView() {
		content.clear();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Logger.verbose(logTag, "onDownlodComplete : " + bitmap);

		int len = content.length();

		// The image is skipped when the bitmap is null, when there is no imageText, or when
		// clearView has emptied content.
		if (bitmap != null && imageText != null && len != 0) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			// Size is pixels / 1.5 * density * 1.3; for example, 60 px wide at density 2.0 gives
			// 60 / 1.5 = 40, then 80, then 104.
			drawable.setBounds(0, 0,
					(int) (bitmap.getWidth() / 1.5F * AppConstants.density * 1.3F),
					(int) (bitmap.getHeight() / 1.5F * AppConstants.density * 1.3F));
			// The ImageSpan covers the last imageText.length() characters, which hides the
			// trailing imageText behind the drawable.
			content.setSpan(new ImageSpan(drawable), len - imageText.length(),
					len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (imageView != null) {
				imageView.setText(content);
			}
		}
	}

	@Override
	public void onLoadError() {
		// On failure the line keeps imageText as plain text.
		Logger.error(logTag, "onDownlodError : -1");
	}

	@Override
	public void attachView(View view) {
		// A null view or one that is not a ChatItemView clears imageView, so a later bitmap does
		// not write into a previously attached view.
		if (view != null && view instanceof ChatItemView) {
			imageView = (ChatItemView) view;
			imageView.setText(content);
		} else {
			imageView = null;
		}
	}

	public void setClickListener(NameClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void setHighlighted(boolean highlighted) {
		this.checked = highlighted;
	}
	@Override
	public long getTime() {
		return timestamp;
	}

	@Override
	public boolean shouldShowTime() {
		return checked;
	};
}
