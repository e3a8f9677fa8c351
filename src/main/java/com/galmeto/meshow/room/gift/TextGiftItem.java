/*
 * Renders a two-part marquee line, a price label and value followed by a quantity label and value,
 * into one semi-transparent bitmap, and draws it as a textured quad on the GL thread. The labels
 * come from string resources in grey, and the values use the accent color. The bitmap is built in
 * the constructor, draw uploads it on demand, reload marks it stale, and release recycles
 * everything so the next draw starts over.
 */
package com.galmeto.meshow.room.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextGiftItem extends MarqueeItem {
    String leftText = "";
    String rightText = "";

    private final String logTag = TextGiftItem.class.getSimpleName();

    private Bitmap bitmap;

    private float contentWidth;
    private int wrapWidth;
    private int wrapHeight;


    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    private int textureId;
    private boolean textureLoaded;
    private boolean textureFailed;

    private Object lock = new Object();

    private static final int valueColor = Color.parseColor("#D61751");
    private static final int labelColor = Color.parseColor("#B0B0B0");

    public TextGiftItem(Context context, String leftHtml, String rightHtml) {
    	super(context,false);
        leftText = leftHtml;
        rightText = rightHtml;
        buildBitmap();
    }

    /**
     * Both labels are always measured and drawn. A value is skipped when null, and an empty value
     * measures 0 and is skipped as well. contentWidth is the sum of the four widths, and the
     * bitmap size comes from nextPowerOfTwo.
     */
    private void buildBitmap() {
        Logger.verbose(logTag, "prepareSrc");

        String leftLabelStr = context.getResources().getString(R.string.kk_room_marquee_price_prefix);

        float leftLabelWidth = paint.measureText(leftLabelStr);
        float leftTexWidth = 0;
        if (leftText != null) {
            leftTexWidth = paint.measureText(leftText);
        }

        String rightLabelStr = context.getResources().getString(R.string.kk_room_marquee_quantity_prefix);

        float rightLabelWidth = paint.measureText(rightLabelStr);
        float rightTextWidth = 0;
        if (rightText != null) {
            rightTextWidth = paint.measureText(rightText);
        }

        contentWidth = leftLabelWidth + leftTexWidth + rightLabelWidth + rightTextWidth;
        wrapWidth = nextPowerOfTwo((int) contentWidth);
        wrapHeight = nextPowerOfTwo((int) MarqueeView.marqueeHeight);
        Logger.verbose(logTag, "init wrapBitmap = " + wrapWidth + "" + wrapHeight);

        Bitmap bitmap = Bitmap.createBitmap(wrapWidth, wrapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#80000000"));

        // drawText takes a baseline y, so all four parts share a 20 dp baseline; at density 2.0
        // that is 40 px.
        int verticalCenter = (int) (20 * AppConstants.density);
        float offsetX = 0;
        if (leftLabelWidth > 0) {
            paint.setColor(labelColor);
            canvas.drawText(leftLabelStr, offsetX, verticalCenter, paint);
            offsetX += leftLabelWidth;
        }
        if (leftTexWidth > 0) {
            paint.setColor(valueColor);
            canvas.drawText(leftText, offsetX, verticalCenter, paint);

            offsetX += leftTexWidth;
        }

        if (rightLabelWidth > 0) {
            paint.setColor(labelColor);
            canvas.drawText(rightLabelStr, offsetX, verticalCenter, paint);
            offsetX += rightLabelWidth;
        }
        if (rightTextWidth > 0) {
            paint.setColor(valueColor);
            canvas.drawText(rightText, offsetX, verticalCenter, paint);
        }
        this.bitmap = bitmap;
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
            // After an exception in texture setup the item stays invisible for good, because
            // textureFailed is never reset.
            if (textureFailed) {
                return;
            }
            // reload leaves the old texture id in place; it is deleted here on the GL thread
            // before the rebuild.
            if (!textureLoaded && textureId > 0) {
                gl10.glDeleteTextures(1, new int[] { textureId }, 0);
                textureId = 0;
            }
            if (textureId == 0) {
                Logger.verbose(logTag, "reLoadTexture");
                if (textureId == 0) {
                    if (bitmap == null || bitmap.isRecycled()) {
                        buildBitmap();
                    }
                    try {
                        vertexBuffer = createQuadVertices(contentWidth, MarqueeView.marqueeHeight, position);
                        indexBuffer = createIndexBuffer();
                        // Only the drawn region is sampled: a contentWidth of 200 in a 256-wide
                        // bitmap gives tx = 0.78125.
                        final float tx = contentWidth / wrapWidth;
                        final float ty = MarqueeView.marqueeHeight / wrapHeight;
                        float textureVertices[] = { 0, ty, tx, ty, 0, 0, tx, 0 };
                        texCoordBuffer = createFloatBuffer(textureVertices);
                        textureId = loadTexture(bitmap);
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
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
            if (vertexBuffer != null) {
                vertexBuffer.clear();
            }
            if (texCoordBuffer != null) {
                texCoordBuffer.clear();
            }
            if (indexBuffer != null) {
                indexBuffer.clear();
            }
            // Zeroing textureId makes the next draw rebuild the bitmap, geometry and texture.
            textureId = 0;
        }
    }

    @Override
    protected final void reload() {
        // Not synchronized; it only sets a flag that draw checks under lock.
        textureLoaded = false;
    }
    @Override
    public boolean equals(Object o) {
    	// Always false, even for the same instance, so equals-based lookups never find a
    	// TextGiftItem.
    	return false;
    }

    @Override
    public String toString() {
        return leftText + "," + rightText + "," + time;
    }
}
