/*
 * A touch pad that splits its area into four wedge-shaped hit regions (up, down, left and right)
 * around a central area, and turns taps into remote-control commands. The regions are rebuilt as
 * Path-based Regions in onMeasure and again in onDraw, sharing the path field and the four RectF
 * bounds. onTouchEvent tests the press point to give DirectionListener feedback on ACTION_DOWN. It
 * then tests the release point on ACTION_UP to notify the listener and send the matching command
 * through TelecontrolManager. setIsClick can lock out all handling.
 */
package com.hpplay.happycast.telecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hpplay.happycast.telecontrol.manager.TelecontrolManager;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.LogUtil;

public class CustomTelecontorlTunchView extends RelativeLayout{
	public CustomTelecontorlTunchView(Context context) {
		super(context);
		initView(context);
	}
	private	SharedPreferences preferences;
	public CustomTelecontorlTunchView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	/**
	 * Static, so every instance shares it. initView replaces the initial 100 with a 40 dp
	 * conversion, and each wedge's inner corners lie this far from the center on both axes.
	 */
	private static int arcRadius = 100;
	private float downX = 0; 
	private float downY = 0; 
	private float lastX = 0;
	private float lastY = 0;
	private Path path = null;
	/**
	 * Filled by the draw methods. Until the first measure pass they are empty, so every tap counts
	 * as center.
	 */
	private Region leftRegion = new Region(); 
	private Region topRegion = new Region(); 
	private Region rightRegion = new Region();
	private Region bottomRegion = new Region(); 
	private int centerX;
	private int centerY;
	private RectF topRect;
	private RectF bottomRect;
	private RectF leftRect;
	private RectF rightRect;
	private Paint paint = null;
	/**
	 * When true, onTouchEvent ignores every event but still consumes it; set through setIsClick.
	 */
	private boolean clickLocked;
	private boolean touchEnabled = false;
	private DirectionListener directionListener = null;
	private long lastTouchTime;
	private boolean moved;
	private int moveAxis;
	/**
	 * Obtained in onAttachedToWindow. onTouchEvent dereferences it on every event, so touch
	 * handling relies on the view having been attached first.
	 */
	private TelecontrolManager telecontrolManager;
	
	private void initView(Context context) {
		preferences = context.getSharedPreferences("telecontrol", Context.MODE_PRIVATE);
		paint = new Paint();
		path = new Path();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		topRect = new RectF();
		bottomRect = new RectF();
		leftRect = new RectF();
		rightRect = new RectF();
		setWillNotDraw(false);
		arcRadius = DensityUtil.dip2px(getContext(), 40);
	}
	/**
	 * bottomTouch
	 */
	private void drawBottomRegion (int centerX, int centerY, Paint paint, Canvas canvas,RectF r) {
		// The wedge runs from the inner corner (centerX-arcRadius, centerY+arcRadius) along a
		// curve to (centerX+arcRadius, centerY+arcRadius), then out to both bottom view corners.
		// With a 600x600 view and arcRadius 120, the inner corners are (180,420) and (420,420).
		path = new Path();
		path.moveTo(centerX - arcRadius, centerY + arcRadius);
		path.quadTo(centerX, centerY + 180, centerX + arcRadius, centerY + arcRadius);
		path.lineTo(centerX * 2, centerY * 2);
		path.lineTo(0, centerY * 2);
		path.lineTo(centerX - arcRadius, centerY + arcRadius);
		path.close();
		// The bounds computed into r become the clip for setPath, so the region covers exactly the
		// filled path; r keeps those bounds in the matching RectF field.
		path.computeBounds(r, true); 
		bottomRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
		// A null canvas, as passed from onMeasure, only updates the hit region.
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
		path = null;
	}
	/**
	 * rightTouch
	 */
	private void drawRightRegion(int centerX,int centerY, Paint paint, Canvas canvas,RectF r) {
		path = new Path();
		// Same pattern as the bottom wedge, turned to the right edge: the inner corners sit at
		// centerX+arcRadius, and the outer corners are (2*centerX, 0) and (2*centerX, 2*centerY).
		path.moveTo(centerX + arcRadius, centerY + arcRadius);
		path.quadTo(centerX + 180, centerY, centerX + arcRadius, centerY - arcRadius);
		path.lineTo(centerX * 2, 0);
		path.lineTo(centerX * 2, centerY * 2);
		path.lineTo(centerX + arcRadius,centerY + arcRadius);
		path.close();
		path.computeBounds(r, true); 
		rightRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
		path = null;
	}
	/**
	 * topTouch
	 */
	private void drawTopRegion (int centerX, int centerY, Paint paint, Canvas canvas,RectF r) {
		path = new Path();
		path.moveTo(centerX+arcRadius, centerY-arcRadius);
		path.quadTo(centerX, centerY-180, centerX-arcRadius, centerY-arcRadius);
		path.lineTo(0,0);
		path.lineTo(centerX<<1,0);
		path.lineTo(centerX+arcRadius,centerY-arcRadius);
		path.close();
		path.computeBounds(r, true); 
		topRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
		path = null;
	}
	/**
	 * leftTouch
	 */
	private void drawLeftRegion (int centerX, int centerY, Paint paint, Canvas canvas,RectF r) {
		path = new Path();
		// The left wedge closes against the corners (0, 2*centerY) and (0,0), and shares an edge
		// with the top and bottom wedges at the left inner corners.
		path.moveTo(centerX - arcRadius,centerY - arcRadius);
		path.quadTo(centerX - 180, centerY,  centerX - arcRadius, centerY + arcRadius);
		path.lineTo(0, centerY * 2);
		path.lineTo(0, 0);
		path.lineTo(centerX - arcRadius, centerY - arcRadius);
		path.close();
		path.computeBounds(r, true); 
		leftRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
		path = null;
	}

