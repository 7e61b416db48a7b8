/*
 * An abstract view that turns raw touch events into scrolling, flinging, pinch-scaling, tap
 * detection and page-flip requests, while subclasses supply the scroll bounds and react through
 * overridable hooks. onTouchEvent feeds each event to a VelocityTracker and copies pointer
 * positions into the shared points array. It then moves content through scrollBy and scrollTo,
 * which clamp the position and notify the ViewScrollListener. A fast release starts an
 * OverScroller fling that computeScroll plays out frame by frame. For page flips, edge state is
 * captured on ACTION_DOWN, drag distance along the flip axis is summed during moves, and
 * navigateIfNeeded compares it to a size-based threshold on ACTION_UP.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.office.widget.OverScroller;

public abstract class MotionDetectorView extends View {

	/**
	 * minimum distance between two point to begin a scale action.
	 */
	private final static float MIN_SCALE_DIST = 10.0f;

	/**
	 * minimum dist to flip a page
	 */
	private final static float MIN_PAGE_DIST = 0.2f;
	/**
	 * Pixel threshold for a flip, equal to MIN_PAGE_DIST times the height when flipping vertically
	 * or the width otherwise; a 1000px-tall view flipping vertically gives 200. It stays 0 until
	 * onSizeChanged runs, because init computes it before the view has a size.
	 */
	private int flipPageMinDist;

	/**
	 * scroller that handle the scroll.
	 */
	private OverScroller scroller;

	// 2-pointers slide
	private final PointF[] points = new PointF[] { new PointF(),
			new PointF(), };

	/**
	 * SCROLL_STATE_FINISHED lives only inside computeScroll, around one scrollTo call, so that the
	 * listener is told the scroll finished.
	 */
	private static final int SCROLL_STATE_NORMAL = 0;// scroller at an bound.
														// canScroll() can be
														// used.
	private static final int SCROLL_STATE_TOUCH_SCROLL = 1;// it's touch-scroll.
															// not going to
															// animate
	private static final int SCROLL_STATE_ANIMATE = 2;// scroller is still
														// animating
	private static final int SCROLL_STATE_FINISHED = 3;// scroller has
														// finished animating

	private float lastMotionX;
	/**
	 * Previous position of the first pointer, used to compute single-finger drag deltas.
	 */
	private float lastMotionY;

	/**
	 * Midpoint and spacing of the two pointers at the previous event; they are the baseline for
	 * pinch and two-finger pan.
	 */
	private PointF lastPointerCenter;
	private float lastPointerDistance;

	/**
	 * Scroll position kept by this class; scrollTo stores it here without calling the View
	 * implementation, and subclasses read it directly.
	 */
	protected int scrollX;
	protected int scrollY;

	private int scrollState;

	/**
	 * Direction in which pages are flipped: landscape flips vertically,
	 * portrait flips horizontally.
	 */
	private int flipPageOrientation;
	/**
	 * Signed drag summed along the flip axis. Positive means the finger moved left or up, toward
	 * the next page.
	 */
	private int flipPageCurrentDist;

	/**
	 * Captured on ACTION_DOWN: whether content was already at the end or start edge, which a flip
	 * requires.
	 */
	private boolean readyForNext;
	private boolean readyForPrev;

	/**
	 * Obtained lazily on the first event of a gesture, then recycled and cleared on ACTION_UP.
	 */
	private VelocityTracker velocityTracker;
	private int minimumFlingVelocity;

	private ViewScrollListener scrollListener;
	/**
	 * Down position and latest position, used to tell a click from a drag; mIsWaitUpEvent stays
	 * true while the gesture can still count as a single click.
	 */
	int mDownX = 0;
	int mDownY = 0;
	int mTempX = 0;
	int mTempY = 0;
	boolean mIsWaitUpEvent = false;

	/**
	 * System.nanoTime of the previous ACTION_DOWN; two downs less than 0.3 s apart trigger
	 * onQuickScale.
	 */
	private long lastTapTime;
	/**
	 * Double touch come within this time interval will be recognized as double
	 * tap. The time is in nano seconds.
	 */
	private static final int MIN_TIME_DOUBLE_TAP = 300000000;

	/**
	 * Milliseconds after ACTION_DOWN within which ACTION_UP must arrive to count as a single
	 * click.
	 */
	private static final int MAX_INTERVAL_FOR_CLICK = 250;

	private static final int MAX_DOUBLE_CLICK_INTERVAL = 500;
	/**
	 * Pixels from the down point, on either axis, beyond which the gesture is no longer a click.
	 */
	private static final int MAX_DISTANCE_FOR_CLICK = 100;
	boolean mIsWaitDoubleClick = false;

	private PageClickListener pageClickListener;

	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}
	
	/**
	 * Posted on ACTION_DOWN; clearing the flag means a press held longer than
	 * MAX_INTERVAL_FOR_CLICK is not reported as a single click.
	 */
	Runnable mTimerForUpEvent = new Runnable() {

		@Override
		public void run() {
			if(mIsWaitUpEvent) {
				mIsWaitUpEvent = false;
			}
			
		}
	};

	public MotionDetectorView(Context context) {
		super(context);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Shared by every constructor. The listener starts as the empty listener so later calls need
	 * no null check, and the fling threshold comes from ViewConfiguration in pixels per second.
	 */
	private void init() {
		scroller = new OverScroller(getContext());
		scrollState = SCROLL_STATE_NORMAL;
		scrollListener = ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER;
		lastPointerDistance = 0;
		minimumFlingVelocity = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();
		setAutoDirectionFlipPage();
	}

	public void setVerticallyFlipPage() {
		// The orientation constants are reused only to mark the flip axis: LANDSCAPE means
		// vertical, PORTRAIT means horizontal.
		flipPageOrientation = Configuration.ORIENTATION_LANDSCAPE;
		computePageMinDist(getWidth(), getHeight());
	}

	public void setHorizontallyFlipPage() {
		flipPageOrientation = Configuration.ORIENTATION_PORTRAIT;
		computePageMinDist(getWidth(), getHeight());
	}

	public void setAutoDirectionFlipPage() {
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			flipPageOrientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			flipPageOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		computePageMinDist(getWidth(), getHeight());
	}

	/**
	 * d1 is the width and d2 the height.
	 */
	private void computePageMinDist(int d1, int d2) {
		if (flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			flipPageMinDist = (int) (MIN_PAGE_DIST * d2);
		} else {
			flipPageMinDist = (int) (MIN_PAGE_DIST * d1);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computePageMinDist(w, h);
	}

	protected boolean canScrollLeft() {
		return scrollX > 0;
	}

	/**
	 * The bound is max minus 1 because validateScroll never lets scrollX reach getMaxScrollX.
	 */
	protected boolean canScrollRight() {
		return scrollX < getMaxScrollX() - 1;
	}

	protected boolean canScrollUp() {
		return scrollY > 0;
	}

	protected boolean canScrollDown() {
		return scrollY < getMaxScrollY() - 1;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getMaxScrollX();
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	/**
	 * Called by the framework while drawing. During an animation the scroller position is applied.
	 * Once the scroller reports finished, the state is FINISHED just for that scrollTo so the
	 * listener hears finished=true, then it returns to NORMAL. A later idle call also resets a
	 * leftover ANIMATE or FINISHED state and reports completion.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollState = scroller.isFinished() ? SCROLL_STATE_FINISHED
					: SCROLL_STATE_ANIMATE;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (scrollState == SCROLL_STATE_FINISHED)
				scrollState = SCROLL_STATE_NORMAL;
			postInvalidate();
		} else if (scrollState == SCROLL_STATE_NORMAL
				|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			// do nothing
		} else {
			scrollState = SCROLL_STATE_NORMAL;
			scrollListener.postViewScrolled(true);
		}
	}

	public void setScrollListener(ViewScrollListener scrollListener) {
		// A null listener falls back to the empty listener so scroll notifications never need a
		// null check.
		this.scrollListener = scrollListener == null ? ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER
				: scrollListener;
	}

	@Override
	public void scrollBy(int x, int y) {
		scrollTo(x + scrollX, y + scrollY);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps the new position. An unchanged position, such as a fling hitting a bound, aborts
		// the scroller. The listener is notified on any real move or when the state is FINISHED,
		// with finished true only in the NORMAL or FINISHED state.
		int oldScrollX = scrollX, oldScrollY = scrollY;
		scrollX = x;
		scrollY = y;
		validateScroll();
		boolean isChanged = false;
		isChanged = scrollState == SCROLL_STATE_FINISHED || isChanged;
		if (scrollX == oldScrollX && scrollY == oldScrollY) {
			scroller.abortAnimation();
		} else {
			postInvalidate();
			isChanged = true;
		}

		if (isChanged) {
			boolean finished = scrollState == SCROLL_STATE_FINISHED
					|| scrollState == SCROLL_STATE_NORMAL;
			scrollListener.postViewScrolled(finished);
		}
	}

	public void fling(int velocityX, int velocityY) {
		// The scroller may reach the full maximum; scrollTo then clamps it to max minus 1.
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0,
				getMaxScrollX(), 0, getMaxScrollY());
		invalidate();
	}

	/**
	 * Keeps both axes in [0, max-1]: with max 500, x=600 becomes 499. With max 0, the first check
	 * yields -1 and the second raises it to 0.
	 */
	protected void validateScroll() {
		int maxScrollX = getMaxScrollX();
		int maxScrollY = getMaxScrollY();

		// validate the scroll
		if (scrollX >= maxScrollX) {
			scrollX = maxScrollX - 1;
		}
		if (scrollX < 0) {
			scrollX = 0;
		}
		if (scrollY >= maxScrollY) {
			scrollY = maxScrollY - 1;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	/**
	 * Always returns true, so the view consumes every gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		// True only when the subclass allows multi-touch and this event carries at least two
		// pointers; otherwise points[1] keeps stale values and is not read.
		boolean hasDoubleTouched = isMultiTouchEnabled();

		int pointerCount = MotionEventCompat.getPointerCount(event);
		points[0]
				.set(MotionEventCompat.getX(event, 0), MotionEventCompat
						.getY(event, 0));
		if (hasDoubleTouched) {
			if (pointerCount > 1) {
				points[1].set(MotionEventCompat
						.getX(event, 1), MotionEventCompat
						.getY(event, 1));
			} else {
				hasDoubleTouched = false;
			}
		}

		int action = MotionEventCompat.getActionMasked(event);

		float x = points[0].x;
		float y = points[0].y;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) event.getX();
			mDownY = (int) event.getY();
			mIsWaitUpEvent = true;
			postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
			
			onPointerCountChanged();
			scroller.abortAnimation();
			lastMotionX = x;
			lastMotionY = y;
			// Edge state is sampled only at the start of the gesture, so a flip needs the content
			// to be at the edge before the drag begins.
			changeNextPageState();
			{
				// detect double tap
				long tempTime = System.nanoTime();
				if (tempTime - lastTapTime < MIN_TIME_DOUBLE_TAP) {
					// double tapped.
					onQuickScale();
				}
				lastTapTime = tempTime;
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			// An aborted touch-scroll is reported as finished, and any pending flip is dropped.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				scrollState = SCROLL_STATE_NORMAL;
				scrollListener.postViewScrolled(true);
			}
			invalidNextPageFlag();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			onPointerCountChanged();
			// Sets the pinch baseline when the second finger lands, so the first ACTION_MOVE
			// measures change from this moment.
			if (hasDoubleTouched) {
				lastPointerDistance = getTwoPointerSpacing(points);
				lastPointerCenter = getTwoPointerCenter(points);
			} else {
				lastPointerDistance = 0;
				lastPointerCenter = new PointF();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onPointerCountChanged();
			if (hasDoubleTouched) {
				lastPointerDistance = getTwoPointerSpacing(points);
			} else {
				lastPointerDistance = 0;
			}
			// When one of two fingers lifts, single-finger dragging resumes from the finger that
			// stays (the one not at the action index), so the content does not jump.
			if (pointerCount == 2) {
				if (MotionEventCompat.getActionIndex(event) == 0) {
					// pid = 0 up
					lastMotionX = MotionEventCompat.getX(event, 1);
					lastMotionY = MotionEventCompat.getY(event, 1);
				} else {
					// pid = 1 up
					lastMotionX = MotionEventCompat.getX(event, 0);
					lastMotionY = MotionEventCompat.getY(event, 0);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			mTempX = (int) event.getX();
			mTempY = (int) event.getY();
			// Moving beyond the click distance cancels the pending single click and its timer.
			if(Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK ||
					Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK ) {
				mIsWaitUpEvent = false;
				removeCallbacks(mTimerForUpEvent);
			}
			if (hasDoubleTouched) {
				// handle scale.
				float newDist = getTwoPointerSpacing(points);
				PointF newCenter = getTwoPointerCenter(points);
				// Ratio of the new to the old pinch spacing: a spacing of 200 growing to 220 gives
				// 1.1.
				float mScale = newDist / lastPointerDistance;

				// A spacing change under MIN_SCALE_DIST, or a scale the subclass refuses, is
				// handled as a two-finger pan. The center delta is negated because content follows
				// the fingers while the scroll moves the other way.
				if (Math.abs(lastPointerDistance - newDist) < MIN_SCALE_DIST
						|| !isScaleValidate(mScale)) {
					// move
					// reverse +/-
					int deltaX = (int) (newCenter.x - lastPointerCenter.x);
					int deltaY = (int) (newCenter.y - lastPointerCenter.y);
					lastPointerCenter = newCenter;
					lastPointerDistance = newDist;
					if (deltaX != 0 || deltaY != 0) {
						scrollState = SCROLL_STATE_TOUCH_SCROLL;
						scrollBy(-deltaX, -deltaY);
					}
				} else {
					// scale. disable position change.
					float dx = newCenter.x - lastPointerCenter.x * mScale
							+ (1 - mScale) * scrollX;
					float dy = newCenter.y - lastPointerCenter.y * mScale
							+ (1 - mScale) * scrollY;
					int deltaX = (int) dx;
					int deltaY = (int) dy;
					lastPointerCenter = newCenter;
					lastPointerDistance = newDist;
					if (deltaX != 0 || deltaY != 0) {
						scrollState = SCROLL_STATE_TOUCH_SCROLL;
						scrollBy(-deltaX, -deltaY);
					}
					onScaleView(mScale, true);
				}
			} else {
				// single move
				int deltaX = (int) (lastMotionX - x);
				int deltaY = (int) (lastMotionY - y);
				lastMotionX = x;
				lastMotionY = y;
				if (deltaX != 0 || deltaY != 0) {
					scrollState = SCROLL_STATE_TOUCH_SCROLL;
					scrollBy(deltaX, deltaY);
				}

				// Only motion along the flip axis counts toward a page flip.
				if (flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE)
					setNextPageRequest(deltaY);
				else
					setNextPageRequest(deltaX);
			}
			break;
		case MotionEvent.ACTION_UP:
		
			mTempX = (int) event.getX();
			mTempY = (int) event.getY();
			if(Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK ||
					Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK ) {
				mIsWaitUpEvent = false;
				removeCallbacks(mTimerForUpEvent);
			}
			else {
				// A single click is reported only if the 250ms timer has not fired and the finger
				// stayed within the click distance.
				removeCallbacks(mTimerForUpEvent);
				// single clicked.
				if(mIsWaitUpEvent && pageClickListener != null) {
					pageClickListener.onSingleClick();
				}
				mIsWaitUpEvent = false;
			}
			onPointerCountChanged();
			// Velocity in pixels per second, negated for the fling because content moves opposite
			// to the finger.
			velocityTracker.computeCurrentVelocity(1000);
			final int velocityX = (int) velocityTracker.getXVelocity();
			final int velocityY = (int) velocityTracker.getYVelocity();
			if ((Math.abs(velocityX) > minimumFlingVelocity)
					|| (Math.abs(velocityY) > minimumFlingVelocity)) {
				fling(-velocityX, -velocityY);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				scrollState = SCROLL_STATE_NORMAL;
				scrollListener.postViewScrolled(true);
			}
			velocityTracker.recycle();
			velocityTracker = null;

			// Runs after a possible fling; a flip aborts that fling before requesting the page.
			navigateIfNeeded();
			break;
		}
		return true;
	}

	/**
	 * @return get the spacing between first and second touch points.
	 */
	private static float getTwoPointerSpacing(PointF[] points) {
		float dx = points[0].x - points[1].x;
		float dy = points[0].y - points[1].y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * @return get the center position between two points.
	 */
	private static PointF getTwoPointerCenter(PointF[] points) {
		float x = (points[0].x + points[1].x) / 2;
		float y = (points[0].y + points[1].y) / 2;
		return new PointF(x, y);
	}

	/**
	 * Called when the number of touch pointers changes.
	 */
	protected void onPointerCountChanged() {
		// not implemented
	}

/*============================================================================================================*/
	private void changeNextPageState() {
		if (flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			readyForNext = !canScrollDown();
			readyForPrev = !canScrollUp();
		} else {
			readyForNext = !canScrollRight();
			readyForPrev = !canScrollLeft();
		}
	}

	/**
	 * Sums drags while the direction stays the same and resets to 0 on reversal instead of
	 * subtracting: +50 then +40 gives 90, then -5 gives 0, then -10 gives -10.
	 */
	private void setNextPageRequest(int dist) {
		if (flipPageCurrentDist == 0) {
			flipPageCurrentDist += dist;
		} else if (flipPageCurrentDist > 0) {
			if (dist >= 0) {
				flipPageCurrentDist += dist;
			} else {
				flipPageCurrentDist = 0;
			}
		} else {
			if (dist <= 0) {
				flipPageCurrentDist += dist;
			} else {
				flipPageCurrentDist = 0;
			}
		}
	}

	private void invalidNextPageFlag() {
		readyForNext = false;
		readyForPrev = false;
		flipPageCurrentDist = 0;
	}

	/**
	 * With a threshold of 200, a sum of 250 and readyForNext, requestNextPage is called. The
	 * finally block clears the flags and sum even if a request throws.
	 */
	private void navigateIfNeeded() {
		try {
			if (readyForNext && flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				requestNextPage();
			} else if (readyForPrev && -flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				requestPrevPage();
			}
		} finally {
			invalidNextPageFlag();
		}
	}

	/**
	 * Default does nothing; navigateIfNeeded ignores the returned value.
	 */
	protected boolean requestNextPage() {
		return false;
	}

	protected boolean requestPrevPage() {
		return false;
	}

/*============================================================================================================*/
	/**
	 * @return Is scale operation validate right now?
	 */
	protected abstract boolean isScaleValidate(float mScale);

	/**
	 * called when view scale.
	 */
	protected void onScaleView(float deltaScale, boolean needInvalidate) {
		// not implemented
	}

	/**
	 * Called when quick scale is built ready.
	 */
	protected void onQuickScale() {
		// not implemented
	}

	/**
	 * Queried at the start of every touch event to decide whether a second pointer is read.
	 */
	public abstract boolean isMultiTouchEnabled();

	protected void requestDrawCache() {
		// not implemented
	}

	protected void requestCleanDrawCache() {
		// not implemented
	}

	/**
	 * Exclusive bound: scrollX stays below this value, and it also serves as the horizontal
	 * scrollbar range.
	 */
	public abstract int getMaxScrollX();

	public abstract int getMaxScrollY();
}
