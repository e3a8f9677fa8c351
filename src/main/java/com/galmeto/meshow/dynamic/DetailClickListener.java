/*
 * Opens MessageDetailedImage for the tapped entry with request code 0xf001, passing the serialized
 * entry and its list position, so the list receives a result when that screen returns.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.PlayerView;

final class DetailClickListener
	implements android.view.View.OnClickListener
{
	final UserDynamicList ownerList;

	DetailClickListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(View view)
	{
		if(view.getTag() != null)
		{
			PlayerView dynamic = (PlayerView)view.getTag();
			// Unless the entry's player state is 3, the shared player is stopped first.
			if(dynamic.getPlayerState() != 3)
				this.ownerList.player.stop();
			int position;
			// The position tag is optional; without it, -1 is sent as positionDetailed.
			if(view.getTag(R.id.position) != null)
				position = ((Integer)view.getTag(R.id.position)).intValue();
			else
				position = -1;
			Intent intent = new Intent(this.ownerList.getApplicationContext(), MessageDetailedImage.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userDynamic", dynamic);
			intent.putExtras(bundle);
			intent.putExtra("positionDetailed", position);
			this.ownerList.startActivityForResult(intent, 0xf001);
		}
	}
}