	@Override 
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		telecontrolManager=TelecontrolManager.getInstance();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The center here is the true view middle, matching the center used in onMeasure.
		int centerX = (getRight() - getLeft()) / 2;
		int centerY = (getBottom() - getTop()) / 2;
		LogUtil.debug("CustomTunchView", centerX+"----onDraw-----"+centerY);
		// A fresh transparent paint is used, so the shapes leave nothing visible; this pass only
		// refreshes the four regions from the laid-out size.
		Paint paint = new Paint();
		
		paint.setColor(Color.TRANSPARENT);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		drawBottomRegion(centerX, centerY, paint, canvas, bottomRect);
		drawLeftRegion(centerX, centerY, paint, canvas, leftRect);
		drawRightRegion(centerX, centerY, paint, canvas, rightRect);
		drawTopRegion(centerX, centerY, paint, canvas, topRect);

	}
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		centerX = MeasureSpec.getSize(widthMeasureSpec) >> 1;
		// The center is the middle of the measured size, e.g. a 600 px height gives centerY = 300.
		centerY = MeasureSpec.getSize(heightMeasureSpec) >> 1;
		if (path == null) {
			path = new Path();
		}
		// Regions are first built here from the measure spec sizes, before onDraw has run.
		drawBottomRegion(centerX, centerY, paint, null, bottomRect);
		drawLeftRegion(centerX, centerY, paint, null, leftRect);
		drawRightRegion(centerX, centerY, paint, null, rightRect);
		drawTopRegion(centerX, centerY, paint, null, topRect);
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		moveAxis = preferences.getInt("moveaxle",150);
		LogUtil.debug("CustomTunchView", "onTouchEvent  ~~~~~~~~~~~~~~~~~~~~~~~"+telecontrolManager.getStatus());
		if(!clickLocked){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // 按下
				{
					moved = false;
					downX = event.getX();
					downY = event.getY();
					lastX = event.getX();
					lastY = event.getY();
					lastTouchTime=SystemClock.elapsedRealtime();
					LogUtil.debug("CustomTunchView", "ACTION_DOWN  " + downX+"~~~~~~~~~"+downY);
					if(!moved){
						// On press the listener gets feedback only, and no command is sent yet.
						// Regions are tested in the order left, bottom, right, top, and a point in
						// none of them counts as the center.
						if (leftRegion.contains((int) downX, (int) downY)) {
							if (directionListener != null) {
								directionListener.onLeft();
								}
						} else if (bottomRegion.contains((int) downX, (int) downY)) {
							if (directionListener != null) {
								directionListener.onDown();
								}
						} else if (rightRegion.contains((int) downX, (int) downY)) {
							if (directionListener != null) {
								directionListener.onRight();
								}
						} else if (topRegion.contains((int) downX, (int) downY)) {
							if (directionListener != null) {
								directionListener.onUp();
								}
						}else{
							if (directionListener != null) {
								directionListener.onCenter();
								}
						}
					}
				}
				break;
				
			case MotionEvent.ACTION_UP: // 抬起
				{
					int upX = (int) event.getX();
					int upY = (int) event.getY();
					LogUtil.debug("CustomTunchView", "ACTION_UP  " +upX+"~~~~~~~~~"+upY);
					// The command follows where the finger lifts, not where it pressed, so a press
					// on left released on top sends up. The listener is notified before the
					// manager sends.
					if(!moved){
						if (leftRegion.contains(upX, upY)) {
							if (directionListener != null) {
								directionListener.onLeft();
							}
							telecontrolManager.sendLeft();
						} else if (bottomRegion.contains(upX, upY)) {
							if (directionListener != null) {
								directionListener.onDown();
								}
							telecontrolManager.sendDown();
						} else if (rightRegion.contains(upX, upY)) {
							if (directionListener != null) {
								directionListener.onRight();
								}
							telecontrolManager.sendRight();
						} else if (topRegion.contains(upX, upY)) {
							if (directionListener != null) {
								directionListener.onUp();
							}
							telecontrolManager.sendUp();
						}else{
							if (directionListener != null) {
								directionListener.onCenter();
								}
							telecontrolManager.sendCenter();
						}
					}
					
					// onRelease fires for every ACTION_UP that passes the lock. invalidate then
					// redraws, which rebuilds the regions through onDraw.
					if (directionListener != null) {
						directionListener.onRelease();
					}
					invalidate();
				}
				break;
			}
		}
		
		// Consuming every event, even while locked, keeps the rest of the gesture, including
		// ACTION_UP, coming to this view. ACTION_MOVE and ACTION_CANCEL fall through the switch
		// with no callback.
		return true;
	}
	
	public void setDirecTouchListener(DirectionListener listener) { 
		directionListener = listener;
	}
	
	/**
	 * Called from onTouchEvent: one direction or center call on press, another on release, then
	 * onRelease.
	 */
	public interface DirectionListener {
		public void onUp();
		public void onDown();
		public void onRight();
		public void onLeft();
		public void onCenter();
		public void onRelease();
	}
	/**
	 * Passing true locks the pad, so taps stop reaching the listener and the manager until false
	 * is passed.
	 */
	public void setIsClick(boolean isClick){
		clickLocked = isClick;
	}
}
