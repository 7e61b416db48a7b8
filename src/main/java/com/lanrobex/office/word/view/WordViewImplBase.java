package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.OverScroller;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.compat.SoftLayerView;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.LicenseDrawable;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the document out in the view's width through the Word engine's web layout (lines wrap at
 * the view's edge, so only vertical scrolling), draws it at the zoom scale with the selection, and
 * draws the licence state over it.
 */
public abstract class WordViewImplBase extends SoftLayerView {

	static final float MIN_SCALE = 0.25f;
	static final float MAX_SCALE = 4f;
	private static final float ZOOM_STEP = 1.25f;
	/** The margin around the text, in points. */
	private static final float MARGIN_PT = 18f;

	private final TextPaint mPaint = new TextPaint();
	private final Paint mSelectionPaint = new Paint();
	/** Reused by each draw; getSelectionRects clears it. */
	private final List<Rect> mSelectionRects = new ArrayList<Rect>();
	private final LicenseDrawable mLicense;
	private final OverScroller mScroller;
	protected final WordImageLoader mImageLoader = new WordImageLoader();
	private WordDoc mDoc;
	private WordLayout mLayout;
	private float mScale = 1f;
	protected int mSelectionStart;
	protected int mSelectionEnd;
	protected WordView.ClientNotifier mClientNotifier;
	/** Whether the scroll under way is the user's drag. */
	protected boolean mUserScrolling;

	public WordViewImplBase(Context context) {
		super(context);
		// the document's sizes in this screen's pixels; the view scales the canvas to zoom
		UnitUtils.setScale(1f, getResources().getDisplayMetrics());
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

	protected void setDocument(WordDoc doc) {
		mDoc = doc;
		relayout();
	}

	/** The document's layout, or null before a document is shown or the view is measured. */
	public WordLayout getWordLayout() {
		return mLayout;
	}

	private void relayout() {
		mLayout = null;
		if (mDoc != null && getWidth() > 0) {
			int width = Math.max(1, (int) (getWidth() / mScale - 2 * pt(MARGIN_PT)));
			WordLayout layout = WordLayout.newWebLayout(0, width);
			layout.setWordView(this);
			try {
				layout.layout(mDoc, mImageLoader);
				mLayout = layout;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		scrollTo(getScrollX(), getScrollY(), false);
		invalidate();
	}

	/** Lays out again the blocks of [cp, cp + length) after their formatting changed. */
	protected void reflow(int cp, int length) {
		if (mLayout != null) {
			mLayout.reflow(cp, length, length, mDoc, mImageLoader);
		}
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
			if (mSelectionStart < mSelectionEnd) {
				mLayout.getSelectionRects(new CPRange(mSelectionStart, mSelectionEnd), mSelectionRects, mDoc,
						mImageLoader);
				for (Rect rect : mSelectionRects) {
					canvas.drawRect(rect, mSelectionPaint);
				}
			}
			mLayout.draw(canvas, mPaint, mDoc, mImageLoader);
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
		Rect cursor = new Rect();
		mLayout.getCursorLine(offset, cursor, mDoc, mImageLoader);
		return (int) ((pt(MARGIN_PT) + cursor.top) * mScale);
	}

	public int getMaxScrollX() {
		return 0;
	}

	public int getMaxScrollY() {
		if (mLayout == null) {
			return 0;
		}
		return Math.max(0, (int) ((mLayout.height() + 2 * pt(MARGIN_PT)) * mScale) - getHeight());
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
