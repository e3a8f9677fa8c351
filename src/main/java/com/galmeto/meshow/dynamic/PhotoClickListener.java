/*
 * Handles a tap on an entry's picture. For play state 4 it only stops the shared player, and only
 * when that player is playing this same entry and is not paused. Otherwise, if both image URLs
 * exist, it opens PhotoViewer with a list holding that one photo.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.PlayerView;

import java.util.ArrayList;

final class PhotoClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	PhotoClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		if(view.getTag() != null)
		{
			PlayerView dynamic = (PlayerView)view.getTag();
			if(dynamic.getPlayState() == 4)
			{
				if(this.ownerList.player != null)
					if(this.ownerList.player.getPlayerListener() != null)
						if(this.ownerList.player.getPlayerListener() == dynamic && !this.ownerList.player.isPaused() && this.ownerList.player.isPlaying())
							this.ownerList.player.stop();
			}else{
				// getCdnHost serves as the full photo URL and getUrlBackup as the thumbnail; if
				// either is null, the tap does nothing.
				if(dynamic.getCdnHost() != null && dynamic.getUrlBackup() != null)
				{
					ArrayList arraylist = new ArrayList();
					PhotoInfo photoinfo=new PhotoInfo();
					photoinfo.setPhotoUrl(dynamic.getCdnHost());
					photoinfo.setThumbUrl(dynamic.getUrlBackup());
					arraylist.add(photoinfo);
					Intent intent = new Intent(this.ownerList, PhotoViewer.class);
					intent.putExtra("photos", arraylist);
					// The list holds only this photo, so indexOf gives 0.
					int pos=arraylist.indexOf(photoinfo);
					intent.putExtra("viewStart", pos);// 设置查看位置
					this.ownerList.startActivity(intent);
				}
			}
		}
	}
}
