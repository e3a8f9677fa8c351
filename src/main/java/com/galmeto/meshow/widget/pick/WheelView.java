/*
 * The WheelGestureListener fed by the GestureDetector and the WheelScrollHandler both work through
 * the package-private members. currentItem and scrollingOffset place the rows, scroller and
 * lastScrollY carry an animation, and isScrollingPerformed marks a user scroll. doScroll() moves
 * the rows, justify() settles them, finishScrolling() reports the result, and onDraw() paints from
 * currentItem and scrollingOffset alone.
 */
package com.galmeto.meshow.widget.pick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. Dragged or flung, it settles on the nearest row and then tells its
 * change listeners the index in the middle row. prepare() must run before it is used.
 */
public class WheelView extends View {
	/**
	 * The wanted height is five rows: 5 × 36 dp = 180 dp when the parent allows it.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_HEIGHT_DP = 36;
	private static final int TEXT_SIZE_SP = 18;
	private static final int JUSTIFY_DURATION = 400;
	// What the animation handler is doing: 0 scrolling (fling), 1 justifying.
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	/**
	 * Null until setAdapter(); onDraw, onTouchEvent and justify return early while it is null.
	 */
	WheelAdapter adapter;
	/**
	 * Index drawn in the middle row; doScroll keeps it between 0 and the last index.
	 */
	int currentItem;
	/**
	 * Pixels the rows are moved from rest; positive moves them down, bringing earlier items up.
	 */
	int scrollingOffset;
	int lastScrollY;
	boolean cyclic;
	boolean isScrollingPerformed;
	Scroller scroller;
	WheelScrollHandler animationHandler = new WheelScrollHandler(this);
	private GestureDetector gestureDetector;
	private Paint itemPaint, selectedPaint;
	private List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets up the scroller, the gestures and the paints.
	 */
	public final void prepare() {
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new WheelGestureListener(this));
		// With long press on, a finger held still would be taken as a long press, and scroll
		// events would stop.
		gestureDetector.setIsLongpressEnabled(false);
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		selectedPaint = new Paint(itemPaint);
		selectedPaint.setColor(Color.BLACK);
		selectedPaint.setFakeBoldText(true);
	}

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public final void addChangeListener(WheelChangeListener listener) {
		changeListeners.add(listener);
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Puts the wheel back on the adapter's current index and tells the listeners.
	 */
	public final void resetPosition() {
		scrollingOffset = 0;
		// This needs an adapter, and unlike finishScrolling it notifies the listeners even when no
		// user scroll happened.
		currentItem = adapter.getCurrentIndex();
		invalidate();
		notifyChangeListeners();
	}

	public final void refresh() {
		invalidate();
	}

	private void notifyChangeListeners() {
		for (WheelChangeListener listener : changeListeners) {
			listener.onItemSelected(currentItem);
		}
	}

	int getItemHeight() {
		return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	/**
	 * Moves the rows by delta pixels; each whole row passed changes the current item. The item
	 * stops at the first or last one and the rest stays in the offset.
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int h = getItemHeight();
		int count = adapter.getItemsCount();
		// Integer division truncates toward zero, so only whole rows count. Example: with h 72,
		// item 3 and offset 150, passed is 2, the item becomes 1 and the offset 6.
		int passed = scrollingOffset / h;
		int pos = currentItem - passed;
		if (pos < 0) {
			// Example: item 1 with offset 200 gives passed 2 and pos -1, which is clamped to one
			// row, item 0 and offset 128.
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * h;
		currentItem = pos;
		invalidate();
	}

	/**
	 * Scrolls to the nearest row: past half a row that is the neighbouring item, if there is one.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		// The scroller below starts at y 0, so the last read position starts there too.
		lastScrollY = 0;
		int h = getItemHeight();
		int offset = scrollingOffset;
		// Example with h 72: an offset of 50 on a middle item becomes -22, an offset of 20 stays
		// 20, and on the first item 50 stays 50.
		if (offset > h / 2 && currentItem > 0) {
			offset -= h;
		} else if (offset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
			offset += h;
		}
		// A zero distance needs no animation, so scrolling ends at once.
		if (offset != 0) {
			scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	/**
	 * Ends a scroll the user started and reports the item it settled on.
	 */
	void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyChangeListeners();
		}
		invalidate();
	}

	void scheduleScrollUpdate() {
		setNextMessage(MESSAGE_SCROLL);
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	private void setNextMessage(int message) {
		// Clearing first leaves at most one animation message queued.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the five-row height unless the parent's spec is exact or smaller.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(VISIBLE_ITEMS * getItemHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = getItemHeight();
		int count = adapter.getItemsCount();
		int center = getHeight() / 2;
		float x = getWidth() / 2f;
		// Moves the baseline so the text is centred on its row.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		// Rows on each side plus one partly shown: a height of 360 with h 72 gives 360 / 72 / 2 +
		// 1 = 3, so offsets -3 to 3 are drawn.
		int half = getHeight() / h / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < count) {
				canvas.drawText(adapter.getItem(index), x, center + i * h + scrollingOffset + baseline,
						i == 0 ? selectedPaint : itemPaint);
			}
		}
		// The two lines frame the middle row.
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, itemPaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, itemPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Returning true claims the gesture, so its later events come here even without an
			// adapter.
			return true;
		}
		// A drag released without a fling settles at once; a fling settles when it stops.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
