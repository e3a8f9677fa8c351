/*
 * Follows swipes between pages. On a real change it frees the bitmap two pages behind the move
 * when there are more than three photos, hides the save button until the new image is set, loads
 * the new page and records it as current.
 */
package com.galmeto.meshow.imageviewer;

import android.view.View;

import com.galmeto.meshow.util.Logger;

/*
 * 切换页面时校正当前浏览图片
 */
final class PageSelectListener implements
		PageChangeListener {
	final PhotoViewer viewer;
	PageSelectListener(PhotoViewer pv){
		viewer = pv;
	}
	
	@Override
	public final void onPageChanged(int lastPos, int pos) {
		Logger.verbose("PhotoViewer", "onPageSelected:" + lastPos + "->" + pos);
		if (pos != viewer.currentIndex) {
			int size = viewer.photos.size();
			// 缓存最多3张图片
			if (size > 3) {
				// Moving from 4 to 5 releases page 2; moving from 4 to 3 releases page 6.
				if (pos > lastPos && (lastPos - 2) >= 0) {
					viewer.releaseItem(lastPos - 2);
				} else if (pos < lastPos && (lastPos + 2) < size) {
					viewer.releaseItem(lastPos + 2);
				}
			}
			viewer.saveButton.setVisibility(View.GONE);
			viewer.updateItem(pos);
			viewer.currentIndex = pos;
		}
	}
}
