/*
 * Marquee entry that paints one banner line onto an offscreen bitmap and shows it as an OpenGL
 * texture. The line holds an optional currency icon, price text, whole hours from minutes, a fixed
 * label, the gift name and a second label. The constructor paints the bitmap at once so its width
 * is known before the first frame. draw, called with a GL10 handle, turns the bitmap into a
 * texture via loadTexture when none exists and renders a textured quad. release recycles the
 * bitmap and forgets the texture id, and reload marks the texture stale, so the next draw rebuilds
 * whatever is missing under the shared lock.
 */
package com.galmeto.meshow.room.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GiftBannerItem extends MarqueeItem {
    
    private final String TAG = GiftBannerItem.class.getSimpleName();
    
    int giftId = 0;
    String giftName = "";
    long amount = 0;
    int iconType = 0;
    int quantity = 0;
    String priceText = "";
    int unitCount = 0;
    int level = 0;
    long minutes = 0;
    long timestamp = 0;

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    
    /**
     * GL texture name; 0 means none is held, and draw creates a texture whenever it sees 0.
     */
    private int textureId;

    /**
     * Holds the painted line at wrapWidth by wrapHeight; release recycles it and draw repaints it
     * when it is null or recycled.
     */
    private Bitmap wrapBitmap;

    /**
     * Pixel width of the painted content, used for the quad size and the horizontal texture
     * coordinate; wrapWidth and wrapHeight are nextPowerOfTwo of the truncated content width and
     * of the marquee height.
     */
    private float contentWidth;
    private int wrapWidth, wrapHeight;

    private boolean textureLoaded;

    /**
     * Set when building GL resources throws; from then on draw returns at once and the item is
     * never shown.
     */
    private boolean loadFailed;

    private Object lock = new Object();

    private static final int highlightColor = Color.parseColor("#D61751");
    private static final int dimColor = Color.parseColor("#B0B0B0");

    public GiftBannerItem(Context context, int giftId, String giftName,
            long amount, int iconType, int quantity, String priceText,
            int unitCount, int level, long minutes, long timestamp) {
        super(context, false);

        this.giftId = giftId;
        this.giftName = giftName;
        this.amount = amount;
        this.iconType = iconType;
        this.quantity = quantity;
        this.priceText = priceText;
        this.unitCount = unitCount;
        this.level = level;
        this.minutes = minutes;
        this.timestamp = timestamp;
        
        prepareBitmap();
    }

    private void prepareBitmap() {
        Logger.verbose(TAG, "prepareSrc");
        float priceWidth = 0, dayWidth = 0, giftNameWidth = 0, iconWidth = 0;

        Bitmap iconBitmap = null;
        // Only the codes 100001 and 100002 pick an icon; any other positive code, or an
        // OutOfMemoryError while fetching, leaves the icon out with zero width.
        if (iconType > 0) {
            try {
                switch (iconType) {
                    case 100001:
                        iconBitmap = ((BitmapDrawable) context.getResources()
                                .getDrawable(R.drawable.icon_coin)).getBitmap();
                        break;
                    case 100002:
                        iconBitmap = ((BitmapDrawable) context.getResources()
                                .getDrawable(R.drawable.icon_rmb)).getBitmap();
                        break;
                }
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
            }

            if (iconBitmap != null) {
                iconWidth = iconBitmap.getWidth();
            }
        }
        
        if (priceText != null) {
            priceWidth = paint.measureText(priceText);
        }
        // Integer division turns minutes into whole hours, e.g. 150 becomes "2"; a zero value
        // leaves this segment out.
        if (minutes != 0) {
            dayWidth = paint.measureText(String.valueOf(minutes / 60));
        }
        String mills = context.getResources().getString(R.string.kk_mills);
        float millsWidth = paint.measureText(mills);

        if (giftName != null) {
            giftNameWidth = paint.measureText(giftName);
        }
        String light = context.getResources().getString(R.string.kk_light_gift);
        float lightWidth = paint.measureText(light);

        // Sum of every segment width; zero-width segments are skipped when drawing, so this equals
        // the total advance of offsetX.
        contentWidth = priceWidth + iconWidth + dayWidth + millsWidth
                + giftNameWidth + lightWidth;
        wrapWidth = nextPowerOfTwo((int) contentWidth);
        wrapHeight = nextPowerOfTwo((int) MarqueeView.marqueeHeight);

        Logger.verbose(TAG, "init wrapBitmap = " + wrapWidth + " x " + wrapHeight);

        Bitmap temp = Bitmap.createBitmap(wrapWidth, wrapHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(temp);
        canvas.drawColor(Color.parseColor("#80000000"));

        // Text baseline 20 density-independent pixels from the top, scaled by screen density.
        int y = (int) (20 * AppConstants.density);
        float offsetX = 0;
        // Segments are laid left to right, each starting where the previous ended: icon, price,
        // hours, label, gift name, label, with price and gift name in highlightColor and the rest
        // in dimColor.
        if (iconWidth > 0) {
            canvas.drawBitmap(iconBitmap, offsetX, computeTopPadding(iconBitmap),
                    paint);
            offsetX += iconWidth;
        }
        if (priceWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText(priceText, offsetX, y, paint);
            offsetX += priceWidth;
        }
        if (dayWidth > 0) {
            paint.setColor(dimColor);
            canvas.drawText(String.valueOf(minutes / 60), offsetX, y, paint);
            offsetX += dayWidth;
        }
        if (millsWidth > 0) {
            paint.setColor(dimColor);
            canvas.drawText(mills, offsetX, y, paint);
            offsetX += millsWidth;
        }
        if (giftNameWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText(giftName, offsetX, y, paint);
            offsetX += giftNameWidth;
        }
        if (lightWidth > 0) {
            paint.setColor(dimColor);
            canvas.drawText(light, offsetX, y, paint);
            offsetX += lightWidth;
        }

        wrapBitmap = temp;
    }

    @Override
    protected final float getWidth() {
        // Locked because draw may repaint the bitmap, and with it contentWidth, at the same time.
        synchronized (lock) {
            return contentWidth;
        }
    }

    @Override
    protected final void draw(GL10 gl) {
        synchronized (lock) {
            if (loadFailed) {
                return;
            }
            
            // After reload() the old texture is deleted here, where a GL10 handle is at hand, and
            // the id reset so the block below creates a fresh one.
            if (!textureLoaded && textureId > 0) {
                int[] textures = new int[1];
                textures[0] = textureId;
                gl.glDeleteTextures(1, textures, 0);
                textureId = 0;
            }

            // reload
            if (textureId == 0) {
                Logger.verbose(TAG, "reLoadTexture");
                if (textureId == 0) {
                    // After release() the bitmap is gone, so it is repainted before the texture is
                    // created.
                    if (wrapBitmap == null || wrapBitmap.isRecycled()) {
                        prepareBitmap();
                    }

                    try {
                        // create vertex buffer
                        vertexBuffer = createQuadVertices(contentWidth,
                                MarqueeView.marqueeHeight, position);
                        indexBuffer = createIndexBuffer();

                        // uv
                        float width = (float) contentWidth / wrapWidth;
                        // Texture coordinates cover only the painted part of the padded bitmap;
                        // e.g. content 300 wide in a 512-wide bitmap gives u = 300/512 ≈ 0.586,
                        // and v is likewise the marquee height over wrapHeight.
                        float height = (float) MarqueeView.marqueeHeight / wrapHeight;
                        // (u, v) pairs for the four corners: (0, h), (w, h), (0, 0), (w, 0), where
                        // v = h is the lower edge of the painted area.
                        float[] texture = new float[] { 0.0f, height, width,
                                height, 0.0f, 0.0f, width, 0.0f };
                        texCoordBuffer = createFloatBuffer(texture);

                        // skin texture
                        textureId = loadTexture(wrapBitmap);

                        textureLoaded = true;

                    } catch (Exception e) {

                        // Any failure disables the item permanently through loadFailed instead of
                        // retrying on every frame.
                        textureLoaded = false;
                        loadFailed = true;
                    }

                }
            }
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
            // Six indices drawn as a triangle strip from the index buffer, with two floats per
            // vertex and per texture coordinate.
            gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_2D);
        }
    }

    @Override
    protected final void release() {
        // Frees the bitmap and empties the buffers but does not delete the GL texture; since
        // textureId becomes 0, the next draw repaints the bitmap and creates a new texture.
        synchronized (lock) {
            // bitmap recycle
            if (wrapBitmap != null && !wrapBitmap.isRecycled()) {
                wrapBitmap.recycle();
            }
            wrapBitmap = null;

            // buffer clear
            if (vertexBuffer != null) {
                vertexBuffer.clear();
            }
            if (texCoordBuffer != null) {
                texCoordBuffer.clear();
            }
            if (indexBuffer != null) {
                indexBuffer.clear();
            }

            // unload is not supported
            textureId = 0;
        }
    }

    @Override
    protected final void reload() {
        // Takes no lock and does no GL work; the stale texture is deleted by the next draw.
        textureLoaded = false;
    }

    @Override
    public boolean equals(Object o) {
        // No banner item equals another, or itself, so equals-based lookups and duplicate checks
        // never match one.
        return false;
    }

    @Override
    public String toString() {
        // Fields are joined with no separators, followed by a comma and the inherited time.
        return giftId + giftName + amount + iconType + quantity + priceText + unitCount + level + minutes + timestamp + "," + time;
    }
}
