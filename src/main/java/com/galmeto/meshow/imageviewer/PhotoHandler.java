/*
 * Applies page UI changes posted by DecodeTask, ReloadSpan and PhotoViewer, keyed by msg.what with
 * the page index in arg1. Code 1 shows a failure image plus a message whose tail is a clickable
 * ReloadSpan. Code 2 shows a failure image with the string resource in arg2. Code 3 paints the
 * page's cached bitmap and arms the save button. Each case first looks up the page view and drops
 * the message when the index has no page.
 */
package com.galmeto.meshow.imageviewer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class PhotoHandler extends Handler {
	final PhotoViewer viewer;

	PhotoHandler(PhotoViewer pv) {
		super();
		viewer = pv;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1: { // 下载失败，显示可点击重新加载的提示
			final int position = msg.arg1;

			View itemView = PhotoViewer.itemViewOf(viewer, position);
			if (itemView == null) {
				break;
			}
			itemView.findViewById(R.id.img_photo).setVisibility(View.GONE);
			itemView.findViewById(R.id.progbar_loading).setVisibility(
					View.GONE);

			TextView failTextView = (TextView) itemView
					.findViewById(R.id.load_txt);
			failTextView.setVisibility(View.VISIBLE);
			ImageView loadFailImg = (ImageView) itemView
					.findViewById(R.id.photo_load_fail);
			loadFailImg.setVisibility(View.VISIBLE);
			loadFailImg.setImageResource(R.drawable.fail_image);
			String strReLoad = viewer.getString(R.string.re_load);
			String strLoadFail = viewer.getString(msg.arg2);
			SpannableString spanString;

			// Failure text from arg2 followed by the reload text; the clickable span runs from
			// AppUtils.localeAdjust of the total length to the end.
			spanString = new SpannableString(strLoadFail + strReLoad);

			Logger.info("PhotoViewer", "length=" + spanString.length());
			ClickableSpan span = new ReloadSpan(this, position, itemView,
					failTextView);
			spanString.setSpan(span, AppUtils.localeAdjust(spanString.length()),
					spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			failTextView.setText(spanString);
			// LinkMovementMethod routes touches to the ClickableSpan; without it the reload text
			// would not react.
			failTextView.setMovementMethod(LinkMovementMethod.getInstance());

			break;
		}
		case 2: { // 显示文字提示
			final int position = msg.arg1;

			View itemView = PhotoViewer.itemViewOf(viewer, position);
			if (itemView != null) {
				itemView.findViewById(R.id.img_photo).setVisibility(View.GONE);
				itemView.findViewById(R.id.progbar_loading).setVisibility(
						View.GONE);
				ImageView loadFailImg = (ImageView) itemView
						.findViewById(R.id.photo_load_fail);
				loadFailImg.setVisibility(View.VISIBLE);
				loadFailImg.setImageResource(R.drawable.fail_image);

				TextView failTextView = (TextView) itemView
						.findViewById(R.id.load_txt);
				failTextView.setVisibility(View.VISIBLE);
				// arg2 is a string resource id, so the resource overload of setText is used.
				failTextView.setText(msg.arg2);
			}
			break;
		}
		case 3: // 设置图片
			int idx = msg.arg1;
			Logger.info("PhotoViewer", "SET_IMG->" + idx);
			View view = PhotoViewer.itemViewOf(viewer, idx);
			if (view == null) {
				Logger.error("PhotoViewer", "getItemView == null");
				break;
			}
			ImageView imgView;

			// DecodeTask passes the page's ImageView in obj; other senders leave it null and the
			// view is found inside the page.
			if (msg.obj == null) {
				Logger.info("PhotoViewer", "msg obj == null");
				imgView = (ImageView) view.findViewById(R.id.img_photo);
				if (imgView == null) {
					Logger.error("PhotoViewer", "imgView=>null");
					break;
				}
			} else {
				Logger.info("PhotoViewer", "msg obj != null");
				imgView = (ImageView) msg.obj;
			}

			Bitmap bmp = viewer.bitmapCache.get(idx);
			// A missing or recycled bitmap, such as the null cached after a failed decode, becomes
			// a code 2 message instead of a paint.
			if (bmp == null || bmp.isRecycled()) {
				Logger.error("PhotoViewer",
						"Bitmap null or it has recycled =>" + idx);
				Message reMsg = viewer.messageHandler
						.obtainMessage(2);
				reMsg.arg1 = idx;
				reMsg.arg2 = R.string.no_photo_url;
				this.sendMessage(reMsg);
				break;
			}
			imgView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.progbar_loading).setVisibility(View.GONE);
			view.findViewById(R.id.load_txt).setVisibility(View.GONE);
			view.findViewById(R.id.photo_load_fail).setVisibility(
					View.GONE);

			Logger.info("PhotoViewer", "set and show imageview_"
					+ imgView.getVisibility() + ",bmp=" + bmp);
			imgView.setImageBitmap(bmp);
			Animation anim = AnimationUtils.loadAnimation(viewer,
					R.anim.show_img);
			imgView.startAnimation(anim);

			viewer.saveButton.setVisibility(View.VISIBLE);
			// The save button is shared by all pages, so each paint rebinds it to this bitmap,
			// while saveBitmap names the file after the URL at currentIndex.
			viewer.saveButton.setOnClickListener(new SaveBitmapListener(this,
					bmp));
			break;
		default:
			break;
		}
	}

}
