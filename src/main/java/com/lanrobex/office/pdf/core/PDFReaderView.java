package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.sdk.DocumentViewController;

/**
 * Shows one page of a PDF document at a time, rendered by the platform's PdfRenderer. The page is
 * fitted into the view at scale 1 and zoomed around that; a zoomed page can be dragged (scrolled)
 * within its bounds. Page indexes here are 0-based.
 */
public class PDFReaderView extends View {

	/** Largest zoom a pinch can reach, relative to the fitted page. */
	public static final float MAX_SCALE = 2.0f;

	private static final float MIN_SCALE = 1.0f;

	private PdfRenderer renderer;
	private int pageIndex = -1;
	private Bitmap pageBitmap;
	// zoom relative to the fitted page; 1 shows the whole page
	private float scale = MIN_SCALE;

	private boolean touchEnabled = true;
	private boolean pinchZoomEnabled = true;
	private PageClickListener pageClickListener;
	private DocumentViewController.PageScrollListener scrollListener;
	private DocumentViewController.PageScaleListener scaleListener;

	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PDFReaderView(Context context) {
		this(context, null);
	}

	public PDFReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollBy((int) distanceX, (int) distanceY);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (pageClickListener != null) {
					pageClickListener.onSingleClick();
				}
				return true;
			}
		});
	}

	/**
	 * The document whose pages this view shows; null clears the view. The caller owns the renderer
	 * and closes it.
	 */
	public void setRenderer(PdfRenderer renderer) {
		this.renderer = renderer;
		pageIndex = -1;
		releaseBitmap();
		invalidate();
	}

	public int getPageCount() {
		return renderer != null ? renderer.getPageCount() : 0;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Shows the page with the given 0-based index, back at the fitted scale and scrolled to its
	 * top left. Returns false, and keeps the shown page, when there is no such page.
	 */
	public boolean showPage(int index) {
		if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
			return false;
		}
		pageIndex = index;
		scale = MIN_SCALE;
		super.scrollTo(0, 0);
		renderPage();
		return true;
	}

	/**
	 * Sets the zoom relative to the fitted page, kept between 1 and MAX_SCALE; 0 (or any value
	 * not above 0) goes back to the fitted page.
	 */
	public void setScale(float newScale) {
		if (newScale <= 0f) {
			newScale = MIN_SCALE;
		}
		newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
		if (newScale == scale) {
			return;
		}
		scale = newScale;
		renderPage();
		// keeps the scroll position inside the new content size
		scrollTo(getScrollX(), getScrollY());
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Width divided by height of the 0-based page, or 0 when there is no such page.
	 */
	public float getPageAspectRatio(int index) {
		if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
			return 0f;
		}
		try (PdfRenderer.Page page = renderer.openPage(index)) {
			return page.getHeight() > 0 ? (float) page.getWidth() / page.getHeight() : 0f;
		}
	}

	/**
	 * Draws the 0-based page fitted and centred into a width by height area of the canvas, for
	 * printing. Nothing is drawn for a page that does not exist.
	 */
	public void drawPage(Canvas canvas, int index, int width, int height) {
		if (renderer == null || index < 0 || index >= renderer.getPageCount() || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = renderToBitmap(index, width, height, 1f, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, bitmapPaint);
			bitmap.recycle();
		}
	}

	public void setPageClickListener(PageClickListener listener) {
		pageClickListener = listener;
	}

	public void setPageScrollListener(DocumentViewController.PageScrollListener listener) {
		scrollListener = listener;
	}

	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		scaleListener = listener;
	}

	public void enableTouchEvent(boolean enable) {
		touchEnabled = enable;
	}

	public void setPinchZoomEnabled(boolean enable) {
		pinchZoomEnabled = enable;
	}

	public int getMaxScrollX() {
		return pageBitmap != null ? Math.max(0, pageBitmap.getWidth() - getWidth()) : 0;
	}

	public int getMaxScrollY() {
		return pageBitmap != null ? Math.max(0, pageBitmap.getHeight() - getHeight()) : 0;
	}

	/**
	 * Scrolls within the zoomed page: the position is kept between 0 and the largest offset, and
	 * the scroll listener is told whether it stopped at an edge.
	 */
	@Override
	public void scrollTo(int x, int y) {
		int maxX = getMaxScrollX();
		int maxY = getMaxScrollY();
		int cx = Math.max(0, Math.min(maxX, x));
		int cy = Math.max(0, Math.min(maxY, y));
		super.scrollTo(cx, cy);
		if (scrollListener != null) {
			scrollListener.onPageScolled(cx != x || cy != y || cy == 0 || cy == maxY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		if (pinchZoomEnabled) {
			scaleDetector.onTouchEvent(event);
		}
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		renderPage();
		scrollTo(getScrollX(), getScrollY());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageBitmap == null) {
			return;
		}
		// a page smaller than the view is centred; a larger one starts at the scroll origin
		float left = Math.max(0, (getWidth() - pageBitmap.getWidth()) / 2f);
		float top = Math.max(0, (getHeight() - pageBitmap.getHeight()) / 2f);
		canvas.drawBitmap(pageBitmap, left, top, bitmapPaint);
	}

	/**
	 * Renders the shown page at the view's size and the current zoom. Waits for a laid-out view.
	 */
	private void renderPage() {
		if (renderer == null || pageIndex < 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = renderToBitmap(pageIndex, getWidth(), getHeight(), scale, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		releaseBitmap();
		pageBitmap = bitmap;
		invalidate();
	}

	/**
	 * The page fitted into width by height (aspect kept), times zoom, on white. PdfRenderer keeps
	 * one page open at a time, so the page is closed again before returning.
	 */
	private Bitmap renderToBitmap(int index, int width, int height, float zoom, int mode) {
		try (PdfRenderer.Page page = renderer.openPage(index)) {
			if (page.getWidth() <= 0 || page.getHeight() <= 0) {
				return null;
			}
			float fit = Math.min((float) width / page.getWidth(), (float) height / page.getHeight()) * zoom;
			int bw = Math.max(1, Math.round(page.getWidth() * fit));
			int bh = Math.max(1, Math.round(page.getHeight() * fit));
			Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			Matrix matrix = new Matrix();
			matrix.setScale(fit, fit);
			page.render(bitmap, null, matrix, mode);
			return bitmap;
		}
	}

	private void releaseBitmap() {
		if (pageBitmap != null) {
			pageBitmap.recycle();
			pageBitmap = null;
		}
	}
}
