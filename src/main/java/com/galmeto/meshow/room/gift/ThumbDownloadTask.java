/*
 * Downloads a FlyWayGiftItem's avatar thumbnail to its cache file on a background-priority thread,
 * then decodes and scales it. Holding the item's lock, it rebuilds the item's bitmap. If a texture
 * already existed, it also zeroes textureId and clears the buffers so the next draw re-uploads.
 * Finally it reports the new width through the item's listener, so the renderer can recompute its
 * end offset.
 */
package com.galmeto.meshow.room.gift;

import android.graphics.BitmapFactory;
import android.os.Process;

import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class ThumbDownloadTask implements Runnable {
    final String url;
    final String filePath;
    final FlyWayGiftItem owner;

    ThumbDownloadTask(FlyWayGiftItem item, String url, String path) {
        this.owner = item;
        this.url = url;
		this.filePath = path;
	}

	@Override
	public final void run() {
        Logger.verbose("FlyWayGiftItem", "downloadThumb run");
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int ret = AppUtils.downloadFile(url, filePath);
		// A return of 0 counts as success. Any other code is logged with the URL, and the item
		// keeps its layout without a thumbnail.
		if(ret == 0) {
			try {
                owner.thumbBitmap = FlyWayGiftItem.scaleToFit(BitmapFactory.decodeFile(filePath));
                if(owner.thumbBitmap != null) {
					synchronized(owner.lock) {
						if(owner.wrapBitmap !=null && !owner.wrapBitmap.isRecycled()) {
                            owner.wrapBitmap.recycle();
						}
                        // The old bitmap is recycled and replaced by a rebuilt one whose layout
                        // now includes the thumbnail width.
                        owner.wrapBitmap = null;
                        owner.buildBitmap();
						if(owner.textureId>0) {
							owner.textureId = 0;
							if (owner.vertexBuffer != null) {
								owner.vertexBuffer.clear();
							}
							if (owner.texCoordBuffer != null) {
								owner.texCoordBuffer.clear();
							}
							if (owner.indexBuffer != null) {
								owner.indexBuffer.clear();
							}
						}
					}
					if (owner.listener != null) {
                        owner.listener.onItemUpdate(owner,  owner.thumbBitmap.getWidth());
					}
				} else {
                    Logger.error("FlyWayGiftItem", "decodeFile:" + filePath + " no OOM but bitmap null");
				}
			} catch (OutOfMemoryError e) {
                Logger.error("FlyWayGiftItem", "OutOfMemoryError " + e.getMessage());
			}
		} else {
            Logger.error("FlyWayGiftItem", "downloadFile failed:" + ret + " " + url);
		}
	}
}
