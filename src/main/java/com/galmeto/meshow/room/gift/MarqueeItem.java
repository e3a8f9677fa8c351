/*
 * Abstract base for one marquee entry: a white 14sp text Paint with an optional solid blur, a
 * position the renderer assigns, and the priority and time used by compareTo. Subclasses supply
 * width, drawing, reload and release, which the renderer calls while holding its lock. Static
 * helpers build native-order buffers for a textured quad, upload a bitmap as a GL texture, scale
 * bitmaps down to the marquee height, pad them vertically and format times.
 */
package com.galmeto.meshow.room.gift;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextPaint;
import android.util.TypedValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;

import javax.microedition.khronos.opengles.GL10;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public abstract class MarqueeItem implements Comparable{

    private final String tag = "MarqueeItem";

    protected Context context;
    protected Paint paint;
    protected ItemUpdateListener listener;
    protected float position;
    protected int priority;
    protected long time;

    public MarqueeItem(Context context, boolean renderShadow) {
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // A null context falls back to system display metrics.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics());

        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
        }
        if (renderShadow) {
            paint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.SOLID));
        }
    }

    /**
     * quick compare
     */
    @Override
    public int compareTo(Object another) {
        // Two priority-0 items compare equal. Otherwise the later time orders first, and equal
        // times compare equal.
        MarqueeItem other = (MarqueeItem)another;
        if (priority == 0 && other.priority == 0) {
            return 0;
        }
        return other.time > time ? 1 : (other.time < time ? -1 : 0);
    }

    protected abstract void release();

    protected abstract void draw(GL10 gl);

    protected abstract float getWidth();

    protected abstract void reload();

    @Override
    public abstract boolean equals(Object another);

    @Override
    public abstract String toString();

    public final void setTime(long timeToSet) {
        this.time = timeToSet;  // for sort
    }

    public final void setPriority(int p) {
        priority = p;
    }

    public final void setPosition(float pos) {
        position = pos;
    }

    public final float getPosition() {
        return position;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setListener(ItemUpdateListener listener) {
        this.listener = listener;
    }

    public final long getTime() {
        return time;
    }

    /**
     * Only shrinks: a bitmap taller than the marquee height less 4dp is scaled to that height,
     * keeping its aspect ratio. Example: with a target of 78 px, a 120x60 bitmap scales by 0.65 to
     * 39x78. Smaller or zero-sized bitmaps come back as they are, and the original is not
     * recycled.
     */
    protected static Bitmap scaleToFit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float h = MarqueeView.marqueeHeight;
        float bitH = bitmap.getHeight();
        float bitW = bitmap.getWidth();
        float scaleH = h - 4 * AppConstants.density;

        Logger.verbose("MarqueeItem", "BitmatH = " + bitH + ",BitmatW = " + bitmap.getWidth());
        Logger.verbose("MarqueeItem", "scaleH = " + scaleH);

        if (bitW > 0 && bitH > 0 && bitH > scaleH) {
            Logger.info("MarqueeItem", "do scale");
            float scale = scaleH / bitH;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createScaledBitmap(bitmap, (int) (bitW * scale),
                    (int) scaleH, true);
        }
        return bitmap;
    }

    /**
     * Smallest power of two at least num, but never below 2: 1 gives 2, 100 gives 128, and 128
     * stays 128.
     */
    protected static int nextPowerOfTwo(int num) {
        int n = 2;
        while (n < num) {
            n *= 2;
        }
        return n;
    }

    /**
     * Six indices form two triangles over the four vertices of createQuadVertices; 16/8 is bytes
     * per short, in native order as GL expects.
     */
    protected static ShortBuffer createIndexBuffer() {
        short[] indices = {0, 1, 2, 1, 2, 3};
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 16 / 8);
        ibb.order(ByteOrder.nativeOrder());
        ShortBuffer indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
        return indexBuffer;
    }

    /**
     * Quad of width w and height h, vertically centred and starting at x = dx, in the order
     * bottom-left, bottom-right, top-left, top-right. Example: w 100, h 40, dx 10 spans x 10 to
     * 110 and y -20 to 20.
     */
    protected static FloatBuffer createQuadVertices(float w, float h, float dx) {
        float[] vertices = {
                dx, -h / 2,
                dx + w, -h / 2,
                dx, h / 2,
                dx + w, h / 2,
        };
        return createFloatBuffer(vertices);
    }

    /**
     * Direct buffer of 4 bytes per float, rewound to 0 so GL reads from the first vertex.
     */
    protected static FloatBuffer createFloatBuffer(float[] vertices) {
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 32 / 8);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        return vertexBuffer;
    }

    /**
     * Returns 0 for a null bitmap. Otherwise it creates one texture, uploads the bitmap at level 0
     * with linear filtering and edge clamping, and recycles the bitmap, so callers must not use it
     * afterwards. Needs a current GL context.
     */
    protected static int loadTexture(Bitmap bp) {
        int[] ret = new int[1];
        if (bp == null) {
            return 0;
        }
        GLES20.glGenTextures(1, ret, 0);
        int textureId = ret[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bp, 0);

        // linear filtered texture
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // clamp texture coordinates to the edge
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        bp.recycle();
        return textureId;
    }

    /**
     * Top offset that centres a shorter bitmap in a 25dp frame (29dp less two 2dp margins), plus a
     * 2dp base. Example at density 2: the frame is 50 px, so a 30 px bitmap gets 10 + 4 = 14 px;
     * null or taller bitmaps get 2dp.
     */
    protected static float computeTopPadding(Bitmap bitmap) {
        if (bitmap == null) {
            return 2 * AppConstants.density;
        }
        float bitmatHeight = bitmap.getHeight();
        float frameHeight = 29 * AppConstants.density - 2 * AppConstants.density * 2;
        if (frameHeight > bitmatHeight) {
            float widh = (frameHeight - bitmatHeight) / 2
                    + 2 * AppConstants.density;
            return widh;
        }
        return 2 * AppConstants.density;
    }

    protected static String formatTime(long time) {
        // 24-hour hours and minutes in the default time zone, with a new formatter per call.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(time);
    }

}
