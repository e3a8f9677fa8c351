/*
 * run() decodes the whole stream on this thread and closes it, then either reports failure or
 * renders every frame and passes the finished list over once. Both callback methods are therefore
 * called off the UI thread.
 */
package com.galmeto.meshow.room.chat.emoticon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes an animated GIF off the UI thread into frames sampled every 100 ms (one frame for a still
 * image) and hands them to the callback; an unreadable stream reports onParseFailed(1).
 */
public final class EmoticonDecoder extends Thread {
    private static final int FRAME_MS = 100;
    private final InputStream in;
    private final ParseCallback callback;

    public EmoticonDecoder(InputStream in, ParseCallback callback) {
        this.in = in;
        this.callback = callback;
    }

    @Override
    public void run() {
        Movie movie = null;
        try {
            movie = Movie.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null movie or a zero size means decoding failed; the code reported is always 1.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            callback.onParseFailed(1);
            return;
        }
        ArrayList<EmoticonFrame> frames = new ArrayList<EmoticonFrame>();
        int duration = movie.duration();
        // Example: a duration of 250 gives times 0, 100 and 200; a duration of 0 still runs once,
        // at time 0.
        for (int time = 0; time == 0 || time < duration; time += FRAME_MS) {
            EmoticonFrame frame = new EmoticonFrame();
            // Each frame gets its own ARGB_8888 bitmap, 4 bytes per pixel.
            frame.bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame.bitmap), 0, 0);
            frame.delay = FRAME_MS;
            frames.add(frame);
        }
        callback.onParseComplete(frames);
    }
}
