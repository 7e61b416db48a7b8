package com.lanrobex.sdk;

import android.content.Context;
import android.graphics.Canvas;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.sdk.beta.PrintListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Operations common to every document view: encryption checks, loading, scrolling, zooming and
 * printing.
 */
public interface DocumentViewController {
	// for readers encryption
	/**
	 * Check if the input stream is encrypted.
	 * 
	 * @param is
	 *            Input stream.
	 * @param isExcel
	 *            Excel format flag.
	 * @return True if input stream is encrypted.
	 * @throws IOException
	 */
	boolean checkEncrypted(InputStream is, boolean isExcel) throws IOException;
	
	/**
	 * Check if the input stream is encrypted, copying it to a temp file in the
	 * cache directory first.
	 * 
	 * @param is
	 *            Input stream.
	 * @param isExcel
	 *            Excel format flag.
	 * @param cxt
	 * 			  Context for get cache directory.
	 * @return True if input stream is encrypted.
	 * @throws IOException
	 */
	boolean checkEncrypted(InputStream is, boolean isExcel, Context cxt) throws IOException;
	
	/**
	 * Check if the input file is encrypted.
	 * 
	 * @param file
	 *            Input file.
	 * @return True if the file is encrypted.
	 * @throws IOException
	 */
	boolean checkEncrypted(File file) throws IOException;

	/**
	 * Load a file from given path.
	 * 
	 * @param filePath
	 *            path of file.
	 */
	void loadFile(String filePath, LoadListener loadListener);
	
	/**
	 * Stops a load that was started by loadFile.
	 */
	void stopLoading();

	/**
	 * Replaces the listener told about scroll position changes.
	 */
	void setPageScrollListener(
			DocumentViewController.PageScrollListener listener);

	/**
	 * Replaces the listener told when the page scale changes.
	 */
	void setPageScaleListener(
			DocumentViewController.PageScaleListener listener);

	void zoomIn();

	void zoomOut();

	void goToBottom();

	void goToTop();

	/**
	 * Replaces the listener told about clicks on a page.
	 */
	void setPageClickListener(PageClickListener listener);

	/**
	 * The colour is a packed Android colour int.
	 */
	void setBackgroundColor(int _backgroundColor);

	void setPinchZoomEnabled(boolean enable);

	// API for printing
	/**
	 * A number limit of this value is hard to define, because it depends on the
	 * amount of memory of an Android device. You can query this value from
	 * getPrintPageCount(), and when printing, you shall iterate each page of
	 * the document, and for one page at a time. Eg.:
	 * 
	 * <pre>
	 *	for(int pageIndex = 0, pageLimit = controller.getPrintPageCount(); pageIndex < pageLimit; pageIndex++) {
	 *	   int width = (int) (controller.getPrintPageAspectRatio(pageIndex) * 100);
	 *	   Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
	 *	   Canvas canvas = new Canvas(bitmap);
	 *	   controller.printPage(canvas, pageIndex, width, 100);
	 *	   // ... draw the bitmap or apply it on your page cutting library.
	 *	}
	 * </pre>
	 * 
	 * 
	 * @return the number of pages of the document - NOTE that many spreadsheet
	 *         files may have very long sheets, and in that case this function
	 *         will return a very large value, which could be over some thousand
	 *         pages!
	 */
	int getPrintPageCount();

	/**
	 * @param pageNumber
	 *            the page number to be printed.
	 * @return the aspect ratio (width divides height) of specified page - for
	 *         PDF, it's valid value is valied right after a PDF file is
	 *         successfully loaded, and may be changed after current PDF page
	 *         scale de/increased.
	 */
	float getPrintPageAspectRatio(int pageNumber);

	/**
	 * Prints a page to a canvas. One of width and height shall be locked to a
	 * desired number, e.g. 1024, and another is calculated from
	 * getPrintPageAspectRatio(). After calling this method, the canvas is ready
	 * to be printed on a paper.
	 * 
	 * @param canvas
	 *            an existing canvas. The method will call canvas.translate() and
	 *            canvas.scale() on this canvas while getting excution, the
	 *            state is NOT restored automatically.
	 * @param pageNumber
	 *            the page number to be printed. The value should be smaller than
	 *            getPrintPageCount()'s return. Otherwise there's no effect.
	 * @param width
	 *            the width of the canvas in pixels
	 * @param height
	 *            the height of the canvas in pixels
	 */
	void printPage(android.graphics.Canvas canvas, int pageNumber, int width,
			int height);

	/**
	 * Renders the specified pages into image files in the target folder, one
	 * file per paper.
	 * 
	 * @param pageNumbers
	 *            the pages to be printed, in printing order.
	 * @param width
	 *            the width of the paper in pixels; must be greater than 0.
	 * @param height
	 *            the height of the paper in pixels; must be greater than 0.
	 * @param multiPages
	 *            number of pages placed on one paper: 1, 2 or 4 (2-up, 4-up).
	 * @param dividedPortraitFirst
	 *            whether pages on one paper are placed from top to bottom
	 *            first instead of from left to right.
	 * @param value
	 *            rotation of the content in degrees; must be 0, 90, 180 or 270.
	 * @param targetFolder
	 *            folder for the images; created if missing, files already in
	 *            it are deleted.
	 * @param imageFormat
	 *            one of "jpg", "png" or "bmp".
	 * @param printListener
	 *            for progress indicating, may be null.
	 * @throws IOException
	 *             if an image file cannot be written.
	 */
	void printPageAsImages(List<Integer> pageNumbers, int width, int height,
			int multiPages,
			boolean dividedPortraitFirst,
			int value,
			File targetFolder,
			String imageFormat,
			PrintListener printListener) throws IOException;

	/**
	 * The largest horizontal scroll offset, in pixels, that scrollTo can reach.
	 */
	public int getMaxScrollX();

	/**
	 * The largest vertical scroll offset, in pixels, that scrollTo can reach.
	 */
	public int getMaxScrollY();

	public int getScrollX();

	public int getScrollY();

	/**
	 * @param x: x value in pixels.
	 * @param y: y value in pixels.
	 * @param animated: whether the scroll is animated.
	 */
	public void scrollTo(int x, int y, boolean animated);

	/**
	 * Option keys for this controller object.
	 */
	public interface Options {
		/**
		 * Keys for the options map handed to the DocumentViewFactory methods that take options.
		 */
		String OPTIONS_DEFAULT_ENCODING = "OP_ENCODING";
		String OPTIONS_DEFAULT_SCALE = "OP_SCALE";
	}

	/**
	 * Told each time the document is scrolled.
	 */
	public interface PageScrollListener {
		/*
		 * atBorder: if current scrolled position arrives at paragraph's border
		 */
		void onPageScolled(boolean atBorder);
	}

	/**
	 * Told each time the zoom level changes, for example after zoomIn, zoomOut or a pinch.
	 */
	public interface PageScaleListener {
		void onPageScaleChanged();
	}
}
