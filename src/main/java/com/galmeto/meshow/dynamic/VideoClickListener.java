/*
 * Handles a tap on an entry's video, using the single shared player of UserDynamicList. Play state
 * 3 hands the video to an outside viewer. Tapping the entry that already owns the player toggles
 * or restarts it. Tapping a different entry stops the current one and points the player at the new
 * entry's path.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galmeto.meshow.struct.PlayerView;

final class VideoClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	VideoClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		if(view.getTag() != null)
		{
			PlayerView dynamic = (PlayerView)view.getTag();
			if(dynamic.getPlayState() == 3)
			{
				this.ownerList.player.stop();
				// An ACTION_VIEW intent with type video/mp4 lets an installed player open the CDN
				// path; if none can handle it, startActivity throws ActivityNotFoundException.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse(dynamic.getCdnPath()), "video/mp4");
				this.ownerList.startActivity(intent);
			}else
			if(this.ownerList.player != null)
			{
				if(this.ownerList.player.getPlayerListener() != null && this.ownerList.player.getPlayerListener() == dynamic)
				{
					// While the player is paused, the tap does nothing.
					if(!this.ownerList.player.isPaused())
						if(dynamic.getPlayState() == 4)
						{
							// In state 4, a playing or resumable player is toggled; otherwise play
							// is called.
							if(this.ownerList.player.isPlaying())
								this.ownerList.player.togglePause();
							else
							if(this.ownerList.player.canResume())
								this.ownerList.player.togglePause();
							else
								this.ownerList.player.play();
						}else{
							// In other states, the tap stops a playing video or else starts it.
							if(this.ownerList.player.isPlaying())
							{
								this.ownerList.player.stop();
								return;
							}
							this.ownerList.player.play();
						}
				} else {
					  if (this.ownerList.player.isPlaying()) {
					    this.ownerList.player.stop();
					  }
					  // A paused previous entry is sent onPrepare before the listener is replaced,
					  // since afterwards the player no longer refers to it.
					  if ((this.ownerList.player.isPaused()) && 
					    (this.ownerList.player.getPlayerListener() != null)) {
					    this.ownerList.player.getPlayerListener().onPrepare();
					  }
					  this.ownerList.player.setPlayerListener(dynamic);
					  this.ownerList.player.setPath(dynamic.getCdnPath());
					  this.ownerList.player.play();
				}
			}
		}
	}
}
