package com.lanrobex.office.pdf;

import android.graphics.Canvas;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PDFController;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Controller of a PDF view: opens the file given to checkEncrypted with the platform's
 * PdfRenderer and pages, zooms and scrolls the PDFReaderView. Page numbers are 1-based, as for
 * presentations.
 */
public class PDFViewController extends AbstractDocumentViewController implements PDFController {

	private final static float[] SCALE_ARRAY = { 1.0f, 1.25f, 1.5f, PDFReaderView.MAX_SCALE };

	private final PDFReaderView view;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private File file;
	private ParcelFileDescriptor fileDescriptor;
	private PdfRenderer renderer;
	private Runnable pendingLoad;

	private int currentPage = 0;
	private PageViewController.PageChangedListener pageChangedListener;

	public PDFViewController(PDFReaderView view) {
		this.view = view;
	}

	public PDFReaderView getReaderView() {
		return view;
	}

	private boolean isLoaded() {
		return renderer != null;
	}

	private void checkIfLoaded() {
		if (!isLoaded()) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Records the file that loadFile opens. A PDF that asks for a password is refused by
	 * PdfRenderer with a SecurityException. A file that cannot be opened for another reason needs
	 * no password: loadFile then reports the failure to its listener.
	 */
	@Override
	public boolean checkEncrypted(File file) throws IOException {
		this.file = file;
		try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer probe = new PdfRenderer(fd)) {
			return false;
		} catch (SecurityException e) {
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	@Override
	protected String getSuffix(boolean isExcel) {
		return ".pdf";
	}

	/**
	 * Opens the file recorded by checkEncrypted, with the password when one is given. The result
	 * reaches the listener on the main thread: progress 0 and 10000, then onDocumentLoaded and the
	 * first page; or onWrongPassword / onError.
	 */
	@Override
	public void loadFile(final String password, final LoadListener listener) {
		stopLoading();
		pendingLoad = new Runnable() {
			@Override
			public void run() {
				pendingLoad = null;
				open(password, listener);
			}
		};
		handler.post(pendingLoad);
	}

	private void open(String password, LoadListener listener) {
		if (file == null) {
			listener.onError("文件损坏，无法打开", new IllegalStateException("checkEncrypted was not called"));
			return;
		}
		listener.onProgressChanged(0);
		closeDocument();
		ParcelFileDescriptor fd = null;
		try {
			fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer opened = password == null ? new PdfRenderer(fd)
					: new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build());
			fileDescriptor = fd;
			renderer = opened;
		} catch (SecurityException e) {
			closeQuietly(fd);
			listener.onWrongPassword("password=" + password, e);
			return;
		} catch (Exception e) {
			closeQuietly(fd);
			listener.onError("文件损坏，无法打开", e);
			return;
		}
		view.setRenderer(renderer);
		listener.onProgressChanged(10000);
		listener.onDocumentLoaded();
		gotoPage(1);
	}

	@Override
	public void stopLoading() {
		if (pendingLoad != null) {
			handler.removeCallbacks(pendingLoad);
			pendingLoad = null;
		}
	}

	/**
	 * Ends loading and closes the document; the view shows nothing after this.
	 */
	public void destroy() {
		stopLoading();
		closeDocument();
		file = null;
	}

	private void closeDocument() {
		if (renderer != null) {
			view.setRenderer(null);
			renderer.close();
			renderer = null;
		}
		closeQuietly(fileDescriptor);
		fileDescriptor = null;
		currentPage = 0;
	}

	private static void closeQuietly(ParcelFileDescriptor fd) {
		if (fd != null) {
			try {
				fd.close();
			} catch (Exception ignored) {
				// already closed by a failed PdfRenderer
			}
		}
	}

	@Override
	public int getPageCount() {
		return isLoaded() ? renderer.getPageCount() : 0;
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public boolean nextPage() {
		return gotoPage(currentPage + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(currentPage - 1);
	}

	@Override
	public boolean gotoPage(int pageNumber) {
		if (!isLoaded() || !view.showPage(pageNumber - 1)) {
			return false;
		}
		currentPage = pageNumber;
		if (pageChangedListener != null) {
			try {
				// the page has already changed; a failing listener cannot undo it
				pageChangedListener.onPageChanged(currentPage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
		PageViewController.PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		return old;
	}

	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		checkIfLoaded();
		return view.getPageAspectRatio(pageNumber - 1);
	}

	@Override
	public void printPage(Canvas canvas, int pageNumber, int width, int height) {
		checkIfLoaded();
		view.drawPage(canvas, pageNumber - 1, width, height);
	}

	/** The next preset zoom above cur; a value between presets goes to the next larger one. */
	private static float nextScaleLevel(float cur) {
		int idx = Arrays.binarySearch(SCALE_ARRAY, cur);
		idx = idx < 0 ? -idx - 1 : idx + 1;
		return SCALE_ARRAY[Math.min(idx, SCALE_ARRAY.length - 1)];
	}

	/** The next preset zoom below cur; a value between presets goes to the next smaller one. */
	private static float prevScaleLevel(float cur) {
		int idx = Arrays.binarySearch(SCALE_ARRAY, cur);
		idx = (idx < 0 ? -idx - 1 : idx) - 1;
		return SCALE_ARRAY[Math.max(idx, 0)];
	}

	@Override
	public void zoomIn() {
		if (isLoaded()) {
			view.setScale(nextScaleLevel(view.getScale()));
		}
	}

	@Override
	public void zoomOut() {
		if (isLoaded()) {
			view.setScale(prevScaleLevel(view.getScale()));
		}
	}

	@Override
	public void goToTop() {
		if (isLoaded()) {
			view.scrollTo(view.getScrollX(), 0);
		}
	}

	@Override
	public void goToBottom() {
		if (isLoaded()) {
			view.scrollTo(view.getScrollX(), Integer.MAX_VALUE);
		}
	}

	@Override
	public int getScrollX() {
		return isLoaded() ? view.getScrollX() : 0;
	}

	@Override
	public int getScrollY() {
		return isLoaded() ? view.getScrollY() : 0;
	}

	@Override
	public int getMaxScrollX() {
		return isLoaded() ? view.getMaxScrollX() : 0;
	}

	@Override
	public int getMaxScrollY() {
		return isLoaded() ? view.getMaxScrollY() : 0;
	}

	@Override
	public void scrollTo(int x, int y, boolean animated) {
		if (isLoaded()) {
			view.scrollTo(x, y);
		}
	}

	@Override
	public void setPageScrollListener(DocumentViewController.PageScrollListener listener) {
		view.setPageScrollListener(listener);
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		view.setPageScaleListener(listener);
	}

	@Override
	public void setPageClickListener(PageClickListener listener) {
		view.setPageClickListener(listener);
	}

	@Override
	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	@Override
	public void setPinchZoomEnabled(boolean enable) {
		view.setPinchZoomEnabled(enable);
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		view.enableTouchEvent(enable);
	}
}
