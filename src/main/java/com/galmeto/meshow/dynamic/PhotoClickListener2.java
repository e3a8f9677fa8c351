/*
 * Opens PhotoViewer on the post's single image. It builds a one-element PhotoInfo list with the
 * full URL from getCdnHost() and the thumbnail from getUrlBackup(), and passes it with the start
 * index.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.struct.PhotoInfo;

import java.util.ArrayList;

final class PhotoClickListener2 implements View.OnClickListener {
    PhotoClickListener2(final MessageDetailedImage activity) {
        this.activity = activity;
    }
    private final MessageDetailedImage activity;

    @Override
	public final void onClick(View v) {
		// If either URL is null, nothing opens.
		if(activity.userDynamic.getCdnHost() == null || activity.userDynamic.getUrlBackup() == null) {
			return;
		}
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		Intent intent;
		PhotoInfo info = new PhotoInfo();
		info.setPhotoUrl(activity.userDynamic.getCdnHost());
		info.setThumbUrl(activity.userDynamic.getUrlBackup());
		photos.add(info);
		intent = new Intent(activity, PhotoViewer.class);
		intent.putExtra("photos", photos);
		// The list has one element, so this is always 0.
		intent.putExtra("viewStart",
				photos.indexOf(info));
		activity.startActivity(intent);
	}
}
