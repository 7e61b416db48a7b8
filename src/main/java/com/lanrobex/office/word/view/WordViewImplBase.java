package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.OverScroller;

import com.lanrobex.office.word.compat.SoftLayerView;
import com.lanrobex.office.word.content.LicenseDrawable;

/**
 * Lays the document's text out in the view's width (a web layout: lines wrap at the view's edge,
 * so only vertical scrolling), draws it at the zoom scale with the selection, and draws the
 * licence state over it.
 */
public abstract class WordViewImplBase extends SoftLayerView {

	static final float MIN_SCALE = 0.25f;
	static final float MAX_SCALE = 4f;
	private static final float ZOOM_STEP = 1.25f;
	/** The margin around the text, in points. */
	private static final float MARGIN_PT = 18f;

	private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSelectionPaint = new Paint();
	/** Reused by each draw; Layout.getSelectionPath resets it. */
	private final Path mSelectionPath = new Path();
	private final LicenseDrawable mLicense;
	private final OverScroller mScroller;
	private CharSequence mText;
	private StaticLayout mLayout;
	private float mScale = 1f;
	protected int mSelectionStart;
	protected int mSelectionEnd;
	protected WordView.ClientNotifier mClientNotifier;
	/** Whether the scroll under way is the user's drag. */
	protected boolean mUserScrolling;

	public WordViewImplBase(Context context) {
		super(context);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(pt(10f));
		mSelectionPaint.setColor(0x663399ff);
		mLicense = new LicenseDrawable(context, this);
		mScroller = new OverScroller(context);
		setBackgroundColor(Color.WHITE);
	}

	public void setClientNotifier(WordView.ClientNotifier notifier) {
		mClientNotifier = notifier;
	}

	/** Points to pixels of this screen. */
	protected final float pt(float points) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, points, getResources().getDisplayMetrics());
	}

	protected void setText(CharSequence text) {
		mText = text;
		relayout();
	}

	/** The text's layout, or null before a document is shown or the view is measured. */
	public Layout getTextLayout() {
		return mLayout;
	}

	private void relayout() {
		mLayout = null;
		if (mText != null && getWidth() > 0) {
			int width = Math.max(1, (int) (getWidth() / mScale - 2 * pt(MARGIN_PT)));
			mLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mPaint, width).build();
		}
		scrollTo(getScrollX(), getScrollY(), false);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		relayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLayout != null) {
			canvas.save();
			canvas.scale(mScale, mScale);
			canvas.translate(pt(MARGIN_PT), pt(MARGIN_PT));
			Path selection = null;
			if (mSelectionStart < mSelectionEnd) {
				selection = mSelectionPath;
				mLayout.getSelectionPath(mSelectionStart, mSelectionEnd, selection);
			}
			mLayout.draw(canvas, selection, mSelectionPaint, 0);
			canvas.restore();
		}
		// the licence state stays in place on the screen while the text scrolls
		canvas.save();
		canvas.translate(getScrollX(), getScrollY());
		mLicense.draw(canvas);
		canvas.restore();
	}

	/** The view's y (unscrolled) of the line that holds the text offset. */
	protected int offsetToY(int offset) {
		if (mLayout == null) {
			return 0;
		}
		return (int) ((pt(MARGIN_PT) + mLayout.getLineTop(mLayout.getLineForOffset(offset))) * mScale);
	}

	public int getMaxScrollX() {
		return 0;
	}

	public int getMaxScrollY() {
		if (mLayout == null) {
			return 0;
		}
		return Math.max(0, (int) ((mLayout.getHeight() + 2 * pt(MARGIN_PT)) * mScale) - getHeight());
	}

	public void scrollTo(int x, int y, boolean animate) {
		x = Math.max(0, Math.min(x, getMaxScrollX()));
		y = Math.max(0, Math.min(y, getMaxScrollY()));
		mScroller.forceFinished(true);
		if (animate) {
			mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
			postInvalidateOnAnimation();
		} else {
			scrollTo(x, y);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mClientNotifier != null) {
			mClientNotifier.postViewScrolled(mUserScrolling);
		}
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		if (mClientNotifier != null) {
			mClientNotifier.postViewScaleBegin();
		}
		mScale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
		relayout();
		if (mClientNotifier != null) {
			mClientNotifier.postViewScaleEnd(mScale);
		}
	}

	public boolean canZoomIn() {
		return mScale < MAX_SCALE;
	}

	public boolean canZoomOut() {
		return mScale > MIN_SCALE;
	}

	public void zoomIn() {
		setScale(mScale * ZOOM_STEP);
	}

	public void zoomOut() {
		setScale(mScale / ZOOM_STEP);
	}
}
