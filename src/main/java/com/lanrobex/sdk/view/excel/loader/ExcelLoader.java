/*
 * Controls the spreadsheet view. checkEncrypted stores the file and whether it is an .xlsx
 * package; loadFile then starts the matching loader thread, whose success callback posts
 * showWorkbook to the main thread, and only showWorkbook sets the workbook field. Until then the
 * sheet and page methods return empty lists, false or 0. Page numbers are sheet indexes; zoom,
 * scrolling and listeners are passed to the TableView.
 */
package com.lanrobex.sdk.view.excel.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.view.excel.document.ExcelDocumentLoader;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesManager;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The spreadsheet view's controller: checks and loads a workbook (.xls, or .xlsx through the
 * package reader) on a loader thread, shows its
 * first visible sheet in the {@link TableView}, and switches sheets (the view's "pages"), zoom and
 * scrolling. The app calls {@link #checkEncrypted(File)} first, then {@link #loadFile} with the
 * password (null when the file is not encrypted).
 */
public class ExcelLoader extends AbstractDocumentViewController implements WorkBookViewController {

	/** Told by the loader thread when the workbook is read. */
	public interface IOnLoadSuccessListener {
		void onLoadSuccess(HSSFWorkbook workbook);

		void onLoadFail();
	}

	private final Context context;
	private final TableView tableView;
	/**
	 * Bound to the main looper so the loaded workbook reaches the view on the UI thread, not on
	 * the loader thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Null until checkEncrypted; loadFile reports an error while it is null.
	 */
	private File file;
	/** Whether the checked file is an .xlsx package (plain, or encrypted inside an OLE2 file). */
	private boolean ooxml;
	/**
	 * Kept so stopLoading can interrupt the running loader.
	 */
	private Thread loader;
	private HSSFWorkbook workbook;
	private PageChangedListener pageChangedListener;
	private PageScrollListener scrollListener;

	public ExcelLoader(Context context, TableView tableView) {
		this.context = context;
		this.tableView = tableView;
	}

	@Override
	protected String getSuffix(boolean isExcel) {
		// Returns ".xls" whatever isExcel is.
		return ".xls";
	}

	private static boolean isOle2(File file) throws IOException {
		byte[] head = new byte[8];
		InputStream in = new FileInputStream(file);
		try {
			// A file shorter than 8 bytes counts as not OLE2; the stream is closed in every case.
			if (in.read(head) != 8) {
				return false;
			}
		} finally {
			in.close();
		}
		// Compares the first four bytes with the start of the OLE2 compound file signature.
		return (head[0] & 0xff) == 0xD0 && (head[1] & 0xff) == 0xCF && (head[2] & 0xff) == 0x11
				&& (head[3] & 0xff) == 0xE0;
	}

	/**
	 * Remembers the file for {@link #loadFile}; true when the workbook needs a password (an .xls
	 * with a FILEPASS record, or an OLE2 package of an encrypted .xlsx).
	 */
	@Override
	public boolean checkEncrypted(File file) throws IOException {
		this.file = file;
		// A file without the signature is taken as an .xlsx package and reported unencrypted
		// without further checks.
		ooxml = !isOle2(file);
		if (ooxml) {
			return false;
		}
		POIFSFileSystem fs = new POIFSFileSystem(file, true);
		try {
			// An encrypted .xlsx is held in an OLE2 file with an EncryptionInfo entry; ooxml is
			// set back to true so loadFile uses the package loader.
			if (fs.getRoot().hasEntry("EncryptionInfo")) {
				ooxml = true;
				return true;
			}
			// Opens the workbook with POI's own reader only as a probe and closes it at once; a
			// password-protected .xls throws EncryptedDocumentException, caught below, while other
			// exceptions propagate.
			new org.apache.poi.hssf.usermodel.HSSFWorkbook(fs.getRoot(), false).close();
			return false;
		} catch (EncryptedDocumentException e) {
			return true;
		} finally {
			// Runs on every path, including both returns.
			fs.close();
		}
	}

	/** Loads the file given to {@link #checkEncrypted(File)}; the first argument is its password. */
	@Override
	public void loadFile(String password, final LoadListener loadListener) {
		if (file == null) {
			loadListener.onError("no file was checked before loading", null);
			return;
		}
		// Temp files go under the app's cache directory and are handed to the loader.
		TempFilesPackage tempFiles = TempFilesManager.createTempFilesPackage(context.getCacheDir().getAbsolutePath());
		IOnLoadSuccessListener onLoaded = new IOnLoadSuccessListener() {
			@Override
			public void onLoadSuccess(final HSSFWorkbook book) {
				// Posted, so showWorkbook and then onDocumentLoaded run on the main thread in that
				// order.
				handler.post(new Runnable() {
					@Override
					public void run() {
						showWorkbook(book);
						loadListener.onDocumentLoaded();
					}
				});
			}

			@Override
			public void onLoadFail() {
				// Called directly, on whatever thread the loader reports from, without posting.
				loadListener.onError("loading was stopped", null);
			}
		};
		// The password is passed unchanged, null for an unencrypted file.
		loader = ooxml ? new XlsxDocumentLoader(file.getAbsolutePath(), password, loadListener, onLoaded, tempFiles)
				: new ExcelDocumentLoader(file.getAbsolutePath(), password, loadListener, onLoaded, tempFiles);
		loader.start();
	}

	private void showWorkbook(HSSFWorkbook book) {
		if (book == null) {
			return;
		}
		workbook = book;
		tableView.setWorkBook(book);
		int first = 0;
		// Skips hidden sheets but stops at the last index: hidden, hidden, visible gives 2, and
		// all three hidden also gives 2.
		while (first < book.getNumberOfSheets() - 1 && book.isSheetHidden(first)) {
			first++;
		}
		// A book with no sheets is still stored and given to the view, but no sheet is selected.
		if (book.getNumberOfSheets() > 0) {
			tableView.setSheet(first, book);
		}
	}

	@Override
	public void stopLoading() {
		if (loader != null) {
			loader.interrupt();
		}
	}

	@Override
	public ArrayList<String> getSheetsName() {
		ArrayList<String> names = new ArrayList<String>();
		if (workbook != null) {
			for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
				names.add(workbook.getSheetName(i));
			}
		}
		return names;
	}

	@Override
	public void changeSheet(int index) {
		// An index out of range, or no workbook, changes nothing and skips the listener.
		if (workbook != null && index >= 0 && index < workbook.getNumberOfSheets()) {
			tableView.setSheet(index, workbook);
			if (pageChangedListener != null) {
				try {
					pageChangedListener.onPageChanged(index);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isSheetHidden(int sheetIndex) {
		return workbook != null && workbook.isSheetHidden(sheetIndex);
	}

	@Override
	public String getSelectionText() {
		CharSequence text = tableView.getCopyText();
		// Null copy text becomes an empty string.
		return text != null ? text.toString() : "";
	}

	@Override
	public InternalCopyListener setInternalCopyListener(InternalCopyListener l) {
		return tableView.setInternalCopyListener(l);
	}

	/** Printing of a cut of the sheet is not offered by this viewer. */
	@Override
	public void setPrintCut(int column, int row, Rect newBitmap) {
	}

	@Override
	public int getCurrentPage() {
		return tableView.getSheetIndex();
	}

	@Override
	public boolean gotoPage(int pageNumber) {
		// With 3 sheets and sheet 2 shown, nextPage asks for 3 and gets false; hidden sheets are
		// not skipped.
		if (workbook == null || pageNumber < 0 || pageNumber >= workbook.getNumberOfSheets()) {
			return false;
		}
		changeSheet(pageNumber);
		return true;
	}

	@Override
	public boolean nextPage() {
		return gotoPage(getCurrentPage() + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(getCurrentPage() - 1);
	}

	@Override
	public int getPageCount() {
		return workbook != null ? workbook.getNumberOfSheets() : 0;
	}

	@Override
	public PageChangedListener setPageChangedListener(PageChangedListener listener) {
		// Returns the previous listener so the caller can put it back.
		PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		return old;
	}

	@Override
	public void setPageScrollListener(PageScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setPageScaleListener(PageScaleListener listener) {
		tableView.setPageScaleListener(listener);
	}

	@Override
	public void zoomIn() {
		if (tableView.canZoomIn()) {
			tableView.zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		if (tableView.canZoomOut()) {
			tableView.zoomOut();
		}
	}

	@Override
	public void goToBottom() {
		// Keeps the horizontal position.
		tableView.scrollTo(tableView.scrollX, tableView.getMaxScrollY());
	}

	@Override
	public void goToTop() {
		tableView.scrollTo(tableView.scrollX, 0);
	}

	@Override
	public void setPageClickListener(PageClickListener listener) {
		tableView.setPageClickListener(listener);
	}

	@Override
	public void setBackgroundColor(int color) {
		tableView.setBackgroundColor(color);
	}

	@Override
	public void setPinchZoomEnabled(boolean enable) {
	}

	/** One print page a sheet. */
	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		// Width over height of the view, for example 1080 by 1920 gives 0.5625; 1 before the view
		// has a size.
		return tableView.getWidth() > 0 && tableView.getHeight() > 0
				? (float) tableView.getWidth() / tableView.getHeight() : 1f;
	}

	/** Draws the sheet's used cells, from its top-left corner, into the page. */
	@Override
	public void printPage(Canvas canvas, int pageNumber, int width, int height) {
		if (workbook == null) {
			return;
		}
		int shown = getCurrentPage();
		// Only a valid page other than the shown one is switched to; an invalid page number prints
		// the shown sheet.
		boolean switched = pageNumber != shown && pageNumber >= 0 && pageNumber < workbook.getNumberOfSheets();
		if (switched) {
			tableView.setSheet(pageNumber, workbook);
		}
		int[] last = tableView.getMaxNonBlankRowColIndexes(true);
		canvas.save();
		// The clip keeps cells past the page size off the canvas; save and restore drop it
		// afterwards.
		canvas.clipRect(0, 0, width, height);
		tableView.drawCellsAtOrigin(canvas, 0, 0, last[0], last[1]);
		canvas.restore();
		if (switched) {
			// Puts the shown sheet back so printing leaves the view unchanged.
			tableView.setSheet(shown, workbook);
		}
	}

	@Override
	public int getMaxScrollX() {
		return tableView.getMaxScrollX();
	}

	@Override
	public int getMaxScrollY() {
		return tableView.getMaxScrollY();
	}

	@Override
	public int getScrollX() {
		return tableView.scrollX;
	}

	@Override
	public int getScrollY() {
		return tableView.scrollY;
	}

	@Override
	public void scrollTo(int x, int y, boolean animated) {
		tableView.scrollTo(x, y);
		if (scrollListener != null) {
			// True when the requested y is at or past the top or the bottom limit.
			scrollListener.onPageScolled(y <= 0 || y >= tableView.getMaxScrollY());
		}
	}

	@Override
	public void scrollBy(int dl, int dt) {
		// Goes through scrollTo so the scroll listener is told as well.
		scrollTo(tableView.scrollX + dl, tableView.scrollY + dt, false);
	}
}
