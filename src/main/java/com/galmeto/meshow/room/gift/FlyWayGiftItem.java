/*
 * Renders one gift announcement into a single semi-transparent bitmap and draws it as a textured
 * quad on the GL thread. The bitmap holds an optional formatted amount, an icon chosen by
 * iconType, the name, target name, detail, quantity, unit, subtitle and a cached avatar thumbnail,
 * laid out left to right in that order. draw uploads the bitmap as a texture the first time it
 * runs and again after reload or release. When the thumbnail is not cached yet, a
 * ThumbDownloadTask fetches it on its own thread and rebuilds the bitmap while holding lock, so
 * the bitmap, buffers and textureId are shared between that thread and the GL thread.
 */
package com.galmeto.meshow.room.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.io.File;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class FlyWayGiftItem extends MarqueeItem {
    private String name;
    private String targetName;
    private String unit;
    private String detail;
    private String subtitle;
    private int quantity;
    private long amount;
    private String avatarUrl;
    private int iconType;

    Bitmap wrapBitmap;
    Bitmap thumbBitmap;

    /**
     * Pixel width of everything drawn. wrapWidth is derived from it, and draw samples only
     * contentWidth / wrapWidth of the texture.
     */
    private float contentWidth;
    private int wrapWidth;
    private int wrapHeight;
    

    FloatBuffer vertexBuffer;
    FloatBuffer texCoordBuffer;
    ShortBuffer indexBuffer;
    int textureId;
    private boolean textureLoaded;
    private boolean textureFailed;
    private final String placeholder = "";
    /**
     * Monitor shared with ThumbDownloadTask that guards the bitmap and texture fields between the
     * GL thread and the download thread.
     */
    Object lock = new Object();
    private static final int accentColor = Color.parseColor("#D61751");
    private static final int textColor = Color.parseColor("#B0B0B0");

    public FlyWayGiftItem(Context context, long amount, int iconType, String name, String targetName, String detail,
    		int quantity, String unit, String subtitle, String avatarUrl) {
    	super(context, false);
        this.amount = amount;
        this.iconType = iconType;
        this.name = name;
        this.targetName = targetName;
        this.detail = detail;
        this.quantity = quantity;
        this.unit = unit;
        this.subtitle = subtitle;
        this.avatarUrl= avatarUrl;
        buildBitmap();
    }
    
	/**
	 * Measures each present part with the inherited paint and sums the widths into contentWidth,
	 * then draws the parts at a running x offset. Measuring and drawing must keep the same order
	 * and the same conditions, or parts would overlap or leave gaps. It is called from the
	 * constructor, from draw when the bitmap was recycled, and from ThumbDownloadTask once the
	 * thumbnail exists.
	 */
	final void buildBitmap() {
        Logger.verbose("FlyWayGiftItem", "prepareSrc");
		float amountWidth = 0;
		String amountStr = null;
		if (amount > 0) {
            amountStr = formatTime(amount) + " ";
			amountWidth = paint.measureText(amountStr);
		}
		float iconWidth = 0;
		Bitmap iconBitmap = null;
		if (iconType > 0) {
			try {
				// Only these two codes load an icon. Any other positive iconType leaves iconBitmap
				// null and adds no width.
				switch(iconType) {
				case 100001:
					BitmapDrawable gimg1 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.gift_big_frame_image_first);
					iconBitmap = gimg1.getBitmap();
					break;
				case 100002:
					BitmapDrawable gimg2 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.gift_big_frame_noble_gift);
					iconBitmap = gimg2.getBitmap();
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			if (iconBitmap != null) {
				iconWidth = iconBitmap.getWidth();
			}
		}
		float nameWidth = 0;
		if (this.name != null) {
			nameWidth = paint.measureText(this.name);
		}
		float targetNameWidth = 0;
		if (this.targetName != null) {
			targetNameWidth = paint.measureText(this.targetName);
		}
		float detailWidth = 0;
		String detailStr  = this.detail;
		if (detailStr != null) {
			detailWidth = paint.measureText(detailStr);
		}

		float quantityWidth = 0;
		if (quantity > 0) {
			quantityWidth = paint.measureText(quantity + "");
		}
		float unitWidth = 0;
		if (this.unit != null) {
			unitWidth = paint.measureText(unit);
		}
		float subtitleWidth = 0;
		if (this.subtitle != null) {
            subtitleWidth = paint.measureText(subtitle);
		}
		float thumbWidth = 0;
		if(!TextUtils.isEmpty(this.avatarUrl)) {
			// The cache file is named by the URL's hashCode, so the same avatar URL always maps to
			// the same file in giftCacheDir.
			String fileName = this.avatarUrl.hashCode() + "";
			File file = new File(new File(AppConstants.giftCacheDir), fileName);
			// A missing file starts a background download, and the line is laid out now without a
			// thumbnail. The task calls buildBitmap again once the file exists, and that call
			// takes the else branch.
			if (!file.exists()) {
				String url = this.avatarUrl;
				new Thread(new ThumbDownloadTask(this, url, file.getAbsolutePath())).start();
			} else {
				try {
					thumbBitmap = scaleToFit(BitmapFactory.decodeFile(file.getAbsolutePath()));
				} catch (OutOfMemoryError e) { e.printStackTrace(); }
				if (thumbBitmap != null) {
					thumbWidth = thumbBitmap.getWidth();
				}
			}	
		}
		
		contentWidth = amountWidth + iconWidth + nameWidth + targetNameWidth +detailWidth +
				quantityWidth + unitWidth + subtitleWidth + thumbWidth;
		// Both bitmap dimensions come from nextPowerOfTwo rather than from the content size, so
		// any extra area holds only the background fill.
		wrapWidth = nextPowerOfTwo((int) contentWidth);
		wrapHeight = nextPowerOfTwo((int) MarqueeView.marqueeHeight);
        Logger.verbose("FlyWayGiftItem", "init wrapBitmap = " + wrapWidth + "" + wrapHeight);


		Bitmap wrapBitmap = Bitmap.createBitmap(wrapWidth, wrapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(wrapBitmap);
        canvas.drawColor(Color.parseColor("#80000000"));

		// drawText takes a baseline y, so every text part sits on a 20 dp baseline; at density 2.0
		// that is 40 px.
		int verticalCenter = (int) (20 * AppConstants.density);
		float offsetX = 0;
        if (amountWidth>0) {
            paint.setColor(textColor);

            canvas.drawText(amountStr, offsetX, verticalCenter, paint);
			offsetX += amountWidth;
		}
		if (iconWidth > 0) {
			float iconTop = computeTopPadding(iconBitmap);
			canvas.drawBitmap(iconBitmap, offsetX, iconTop, paint);

			offsetX += iconWidth;
		}
		if (nameWidth > 0) {
			// Name, detail and subtitle use the accent color and the other text parts use grey.
			// The paint is shared, so its color is set before each drawText.
			paint.setColor(accentColor);

			canvas.drawText(name, offsetX, verticalCenter, paint);

			offsetX += nameWidth;
		}
		if (targetNameWidth > 0) {
			paint.setColor(textColor);

			canvas.drawText(targetName, offsetX, verticalCenter, paint);

			offsetX += targetNameWidth;
		}
		if (detailWidth > 0) {
			paint.setColor(accentColor);

			canvas.drawText(detailStr, offsetX, verticalCenter, paint);

			offsetX += detailWidth;
		}
		if (quantityWidth > 0) {
			paint.setColor(textColor);

			canvas.drawText(quantity+"", offsetX, verticalCenter, paint);

			offsetX += quantityWidth;
		}
		if (unitWidth > 0) {
			paint.setColor(textColor);

			canvas.drawText(unit, offsetX, verticalCenter, paint);

			offsetX += unitWidth;
		}
		if (subtitleWidth > 0) {
			paint.setColor(accentColor);

            canvas.drawText(subtitle, offsetX, verticalCenter, paint);

			offsetX += subtitleWidth;
		}
		if (thumbBitmap != null) {
			float padding = computeTopPadding(thumbBitmap);
            canvas.drawBitmap(thumbBitmap, offsetX, padding, paint);
		}
		// The bitmap is drawn into a local first and stored in the field only when complete, so
		// the field never points at a half-drawn bitmap.
		this.wrapBitmap = wrapBitmap;
	}
    
	 @Override
	 protected final float getWidth() {
	    	synchronized (lock) {
	    		return contentWidth;
			}
	    }
	
	 @Override
	    protected final void draw(GL10 gl10) {
	    	synchronized (lock) {
				// Once texture setup has thrown, this item draws nothing for the rest of its life,
				// because textureFailed is never cleared.
				if (textureFailed) {
					return;
				}
				// After reload, the old texture is deleted here on the GL thread and then rebuilt
				// in the block below.
				if (!textureLoaded && textureId > 0) {
					gl10.glDeleteTextures(1, new int[] { textureId }, 0);
					textureId = 0;
				}
				if (textureId == 0) {
					Logger.verbose("FlyWayGiftItem", "reLoadTexture");
					if (textureId == 0) {
						if (wrapBitmap == null || wrapBitmap.isRecycled()) {
							buildBitmap();
						}
						try {
							final float w = contentWidth;
							final float h = MarqueeView.marqueeHeight;
							
							vertexBuffer = createQuadVertices(w, h, position);
							indexBuffer = createIndexBuffer();
							// Texture coordinates cover only the drawn region. For example,
							// contentWidth 300 with wrapWidth 512 gives tx ≈ 0.586, and
							// marqueeHeight 58 with wrapHeight 64 gives ty ≈ 0.906.
							final float tx = w / wrapWidth;
							final float ty = h / wrapHeight;
							float textureVertices[] = { 0, ty, tx, ty, 0, 0, tx, 0 };
							texCoordBuffer = createFloatBuffer(textureVertices);
							textureId = loadTexture(wrapBitmap);
							textureLoaded = true;
						} catch (Exception e) {
							textureLoaded = false;
							textureFailed = true;
						}
					}	
				}
				
				gl10.glEnable(GL10.GL_TEXTURE_2D);
				gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
				gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
				gl10.glDrawElements(GL10.GL_TRIANGLE_STRIP, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
				gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl10.glDisableClientState(GL10.GL_TEXTURE_2D);
			}
	    }

	    @Override
	    protected final void release() {
	        synchronized (lock) {
				if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
					thumbBitmap.recycle();
				}
				thumbBitmap = null;
				if (wrapBitmap != null && !wrapBitmap.isRecycled()) {
					wrapBitmap.recycle();
				}
                wrapBitmap = null;
				if (vertexBuffer != null) {
					vertexBuffer.clear();
				}
				if (texCoordBuffer != null) {
					texCoordBuffer.clear();
				}
				if (indexBuffer != null) {
					indexBuffer.clear();
				}
				textureId = 0;
			}
	    }
	    
	    @Override
	    protected final void reload() {
	    	textureLoaded = false;

		}
	    
	    @Override
	    public final boolean equals(Object o) {
	    	if(o == null || !(o instanceof FlyWayGiftItem)) {
	    		return false;
	    	}
	    	FlyWayGiftItem newer = (FlyWayGiftItem)o;
	    	if( newer.amount != amount || newer.iconType != iconType || 
	    		newer.name == null || !newer.name.equals(name) || 
	    		newer.targetName== null || !newer.targetName.equals(targetName) || 
	    		newer.detail== null || !newer.detail.equals(detail) || 
	    		newer.quantity != quantity || 
	    		newer.unit== null || !newer.unit.equals(unit) || 
	    		newer.subtitle== null || !newer.subtitle.equals(subtitle) || 
	    		newer.avatarUrl== null || !newer.avatarUrl.equals(avatarUrl)) {
	    		return false;
	    	}
	    	return true;
	    }
	    
	    @Override
	    public final String toString() {
	    	return name + targetName + detail + quantity + unit + subtitle + "," + time;
	    }
}
