/*
 * Drives a PowerPoint slide viewer behind the SDK's presentation controller API. A caller first
 * calls checkEncrypted, which builds the DocumentSession, and then loadFile, which starts it. The
 * session answers through the status-listener callbacks, which are posted to a Handler.
 * onDocumentReady sets loadSuccess, creates the navigator and shows page 1. Page numbers are
 * 1-based and are offset by the document's first slide number before they reach
 * SlideShowNavigator. Zoom steps through four preset levels, pinch scaling reports back through
 * onMultiTouchScaling, and most view operations do nothing or return 0 until loading succeeds.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.graphics.Canvas;
import android.os.Handler;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class PresentationControllerImpl extends AbstractDocumentViewController
		implements PresentationController, DocumentSessionStatusListener,MultiTouchScaleListener,SlideRequestListener{
	private static final float SCALE_200 = 2.0f;

	private static final float SCALE_150 = 1.5f;

	private static final float SCALE_125 = 1.25f;

	private static final float SCALE_100 = 1.0f;

	/**
	 * Must stay sorted ascending because the step methods binary-search it; the first and last
	 * entries also bound isValidateScaling and claimScaling.
	 */
	private final static float[] SCALE_ARRAY = { SCALE_100, SCALE_125,
			SCALE_150, SCALE_200 };

	/**
	 * Returns the next preset above cur, clamped to the largest: 1.25 is found at index 1 and
	 * gives 1.5, 1.3 is not found and gives 1.5, and 2.0 or 3.0 both clamp to 2.0.
	 */
	private static final float nextScaleLevel(float cur) {
		int idx = Arrays.binarySearch(SCALE_ARRAY, cur);
		// not a preset level: use the insertion point
		if (idx < 0) {
			// For 1.3, binarySearch returns -3, so the insertion point is 2, the first level above
			// cur, which needs no further increment.
			idx = -idx - 1;
		} else {
			++idx;
		}
		if (idx >= SCALE_ARRAY.length) {
			idx = SCALE_ARRAY.length - 1;
		}
		return SCALE_ARRAY[idx];
	}

	/**
	 * Returns the preset just below cur, clamped to the smallest: 1.3 (insertion point 2) gives
	 * 1.25, 1.0 and 0.5 both give 1.0, and 3.0 (insertion point 4) gives 2.0.
	 */
	private static final float prevScaleLevel(float cur) {
		int idx = Arrays.binarySearch(SCALE_ARRAY, cur);
		// not a preset level: use the insertion point
		if (idx < 0) {
			idx = -idx - 1;
		}
		--idx;
		if (idx < 0) {
			idx = 0;
		}
		return SCALE_ARRAY[idx];
	}

	/**
	 * Null until onDocumentReady; navigateTo is only reached through gotoPage after isLoaded is
	 * true.
	 */
	private SlideShowNavigator navigator;
	private PresentationView view;
	private DocumentSession session;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this controller,
	 * so session callbacks run there.
	 */
	private final Handler handler = new Handler();

	/**
	 * Set only in onDocumentReady; it gates paging, zoom, scrolling and printing.
	 */
	private boolean loadSuccess;

	/**
	 * 1-based page index, -1 until the first successful gotoPage.
	 */
	private int currentSlideNumber = -1;
	/**
	 * Page p maps to slide firstSlideNumber + p - 1, so with a first slide number of 1, page 1 is
	 * slide 1.
	 */
	private int firstSlideNumber = 0;
	private int slideCount = 0;

	/**
	 * Either a preset level from zoomIn/zoomOut or a ratio from pinch scaling.
	 */
	private float currentScale;
	private DocumentViewController.PageScaleListener scaleListener;
	private LoadListener loadListener;
	private PageViewController.PageChangedListener pageChangedListener;
	private PageClickListener pageClickListener;

	/**
	 * Sets up vertical flipping, auto-fit, pinch scaling and slide requests with this object as
	 * the listener, then pushes the initial 1.0 scale to the view.
	 */
	PresentationControllerImpl(PresentationView view) {
		this.view = view;
		view.setVerticallyFlipPage();
		this.view.enableAutoFixScreen();
		this.view.enableMultiTouchScale(this);
		this.view.setSlideRequestListener(this);
		currentScale = SCALE_100;
		this.view.notifyScale(currentScale);
		loadSuccess = false;		
	}

	private void checkIfLoaded() {
		if (!isLoaded()) {
			throw new IllegalStateException();
		}
	}

	private boolean isLoaded() {
		return loadSuccess;
	}

	/**
	 * Must run before loadFile, which dereferences session; it also registers this object for the
	 * session's status callbacks.
	 */
	@Override
	public boolean checkEncrypted(File file) throws IOException {
		session = new AndroidDocumentSessionBuilder(file, view.getContext())
				.setSessionStatusListener(this).build();
		boolean password = session.isRequirePassword();
		return password;
	}


	/**
	 * Loading finishes asynchronously in onDocumentReady. With a password, startSession runs only
	 * if setPassword accepts it. IOException is reported with a null message and any other
	 * Throwable with a fixed message. The null-password path does not catch.
	 */
	@Override
	public void loadFile(String password, LoadListener listener) {
		this.loadListener = listener;
		if (password == null) {
			session.startSession();
		} else {
			try {
				boolean ok = session.setPassword(password);
				if (ok) {
					session.startSession();
				} else {
					listener.onWrongPassword("password=" + password, null);
				}
			} catch (IOException e) {
				listener.onError(null, e);
			} catch (Throwable e) {
				listener.onError("文件损坏，无法打开", e);
			}
		}

	}

	/**
	 * Ends the session only after a successful load.
	 */
	@Override
	public void stopLoading() {
		if (isLoaded()) {
			if (session != null) {
				session.endSession();
			}
		}
	}

	/**
	 * stopLoading covers the loaded case and the check below covers the unloaded one, so a
	 * non-null session is ended once. Nulling it stops runInSession from posting later callbacks.
	 */
	void destroy() {
		stopLoading();
		if (!isLoaded() && session != null) {
			session.endSession();
		}
		session = null;
	}

	/**
	 * 打印相关的方法
	 * */
	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	/**
	 * Uses one slide width/height ratio for every pageIndex, for example 4:3 gives 1.333. It
	 * throws IllegalStateException before load.
	 */
	@Override
	public float getPrintPageAspectRatio(int pageIndex) {
		checkIfLoaded();
		PPTContext context = session.getPPTContext();
		PresentationPropertiesGetter props = context
				.getPresentationProperties();
		return (float) props.getSlideWidth() / (float) props.getSlideHeight();
	}

	/**
	 * Builds its own navigator and graphics context so printing leaves the on-screen slide
	 * untouched. The smaller of the two scale factors makes the slide fit both ways. For a
	 * 1000x1000 target with slide sizes of 800x600, px is 1.25 and py is 1.667. At scale 1.25 the
	 * slide is drawn 1000x750, with top at 125.
	 */
	@Override
	public void printPage(Canvas canvas, int pageIndex, int width, int height) {
		checkIfLoaded();
		PPTContext context = session.getPPTContext();
		SlideShowNavigator navigator = new SlideShowNavigator(context);
		GraphicsContext graphicsContext = new PPTGraphicsContext(context);
		PresentationPropertiesGetter props = context
				.getPresentationProperties();
		float sw = graphicsContext.getPixelInEMUS(props.getSlideWidth());
		float px = width / sw;
		float sh = graphicsContext.getPixelInEMUS(props.getSlideHeight());
		float py = height / sh;
		float scale = (px < py) ? px : py;
		graphicsContext.setScale(scale);
		
		SlideView slideView = navigator.navigateToSlide(graphicsContext,
				firstSlideNumber+ pageIndex-1);
		if (slideView != null) {
			int w = slideView.getSlideWidth();
			int h = slideView.getSlideHeight();
			// restore in finally keeps the translation from leaking into the caller's canvas even
			// if drawing throws.
			canvas.save();
			float left = (width-w)/2.0f;
			float top = (height-h)/2.0f;
			try{
				canvas.translate(left, top);
				slideView.drawOnCanvas(canvas);
			}finally{
				canvas.restore();
			}
		}
	}

	@Override
	public int getPageCount() {
		if (isLoaded()) {
			return slideCount;
		} else {
			return 0;
		}
	}

	@Override
	public int getCurrentPage() {
		// -1 before any page has been shown.
		return currentSlideNumber;
	}

	/**
	 * No bounds check: a null slide from the navigator makes gotoPage return false.
	 */
	@Override
	public boolean nextPage() {
		return gotoPage(currentSlideNumber + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(currentSlideNumber - 1);
	}

	/**
	 * On success it updates the page and notifies the listener. Listener exceptions are printed
	 * and swallowed, so the change still returns true. On failure, or before load, the index stays
	 * unchanged.
	 */
	@Override
	public boolean gotoPage(int pageIndex) {
		if (isLoaded()) {
			int oldPgIdx = currentSlideNumber;
			if (navigateTo(pageIndex)) {
				currentSlideNumber = pageIndex;
				if (pageChangedListener != null) {
					try{
						pageChangedListener.onPageChanged(currentSlideNumber);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				return true;
			} else {
				currentSlideNumber = oldPgIdx;
			}
		}
		return false;
	}

	/**
	 * Returns the previous listener so a caller can restore it.
	 */
	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
		PageViewController.PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		return old;
	}

	/**
	 * 内部不做任何状态管理(例如，当前页等)
	 * */
	private boolean navigateTo(int pageIndex) {
		// Uses the view's own graphics context, so the slide is built at the on-screen scale.
		final int slideNumber = pageIndex;
		final GraphicsContext graphicsContex = view.getGraphicsContext();
		final SlideView slideView = navigator.navigateToSlide(graphicsContex,
				firstSlideNumber+(slideNumber-1));
		if (slideView == null) {
			return false;
		}
		// Only a successfully created slide replaces the visible content.
		view.setContentView(slideView);
		return true;
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
		if (enabled) {
			// Re-enabling registers this object again as the scale listener.
			view.enableMultiTouchScale(this);
		} else {
			view.disableMultiTouchScale();
		}
	}

	@Override
	public void zoomIn() {
		// Steps from whatever currentScale holds, so a pinch to 1.8 followed by zoomIn gives 2.0.
		if (isLoaded()) {
			currentScale = nextScaleLevel(currentScale);
			view.notifyScale(currentScale);
		}
	}

	@Override
	public void zoomOut() {
		if (isLoaded()) {
			currentScale = prevScaleLevel(currentScale);
			view.notifyScale(currentScale);
		}
	}

	@Override
	public void goToTop() {
		if (isLoaded()) {
			// Keeps the horizontal position and moves only vertically.
			view.scrollTo(view.getCurrentScrollX(), 0);
		}
	}

	@Override
	public void goToBottom() {
		if (isLoaded()) {
			// Passes Integer.MAX_VALUE as the y target rather than getMaxScrollY.
			view.scrollTo(view.getCurrentScrollX(), Integer.MAX_VALUE);
		}
	}

	@Override
	public int getScrollX() {
		if (isLoaded()) {
			return view.getCurrentScrollX();
		}
		return 0;
	}

	@Override
	public int getScrollY() {
		if (isLoaded()) {
			return view.getCurrentScrollY();
		}
		return 0;
	}

	@Override
	public int getMaxScrollX() {
		if (isLoaded()) {
			return view.getMaxScrollX();
		}
		return 0;
	}

	@Override
	public int getMaxScrollY() {
		if (isLoaded()) {
			return view.getMaxScrollY();
		}
		return 0;
	}

	@Override
	public void scrollTo(int scrollX, int scrollY, boolean animated) {
		if (isLoaded()) {
			view.scrollTo(scrollX, scrollY);
		}
	}

	/**
	 * Drops callbacks while session is null, before checkEncrypted or after destroy. Otherwise it
	 * posts them to the handler's thread.
	 */
	private void runInSession(Runnable r) {
		if (session != null) {
			handler.post(r);
		}
	}

	@Override
	public void onSessionStarted() {
		runInSession(new Runnable() {

			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onProgressChanged(0);
				}
			}
		});
	}

	/**
	 * Order matters: gotoPage(1) needs loadSuccess true and navigator set, or it would return
	 * false or fail.
	 */
	@Override
	public void onDocumentReady() {
		runInSession(new Runnable() {
			@Override
			public void run() {
				loadSuccess = true;
				navigator = new SlideShowNavigator(session.getPPTContext());
				firstSlideNumber = navigator.getFirstSlideNumber();
				slideCount = navigator.getSlideCount();
				if (loadListener != null) {
					// 10000 is the value reported here for completion.
					loadListener.onProgressChanged(10000);
					loadListener.onDocumentLoaded();
				}
				gotoPage(1);
			}
		});
	}

	@Override
	public void onDocumentException(final Exception e) {
		runInSession(new Runnable() {
			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onError(null, e);
				}
			}
		});
	}

	@Override
	public boolean isValidateScaling(float ratio) {
		float min = SCALE_ARRAY[0];
		float max = SCALE_ARRAY[SCALE_ARRAY.length - 1];
		if (ratio < min || ratio > max) {
			return false;
		}
		return true;
	}

	/**
	 * Clamps to the same range, so 0.8 becomes 1.0 and 1.7 is unchanged.
	 */
	public float claimScaling(float ratio) {
		float min = SCALE_ARRAY[0];
		float max = SCALE_ARRAY[SCALE_ARRAY.length - 1];
		if (ratio < min) {
			return min;
		}
		if (ratio > max) {
			return max;
		}
		return ratio;
	}

	/**
	 * Stores the ratio so the next zoomIn or zoomOut steps from it; it does not call
	 * view.notifyScale.
	 */
	@Override
	public void onMultiTouchScaling(float newRatio) {
		this.currentScale = newRatio;
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	@Override
	public void setVerticallyFlipPage() {
		view.setVerticallyFlipPage();
	}

	@Override
	public void setHorizontallyFlipPage() {
		view.setHorizontallyFlipPage();
	}

	@Override
	public void setAutoDirectionFlipPage() {
		view.setAutoDirectionFlipPage();
	}

	/**
	 * The xmlFormat flag chooses between the two extensions.
	 */
	@Override
	protected String getSuffix(boolean xmlFormat) {
		return xmlFormat ? ".pptx" : ".ppt";
	}

	/**
	 * The slide methods route to the page methods, so they share 1-based numbering and listener
	 * notification.
	 */
	@Override
	public boolean nextSlide() {
		return nextPage();
	}

	@Override
	public boolean prevSlide() {
		return prevPage();
	}

	/**
	 * Called by the view through SlideRequestListener.
	 */
	@Override
	public boolean requertSlide(int pageIndex) {
		return gotoPage(pageIndex);
	}

	@Override
	public void onDocumentProgressChanged(int progress) {
		loadListener.onProgressChanged(progress);
	}

	@Override
	public void onSessionEnded() {
		// ignored
	}

	@Override
	public void setBackgroundColor(int color) {
		this.view.setBackgroundColor(color);
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		view.enableTouchEvent(enable);
	}

	/**
	 * Wraps the listener so each scroll notification is reposted to the view's thread with
	 * View.post. A null listener clears it.
	 */
	@Override
	public void setPageScrollListener(final DocumentViewController.PageScrollListener scrollListener) {
		if (scrollListener == null) {
			view.setScrollListener(null);
		} else {
			view.setScrollListener(new ViewScrollListener() {

				@Override
				public void postViewScrolled(final boolean finish) {
					view.post(new Runnable() {
						@Override
						public void run() {
							scrollListener.onPageScolled(finish);
						}
					});
				}
			});
		}

	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		this.scaleListener = listener;
	}

	@Override
	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
		if(this.view != null){
			this.view.setPageClickListener(pageClickListener);
		}
	}

}
