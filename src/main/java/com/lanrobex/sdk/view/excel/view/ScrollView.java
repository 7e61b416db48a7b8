/*
 * Abstract Android view that keeps its own scroll position and turns touch input into dragging,
 * flinging and, on newer platforms, two-finger pinch zoom. Subclasses supply the scroll limits and
 * apply the zoom. scrollTo clamps every position to the limits and redraws only when the position
 * changes. A Scroller drives the fling animation: fling starts it, computeScroll feeds each step
 * back through scrollTo, and a new touch aborts it. A VelocityTracker collects each gesture from
 * the first event until ACTION_UP and measures the release speed.
 */
package com.lanrobex.sdk.view.excel.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.office.word.compat.SoftLayerView;

public abstract class ScrollView extends SoftLayerView {
	/**
	 * Finger spacing, in pixels, below which a two-finger move leaves the zoom unchanged.
	 */
	private static final float	MIN_DIST	= 10;

	private Scroller			scroller;

	/**
	 * Counts pointers beyond the first; 0 means single-finger scrolling, and above 0 means pinch
	 * mode.
	 */
	private int					pointerCount;

	private float				lastMotionX;
	private float				lastMotionY;

	/* внимание: это координаты как бы с начала экрана, а не листа-таблицы */
	private PointF				lastCenter;
	/**
	 * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this
	 * value.
	 */
	private float				lastPointerDistance;
	
	/**
	 * Zoom captured when a pinch starts, so every move scales from the same base instead of
	 * compounding.
	 */
	int zoomPercentWhenDown = 1;

	/**
	 * Offsets in content pixels, held between 0 and max-1 by validateScroll, or at 0 when the max
	 * is 0.
	 */
	public int					scrollX;
	public int					scrollY;
	public boolean				hasTouchScreen;
	/**
	 * Key scroll steps: 20 by default, and on devices without a touch screen onSizeChanged sets
	 * them to the view size minus 5.
	 */
	public int					KEY_SCROLL_X;
	public int					KEY_SCROLL_Y;

	private VelocityTracker		velocityTracker;

	/**
	 * Read as the base zoom when a pinch starts.
	 */
	protected int				_zoomPercent = 75;

	private ViewScrollListener	scrollListener;
	
	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = new Scroller( context );
		// Starts with the empty listener, and setScrollListener keeps the field non-null.
		scrollListener = ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER;

		ActivityManager manager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		// Touch support comes from the device configuration, not from the events received.
		this.hasTouchScreen =manager.getDeviceConfigurationInfo().reqTouchScreen !=Configuration.TOUCHSCREEN_NOTOUCH;
		this.KEY_SCROLL_X = 20;
		this.KEY_SCROLL_Y = 20;
		
