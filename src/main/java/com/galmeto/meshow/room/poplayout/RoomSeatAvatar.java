/*
 * Shows a seat avatar image with a rounded pink outline drawn over it. The geometry depends only
 * on screen density and the short screen side. setAvatarPath skips work when the path is
 * unchanged. On a new path it cancels any running load, shows a placeholder chosen by upState, and
 * starts an AvatarLoadTask for a non-empty path.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public class RoomSeatAvatar extends ImageView {
	
	private final String logTag = "RoomSeatAvatar";
	
	private Paint paint;
	private RectF rect;
	private final float strokeWidth;
	private final float cornerRadius;
	
	private AsyncTask<String, Void, Bitmap> loadTask;
	private String avatarPath;
	
	private final int size;
	private final int inset;
	Context context;
	
	public RoomSeatAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		rect = new RectF();
		
		// The seat is a quarter of the short side wide, and the 40 dp image is centred in it. With
		// shortSide 720 and density 2, size is 180 and inset is (180 - 80) / 2 = 50.
		size = AppConstants.shortSide / 4;
		inset = (int) ((size - 40 * AppConstants.density) / 2);
		
		strokeWidth = 1 * AppConstants.density;
		cornerRadius = 4 * AppConstants.density;
		
		this.context = context;
		
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#FF3973"));
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		
		// The outline is inset 1.5 dp from the image box. With the numbers above, the rect runs
		// from 53 to 127 across and from 3 to 77 down.
		rect.left = inset + 1.5f * AppConstants.density;
		rect.top = 1.5f * AppConstants.density;
		rect.right = size - rect.left;
		rect.bottom = 40 * AppConstants.density - rect.top;
	}

	public final void setAvatarPath(String avatarPath, int upState, boolean isSpeaking) {
		Logger.info(logTag, upState + " setAvatarPath:" + avatarPath);
		// A repeated non-null path does nothing, so the placeholder is not shown again and no new
		// load starts.
		if(this.avatarPath == null || !this.avatarPath.equals(avatarPath)) {
			// The old load is cancelled with interruption allowed before a new one starts, so only
			// the latest path's task stays active.
			if(loadTask != null)
				loadTask.cancel(true);
			
			if(upState == 1)
				setImageResource(2130837570);
			else
				setImageResource(2130837571);
			
			// An empty path shows only the placeholder and clears the stored path, so the next
			// path loads again.
			if(!TextUtils.isEmpty(avatarPath)) {
				AvatarLoadTask loadTask = new AvatarLoadTask(this, isSpeaking);
				this.avatarPath = avatarPath;
				this.loadTask = loadTask;
				loadTask.execute(new String[] { avatarPath });
				
			} else {
				this.avatarPath = null;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The outline is drawn after the image, so it appears on top of it.
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}
	


}
