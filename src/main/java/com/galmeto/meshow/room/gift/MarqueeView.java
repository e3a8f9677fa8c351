/*
 * Hosts the marquee as a GLSurfaceView with an 8-bit RGBA surface and a 16-bit depth buffer, drawn
 * on top of other views. setMode installs one of two renderers. The other methods forward items,
 * clearing and pause refreshes to that renderer.
 */
package com.galmeto.meshow.room.gift;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

public class MarqueeView extends GLSurfaceView {

    private Context context;
    private MarqueeRendererApi renderer;

    private final String logTag = MarqueeView.class.getSimpleName();

   /**
    * Height of the marquee strip in pixels (29 dp); items use it for both the quad height and the
    * bitmap height.
    */
   public final static float marqueeHeight = 29 * AppConstants.density;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSurface();
    }

    public MarqueeView(Context context) {
        super(context);
        this.context = context;
        initSurface();
    }

    private void initSurface(){
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
		setZOrderOnTop(true);
    }

    /**
     * type must be 1 or 2, and GLSurfaceView accepts setRenderer only once per view, so call this
     * once before adding items.
     */
    public final void setMode(int type) {
    	switch(type) {
    	case 1:
    		renderer = new MarqueeRenderer(context);
    		break;
    	case 2:
    		renderer = new MarqueeGlRenderer(this);
    	}
    	renderer.setStateListener(new MarqueeViewListener(this));
    	setRenderer(renderer);
    }

	public final void addItem(final MarqueeItem item, boolean syncRender) {
		if (item != null) { 
	        if(syncRender) {
	            handler.removeMessages(1);
	            handler.sendEmptyMessage(2);
	        }
	        if(renderer != null) {
	        	renderer.appendItem(item);
	        }
		}
    }

    boolean started;

    Handler handler = new MarqueeViewHandler(MarqueeView.this);

	public final boolean isRunning() {
		return started;
	}

	public final void clearItems() {
		if(renderer!=null) {
			renderer.clear();
		}
	}
	
	public final void cancelMarquee() {
		if(handler != null) {
			handler.removeMessages(0);
		}
		if(renderer!= null) {
			renderer.clear();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Logger.verbose(logTag, "onFinishInflate");
	}
	
	@Override
	public void onPause() {
		// GLSurfaceView's onPause can release the GL context, so the current item is told to
		// re-upload its texture.
		super.onPause();
		if(renderer!=null) {
			renderer.refreshItems();
		}
	}
	
	
}