		setVerticalScrollBarEnabled( true );
		setHorizontalScrollBarEnabled( true );
	}

	public abstract int getMaxScrollX();

	public abstract int getMaxScrollY();

	public abstract void setZoom(int percent, int x, int y);
	
	public boolean canScrollDown() {
		// The limit is max-1 because validateScroll never lets scrollY reach the max itself.
		return scrollY < getMaxScrollY() - 1;
	}
	
	
	public boolean canScrollLeft() {
		return scrollX > 0;
	}
	
	public boolean canScrollRight() {
		return scrollX < getMaxScrollX() - 1;
	}
	
	public boolean canScrollUp() {
		return scrollY > 0;
	}

	public boolean canScrollX() {
		return getMaxScrollX() > 0;
	}

	public boolean canScrollY() {
		return getMaxScrollY() > 0;
	}

	protected int computeHorizontalScrollOffset() {
		return scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getMaxScrollX();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while a fling is running; each step goes through
		// scrollTo, so it stays clamped.
		if( scroller.computeScrollOffset() ) {
			scrollTo( scroller.getCurrX(), scroller.getCurrY() );
			postInvalidate(); // Keep on drawing until the animation has
								// finished.
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	public void fling(int velocityX, int velocityY) {

		// The fling is bounded to 0..max, and scrollTo clamps each step again to max-1.
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Mode 0 is UNSPECIFIED, which gives a 20-pixel size; any other mode takes the offered
		// size.
		int measuredWidth = MeasureSpec.getMode( widthMeasureSpec ) != 0 ? MeasureSpec.getSize( widthMeasureSpec ) : 20;

		int measuredHeight = MeasureSpec.getMode( heightMeasureSpec ) != 0 ? MeasureSpec.getSize( heightMeasureSpec ) : 20;

		setMeasuredDimension( measuredWidth, measuredHeight );
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged( w, h, oldw, oldh );

		if( !this.hasTouchScreen ) {
			this.KEY_SCROLL_X = (w - 5);
			this.KEY_SCROLL_Y = (h - 5);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Platforms after DONUT take the path that also handles pinch zoom; older ones can only
	    // scroll.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
		return onTouchEventInScrollModeOrScaleMode(event);
	    } else {
		return onTouchEventInScrollMode(event);
	    }
	}

	public void scrollBy(int x, int y) {
		scrollTo( x + scrollX, y + scrollY );
	}

	public void scrollTo(int x, int y) {
		int oldScrollX = scrollX;
		int oldScrollY = scrollY;
		scrollX = x;
		scrollY = y;

		// Clamping before the change check means a scroll pushed against an edge redraws nothing.
		validateScroll();

		/* no need to repaint all-all-all each time (when scrollX and scrollY unchanged) */
		if( scrollX != oldScrollX || scrollY != oldScrollY ) {
			postInvalidate();
		}
	}

	protected void validateScroll() {
		// The upper bounds are applied before the zero floor, so a max of 0 first gives -1 and
		// then 0.
		int maxScrollX = getMaxScrollX();
		if(scrollX >= maxScrollX) {
			scrollX = maxScrollX - 1;
		}

		int maxScrollY = getMaxScrollY();
		if(scrollY >= maxScrollY) {
			scrollY = maxScrollY - 1;
		}

		if(scrollX < 0) {
			scrollX = 0;
		}
		if(scrollY < 0) {
			scrollY = 0;
		}
	}

	private boolean onTouchEventInScrollModeOrScaleMode(MotionEvent event) {
		// The tracker is obtained on the first event of a gesture and released on ACTION_UP.
		if( velocityTracker == null ) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement( event );

		final int action = event.getAction();
		// Dragging uses only the position of pointer index 0.
		final float x = event.getX( 0 );
		final float y = event.getY( 0 );

		switch(action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture resets the pinch state and stops any running fling so that the finger
			// takes over.
			pointerCount = 0;
			if( !scroller.isFinished() ) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			lastMotionY = y;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Spacing and centre are always measured between pointer indices 0 and 1, whichever
			// finger went down.
			++pointerCount;
			
			lastPointerDistance = computeLastTwoPointerSpacing(event);
			// The base zoom is refreshed only when the fingers are far enough apart to give a
			// usable ratio.
			if( lastPointerDistance > MIN_DIST ) {
				zoomPercentWhenDown = _zoomPercent;
			}
			lastCenter = computeLastTwoPointerCenter(event);
			
			break;
		case MotionEvent.ACTION_POINTER_UP:
			--pointerCount;
			// While extra pointers remain, the spacing is measured again; otherwise dragging
			// resumes from the finger that stays down. Example: if index 0 lifts, index 1 is kept,
			// so the view does not jump.
			if( pointerCount > 0 ) {
				lastPointerDistance = computeLastTwoPointerSpacing(event);
				lastPointerDistance = computeLastTwoPointerSpacing(event);
			} else {
				lastPointerDistance = 0.0f;
				int upIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int keepIndex = upIndex == 0 ? 1 : 0;
				lastMotionX = event.getX( keepIndex );
				lastMotionY = event.getY( keepIndex );
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(pointerCount == 0) {
				// Delta is the last position minus the current one: a finger moving from x=100 to
				// x=90 gives deltaX=10 and scrolls right. Fractions are cut off on each event.
				int deltaX = (int) (lastMotionX - x);
				int deltaY = (int) (lastMotionY - y);
				lastMotionX = x;
				lastMotionY = y;

				scrollBy(deltaX, deltaY);
			} else {
			      
				float pointerDist = computeLastTwoPointerSpacing(event);

				if( pointerDist >= MIN_DIST ) {
					// Example: spreading from 200 to 300 pixels at a base of 75% gives a factor of
					// 1.5 and setZoom(112) around the pinch centre.
					float zoomFactor = pointerDist/lastPointerDistance;
					setZoom((int)(zoomPercentWhenDown*zoomFactor), (int)lastCenter.x, (int)lastCenter.y);
				}   
			}
			break;
		case MotionEvent.ACTION_UP:
			pointerCount = 0;

			// Velocity is in pixels per second and is negated for fling because content moves
			// opposite to the finger.
			velocityTracker.computeCurrentVelocity( 1000 );
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			// A fling starts only if either axis exceeds the platform's minimum fling velocity.
			if( (Math.abs( xVelocity ) > ViewConfiguration.getMinimumFlingVelocity()) || (Math.abs( yVelocity ) > ViewConfiguration.getMinimumFlingVelocity()) ) {
				fling( -xVelocity, -yVelocity );
			}

			// Nulling the tracker after recycling makes the next event obtain a fresh one.
			velocityTracker.recycle();
			velocityTracker = null;

			break;

		}

		return true;
	}
	
	private float computeLastTwoPointerSpacing(MotionEvent event) {
		// Needs pointers 0 and 1; the spacing is Euclidean, so offsets of 30 and 40 give 50.
		float xv = event.getX( 0 ) - event.getX( 1 );
		float yv = event.getY( 0 ) - event.getY( 1 );
		return (float) Math.sqrt( xv * xv + yv
				* yv );
	}
	
	private PointF computeLastTwoPointerCenter(MotionEvent event) {
		// Midpoint of pointers 0 and 1, stored when a pinch starts and used as the anchor for
		// every setZoom during that pinch.
		float x = (event.getX( 0 ) + event.getX( 1 )) / 2.0f;
		float y = (event.getY( 0 ) + event.getY( 1 )) / 2.0f;
		return new PointF( x, y );
	}

	private boolean onTouchEventInScrollMode(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement( event );

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		// The single-pointer variant handles dragging and flinging the same way, but has no pinch
		// handling.
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			int deltaY = (int) (lastMotionY - y);
			lastMotionX = x;
			lastMotionY = y;
			
			scrollBy(deltaX, deltaY);
			break;
		case MotionEvent.ACTION_UP:
			
			velocityTracker.computeCurrentVelocity( 1000 );
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			if( (Math.abs( xVelocity ) > ViewConfiguration.getMinimumFlingVelocity()) || (Math.abs( yVelocity ) > ViewConfiguration.getMinimumFlingVelocity()) ) {
				fling( -xVelocity, -yVelocity );
			}

			velocityTracker.recycle();
			velocityTracker = null;

			break;
		}
		return true;
	}

	protected void abortAnimation() {
		// Stops any fling in progress; the position stays where the last computeScroll step left
		// it.
		scroller.abortAnimation();
	}

	public void setScrollListener(ViewScrollListener listener) {
		// A null listener is replaced by the shared empty listener.
		scrollListener = (listener == null) ? ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER : listener;
	}

}
