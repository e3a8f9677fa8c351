/*
 * Serves one 8x8 PNG from a local HttpServer and checks what ImageLoaderBuilder puts on an
 * ImageView. The loading drawable must appear at once, and the downloaded bitmap must replace it
 * later. A second load of the same URL must then get the very same Bitmap object from the memory
 * cache, with no waiting and no server.
 */
package com.galmeto.meshow.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderBuilderTest {

    @Test
    public void showsTheLoadingImageThenTheFetchedBitmap() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an all-black 8x8 RGB image to PNG bytes, buffered whole so the handler can send
        // its exact length in the response headers.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; the URL below reads it back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        // AppUtils.downloadFile stops writing when no SD card is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        ImageRequest request = new ImageRequest("test");
        request.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
        // The width check below expects 4 from this loader, although the served PNG is 8 pixels
        // wide.
        ImageLoaderBuilder loader = new ImageLoaderBuilder(context, 4);
        loader.setImageCache(ImageCacheFactory.create(context, request));
        loader.setLoadingImage(android.R.color.black);
        ImageView view = new ImageView(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";

        loader.loadImage(url, view);
        // android.R.color.black is a color resource, so the loading image shows as a ColorDrawable
        // right away, before any reply from the server.
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        // Waits up to 500 rounds of 10 ms. Each round idles the main looper so that a result
        // posted from a loader thread gets applied to the view.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopping the server here means the second load below can only succeed from the cache.
        server.stop(0);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(4, bitmap.getWidth());

        // Now from the memory cache, at once.
        ImageView other = new ImageView(context);
        loader.loadImage(url, other);
        // The cast runs right after loadImage with no looper idling, so the bitmap must be set
        // synchronously. assertSame shows that it is the cached object rather than a new decode.
        assertSame(bitmap, ((BitmapDrawable) other.getDrawable()).getBitmap());
    }
}
