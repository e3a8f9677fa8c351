/*
 * Marquee entry announcing a win, painted onto an offscreen bitmap and shown as an OpenGL texture.
 * The line holds a price, fixed labels, an optional currency icon, the gift name, a quoted name, a
 * count and an obtained total. The constructor paints the bitmap so getWidth is ready at once.
 * draw creates the texture via loadTexture when none exists and renders a textured quad, release
 * recycles the bitmap and drops the texture id, and reload marks the texture stale for the next
 * draw. Widths of the fixed labels are measured once and shared by every instance.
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

public final class GiftWinItem extends MarqueeItem {
    /**
     * Static label widths shared by all instances; a value of 0 or less means not yet measured, so
     * each label is measured once unless it measures as 0.
     */
    private static float coinLabelWidth = 0;
    private static float nameLabelWidth = 0,
            countLabelWidth = 0,
            timesLabelWidth = 0,
            totalLabelWidth = 0;
    /**
     * One of two fixed colors chosen by dimBackground; the gift name, quoted name and numbers use
     * highlightColor instead.
     */
    private final int textColor;

    private final String TAG = "GiftWinItem";

    private long price;
    private int iconType;
    private String giftName;
    private String quotedName;
    private int count;
    private int level;
    private long obtainCount;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    
    private int textureId;

    private boolean dimBackground;

    private Bitmap wrapBitmap;

    private float contentWidth;
    private int wrapWidth, wrapHeight;

    private boolean textureLoaded;

    private boolean loadFailed;

    private Object lock = new Object();

    private static final int highlightColor = Color.parseColor("#D61751");

    public GiftWinItem(Context context, boolean dimBackground, long price,
            int iconType, String giftName, String name, int count, int level,
            long obtainCount) {
        super(context, !dimBackground);
        
        this.price = price;
        this.iconType = iconType;
        this.giftName = giftName;
        // The name is wrapped in double quotes, and a null name becomes the quoted text null, so
        // quotedName is never null.
        this.quotedName = "\"" + name + "\"";
        this.count = count;
        this.level = level;
        this.obtainCount = obtainCount;
        this.dimBackground = dimBackground;
        if (dimBackground) {
            textColor = Color.parseColor("#B0B0B0");
        } else {
            textColor = Color.parseColor("#0B2E00");
        }

        prepareBitmap();
    }

    private void prepareBitmap() {
        float priceWidth = 0, iconWidth = 0, giftNameWidth = 0, quotedNameWidth = 0, countWidth = 0, obtainCountWidth = 0;

        String priceText = null;
        // A price of zero or less leaves out the price text; otherwise formatTime's result plus a
        // trailing space is shown.
        if (price > 0) {
            priceText = formatTime(price) + " ";
            priceWidth = paint.measureText(priceText);
        }
        if (coinLabelWidth <= 0) {
            coinLabelWidth = paint.measureText(context
                    .getString(R.string.mh_room_send_win_coin));
        }

        Bitmap iconBitmap = null;
        if (iconType > 0) {
            // Only the codes 100001 and 100002 pick an icon; other codes leave it out with zero
            // width.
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
            if (iconBitmap != null) {
                iconWidth = iconBitmap.getWidth();
            }
        }

        if (giftName != null) {
            giftNameWidth = paint.measureText(giftName);
        }
        if (nameLabelWidth <= 0) {
            nameLabelWidth = paint.measureText(context
                    .getString(R.string.mh_room_may_win));
        }

        if (quotedName != null) {
            quotedNameWidth = paint.measureText(quotedName);
        }
        // Count and obtained total are always measured, so even 0 is drawn as "0".
        countWidth = paint.measureText("" + count);
        if (countLabelWidth <= 0) {
            countLabelWidth = paint.measureText(context
                    .getString(R.string.mh_room_gift_count));
        }
        if (timesLabelWidth <= 0) {
            timesLabelWidth = paint.measureText(context
                    .getString(R.string.mh_room_gift_times));
        }
        obtainCountWidth = paint.measureText("" + obtainCount);
        if (totalLabelWidth <= 0) {
            totalLabelWidth = paint.measureText(context
                    .getString(R.string.mh_rmb_total));
        }

        // Sum of all segment widths, equal to the total advance of offsetX while drawing.
        contentWidth = priceWidth + coinLabelWidth + iconWidth + giftNameWidth
                + nameLabelWidth + quotedNameWidth + countWidth + countLabelWidth
                + timesLabelWidth + obtainCountWidth + totalLabelWidth;
        wrapWidth = nextPowerOfTwo((int) contentWidth);
        wrapHeight = nextPowerOfTwo((int) MarqueeView.marqueeHeight);

        Logger.verbose(TAG, "init wrapBitmap = " + wrapWidth + " x " + wrapHeight);

        // A new ARGB_8888 bitmap starts fully transparent, so without dimBackground only the text
        // and icon show.
        Bitmap temp = Bitmap.createBitmap(wrapWidth, wrapHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(temp);
        if (dimBackground) {
            canvas.drawColor(Color.parseColor("#80000000"));
        }

        // Baseline 20 density-independent pixels down, scaled by density.
        int y = (int) (20 * AppConstants.density);
        float offsetX = 0;
        // Segment order: price, win-coin label, icon, gift name, may-win label, quoted name,
        // count, count label, times label, obtained total, total label, each starting at the
        // running offsetX.
        if (priceWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(priceText, offsetX, y, paint);
            offsetX += priceWidth;
        }
        // Label strings are fetched again for drawing and must match what was measured, or later
        // segments overlap or leave gaps.
        if (coinLabelWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(context.getString(R.string.mh_room_send_win_coin),
                    offsetX, y, paint);
            offsetX += coinLabelWidth;
        }
        if (iconWidth > 0) {
            canvas.drawBitmap(iconBitmap, offsetX,
                    computeTopPadding(iconBitmap), paint);
            offsetX += iconWidth;
        }
        if (giftNameWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText(giftName, offsetX, y, paint);
            offsetX += giftNameWidth;
        }
        if (nameLabelWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(context.getString(R.string.mh_room_may_win), offsetX, y, paint);
            offsetX += nameLabelWidth;
        }
        if (quotedNameWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText(quotedName, offsetX, y, paint);
            offsetX += quotedNameWidth;
        }
        if (countWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText("" + count, offsetX, y, paint);
            offsetX += countWidth;
        }
        if (countLabelWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(context.getString(R.string.mh_room_gift_count),
                    offsetX, y, paint);
            offsetX += countLabelWidth;
        }
        if (timesLabelWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(context.getString(R.string.mh_room_gift_times),
                    offsetX, y, paint);
            offsetX += timesLabelWidth;
        }
        if (obtainCountWidth > 0) {
            paint.setColor(highlightColor);
            canvas.drawText("" + obtainCount, offsetX, y, paint);
            offsetX += obtainCountWidth;
        }
        if (totalLabelWidth > 0) {
            paint.setColor(textColor);
            canvas.drawText(context.getString(R.string.mh_rmb_total), offsetX,
                    y, paint);
            offsetX += totalLabelWidth;
        }

        wrapBitmap = temp;
    }

    @Override
    protected final float getWidth() {
        // Read without the lock; contentWidth is only set in prepareBitmap.
        return contentWidth;
    }

    @Override
    protected final void draw(GL10 gl) {
        synchronized (lock) {
            if (loadFailed) {
                return;
            }
            
            // After reload() the old texture is deleted here, where a GL10 handle is at hand, and
            // the id reset, forcing the rebuild below.
            if (!textureLoaded && textureId > 0) {
                int[] textures = new int[1];
                textures[0] = textureId;
                gl.glDeleteTextures(1, textures, 0);
                textureId = 0;
            }
            // reload
            if (textureId == 0) {
                if (textureId == 0) {

                    // A bitmap freed by release() is repainted before the texture is created.
                    if (wrapBitmap == null || wrapBitmap.isRecycled()) {
                        prepareBitmap();
                    }
                    try {
                        // create vertex buffer
                        vertexBuffer = createQuadVertices(getWidth(),
                                MarqueeView.marqueeHeight, position);
                        indexBuffer = createIndexBuffer();

                        // uv
                        float width = (float) contentWidth / wrapWidth;
                        // Only the painted part of the padded bitmap is sampled; e.g. content 700
                        // wide in a 1024-wide bitmap gives u = 700/1024 ≈ 0.684, and v is the
                        // marquee height over wrapHeight.
                        float height = (float) MarqueeView.marqueeHeight / wrapHeight;
                        // Corners (0, h), (w, h), (0, 0), (w, 0), where v = h is the lower edge of
                        // the painted area.
                        float[] texture = new float[] { 0.0f, height, width,
                                height, 0.0f, 0.0f, width, 0.0f };
                        texCoordBuffer = createFloatBuffer(texture);

                        // skin texture
                        textureId = loadTexture(wrapBitmap);

                        textureLoaded = true;

                    } catch (Exception e) {
                        // A failure marks the item failed for good, and draw then returns at once
                        // on every later frame.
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
            // Draws six indices as a triangle strip, with two floats per vertex and per texture
            // coordinate.
            gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
    }

    /**
     * Frees the bitmap and empties the buffers without deleting the GL texture; with textureId at
     * 0, the next draw repaints and creates the texture again.
     */
    @Override
    protected final void release() {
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

    /**
     * Takes no lock and does no GL work; the next draw deletes the stale texture.
     */
    @Override
    protected final void reload() {
        textureLoaded = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof GiftWinItem)) {
            return false;
        } else {
            GiftWinItem item = (GiftWinItem) o;
            // Compares every content field except dimBackground and the inherited time; if either
            // giftName is null, the items are unequal.
            return item.price == price && item.iconType == iconType
                    && item.giftName != null && item.giftName
                    .equals(giftName) && item.quotedName != null &&
                    item.quotedName.equals(quotedName) && item.count == count &&
                    item.level == level && item.obtainCount == obtainCount;
        }
    }

    @Override
    public final String toString() {
        // Joins the fields into one line ending with the inherited time.
        return "vip:" + iconType + " " + giftName + " win " + quotedName + count + "  " + level + " and obtain " + obtainCount + ",   " + time;
    }
}
