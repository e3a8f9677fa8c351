/*
 * Click handler that saves one bitmap through PhotoViewer, using the viewer held by the owning
 * PhotoHandler.
 */
package com.galmeto.meshow.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

final class SaveBitmapListener implements View.OnClickListener {
	final PhotoHandler owner;
	final Bitmap bitmap;

	SaveBitmapListener(PhotoHandler owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	public final void onClick(View paramView) {
		// Null or recycled bitmaps are skipped, since a recycled bitmap can no longer be read.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
			PhotoViewer.saveBitmap(this.owner.viewer, this.bitmap);
	}
}
