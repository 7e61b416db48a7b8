package com.lanrobex.sdk.view.excel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.WMFDataImpl;
import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.analytics.Analytics;
import com.lanrobex.office.env.SystemEnvironment;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.view.excel.chart.ExcelChart;
import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.excel.device.DeviceSpecifics;
import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.drawer.HeadingCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.RichTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.SimpleTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.StyledCellDrawer;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.SearchParameters;
import com.lanrobex.sdk.view.excel.util.SelectionNotCompatibleForPaste;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPicture;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPictureData;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.formula.eval.ErrorEval;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddressBase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableView extends ScrollView implements DocumentView {

	private static final int EMU = 12700;

	/**
	 * Maximum distance in pixels, on either axis, that the finger may travel between touch-down
	 * and touch-up for the gesture to still count as a tap that can fire clickListener.
	 */
	private final static int MAX_DISTANCE_FOR_CLICK = 100;
	private static final int MAX_DOUBLE_CLICK_INTERVAL = 500;

	/**
	 * Receives onSingleClick when a touch ends within MAX_INTERVAL_FOR_CLICK milliseconds and
	 * within MAX_DISTANCE_FOR_CLICK pixels of where it started.
	 */
	private PageClickListener clickListener;

	/**
	 * Bounds applied to the OP_SCALE attribute in the constructor and checked by canZoomIn and
	 * canZoomOut; the setZoom methods themselves accept values only from MIN_ZOOM up to 150.
	 */
	public static final int MAX_ZOOM = 275;
	public static final int MIN_ZOOM = 25;
	/**
	 * Percentage added by zoomIn or removed by zoomOut; for example, 75 becomes 100 after one
	 * zoomIn.
	 */
	private static final int ZOOM_STEP = 25;
	public static final String TAG = "Robin";

	public static final int BORDER_TOP_SIZE = 1;
	public static final int BORDER_BOTTOM_SIZE = 1;

	public static final int BORDER_LEFT_SIZE = 1;
	public static final int BORDER_RIGHT_SIZE = 1;

	public static final int BORDER_HEIGHT = 1;
	public static final int BORDER_WIDTH = 1;

	/**
	 * RESIZE_AREA is the largest pixel distance from a row or column border at which a drag can
	 * grab that border; RESIZE_OFFSET is added to the view position of the resize line drawn while
	 * dragging.
	 */
	public static final int RESIZE_AREA = 30;
	public static final int RESIZE_OFFSET = 2;

	/**
	 * Milliseconds after touch-down during which the matching touch-up still counts as a single
	 * click; mTimerForUpEvent clears mIsWaitUpEvent when this time runs out.
	 */
	private static final int MAX_INTERVAL_FOR_CLICK = 250;

	public FileType fileType = FileType.XLS;

	public enum FileType {
		XLS, XLSX
	}

	/**
	 * Touch-down position and the latest move or up position; their difference is compared with
	 * MAX_DISTANCE_FOR_CLICK to tell a tap from a drag.
	 */
	int mDownX = 0;
	int mDownY = 0;
	int mTempX = 0;
	int mTempY = 0;
	/**
	 * True from touch-down until the click timer fires or the finger moves too far; onTouchEvent
	 * fires onSingleClick on touch-up only while it is still true.
	 */
	boolean mIsWaitUpEvent = false;
	boolean mIsWaitDoubleClick = false;
	/**
	 * Posted on every ACTION_DOWN and removed on ACTION_UP or a long move; if it runs, the press
	 * lasted longer than MAX_INTERVAL_FOR_CLICK, so the later touch-up no longer counts as a
	 * click.
	 */
	Runnable mTimerForUpEvent = new Runnable() {
		@Override
		public void run() {
			if (mIsWaitUpEvent) {
				mIsWaitUpEvent = false;
			}
		}
	};

	/**
	 * onSizeChanged sends the scroll position it had at that moment; the handler applies the pair
	 * as a relative scrollBy offset later on the main thread, after the layout pass has finished.
	 */
	Handler restoreViewStateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scrollBy(msg.arg1, msg.arg2);
		}
	};

	/**
	 * Bookkeeping for the last two cell taps: count goes 1, 2 and back to 0, while first and
	 * second hold the tap times and firstSelectedRow and secondSelectedRow hold the rows tapped.
	 */
	int count = 0;
	long first = 0L;
	long second = 0L;
	int firstSelectedRow = 0;
	int secondSelectedRow = 0;

	/**
	 * Decides what an ongoing drag does; ACTION_DOWN resets it to PEN_STATE_UNKNOW, and the first
	 * ACTION_MOVE that goes past SCROLL_TOLERANCE switches it to row resize, column resize,
	 * selection extend or scroll.
	 */
	private int penState = PEN_STATE_UNKNOW;
	private static final int PEN_STATE_UNKNOW = 0;
	private static final int PEN_STATE_RESIZE_ROW = 1;
	private static final int PEN_STATE_RESIZE_COLUMN = 2;
	private static final int PEN_STATE_RESIZE_SELECTION = 3;
	private static final int PEN_STATE_SCROLL = 4;

	/**
	 * Starts as 12 and is multiplied by the default display density in the constructor;
	 * ACTION_MOVE compares the squared drag distance against its square, so no square root is
	 * needed.
	 */
	private int SCROLL_TOLERANCE = 12;
	/**
	 * -1 marks a value as stale. cachedDataScrollX and cachedDataScrollY hold the data extent
	 * minus two thirds of the view, written by getMaxScrollX and getMaxScrollY;
	 * cachedDefaultCharWidth is the width of the digit 0 in the heading font.
	 */
	int cachedDataScrollX = -1;
	int cachedDataScrollY = -1;
	int cachedDefaultCharWidth = -1;
	private int cachedHeadinRowHeight = -1;
	/**
	 * Width of the digits part of the row-number column, without the 5 pixel margin, as set by the
	 * latest getHeadingColumnWidthInPixels call; touch handling reads it through
	 * getLastHeadingColumnWidth.
	 */
	private int lastHeadingColumnWidth;

	private HSSFWorkbook workBook = null;
	/**
	 * Resize state: -2 means idle, -1 means armed because the drag started inside the header band,
	 * and a value of 0 or more is the index of the row or column whose trailing border is being
	 * dragged.
	 */
	private int columnToResize = -2;
	private int rowToResize = -2;
	/**
	 * Signed distance from the touch point to the grabbed border, set by the scroll-aware find
	 * methods for rows as well as columns; each resize step subtracts it so the border follows the
	 * finger instead of jumping under it.
	 */
	private int resizeOffsetToColumn = 0;
	/**
	 * Extra offset added to the scroll position when panes are frozen, set by initFreezeScroll and
	 * rescaled by setZoom; the visible rectangle in onDraw includes it.
	 */
	public int freezScrollY = 0;
	public int freezScrollX = 0;
	int maxTableScrollX = 0;
	int maxTableScrollY = 0;
	/**
	 * Current zoom in percent; unitConverter is kept at the same value, and both setZoom methods
	 * change it together with _zoomPercent.
	 */
	int zoomPercent = 75;

	/**
	 * Last touch position; during a resize these instead hold the view coordinate of the resize
	 * line that drawResizeLines paints.
	 */
	private int oldX = 0;
	private int oldY = 0;
	/**
	 * Size of the row or column when a resize starts, in twips for rows and 1/256 character units
	 * for columns; reset to -1 on touch-up.
	 */
	private int _originalSize = -1;

	/**
	 * Anchor corner that stays fixed while a selection is extended by dragging, by shift-arrow
	 * keys or in selection mode.
	 */
	private int selectionTop;
	private int selectionLeft;

	/**
	 * drawSelection and the header highlighting draw anything only while this is true.
	 */
	private boolean selectionVisible = false;
	/**
	 * When true, initSelection(row, col) stretches the selection from the anchor to (row, col)
	 * instead of moving a single-cell selection.
	 */
	private boolean selectionMode;
	public Selection selection;

	/**
	 * Edge of the frozen panes in view coordinates as recorded by the last drawFreezeLines, or 0
	 * with no freeze; pageUp and pageDown subtract it from the page height.
	 */
	private int lastFreezeX;
	private int lastFreezeY;

	/**
	 * Range and view-coordinate rectangle used by the last onDraw; pageUp and pageDown read
	 * lastVisibleRect, so they depend on at least one draw having happened.
	 */
	private TableRange lastVisibleRange;
	private Rect lastVisibleRect;

	/**
	 * Data source for every cell, size and freeze query; an EmptySheet until setSheet installs
	 * sheet data.
	 */
	protected TableSheetInterface tableSheet = new EmptySheet();
	/**
	 * The whole visible area in view coordinates, refreshed on each onDraw; drawing steps that
	 * narrow the clip restore it afterwards with Region.Op.REPLACE so later steps start from the
	 * full area.
	 */
	Rect viewClipRect = new Rect();
	protected UnitsConverter unitConverter;
	protected TableThemeInterface theme;

	/**
	 * Converter, theme and character width fixed at construction zoom; drawCellsAtOrigin and the
	 * computeDefault arrays use them so that output does not follow later zoom changes.
	 */
	private final UnitsConverter defaultUnitsConverter;
	private final DefaultTableTheme defaultTheme;
	private final int defaultCharWidthInPixels;

	/**
	 * m_arrCW[i] is the x of column i's left edge measured from column 0, counting a 1 pixel gap
	 * after every column; columns 64 and 80 pixels wide give 0, 65, 146. m_arrRH holds the same
	 * for row tops.
	 */
	private int[] m_arrCW = null;
	private int[] m_arrRH = null;

	/**
	 * Name and index of the shown sheet; setSheet stores the index, and charts are initialised
	 * with it.
	 */
	private String sheetName = "";
	private int sheetIndex = 0;

	public int getSheetIndex() {
		return sheetIndex;
	}

	public void setSheetIndex(int sheetIndex) {
		this.sheetIndex = sheetIndex;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	private boolean freezen = false;

	public TableView(Context context) {
		this(context, null, null);
	}

	private boolean headerVisible = true;

	/**
	 * Pictures and chart shapes of the current sheet, collected by getChartsAndPictures;
	 * drawCharts pairs mCharts with sheet.getCharts() by list position.
	 */
	private ArrayList<HSSFPicture> mPictures = new ArrayList<HSSFPicture>();
	private ArrayList<HSSFSimpleShape> mCharts = new ArrayList<HSSFSimpleShape>();

	public HSSFWorkbook getWorkBook() {
		return workBook;
	}

	/**
	 * License result read once in the constructor; when false, onDraw paints the watermark text on
	 * every frame.
	 */
	private boolean bValidated = false;
	private GestureDetector excelGesture;
	private Context context;
	private ExcelChart excelChart;

	/**
	 * OP_SCALE is a factor, so "1.5" gives 150 percent, clamped into MIN_ZOOM..MAX_ZOOM; a value
	 * that does not parse leaves the default 75 in place. Everything else is set up from that
	 * zoom.
	 */
	public TableView(Context context, AttributeSet attrs,
			final Map<String, String> attributes) {
		super(context, attrs);

		if (attributes != null) {
			try {
				final String encoding = attributes.get("OP_ENCODING");

				final String scale = attributes.get("OP_SCALE");
				if (scale != null) {
					// Math.round turns the factor into a whole percent, for example 0.333 gives
					// 33.
					int newScale = Math.round(Float.parseFloat(scale) * 100);
					if (newScale > MAX_ZOOM) {
						newScale = MAX_ZOOM;
					} else if (newScale < MIN_ZOOM) {
						newScale = MIN_ZOOM;
					}
					zoomPercent = newScale;
					_zoomPercent = newScale;
				}
			} catch (final NumberFormatException e) {

			}
		}
		this.context = context;
		// The gesture detector only sees events when onTouchEvent finds the long-press feature bit
		// set.
		excelGesture = new GestureDetector(this.context,
				new ExcelGestureListener());
		final LicenseHelper licenseHelper = LicenseHelper.INSTANCE;
		licenseHelper.applyTo(context);
		bValidated = licenseHelper.isValidateLicense();

		setDrawingCacheEnabled(true);

		// unitConverter and theme follow later zoom changes; the default pair created just below
		// keeps the construction zoom for drawCellsAtOrigin.
		unitConverter = new UnitsConverter(context);
		unitConverter.setZoom(zoomPercent);
		theme = new DefaultTableTheme(unitConverter);

		defaultUnitsConverter = new UnitsConverter(context);
		defaultUnitsConverter.setZoom(zoomPercent);
		defaultTheme = new DefaultTableTheme(defaultUnitsConverter);

		// Width of the digit 0 in the heading font, rounded to whole pixels; computeDefaultCWArr
		// converts column widths with this fixed value.
		Paint tmpPaint = new Paint();
		defaultTheme.setHeadingTextStyle(tmpPaint);
		defaultCharWidthInPixels = (int) (tmpPaint.measureText("0") + 0.5);

		setFocusable(true);
		setBackgroundColor(0xFFFFFFFF);

		// The view starts with cell A1 selected.
		selection = new Selection();
		selection.set(0, 0);

		workBook = null;

		DisplayMetrics dm = new DisplayMetrics();

		dm.setToDefaults();
		// setToDefaults gives the default density, so the 12 pixel tolerance becomes about 12
		// density-independent pixels.
		SCROLL_TOLERANCE = (int) (SCROLL_TOLERANCE * dm.density);
		// An empty range only decides the width of the row-number column; this gives the padding a
		// value before the first draw.
		updatePadding(new TableRange());
		excelChart = new ExcelChart();

		Analytics.trackEvent(this.context, Analytics.Category.Excel,
				Analytics.Event.Open, null);

		// Created last because the loader receives this view, and getController and the long-press
		// copy both go through it.
		excelViewer = new ExcelLoader(context, this);
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
	}

	public Selection getSelection() {
		return selection;
	}

	public void setWorkBook(HSSFWorkbook workBook) {
		this.workBook = workBook;
	}

	private void CommitLastCellText() {
		cellManagementListener.commitCellText();
	}

	/**
	 * Turns the cell into the same text the user sees and matches the search string against it.
	 * When lookInFormulas is off, a formula cell is judged by its cached result type, otherwise
	 * its formula text is searched. A match sets _searchResult to 1 and foundAtPosition to the
	 * offset within the cell text; a miss leaves _searchResult untouched.
	 */
	private boolean checkCell(HSSFCell cell, SearchParameters parameter) {
		int cellValueToCompare = cell.getCellType();
		if (!parameter.lookInFormulas && cellValueToCompare == HSSFCell.CELL_TYPE_FORMULA) {
			cellValueToCompare = cell.getCachedFormulaResultType();
		}

		String xlsValue = "";
		switch (cellValueToCompare) {
		case HSSFCell.CELL_TYPE_BLANK:
			break;

		case HSSFCell.CELL_TYPE_BOOLEAN:
			if (cell.getBooleanCellValue() == false) {
				xlsValue = "false";
			} else {
				xlsValue = "true";
			}
			break;

		case HSSFCell.CELL_TYPE_ERROR:
			xlsValue = ErrorEval.getText(cell.getErrorCellValue());
			break;

		case HSSFCell.CELL_TYPE_FORMULA:
			xlsValue = cell.getCellFormula();
			break;

		case HSSFCell.CELL_TYPE_NUMERIC:
			if (!HSSFDateUtil.isCellDateFormatted(cell)) {
				xlsValue = parameter._dataFormater.getFormattedNumberString(cell);
			} else {
				xlsValue = parameter._dataFormater.getFormattedDateString(cell);
			}

			break;

		case HSSFCell.CELL_TYPE_STRING:
			xlsValue = cell.getRichStringCellValue().toString();

			break;
		}

		String searchString = parameter.searchString;

		// In case-insensitive mode the lowercased search string is cached in lowCaseString on
		// first use, so it must be cleared whenever searchString changes or the old text is
		// reused.
		if (!parameter.caseSensitive) {
			xlsValue = xlsValue.toLowerCase();

			if (parameter.lowCaseString == null)
				parameter.lowCaseString = parameter.searchString.toLowerCase();

			searchString = parameter.lowCaseString;
		}

		boolean retVal;
		if (!parameter.entireCell) {
			// A substring match records where the text starts, for example "lo" in "hello" gives
			// 3; a whole-cell match always records 0.
			parameter.foundAtPosition = xlsValue.indexOf(searchString);
			retVal = (parameter.foundAtPosition != -1);
		} else {
			retVal = searchString.equals(xlsValue);
			parameter.foundAtPosition = 0;
		}

		if (retVal) {
			// found
			parameter._searchResult = 1;
		}

		return retVal;

	}

	/**
	 * Throws SelectionNotCompatibleForPaste when the source covers whole columns but whole columns
	 * are not selected here, or the same for rows.
	 */
	private void checkSelectionForPaste(CellRangeAddressBase selection) {
		if ((selection.isFullColumnRange() && !this.selection.bColSelected)
				|| (selection.isFullRowRange() && !this.selection.bRowSelected))
			throw new SelectionNotCompatibleForPaste();
	}

	/**
	 * Errors reach the listener only when one is registered; otherwise they are dropped.
	 */
	public void fitColumnError(Throwable e) {
		if (viewListener != null)
			viewListener.handleError(e);
	}

	/**
	 * Builds an A1-style reference for the active cell, treating a negative row or column, as set
	 * for whole-row or whole-column selections, as 0; column 27 on row 4 gives AB5.
	 */
	public String getCurrentCellPosition() {
		final int col = selection.selCol >= 0 ? selection.selCol : 0;
		final int row = selection.selRow >= 0 ? selection.selRow : 0;

		return new StringBuilder(getColumnName(col)).append(row + 1).toString();
	}

	/**
	 * Steps one index at a time from `from`, counting only indices that are not hidden, until the
	 * count equals dist, and returns the index reached. With horizont true it tests rows up to
	 * 0xFFFF, otherwise columns up to 0x00FF. From 3 with dist 2 and row 4 hidden, it returns 6.
	 * Zero returns from; running off the ends returns -1 or maxSel + 1.
	 */
	private int getEndSelByDist(int from, int dist, boolean horizont) {
		boolean back = false;
		int to = 0;
		int count = 0;
		if (dist < 0) {
			back = true;
			to = from - 1;
		} else if (dist > 0) {
			back = false;
			to = from + 1;
		} else
			return from;

		int maxSel;

		if (horizont) {
			maxSel = 0xFFFF;
		} else {
			maxSel = 0x00FF;
		}

		while (true) {
			if (back && to < 0)
				break;
			if (!back && to > maxSel)
				break;

			if (horizont) {
				if (!tableSheet.isRowHidden(to)) {
					count += ((back) ? -1 : 1);
				}
			} else {
				if (!tableSheet.isColumnHidden(to)) {
					count += ((back) ? -1 : 1);
				}
			}

			if (count == dist)
				break;

			to += ((back) ? -1 : 1);
		}

		return to;
	}

	/**
	 * Left padding is 3 pixels plus the row-number column and top padding is 3 pixels plus the
	 * column-letter row; both change with the digit count of the last visible row.
	 */
	private void updatePadding(TableRange range) {
		setPadding(3 + getHeadingColumnWidthInPixels(range), 3
				+ getHeadingRowHeightInPixels(), 1, 1);
	}

	/**
	 * Adding delta to every offset after index widens column index by delta and moves all later
	 * columns with it; delta 10 at index 2 shifts m_arrCW[3] onward by 10. Does nothing before the
	 * array exists.
	 */
	protected void changeColW(int index, int delta) {
		if (m_arrCW != null) {
			for (int i = index + 1; i < m_arrCW.length; i++) {
				m_arrCW[i] += delta;
			}
		}
	}

	/**
	 * The row version of changeColW, shifting m_arrRH entries after index.
	 */
	protected void changeRowH(int index, int delta) {
		if (m_arrRH != null) {
			for (int i = index + 1; i < m_arrRH.length; i++) {
				m_arrRH[i] += delta;
			}
		}
	}

	/**
	 * Finds a column from an x in sheet pixels: when x is within the cached range a binary search
	 * narrows to the last edge not above x, then a forward walk adds column widths while the
	 * running edge is still below x. Requires m_arrCW to be built.
	 */
	protected int FindCol(int coord) {
		int pIndex = 0;

		int index = m_arrCW.length - 1;

		int midX = m_arrCW[index];

		if (midX >= coord) {
			while (index - pIndex >= 2) {
				int mid = (index + pIndex) / 2;

				midX = m_arrCW[mid];

				if (midX == coord) {
					index = mid;
					break;
				} else if (midX < coord) {
					pIndex = mid;
				} else {
					index = mid;
				}
			}
			if (m_arrCW[index] > coord)
				index = pIndex;
		}

		while (midX < coord) {
			midX += getColumnWidthInPixelsPrv(index) + 1;// 1 is for a space
														// between cells
			index++;
		}

		return index;
	}

	// Finds the row at the coordinate
	protected int FindRow(int coord) {
		// Beyond the cached range it walks forward from the last entry and steps back one. Inside
		// it, pIndex stays below coord and index at or above it until they are adjacent. With tops
		// 0, 21, 42, 63 and coord 30: mid 1 moves pIndex to 1, mid 2 moves index to 2, 42 > 30, so
		// the result is row 1. Requires m_arrRH to be built.
		int pIndex = 0;

		int index = m_arrRH.length - 1;

		int midY = m_arrRH[index];

		if (midY < coord) {
			while (midY < coord) {
				midY += getRowHeightInPixelsPrv(index) + 1;// 1 is for a space
															// between cells
				index++;
			}
			index--;
		} else {
			while (true) {
				int mid = (index + pIndex) / 2;

				midY = m_arrRH[mid];

				if (midY == coord) {
					index = mid;
					break;
				} else if (midY < coord) {
					pIndex = mid;
				} else {
					index = mid;
				}
				if (index - pIndex < 2) {
					if (m_arrRH[index] > coord)
						index = pIndex;
					break;
				}
			}
		}

		return index;
	}

	public boolean HasFreeze() {
		return tableSheet.hasFreez();
	}

	/**
	 * Rebuilds m_arrCW from the sheet's widths. The array has at least 234 entries even for narrow
	 * sheets, so lookups for unused columns nearby still come from the cache; it stays null when
	 * the sheet reports no columns, and then the loop does not run.
	 */
	protected void initCWArr() {
		m_arrCW = null;
		int mSize = 0;
		if (tableSheet != null) {
			mSize = tableSheet.getAbsoluteMaxNumColumns();
			if (mSize > 0) {
				if (mSize < 234) {
					mSize = 234;
				}
				m_arrCW = new int[mSize];
			}
		}

		int res = 0;
		for (int i = 0; i < mSize; i++) {
			m_arrCW[i] = res;
			// The Prv variant reads the sheet directly, because getColumnWidthInPixels would read
			// differences from this half-built array.
			res += getColumnWidthInPixelsPrv(i) + 1;// 1 is for a space between
													// cells

		}
	}

	/**
	 * Rebuilds m_arrRH the same way, with at least 1024 entries, and again reads heights straight
	 * from the sheet while filling.
	 */
	protected void initRHArr() {
		m_arrRH = null;
		int mSize = 0;
		if (tableSheet != null) {
			mSize = tableSheet.getAbsoluteMaxNumRows();
			if (mSize > 0) {
				if (mSize < 1024) {
					mSize = 1024;
				}
				m_arrRH = new int[mSize];
			}
		}

		int res = 0;
		for (int i = 0; i < mSize; i++) {
			m_arrRH[i] = res;
			res += getRowHeightInPixelsPrv(i) + 1;// 1 is for a space between
													// cells
		}
	}

	/**
	 * For a frozen sheet, chooses freezScrollX and freezScrollY so that the freeze edge lands two
	 * thirds of the way across the area beside the headers, never below 0. Freeze edge at y 500,
	 * view height 600 and header 20 give 500 - 580 * 2 / 3 = 114. It reads row and column offsets,
	 * so the arrays must already be built.
	 */
	protected void initFreezeScroll() {
		if (tableSheet != null && tableSheet.hasFreez()) {
			Rect rect = new Rect(scrollX, scrollY, scrollX + getWidth(),
					scrollY + getHeight());

			int firstRow = findFirstVisibleRow(rect);
			int lastRow = findLastVisibleRow(rect);
			int firstCol = findFirstVisibleColumn(rect);
			int lastCol = findLastVisibleColumn(rect);

			TableRange range = new TableRange(firstRow, lastRow, firstCol,
					lastCol);

			int hRowHeight = getHeadingRowHeightInPixels();
			int hColWidth = getHeadingColumnWidthInPixels(range);
			int freezeRows = tableSheet.freezRows();
			int freezeCols = tableSheet.freezCols();
			int tViewWidth = getWidth();
			int tViewHight = getHeight();

			freezScrollX = 0;
			freezScrollY = 0;
			if (freezeRows > 0) {
				freezScrollY = getRowY(freezeRows)
						- (tViewHight - hRowHeight) * 2 / 3;
				if (freezScrollY < 0) {
					freezScrollY = 0;
				}
			}
			if (freezeCols > 0) {
				freezScrollX = getColumnX(freezeCols)
						- (tViewWidth - hColWidth) * 2 / 3;
				if (freezScrollX < 0) {
					freezScrollX = 0;
				}
			}

		}
	}

	/**
	 * Outside selection mode, commits any pending cell edit and moves to a single cell; if that
	 * cell belongs to a merge, the selection grows to the whole merge while the active cell stays
	 * where the user tapped. A -1 row or column, used for header taps, skips the merge lookup. In
	 * selection mode it instead stretches from the anchor to (row, col).
	 */
	protected void initSelection(int row, int col) {

		if (!selectionMode) {
			CommitLastCellText();
			selection.set(row, col);
			selectionTop = row;
			selectionLeft = col;
			if (selectionTop != -1 && selectionLeft != -1) {
				HSSFCell cell = tableSheet.getCellAt(selectionTop,
						selectionLeft);
				if (cell != null) {
					CellRangeAddress merge = cell.GetMerge();
					if (merge != null) {
						selection.set(merge.getFirstRow(),
								merge.getFirstColumn(), merge.getLastRow(),
								merge.getLastColumn(), selectionTop,
								selectionLeft);
						selection.selRow = selectionTop;
						selection.selCol = selectionLeft;
					}
				}
			}
		} else {
			initSelection(selectionTop, selectionLeft, row, col, row, col);
		}
	}

	/**
	 * Swaps corners so top <= bottom and left <= right, stores the rectangle, then grows it to
	 * cover every merge that starts in one of its cells. Whole-row or whole-column selections,
	 * marked by -1 or Integer.MAX_VALUE, skip the scan. Only cells inside the normalised rectangle
	 * are scanned; merges brought in by growing it are not scanned again.
	 */
	protected void initSelection(int init_up, int init_left, int rows,
			int cols, int selRow, int selCol) {
		if (init_up > rows) {
			int tmp = rows;
			rows = init_up;
			init_up = tmp;
		}
		if (init_left > cols) {
			int tmp = cols;
			cols = init_left;
			init_left = tmp;
		}
		selection.set(init_up, init_left, rows, cols, selRow, selCol);

		if (cols == Integer.MAX_VALUE || rows == Integer.MAX_VALUE
				|| init_up == -1 || init_left == -1)
			return;

		int row = init_up;
		for (; row <= rows; ++row) {
			for (int col = init_left; col <= cols; ++col) {
				final HSSFCell cell = tableSheet.getCellAt(row, col);

				if (cell != null) {
					CellRangeAddress merge = cell.GetMerge();
					if (merge != null) {
						selection.extend(merge.getFirstRow(),
								merge.getFirstColumn(), merge.getLastRow(),
								merge.getLastColumn());
					}
				}
			}
		}

	}

	/**
	 * Width of the row-number column captured when a column resize starts; addColumnWidth adds it
	 * to the resize line position so that position matches view coordinates.
	 */
	private int headColWidth;

	/**
	 * widthDelta is the distance from the finger to the current resize line, and
	 * resizeOffsetToColumn is taken off so the border tracks the original grab point. Widths are
	 * kept at two character widths or more and stored in 1/256 character units: 100 pixels with 8
	 * pixel characters is stored as 100 * 256 / 8 = 3200. Afterwards the cached offsets shift and
	 * oldX moves to the new border in view coordinates.
	 */
	public void addColumnWidth(int column, int widthDelta) {
		int oldWidth = getColumnWidthInPixels(column);
		// Marks the data extent as stale so the next scroll-range query adds up the new column
		// widths again.
		cachedDataScrollX = -1;
		int pure_old_width = oldWidth;
		oldWidth += widthDelta - resizeOffsetToColumn;
		int offsetDelta = widthDelta - resizeOffsetToColumn;

		int minWidth = getDefaultCharWidthInPixels() * 2;

		int origin_zoom = 256;

		if (oldWidth <= minWidth) {
			oldWidth = minWidth;
			offsetDelta = oldWidth - pure_old_width;
		}

		oldWidth = oldWidth * origin_zoom / getDefaultCharWidthInPixels();

		tableSheet.setColumnWidth(column, oldWidth);

		changeColW(column, offsetDelta);

		// The line position uses columnToResize rather than the column argument; a frozen column
		// is placed without scrollX because frozen panes do not scroll horizontally.
		oldX = getColumnX(columnToResize + 1);
		if (tableSheet.hasFreez() && tableSheet.freezCols() > columnToResize)
			oldX -= freezScrollX;
		else
			oldX -= (scrollX + freezScrollX);

		oldX += RESIZE_OFFSET;

		oldX += headColWidth;

	}

	/**
	 * The row counterpart of addColumnWidth: the height never goes below the column-letter row
	 * height, is stored in twips via pixelsToTwips, and oldY moves to the row's new bottom border
	 * in view coordinates.
	 */
	public void addRowHeight(int row, int heightDelta) {
		int oldHeight = getRowHeightInPixels(row);
		cachedDataScrollY = -1;
		oldHeight += heightDelta - resizeOffsetToColumn;
		int offsetDelta = heightDelta - resizeOffsetToColumn;
		if (oldHeight <= getHeadingRowHeightInPixels()) {
			oldHeight = getHeadingRowHeightInPixels();
			offsetDelta = oldHeight - getRowHeightInPixels(row);
		}

		tableSheet.setRowHeight(row, unitConverter.pixelsToTwips(oldHeight));
		changeRowH(rowToResize, offsetDelta);

		oldY = getRowY(rowToResize + 1);
		if (tableSheet.hasFreez() && tableSheet.freezRows() > rowToResize)
			oldY -= freezScrollY;
		else
			oldY -= (scrollY + freezScrollY);
		oldY += RESIZE_OFFSET;
		oldY += getHeadingRowHeightInPixels();

	}

	/**
	 * With b true it tests rows, otherwise columns; it returns false only when the selection
	 * reaches from index 0 to at least 0xFFFF - 1 rows or 0xFF - 1 columns.
	 */
	public boolean canHideRowColumn(boolean b) {
		if (b) {
			return selection.top > 0 || selection.bottom < 0xFFFF - 1;
		} else {
			return selection.left > 0 || selection.right < 0xFF - 1;
		}
	}

	/**
	 * True when one more ZOOM_STEP stays within MAX_ZOOM; at 75 the next step gives 100, which is
	 * allowed.
	 */
	public boolean canZoomIn() {
		return zoomPercent + TableView.ZOOM_STEP <= TableView.MAX_ZOOM;
	}

	public boolean canZoomOut() {
		return zoomPercent - TableView.ZOOM_STEP >= TableView.MIN_ZOOM;
	}

	/**
	 * The range grows as the user scrolls: the larger of the data extent and the current scroll,
	 * plus one view width and 200 pixels, capped by the theoretical maximum. getMaxScrollX is
	 * evaluated first and refreshes cachedDataScrollX, so the cached value read next is the fresh
	 * one.
	 */
	@Override
	protected int computeHorizontalScrollRange() {
		return Math.min(getMaxScrollX(),
				Math.max(cachedDataScrollX, scrollX) + getWidth() + 200);
	}

	@Override
	protected int computeVerticalScrollRange() {
		return Math.min(getMaxScrollY(),
				Math.max(cachedDataScrollY, scrollY) + getHeight() + 200);
	}

	/**
	 * Three lines of license text are drawn 20 pixels apart starting 21 pixels below the
	 * column-letter row and moving with vertical scroll, then a larger semi-transparent line near
	 * the middle of the view that stays put.
	 */
	private void drawWatermark(Canvas canvas, Paint paint, TableRange range) {
		Paint springhardPaint1 = new Paint();
		springhardPaint1.setColor(Color.RED);
		springhardPaint1.setTextSize(18);
		springhardPaint1.setAntiAlias(true);

		int x = getHeadingColumnWidthInPixels(range);
		int y = getHeadingRowHeightInPixels() - scrollY + 21;

		canvas.drawText(WatermarkHelper.INSTANCE.getTop1(), x, y,
				springhardPaint1);
		canvas.drawText(WatermarkHelper.INSTANCE.getTop2(), x, y + 20,
				springhardPaint1);
		canvas.drawText(WatermarkHelper.INSTANCE.getTop3(), x, y + 40,
				springhardPaint1);

		int x1 = getWidth() / 2 - 100;
		int y1 = getHeight() / 2;

		springhardPaint1.setColor(Color.RED);
		springhardPaint1.setTextSize(36);
		springhardPaint1.setAlpha(120);

		canvas.drawText(WatermarkHelper.INSTANCE.getMiddle(), x1, y1,
				springhardPaint1);

	}

	/**
	 * Draws one line of text near the middle of the view at size 36 with alpha 120, whatever
	 * textSize is passed.
	 */
	private void drawCustomWatermark1(Canvas canvas, String watermarkName,
			int argb, float textSize) {

		Paint springhardPaint1 = new Paint();
		springhardPaint1.setAntiAlias(true);
		int x1 = getWidth() / 2 - 100;
		int y1 = getHeight() / 2 + 50;

		springhardPaint1.setColor(argb);
		springhardPaint1.setTextSize(36);
		springhardPaint1.setAlpha(120);

		canvas.drawText(watermarkName, x1, y1, springhardPaint1);

	}

	/**
	 * Tiles the text along lines lineSpace apart on a canvas rotated by -30 degrees, shifting
	 * every second line by one text length and leaving gaps of one text length. Each line starts
	 * at -0.58 times the view height so the rotated lines still reach the left edge. An empty name
	 * uses 80 pixels as the spacing. lineSpace must be positive or the outer loop never advances.
	 */
	private void drawCustomWatermark(Canvas canvas, String watermarkName,
			int argb, float textSize, int lineSpace) {
		Paint springhardPaint1 = new Paint();
		springhardPaint1.setColor(argb);
		springhardPaint1.setAlpha(80);
		springhardPaint1.setAntiAlias(true);
		springhardPaint1.setTextSize(textSize);

		// save and restore keep the rotation from carrying over into later drawing steps.
		canvas.save();
		canvas.rotate(-30);
		float textLen = springhardPaint1.measureText(watermarkName);

		if (watermarkName == null || watermarkName.equals("")) {
			textLen = 80;
		}

		int width = getWidth();
		int height = getHeight();

		int flag = 0;

		for (int posY = 0; posY <= height; posY += lineSpace) {
			float posX = -0.58f * height;
			int flag1 = flag;
			flag += 1;
			posX += (flag1 % 2) * textLen;

			while (posX < width) {
				canvas.drawText(watermarkName, posX, posY, springhardPaint1);
				posX += 2 * textLen;

			}

		}
		canvas.restore();
	}

	/**
	 * Draws the trademark line in black with its baseline on the bottom edge of the view, starting
	 * 250 pixels from the right edge.
	 */
	private void drawCopywrite(Canvas canvas, Paint paint, TableRange range) {
		Paint tempPaint = new Paint();

		tempPaint.setTextSize(18);
		tempPaint.setColor(Color.BLACK);

		tempPaint.setAntiAlias(true);

		int copyrightFrom = getWidth() - 250;
		int to = getHeight();

		canvas.drawText(WatermarkHelper.INSTANCE.getBottom(), copyrightFrom, to,
				tempPaint);

	}

	/**
	 * Paints the content of every visible row through drawRow, which returns the next row's top y.
	 * Without a freeze it starts at the first visible row; with one, it paints the frozen rows
	 * unscrolled from row 0 and then the scrolled rows, whose clip starts below the last frozen
	 * row (curY) and right of freezeEndX. The clip is restored to viewClipRect at the end.
	 */
	private void drawCells(Canvas canvas, Paint paint, TableRange range) {
		int hRowHeight = getHeadingRowHeightInPixels();
		int hColWidth = getHeadingColumnWidthInPixels(range);

		int right = getWidth();
		Rect drawBounds = new Rect();
		Rect clipBounds = new Rect();

		if (!tableSheet.hasFreez()) {
			int row = range.firstRow;
			HSSFCell curCell = tableSheet.getCellAt(row, range.firstColumn);
			// If the first visible cell lies inside a merge, drawing starts at the merge's first
			// row, because a merged cell's content is painted from its top-left cell.
			if (curCell != null && curCell.GetMerge() != null) {
				row = curCell.GetMerge().getFirstRow();
			}
			// Turns a sheet y into a view y: column-letter row height, 2 pixels of padding, minus
			// both scroll offsets.
			int y = hRowHeight + 2 + getRowY(row) - scrollY - freezScrollY;
			for (; row <= range.lastRow; row++) {

				y = drawRow(row, canvas, paint, range, right, hRowHeight,
						hColWidth, drawBounds, clipBounds, y, 0, 0);
			}
			canvas.clipRect(viewClipRect, Region.Op.REPLACE);

		} else {
			int freezeRow = tableSheet.freezRows();
			int freezeCol = tableSheet.freezCols();
			int freezeEndX = hColWidth + getColumnX(freezeCol) + 2;
			int curY = hRowHeight + getRowY(0) + 2;
			int row = 0;

			// Frozen rows whose bottom is still above the view top are only added to curY, never
			// drawn.
			for (; row < freezeRow; row++) {
				int tCurY = curY + getRowHeightInPixels(row) + 1;
				if (tCurY < 0) {
					curY = tCurY;
					continue;
				}
				curY = drawRow(row, canvas, paint, range, right, hRowHeight,
						hColWidth, drawBounds, clipBounds, curY, 0, freezeEndX);
			}

			// Scrolled rows start at the first visible row, but never at a row that belongs to the
			// frozen block.
			int tRow = (range.firstRow < freezeRow ? freezeRow : range.firstRow);
			HSSFCell curCell = tableSheet.getCellAt(tRow, range.firstColumn);
			if (curCell != null && curCell.GetMerge() != null) {
				tRow = curCell.GetMerge().getFirstRow();
			}
			int y = hRowHeight + 2 + getRowY(tRow) - scrollY;
			for (; tRow <= range.lastRow; tRow++) {

				y = drawRow(tRow, canvas, paint, range, right, hRowHeight,
						hColWidth, drawBounds, clipBounds, y, curY, freezeEndX);
			}
			canvas.clipRect(viewClipRect, Region.Op.REPLACE);

		}

	}

	/**
	 * Paints cell fills. Frozen rows come first at fixed positions; the first non-frozen index
	 * then draws every scrolled row from the first visible one, clipped below freezeEndY, and
	 * returns. Without a freeze, freezeRow is 0, so that branch runs right away.
	 */
	private void drawCellsBackground(Canvas canvas, Paint paint,
			TableRange range) {
		int hRowHeight = getHeadingRowHeightInPixels();
		int hColWidth = getHeadingColumnWidthInPixels(range);

		Rect drawBounds = new Rect();
		Rect clipBounds = new Rect();
		int left = 1;

		int right = getWidth();
		drawBounds.left = left;
		drawBounds.right = hColWidth + left;

		int freezeRow = 0;

		int curY = hRowHeight + 2;
		int freezeEndY = 0;
		if (tableSheet.hasFreez()) {
			freezeRow = tableSheet.freezRows();
			freezeEndY = curY + getRowY(freezeRow);
		}

		for (int i = 0; i < range.lastRow; i++) {
			if (i < freezeRow) {
				int tCurY = curY + getRowHeightInPixels(i) + 1;
				if (tCurY < 0) {
					curY = tCurY;
					continue;
				}

				curY = drawRowBackground(i, canvas, paint, range, hRowHeight,
						hColWidth, curY, drawBounds, clipBounds, right, 0);
			} else {

				int tRow = (range.firstRow < freezeRow ? freezeRow
						: range.firstRow);
				int y = hRowHeight + 2 + getRowY(tRow) - scrollY;
				for (; tRow <= range.lastRow; tRow++) {
					y = drawRowBackground(tRow, canvas, paint, range,
							hRowHeight, hColWidth, y, drawBounds, clipBounds,
							right, freezeEndY);
				}

				canvas.clipRect(viewClipRect, Region.Op.REPLACE);
				return;
			}
		}

	}

	/**
	 * Draws the freeze lines one pixel before the unscrolled edge of the frozen rows and columns,
	 * and records that edge in lastFreezeX and lastFreezeY for paging; with no freeze both are set
	 * to 0.
	 */
	private void drawFreezeLines(Canvas canvas, Paint paint, TableRange range) {
		if (tableSheet.hasFreez()) {
			// draw freeze line
			int hRowHeight = getHeadingRowHeightInPixels();
			int hColWidth = getHeadingColumnWidthInPixels(range);
			int right = getWidth();
			int bottom = getHeight();

			int startY = hRowHeight + getRowY(tableSheet.freezRows()) + 2;
			int startX = hColWidth + getColumnX(tableSheet.freezCols()) + 2;

			theme.setFreezeLineColor(paint);

			// x,y x1,y1
			canvas.drawLine(0, startY - 1, right, startY - 1, paint);
			canvas.drawLine(startX - 1, 0, startX - 1, bottom, paint);

			lastFreezeX = startX;
			lastFreezeY = startY;
		} else {
			lastFreezeX = 0;
			lastFreezeY = 0;
		}

	}

	/**
	 * Draws grid lines unless the sheet turns gridlines off. Horizontal lines for frozen rows are
	 * drawn first and then for scrolled rows, skipping any that would land above the frozen block;
	 * vertical lines follow the same split. Each line sits one pixel before the next row's top or
	 * the next column's left edge.
	 */
	private void drawGridLines(Canvas canvas, Paint paint, TableRange range) {
		int startRow;
		int startCol;

		if (tableSheet != null && !tableSheet.drawGrid()) {
			return;
		}

		int hRowHeight = getHeadingRowHeightInPixels();
		int hColWidth = getHeadingColumnWidthInPixels(range);
		int right = getWidth();
		int bottom = getHeight();
		int startY;
		int startX;

		int freezeRow = 0;
		int freezeHidden = 0;
		int freezeCol = 0;
		int tableRealFreezeRow = 0;
		int tableRealFreezeCol = 0;

		int fRight = 0;
		int endY = 0;
		int endX = 0;
		if (tableSheet.hasFreez()) {
			freezeRow = tableSheet.freezRows();

			// Frozen rows with zero height are counted so that the frozen pass covers as many rows
			// again beyond freezeRow.
			for (int i = 0; i < freezeRow; i++) {
				if (getRowHeightInPixels(i) == 0)
					freezeHidden += 1;
			}

			tableRealFreezeRow = freezeRow + freezeHidden;

			endY = hRowHeight + getRowY(0) + 2;

			for (int i = 0; i < tableRealFreezeRow; i++) {
				HSSFRow tRow = tableSheet.getRowAt(i);
				if (tRow != null) {
					// In the frozen pass each horizontal line starts at the right edge of the
					// row's last cell, moved by scrollX, so it leaves out the part over the cells
					// themselves.
					fRight = -scrollX + getColumnX(tRow.getLastCellNum());
				} else {
					fRight = -scrollX;
				}

				endY = endY + getRowHeightInPixels(i) + 1;
				// Lines for frozen rows that are still above freezScrollY are skipped.
				if (endY < freezScrollY)
					continue;

				theme.setCellBorderStyle(paint);

				canvas.drawLine(hColWidth + 2 + fRight, endY - 1, right,
						endY - 1, paint);
			}

		}

		// Starting one row above the first visible row keeps the top border of that row on screen.
		startRow = range.firstRow - 1 > 0 ? range.firstRow - 1 : 0;

		startRow = startRow < tableRealFreezeRow ? tableRealFreezeRow : startRow;

		startY = hRowHeight + getRowY(startRow) + 2 - scrollY;

		for (int i = startRow; i <= range.lastRow; i++) {
			HSSFRow tRow = tableSheet.getRowAt(i);
			if (tRow != null) {
				fRight = getColumnX(tRow.getLastCellNum()) - scrollX;
			} else {
				fRight = -scrollX;
			}
			startY = startY + getRowHeightInPixels(i) + 1;

			theme.setCellBorderStyle(paint);
			// Lines above the bottom of the frozen block would draw over frozen rows, so they are
			// skipped.
			if (startY < endY)
				continue;

			canvas.drawLine(hColWidth + 2, startY - 1, right, startY - 1, paint);
		}

		if (tableSheet.hasFreez()) {
			freezeCol = tableSheet.freezCols();
			tableRealFreezeCol = freezeCol;
			endX = hColWidth + getColumnX(0) + 2;
			for (int i = 0; i < tableRealFreezeCol; i++) {
				int maxNumColumns = tableSheet.getAbsoluteMaxNumColumns();
				int maxNumRows = tableSheet.getAbsoluteMaxNumRows();
				// Vertical lines for frozen columns start at the column-letter row when i >=
				// maxNumColumns - 1, otherwise below the last row's top moved by scrollY.
				startY = i >= (maxNumColumns - 1) ? hRowHeight + 2 : hRowHeight
						+ 2 + getRowY(maxNumRows) - scrollY;
				endX = endX + getColumnWidthInPixels(i) + 1;
				if (endX < freezScrollX)
					continue;

				theme.setCellBorderStyle(paint);
				canvas.drawLine(endX - 1, startY, endX - 1, bottom, paint);
			}

		}

		startCol = range.firstColumn;

		startCol = startCol < freezeCol ? freezeCol : startCol;

		startX = hColWidth + getColumnX(startCol) + 2 - scrollX;

		for (int i = startCol; i <= range.lastColumn; i++) {
			startX = startX + getColumnWidthInPixels(i) + 1;
			theme.setCellBorderStyle(paint);
			if (startX < endX)
				continue;

			canvas.drawLine(startX - 1, hRowHeight + 2, startX - 1, bottom,
					paint);
		}

	}

	/**
	 * Paints the row numbers and then the column letters. Frozen rows and columns are drawn at
	 * fixed positions, and the rest are moved by the scroll offset and clipped to start at the
	 * freeze edge (endY or endX). After the columns it outlines the active cell's row and column
	 * in the headers and draws the empty corner box. Each loop runs its else branch once and then
	 * breaks.
	 */
	private void drawHeaders(Canvas canvas, Paint paint, TableRange range) {
		HeadingCellDrawer headingCellDrawer = new HeadingCellDrawer(theme);
		int rowHeight = getHeadingRowHeightInPixels();
		int colWidth = getHeadingColumnWidthInPixels(range);
		Rect drawBounds = new Rect();
		int from = 1;
		int right = 1 + colWidth;
		drawBounds.left = from;
		drawBounds.right = from + colWidth;
		int curY = rowHeight + 2;
		int startX = colWidth + 2;
		int endY = rowHeight + 2;
		int endX = colWidth + 2;
		int freezeRow = 0;
		int freezeCol = 0;

		if (tableSheet.hasFreez()) {
			freezeRow = tableSheet.freezRows();
			endY = rowHeight + 2 + getRowY(tableSheet.freezRows());
		}

		int y = curY;

		for (int i = 0; i <= range.lastRow; i++) {
			if (i < freezeRow) {
				int h = getRowHeightInPixels(i);
				drawBounds.top = y;
				drawBounds.bottom = y + h;
				headingCellDrawer.setHeadingName(getRowName(i), true,
						selectionVisible && selection.isHeaderSelectedRow(i));
				headingCellDrawer.draw(canvas, paint, drawBounds, this);
				theme.setHeadingBorderStyle(paint);
				canvas.drawRect(0, drawBounds.top - 1, right, drawBounds.bottom,
						paint);
				y += (h + 1);
			} else {
				// From the first non-frozen row on, y continues from the frozen block but is
				// shifted up by scrollY.
				y -= scrollY;
				for (int tRow = i; tRow <= range.lastRow; tRow++) {
					int h = getRowHeightInPixels(tRow);
					drawBounds.top = y;
					drawBounds.bottom = y + h;
					// Rows that end above the freeze edge are hidden behind the frozen rows; a row
					// that straddles the edge is clipped so it starts at endY.
					if (drawBounds.bottom >= endY) {
						if (drawBounds.top < endY) {
							Rect tempBounds = new Rect();
							tempBounds.left = drawBounds.left - 1;
							tempBounds.right = drawBounds.right + 1;
							tempBounds.top = endY;
							tempBounds.bottom = rowHeight + getHeight();
							canvas.clipRect(tempBounds, Region.Op.REPLACE);
						}
						headingCellDrawer.setHeadingName(getRowName(tRow), true,
								selectionVisible && selection.isHeaderSelectedRow(tRow));

						headingCellDrawer.draw(canvas, paint, drawBounds, this);
						theme.setHeadingBorderStyle(paint);
						canvas.drawRect(0, drawBounds.top - 1, right,
								drawBounds.bottom, paint);
					}
					y = drawBounds.bottom + 1;
				}

				canvas.clipRect(viewClipRect, Region.Op.REPLACE);
				break;
			}
		}
		drawBounds.top = 1;
		drawBounds.bottom = rowHeight + 1;
		if (tableSheet.hasFreez()) {
			freezeCol = tableSheet.freezCols();
			endX = colWidth + 2 + getColumnX(freezeCol);
		}

		int x = startX;

		for (int i = 0; i <= range.lastColumn; i++) {
			if (i < freezeCol) {
				int w = getColumnWidthInPixels(i);
				drawBounds.left = x;
				drawBounds.right = x + w;

				headingCellDrawer.setHeadingName(getColumnName(i), false,
						selectionVisible && selection.isHeaderSelectedCol(i));
				headingCellDrawer.draw(canvas, paint, drawBounds, this);
				theme.setHeadingBorderStyle(paint);
				canvas.drawRect(drawBounds.left, 0, drawBounds.right + 1,
						drawBounds.bottom, paint);
				x += w + 1;
			} else {
				int col = (range.firstColumn < freezeCol ? freezeCol
						: range.firstColumn);
				x = startX + getColumnX(col) - scrollX;
				for (; col <= range.lastColumn; col++) {
					int w = getColumnWidthInPixels(col);
					drawBounds.left = x;
					drawBounds.right = x + w;

					if (drawBounds.right >= endX) {
						if (drawBounds.left < endX) {// freezed
							Rect tempBounds = new Rect();
							tempBounds.left = endX;
							tempBounds.right = getWidth() + right;
							tempBounds.top = drawBounds.top - 1;
							tempBounds.bottom = drawBounds.bottom + 1;
							canvas.clipRect(tempBounds, Region.Op.REPLACE);
						}

						headingCellDrawer.setHeadingName(getColumnName(col), false,
								selectionVisible && selection.isHeaderSelectedCol(col));
						headingCellDrawer.draw(canvas, paint, drawBounds, this);
						theme.setHeadingBorderStyle(paint);
						canvas.drawRect(x - 1, 0, drawBounds.right,
								drawBounds.bottom, paint);
					}
					x = drawBounds.right + 1;
				}
				canvas.clipRect(viewClipRect, Region.Op.REPLACE);

				// col has passed range.lastColumn once the loop above ends, so the highlight and
				// the corner box are drawn after the last column header.
				if (col >= range.lastColumn) {
					if (selectionVisible) {
						int selectionX = colWidth
								+ (getColumnX(selection.selCol) - scrollX) + 2;
						int selectionY = rowHeight
								+ (getRowY(selection.selRow) - scrollY) + 2;
						int h = getRowHeightInPixels(selection.selRow);
						int w = getColumnWidthInPixels(selection.selCol);
						// With frozen panes, the active-cell highlight is cut at endX and endY so
						// it does not spill into the frozen headers; a cell entirely behind them
						// gets width or height 0 and that part is not drawn.
						if (tableSheet.hasFreez()) {
							if (endY > selectionY) {
								if (selectionY + h > endY) {
									h = h - (endY - selectionY);
									selectionY = endY;
								} else {
									h = 0;
									selectionY = endY;
								}
							}

							if (endX > selectionX) {
								if (selectionX + w > endX) {
									w = w - (endX - selectionX);
									selectionX = endX;
								} else {
									w = 0;
									selectionX = endX;
								}
							}

						}

						theme.setSelectedHeadingBorderStyle(paint);
						if (h > 0)
							canvas.drawRect(0, selectionY - 1, right, selectionY + h,
									paint);
						if (w > 0)
							canvas.drawRect(selectionX - 1, 0, selectionX + w,
									rowHeight + 1, paint);
					}
					theme.setHeadingBorderStyle(paint);
					canvas.drawRect(0, 0, right, rowHeight + 1, paint);
					drawBounds.left = 1;
					drawBounds.right = right;
					drawBounds.top = 1;
					drawBounds.bottom = rowHeight + 1;
					headingCellDrawer.setHeadingName(null, false, false);
					headingCellDrawer.draw(canvas, paint, drawBounds, this);

					canvas.clipRect(viewClipRect, Region.Op.REPLACE);
				}
				break;

			}
		}

	}

	/**
	 * Draws the resize lines at oldX and oldY, which addColumnWidth, addRowHeight and onTouchEvent
	 * keep in view coordinates; nothing is drawn while the resize fields are negative.
	 */
	private void drawResizeLines(Canvas canvas, Paint paint, TableRange range) {
		if (rowToResize >= 0) {
			theme.setFreezeLineColor(paint);
			int right = getWidth();
			canvas.drawLine(0, oldY - 1, right, oldY - 1, paint);
		}
		if (columnToResize >= 0) {
			theme.setFreezeLineColor(paint);
			int bottom = getHeight();
			canvas.drawLine(oldX - 1, 0, oldX - 1, bottom, paint);
		}
	}

	/**
	 * Paints one row's cells and returns y + h + 1, the next row's top. NYEnd is the lowest y the
	 * row may paint above (the frozen block's bottom) and endX the right edge of frozen columns.
	 * Each non-blank cell is drawn with its clip stretched over the blank cells after it so its
	 * text can run over them, and a final pass draws a right-aligned cell beyond the range so its
	 * text can run left into view.
	 */
	private int drawRow(int row, Canvas canvas, Paint paint, TableRange range,
			int right, int hRowHeight, int hColWidth, Rect drawBounds,
			Rect clipBounds, int y, int NYEnd, int endX) {
		int h = getRowHeightInPixels(row);
		drawBounds.top = y;
		drawBounds.bottom = y + h;
		clipBounds.top = y - 1;
		clipBounds.bottom = drawBounds.bottom + 1;
		// Parts of a scrolled row above the frozen block are cut off; a row lying entirely above
		// it is skipped a few lines below.
		if (clipBounds.top < NYEnd)
			clipBounds.top = NYEnd;

		int freezeCol = -1;
		if (tableSheet.hasFreez()) {
			freezeCol = tableSheet.freezCols();
		}

		int col = range.firstColumn;
		HSSFCell curCell = tableSheet.getCellAt(row, col);
		// On a merge's first row, drawing starts at the merge's first column so the merged content
		// is painted from its origin.
		if (curCell != null && curCell.GetMerge() != null) {
			if (row == curCell.GetMerge().getFirstRow()) {
				col = curCell.GetMerge().getFirstColumn();
			}
		}

		int line = 0;
		int limit = 80;

		if (clipBounds.bottom < NYEnd)
			return y + h + 1;

		// step back over blank cells, text from the left may overflow into them
		while (col > 0 && tableSheet.isCellBlank(row, col)
				&& line < limit) {
			col--;
			line++;
		}

		int from;

		boolean blank_freezed = false;
		// With frozen columns the walk starts at column 0 without horizontal scroll, and
		// blank_freezed stays true until the frozen part is done.
		if (freezeCol > 0) {
			from = hColWidth + getColumnX(0) + 2;
			blank_freezed = true;
			col = 0;
		} else {
			blank_freezed = false;
			from = hColWidth + getColumnX(col) + 2 - scrollX - freezScrollX;
		}

		clipBounds.left = from;

		// Scrolled cells must not paint over frozen columns, so their clip starts at endX at the
		// earliest.
		if (col >= freezeCol && endX > clipBounds.left)
			clipBounds.left = endX;

		HSSFRow tRow = tableSheet.getRowAt(row);
		boolean find = false;
		boolean has = true;
		while (has) {
			int w = getColumnWidthInPixels(col);
			// has is checked before drawing, so the loop still draws the cell at which col first
			// passes range.lastColumn and then stops.
			has = col <= range.lastColumn;

			clipBounds.right = right;
			// REPLACE drops the clip left by the previous cell, and intersecting with viewClipRect
			// keeps drawing inside the view.
			canvas.clipRect(clipBounds, Region.Op.REPLACE);
			canvas.clipRect(viewClipRect);

			int checkCol = col + 1;
			int cellRight = from + w;
			int next = cellRight + 1;

			// draw the following blank cells the text may overflow into
			for (; checkCol <= range.lastColumn
					&& tableSheet.isCellBlank(tRow, checkCol)
					&& (!blank_freezed || checkCol < freezeCol); checkCol++) {
				// Overflow blanks to the left of the visible range are not drawn; the walk jumps
				// to the first visible column and its scrolled position.
				if (!blank_freezed && checkCol < range.firstColumn) {
					checkCol = range.firstColumn;
					next = hColWidth + getColumnX(checkCol) + 2 - scrollX
							- freezScrollX;
				}

				if (find)
					break;

				drawBounds.left = next;
				drawBounds.right = next + getColumnWidthInPixels(checkCol);
				if (drawBounds.right >= 0 || drawBounds.left < right) {
					CellDrawer drawer = tableSheet.getCellDrawer(tRow, row,
							checkCol, theme, unitConverter);
					if (drawer != null) {
						drawer.draw(canvas, paint, drawBounds, this);
					}
				}
				next = drawBounds.right + 1;
			}

			drawBounds.left = from;
			drawBounds.right = cellRight;
			// The cell's clip reaches across the blank cells just drawn, which lets its text
			// overflow into them.
			clipBounds.right = next;

			if (clipBounds.right >= clipBounds.left) {
				CellDrawer drawer = tableSheet.getCellDrawer(tRow, row, col,
						theme, unitConverter);

				if (drawer != null) {
					canvas.clipRect(clipBounds, Region.Op.REPLACE);
					canvas.clipRect(viewClipRect);
					drawer.draw(canvas, paint, drawBounds, this);
				}
			}

			// After the frozen part, or after a merge found there, drawing continues at the first
			// scrolled column, at its scrolled x.
			clipBounds.left = cellRight;
			if (find) {
				col = range.firstColumn;
				if (col < freezeCol)
					col = freezeCol;
				next = clipBounds.left = getColumnX(col) - scrollX + hColWidth + 2;
				find = false;
			} else {
				col = checkCol;
			}

			// Once the walk reaches freezeCol the frozen pass is over; a merge at the new start
			// column sets find so the next round starts at that merge's first column.
			if (blank_freezed && checkCol >= freezeCol) {
				col = range.firstColumn;
				if (col < freezeCol)
					col = freezeCol;

				HSSFCell curCell1 = tableSheet.getCellAt(row, col);
				if (curCell1 != null && curCell1.GetMerge() != null) {
					if (row == curCell1.GetMerge().getFirstRow()) {
						col = curCell1.GetMerge().getFirstColumn();
						find = true;
					}
				}
				next = clipBounds.left = getColumnX(col) - scrollX + hColWidth + 2;
				blank_freezed = false;
			}

			if (col >= freezeCol && endX > clipBounds.left)
				clipBounds.left = endX;

			from = next;
		}

		// draw Horizon Cells
		int col1 = tableSheet.getAbsoluteMaxNumColumns();
		// The search for a right-aligned cell looks at least 40 columns past the current one, even
		// on narrow sheets.
		int align_limit = col + 40;
		col1 = col1 > align_limit ? col1 : align_limit;
		while (col <= col1 && tableSheet.isCellBlank(tRow, col)) {
			col++;
		}

		if (col <= col1) {
			HSSFCell curCell1 = tableSheet.getCellAt(row, col);
			if (curCell1 != null) {
				HSSFCellStyle style = curCell1.getCellStyle();
				// alignment 3 is right aligned
				if (style != null
						&& HSSFStyleGetter.getAlignment(style) == 3) {
					drawBounds.left = getColumnX(col) - scrollX + hColWidth + 2;
					drawBounds.right = drawBounds.left
							+ getColumnWidthInPixels(col);
					clipBounds.right = drawBounds.right;
					clipBounds.left = viewClipRect.left + hColWidth + 2;
					CellDrawer drawer = tableSheet.getCellDrawer(tRow, row, col,
							theme, unitConverter);
					if (drawer != null) {
						if (clipBounds.right >= clipBounds.left) {
							canvas.clipRect(clipBounds, Region.Op.REPLACE);
							canvas.clipRect(viewClipRect);
							drawer.draw(canvas, paint, drawBounds, this);
							tableSheet.isCellBlank(tRow, col);
						}
					}
				}

			}

		}

		return y + h + 1;
	}

	/**
	 * Paints the fills of one row's cells. endX here is a y limit: the bottom of the frozen block
	 * for scrolled rows, or 0. With frozen columns it starts at column 0 without scroll; on
	 * reaching freezeCol it records the frozen part's right edge in freezeEndX and carries on at
	 * the scrolled position, skipping cells that end left of that edge and clipping others to
	 * start there.
	 */
	private int drawRowBackground(int row, Canvas canvas, Paint paint,
			TableRange range, int hRowHeight, int hColWidth, int y,
			Rect drawBounds, Rect clipBounds, int right, int endX) {
		int h = getRowHeightInPixels(row);
		drawBounds.top = y;
		drawBounds.bottom = y + h;
		clipBounds.top = y - 1;
		clipBounds.bottom = drawBounds.bottom + 1;
		// Rows lying entirely above the frozen block are skipped, and rows that cross it are
		// clipped at its bottom.
		if (clipBounds.bottom < endX)
			return y + h + 1;
		if (clipBounds.top < endX)
			clipBounds.top = endX;

		int freezeCol = -1;
		if (tableSheet.hasFreez()) {
			freezeCol = tableSheet.freezCols();
		}

		int col;
		int from;
		boolean blank_freezed = false;
		if (freezeCol <= 0) {
			col = range.firstColumn;
			from = hColWidth + getColumnX(col) - scrollX + 2;
			blank_freezed = false;
		} else {
			from = hColWidth + getColumnX(0) + 2;
			col = 0;
			blank_freezed = true;
		}

		clipBounds.left = from;
		clipBounds.right = right;
		HSSFRow tRow = tableSheet.getRowAt(row);
		int w = getColumnWidthInPixels(col);
		int freezeEndX = 0;
		while (true) {
			if (col <= range.lastColumn && blank_freezed
					&& col >= freezeCol) {
				if (col < range.firstColumn)
					col = range.firstColumn;
				freezeEndX = clipBounds.left;
				from = hColWidth + getColumnX(col) - scrollX + 2;
				blank_freezed = false;
			}

			// A scrolled cell lying entirely left of freezeEndX would be hidden by frozen columns,
			// so only its width is added.
			if (((from + w) < freezeEndX) && (col <= range.lastColumn)) {
				// hidden behind the frozen columns
				from += (w + 1);
				col++;
			} else {
				if (col > range.lastColumn)
					break;

				clipBounds.left = from;

				if (freezeEndX > clipBounds.left)
					clipBounds.left = freezeEndX;

				canvas.clipRect(clipBounds, Region.Op.REPLACE);

				int cw = getColumnWidthInPixels(col);
				drawBounds.left = from;
				drawBounds.right = from + cw;
				CellDrawer drawer = tableSheet.getCellDrawer(tRow, row, col,
						theme, unitConverter);
				if (drawer != null) {
					drawer.drawBackground(canvas, paint, drawBounds);
				}

				clipBounds.left = drawBounds.right;
				from += cw + 1;
				col++;
			}
			w = getColumnWidthInPixels(col);
		}

		return y + h + 1;
	}

	/**
	 * Paints the selection fill and border. The corners are first clamped to one row and one
	 * column beyond the visible range, which keeps coordinates small for huge selections. Without
	 * a freeze the rectangle runs from the left and top edges of the clamped start to those of the
	 * clamped end, plus the width and height of the last column and row. With a freeze, parts
	 * inside frozen panes stay unscrolled and scrolled parts are cut at the freeze edge.
	 */
	private void drawSelection(Canvas canvas, Paint paint, TableRange range) {
		if (!selectionVisible)
			return;

		int commitRow;
		int commitCol;

		boolean freeze = tableSheet.hasFreez();
		if (freeze) {
			commitRow = tableSheet.freezRows();
			commitCol = tableSheet.freezCols();
		} else {
			commitRow = commitCol = 0;
		}

		int tSelectionTop = selection.top;
		if (tSelectionTop < range.firstRow - 1) {
			tSelectionTop = range.firstRow - 1;
		}
		int tSelectionLeft = selection.left;
		if (tSelectionLeft < range.firstColumn - 1) {
			tSelectionLeft = range.firstColumn - 1;
		}
		int tSelectionBottom = selection.bottom;
		if (tSelectionBottom > range.lastRow + 1) {
			tSelectionBottom = range.lastRow + 1;
		}
		int tSelectionRight = selection.right;
		if (tSelectionRight > range.lastColumn + 1) {
			tSelectionRight = range.lastColumn + 1;
		}

		// The selection counts as visible when it meets the visible range, or when part of it lies
		// in the frozen rows or columns, which are always on screen.
		if (!(selection.isVisible(range)
				|| (freeze && (selection.left < commitCol) && (range.firstRow <= selection.bottom
						&& selection.top <= range.lastRow || selection.top < commitRow)) || (selection.top < commitRow && (range.firstColumn <= selection.right && selection.left <= range.lastColumn || selection.left < commitCol)))) {
			return;
		}

		int hRowHeight = getHeadingRowHeightInPixels();
		int hColWidth = getHeadingColumnWidthInPixels(range);
		int w, h;

		h = getRowHeightInPixels(selection.bottom);
		w = getColumnWidthInPixels(selection.right);

		int left, top, right, bottom;
		if (!freeze) {
			// For B2:C3 with 64-pixel columns, a 21-pixel row-number column and no scroll: left =
			// 65 + 21 + 2 = 88, right = 130 + 23 = 153, and endX = 153 + 64 = 217, the right edge
			// of C.
			left = getColumnX(tSelectionLeft) - scrollX + hColWidth + 2;
			top = getRowY(tSelectionTop) - scrollY + hRowHeight + 2;
			right = getColumnX(tSelectionRight) - scrollX + hColWidth + 2;
			bottom = getRowY(tSelectionBottom) - scrollY + hRowHeight + 2;

		} else {
			if (selection.left >= commitCol) {
				left = getColumnX(tSelectionLeft) - scrollX + hColWidth + 2;
			} else {
				left = getColumnX(tSelectionLeft) + hColWidth + 2;
			}

			int endX = getColumnX(commitCol) + hColWidth + 2;
			if (selection.right >= commitCol) {
				right = getColumnX(tSelectionRight) - scrollX + hColWidth + 2;

				// A selection that starts in frozen columns and ends in scrolled ones that are
				// hidden behind the frozen panes is cut at endX; w shrinks and is kept at 0 or
				// more.
				if (right < endX && selection.left < commitCol) {
					w = w + right - endX;
					right = endX;
					if (w < 0)
						w = 0;
				}
			} else {
				right = getColumnX(tSelectionRight) + hColWidth + 2;
			}

			if (selection.right >= commitCol) {
				if (endX > right + w)
					w = 0;
			}

			if (selection.left >= commitCol) {
				if (endX > left)
					left = endX;
			}

			int endY = getRowY(commitRow) + hRowHeight + 2;

			if (selection.top >= commitRow) {
				top = getRowY(tSelectionTop) - scrollY + hRowHeight + 2;
			} else {
				top = getRowY(tSelectionTop) + hRowHeight + 2;
			}
			if (selection.bottom >= commitRow) {
				bottom = getRowY(tSelectionBottom) - scrollY + hRowHeight + 2;
				if (bottom < endY && selection.top < commitRow) {
					h = h + bottom - endY;
					bottom = endY;
					if (h < 0)
						h = 0;
				}
			} else {
				bottom = getRowY(tSelectionBottom) + hRowHeight + 2;
			}

			if (selection.bottom >= commitRow) {
				if (endY > bottom + h)
					h = 0;
			}

			if (selection.top >= commitRow) {
				if (endY > top)
					top = endY;
			}

		}

		int endY = bottom + h;
		int endX = right + w;

		// The fill is drawn one pixel larger than the border so the outline sits on the cell edge.
		if (top < endY && left < endX) {
			theme.setSelectedCellLayerStyle(paint);
			left--;
			top--;
			canvas.drawRect(left, top, endX + 1, endY + 1, paint);
			theme.setSelectedCellLayerBorderStyle(paint);
			canvas.drawRect(left, top, endX, endY, paint);
		}
	}

	/**
	 * Converts anchor offsets to pixels: dx values are 1/1024 of the column width and dy values
	 * 1/256 of the row height, measured at the current zoom. A 64-pixel column with dx1 512 gives
	 * 32.
	 */
	private HSSFClientAnchor fixedAnchor(HSSFClientAnchor anchor) {
		int lcolWidth = getColumnWidthInPixels(anchor.getCol1());
		int lrowHeight = getRowHeightInPixels(anchor.getRow1());
		int rcolWidth = getColumnWidthInPixels(anchor.getCol2());
		int rrowHeight = getRowHeightInPixels(anchor.getRow2());

		int dx1 = (int) (lcolWidth * (anchor.getDx1() / 1024f));
		int dy1 = (int) (lrowHeight * (anchor.getDy1() / 256f));
		int dx2 = (int) (rcolWidth * (anchor.getDx2() / 1024f));
		int dy2 = (int) (rrowHeight * (anchor.getDy2() / 256f));

		HSSFClientAnchor newAnchr = new HSSFClientAnchor(dx1, dy1, dx2, dy2,
				anchor.getCol1(), anchor.getRow1(), anchor.getCol2(),
				anchor.getRow2());

		return newAnchr;

	}

	/**
	 * A frozen sheet treats any drawing that reaches into the frozen area as visible. Otherwise it
	 * tests overlap with the box spanned by the visible range's edges in sheet pixels; when that
	 * range is a single column or row, the box is widened by getRight or getBottom so it is not
	 * empty.
	 */
	private boolean isDrawingVisible(int left, int top, int right, int bottom,
			TableRange range) {
		boolean v = true;

		if (tableSheet.hasFreez()) {
			int freezeRow = tableSheet.freezRows();
			int freezeCol = tableSheet.freezCols();
			int hRowHeight = getHeadingRowHeightInPixels();
			int hColWidth = getHeadingColumnWidthInPixels(range);

			int endX = hColWidth + getColumnX(freezeCol);
			int endY = hRowHeight + getRowY(freezeRow);

			if (right < endX || bottom < endY || left < endX || top < endY)
				return true;
		}

		int mfLeft = 0;
		int mfTop = 0;
		int mfRight = 0;
		int mfBottom = 0;

		mfLeft = getColumnX(range.firstColumn);
		mfTop = getRowY(range.firstRow);
		mfRight = getColumnX(range.lastColumn);
		mfBottom = getRowY(range.lastRow);

		if (mfLeft == mfRight) {
			mfRight += getRight();
		}

		if (mfTop == mfBottom) {
			mfBottom += getBottom();
		}

		// the drawing intersects the visible range
		if ((left <= mfRight && top <= mfBottom && right >= mfLeft && bottom >= mfTop)) {
			v = true;
		} else {
			v = false;
		}
		return v;
	}

	/**
	 * Rebuilds mCharts and mPictures from the sheet's drawing patriarch; other simple shapes are
	 * only logged. Chart shapes stay in patriarch order, which drawCharts relies on to pair them
	 * with sheet charts.
	 */
	private void getChartsAndPictures() {
		mCharts.clear();
		mPictures.clear();
		HSSFSheet sheet = tableSheet.getSheet();
		HSSFPatriarch dp = sheet.getDrawingPatriarch();
		if (dp != null) {
			for (HSSFShape shape : dp.getChildren()) {
				if (shape instanceof HSSFSimpleShape) {
					HSSFSimpleShape chart = (HSSFSimpleShape) shape;
					// shape type 5 is a chart
					if (chart.getShapeType() == 5) {
						mCharts.add(chart);
					} else if (chart.getShapeType() == HSSFSimpleShape.OBJECT_TYPE_LINE) {
						Log.e("acmesoft excel", "OBJECT_TYPE_LINE");
					} else if (chart.getShapeType() == HSSFSimpleShape.OBJECT_TYPE_RECTANGLE) {
						Log.e("acmesoft excel", "OBJECT_TYPE_RECTANGLE");
					} else if (chart.getShapeType() == HSSFSimpleShape.OBJECT_TYPE_OVAL) {
						Log.e("acmesoft excel", "OBJECT_TYPE_OVAL");
					}
					Log.e("acmesoft excel",
							"SHAPE TYPE=" + chart.getShapeType());
				}

				if (shape instanceof HSSFPicture) {
					HSSFPicture pict = (HSSFPicture) shape;
					mPictures.add(pict);
				}
			}
		}
	}

	/**
	 * Draws each chart that has a matching chart shape, giving the chart that shape's anchor.
	 * Without a freeze it is drawn once, shifted by the scroll and clipped past the headers. With
	 * a freeze it is drawn four times, each clipped to one pane with that pane's scroll offset, so
	 * a chart across the freeze line is split the way the cells are. The shared excelChart is
	 * initialised again for each chart.
	 */
	private void drawCharts(Canvas canvas, Paint paint, TableRange range) {
		HSSFSheet sheet = tableSheet.getSheet();

		if (sheet == null)
			return;

		ArrayList<HSSFChart2> charts = sheet.getCharts();
		if (charts == null || charts.size() == 0)
			return;

		for (int i = 0; i < charts.size() && i < mCharts.size(); i++) {
			HSSFClientAnchor anchor = mCharts.get(i)
					.getAnchor();
			HSSFChart2 chart = sheet.getChart(i);
			chart.setAnchor(anchor);

			anchor = fixedAnchor(anchor);

			short col1 = anchor.getCol1();
			int row1 = anchor.getRow1();
			int dx1 = anchor.getDx1();
			int dy1 = anchor.getDy1();
			short col2 = anchor.getCol2();
			int row2 = anchor.getRow2();
			int dx2 = anchor.getDx2();
			int dy2 = anchor.getDy2();

			// width of the row number header
			int hColWidth = getHeadingColumnWidthInPixels(range);
			// height of the column name header
			int hRowHeight = getHeadingRowHeightInPixels();
			int left = getColumnX(col1) + hColWidth + dx1;
			int right = getColumnX(col2) + hColWidth + dx2;
			int top = getRowY(row1) + hRowHeight + dy1;
			int bottom = getRowY(row2) + hRowHeight + dy2;
			if (!isDrawingVisible(left, top, right, bottom, range)) {
				// out of the visual display area
				continue;
			}
			// Initialised only after the visibility test, so charts that are off screen are not
			// prepared.
			excelChart.init(getWorkBook(), chart, getSheetIndex());

			if (!tableSheet.hasFreez()) {
				Rect orgClipRect = new Rect(hColWidth, hRowHeight, getWidth(),
						getHeight());

				canvas.clipRect(orgClipRect, Region.Op.REPLACE);

				Rect position = new Rect(left - scrollX, top - scrollY, right
						- scrollX, bottom - scrollY);
				excelChart.setBounds(position);
				excelChart.draw(canvas);
			} else {
				int freezeRow = tableSheet.freezRows();
				int freezeCol = tableSheet.freezCols();

				int hRowHeightFreeze = getHeadingRowHeightInPixels();
				int hColWidthFreeze = getHeadingColumnWidthInPixels(range);
				int endX = hColWidthFreeze + getColumnX(freezeCol);
				int endY = hRowHeightFreeze + getRowY(freezeRow);

				// frozen corner, not scrolled
				Rect orgClipRect = new Rect(hColWidthFreeze, hRowHeightFreeze,
						endX, endY);
				canvas.clipRect(orgClipRect, Region.Op.REPLACE);
				Rect position = new Rect(left, top, right, bottom);
				excelChart.setBounds(position);
				excelChart.draw(canvas);

				// frozen rows, scrolled horizontally
				orgClipRect = new Rect(endX, hRowHeightFreeze, getWidth(), endY);
				canvas.clipRect(orgClipRect, Region.Op.REPLACE);
				position = new Rect(left - scrollX, top, right - scrollX,
						bottom);
				excelChart.setBounds(position);
				excelChart.draw(canvas);

				// frozen columns, scrolled vertically
				orgClipRect = new Rect(hColWidthFreeze, endY, endX, getHeight());
				canvas.clipRect(orgClipRect, Region.Op.REPLACE);
				position = new Rect(left, top - scrollY, right, bottom
						- scrollY);
				excelChart.setBounds(position);
				excelChart.draw(canvas);

				// scrolled area
				orgClipRect = new Rect(endX, endY, getWidth(), getHeight());
				canvas.clipRect(orgClipRect, Region.Op.REPLACE);
				position = new Rect(left - scrollX, top - scrollY, right
						- scrollX, bottom - scrollY);
				excelChart.setBounds(position);
				excelChart.draw(canvas);
				// restore to prev clip rect
				canvas.clipRect(viewClipRect, Region.Op.REPLACE);

			}

		}
	}

	/**
	 * Draws each picture at its anchor. Metafile formats are rendered by the metafile converter,
	 * and any exception leaves no bitmap, so the picture is skipped. Raster images whose target
	 * size is positive are decoded with a sample size to save memory. The bitmap is then scaled to
	 * the exact target size and, with frozen panes, drawn once per pane like the charts.
	 */
	private void drawPictures(Canvas canvas, Paint paint, TableRange range) {

		if (mPictures.size() == 0) {
			return;
		}

		for (int i = 0; i < mPictures.size(); i++) {
			HSSFPicture pict = mPictures.get(i);

			HSSFClientAnchor anchor = pict.getAnchor();

			Rect bounds = computeAnchorBounds(anchor, m_arrRH, m_arrCW);
			bounds.offset(getHeadingColumnWidthInPixels(range) - scrollX,
					getHeadingRowHeightInPixels() - scrollY);

			// Bounds are shifted to view coordinates; quickReject only lets off-screen
			// pictures skip decoding. Frozen panes draw unscrolled copies, so they skip this check.
			if (!tableSheet.hasFreez()
					&& canvas.quickReject(new RectF(bounds), Canvas.EdgeType.BW)) {
				continue;
			}

			HSSFPictureData pictData = pict.getPictureData();
			/* fix proportion problem */
			anchor = fixedAnchor(anchor);

			short col1 = anchor.getCol1();
			int row1 = anchor.getRow1();
			int dx1 = anchor.getDx1();
			int dy1 = anchor.getDy1();
			short col2 = anchor.getCol2();
			int row2 = anchor.getRow2();
			int dx2 = anchor.getDx2();
			int dy2 = anchor.getDy2();

			// width of the row number header
			int hColWidth = getHeadingColumnWidthInPixels(range);
			// height of the column name header
			int hRowHeight = getHeadingRowHeightInPixels();
			float left = getColumnX(col1) + hColWidth + dx1;
			float right = getColumnX(col2) + hColWidth + dx2;
			float top = getRowY(row1) + hRowHeight + dy1;
			float bottom = getRowY(row2) + hRowHeight + dy2;

			if (!isDrawingVisible((int) left, (int) top, (int) right,
					(int) bottom, range)) {
				// out of the visual display area
				continue;
			}
			byte[] bitmapData = pictData.getData();
			ByteArrayInputStream bais = new ByteArrayInputStream(bitmapData);
			Bitmap bm = null;

			int imageType = pictData.getFormat();
			// 2 and 3 are the EMF and WMF metafile formats
			if (imageType == 2 || imageType == 3) {

				try {
					MFConverterImpl mf = new MFConverterImpl(bais);
					Rect r = mf.getSize();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A fresh Options object has inJustDecodeBounds false and inSampleSize 0, so
					// the metafile is rendered at its own size whenever that size is not zero, and
					// no sampling divides it.
					if ((r.width() != 0 && r.height() != 0)
							|| options.inJustDecodeBounds) {
						options.outWidth = r.width();
						options.outHeight = r.height();

					}

					if (!options.inJustDecodeBounds) {
						int actualWidth = options.outWidth;
						int actualHeight = options.outHeight;

						if (options.inSampleSize > 1) {
							actualWidth /= options.inSampleSize;
							actualHeight /= options.inSampleSize;
						}

						WMFDataImpl wmfDataImpl = new WMFDataImpl(options,
								context.getResources().getDisplayMetrics().ydpi);
						bm = mf.getBitmap(actualWidth, actualHeight,
								wmfDataImpl);
					}

				} catch (Exception e) {

				}
			} else {

				int w = (int) (right - left);
				int h = (int) (bottom - top);
				if (w > 0 && h > 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only the image size, which calculateInSampleSize
					// needs; the second decodes the pixels with the chosen sample size.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bitmapData, 0,
							bitmapData.length, options);
					options.inSampleSize = calculateInSampleSize(options, w, h);
					options.inJustDecodeBounds = false;
					bm = BitmapFactory.decodeByteArray(bitmapData, 0,
							bitmapData.length, options);
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();

					bm = BitmapFactory.decodeByteArray(bitmapData, 0,
							bitmapData.length, options);

				}
			}

			if (bm == null) {
				continue;
			}

			int w = (int) (right - left);
			int h = (int) (bottom - top);
			// A zero-size target draws nothing; otherwise the bitmap is stretched to the anchor
			// size.
			if (h == 0 || w == 0) {
				bm = null;
			} else {
				bm = Bitmap.createScaledBitmap(bm, w, h, true);
			}

			boolean freeze = tableSheet.hasFreez();
			if (bm != null) {
				if (!freeze) {
					canvas.clipRect(new Rect(getHeadingColumnWidthInPixels(range),
							getHeadingRowHeightInPixels(), getWidth(),
							getHeight()));

					canvas.drawBitmap(bm, left - scrollX, top - scrollY, paint);
				} else {
					int freezeRow = tableSheet.freezRows();
					int freezeCol = tableSheet.freezCols();

					int hRowHeightFreeze = getHeadingRowHeightInPixels();
					int hColWidthFreeze = getHeadingColumnWidthInPixels(range);
					int endX = hColWidthFreeze + getColumnX(freezeCol);
					int endY = hRowHeightFreeze + getRowY(freezeRow);

					// frozen corner, not scrolled
					Rect orgClipRect = new Rect(hColWidthFreeze,
							hRowHeightFreeze, endX, endY);
					canvas.clipRect(orgClipRect);
					canvas.drawBitmap(bm, left, top, paint);

					// frozen rows, scrolled horizontally
					orgClipRect = new Rect(endX, hRowHeightFreeze, getWidth(),
							endY);
					canvas.clipRect(orgClipRect, Region.Op.REPLACE);
					canvas.drawBitmap(bm, left - scrollX, top, paint);

					// frozen columns, scrolled vertically
					orgClipRect = new Rect(hColWidthFreeze, endY, endX,
							getHeight());
					canvas.clipRect(orgClipRect, Region.Op.REPLACE);
					canvas.drawBitmap(bm, left, top - scrollY, paint);

					// scrolled area
					orgClipRect = new Rect(endX, endY, getWidth(), getHeight());
					canvas.clipRect(orgClipRect, Region.Op.REPLACE);
					canvas.drawBitmap(bm, left - scrollX, top - scrollY, paint);
					// restore to prev clip rect
					canvas.clipRect(viewClipRect, Region.Op.REPLACE);
				}
			}
		}

	}

	/**
	 * Finds a whole-number reduction factor from the image size and the larger requested side. A
	 * 2000 x 1500 image for 200 x 100: div is 200, the height ratio rounds 7.5 to 8, the width
	 * ratio is 10, so 10 is returned. An image that already fits returns 1.
	 */
	private static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			float div = reqHeight > reqWidth ? reqHeight : reqWidth;
			final int heightRatio = Math.round((float) height / div);
			final int widthRatio = Math.round((float) width / div);
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Maps a sheet x to a column by adding widths plus the 1-pixel gap from column 0, without the
	 * cached offsets. With 64-pixel columns, x 100 passes 65 and 130 and returns column 1. On a
	 * frozen sheet an x inside the frozen width returns freezeCol, the first scrolled column,
	 * which is what the visible range needs.
	 */
	private int findColumnByX(int x) {
		int col = 0;

		if (tableSheet.hasFreez()) {
			int freezeCol = tableSheet.freezCols();
			int nX = 0;
			for (col = 0; col < freezeCol; col++) {
				nX += getColumnWidthInPixels(col) + 1;// 1 is for a space between
														// cells
			}

			if (nX >= x)
				return freezeCol;

			while (nX < x) {
				nX += getColumnWidthInPixels(col) + 1;// 1 is for a space
														// between cells
				col++;
			}
			col = col == 0 ? col : col - 1;

		} else {
			int mx = 0;
			while (mx < x) {
				mx += getColumnWidthInPixels(col) + 1;// 1 is for a space
														// between cells
				col++;
			}
			col = col == 0 ? col : col - 1;
		}

		return col;
	}

	/** Finds the column under a view x coordinate and marks a nearby column border for resizing. **/
	private int findColumnByXScrollAware(int x) {
		int col = 0;
		int colX = 0;
		if (tableSheet.hasFreez()) {
			int freezeCol = tableSheet.freezCols();
			while (col < freezeCol) {
				colX += (getColumnWidthInPixels(col) + 1);
				int toleranceBoundary = x - colX;
				// the location is close enough to the border of the column
				if (((toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col + 1) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1) || (toleranceBoundary < 0
						&& Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1))) {
					resizeOffsetToColumn = toleranceBoundary;
					columnToResize = col;
				}
				col++;
				if (colX >= x) {
					break;
				}
			}
			x += scrollX;
			while (colX < x) {
				colX += (getColumnWidthInPixels(col) + 1);
				int toleranceBoundary = x - colX;
				// the location is close enough to the border of the column
				if (((toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col + 1) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1) || (toleranceBoundary < 0
						&& Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1))) {
					resizeOffsetToColumn = toleranceBoundary;
					columnToResize = col;
				}
				col++;
			}
			col = col == 0 ? col : col - 1;

		} else {
			x += scrollX;
			do {
				colX += (getColumnWidthInPixels(col) + 1);
				int toleranceBoundary = x - colX;
				// the location is close enough to the border of the column
				if (((toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col + 1) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1) || (toleranceBoundary < 0
						&& Math.abs(toleranceBoundary) <= getColumnWidthInPixels(col) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && columnToResize == -1))) {
					resizeOffsetToColumn = toleranceBoundary;
					columnToResize = col;
				}
				col++;
			} while (colX < x);
			col = col == 0 ? col : col - 1;
		}

		return col;
	}

	/**
	 * Maps a sheet y to a row, through FindRow when m_arrRH exists and by adding row heights
	 * otherwise. On a frozen sheet a y below the frozen rows is resolved the same way, while a y
	 * inside them returns 0 when the array exists.
	 */
	private int findRowByY(int y) {
		int row = 0;

		if (tableSheet.hasFreez()) {
			int freezeRow = tableSheet.freezRows();
			int nY = 0;
			if (m_arrRH == null)
				for (row = 0; row < freezeRow; row++) {
					nY += getRowHeightInPixels(row) + 1;// 1 is for a space
														// between cells
				}
			else
				nY = getRowY(freezeRow);

			if (nY < y) {
				if (m_arrRH == null) {
					while (nY < y) {
						nY += getRowHeightInPixels(row) + 1;// 1 is for a space
															// between cells
						row++;
					}
				} else {
					row = FindRow(y);
				}
			}
		} else {
			if (m_arrRH == null) {
				int my = 0;

				while (my < y) {
					my += getRowHeightInPixels(row) + 1;// 1 is for a space
														// between cells
					row++;
				}
				row = row == 0 ? row : row - 1;
			} else {
				row = FindRow(y);
			}
		}

		return row;
	}

	/** Finds the row under a view y coordinate and marks a nearby row border for resizing. **/
	private int findRowByYScrollAware(int y) {
		int row = 0;
		int rowY = 0;
		if (tableSheet.hasFreez()) {
			int freezeRow = tableSheet.freezRows();
			while (row < freezeRow) {
				rowY += (getRowHeightInPixels(row) + 1);
				int toleranceBoundary = y - rowY;
				// the location is close enough to the border of the row
				if (((toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getRowHeightInPixels(row + 1) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1) || (toleranceBoundary < 0
						&& Math.abs(toleranceBoundary) <= getRowHeightInPixels(row) / 2 && Math
						.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1))) {
					resizeOffsetToColumn = toleranceBoundary;
					rowToResize = row;
				}
				row++;
				if (rowY >= y) {
					break;
				}

			}

			y += scrollY;

			while (rowY < y) {
				rowY += (getRowHeightInPixels(row) + 1);
				int toleranceBoundary = y - rowY;
				// the location is close enough to the border of the row
				if (toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getRowHeightInPixels(row + 1) / 2
						&& Math.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1
						|| toleranceBoundary < 0 && Math.abs(toleranceBoundary) <= getRowHeightInPixels(row) / 2
						&& Math.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1) {
					resizeOffsetToColumn = toleranceBoundary;
					rowToResize = row;
				}
				row++;
			}
			row = row == 0 ? row : row - 1;

		} else {
			y += scrollY;
			do {
				rowY += (getRowHeightInPixels(row) + 1);
				int toleranceBoundary = y - rowY;
				// the location is close enough to the border of the row
				if (toleranceBoundary > 0 && Math.abs(toleranceBoundary) <= getRowHeightInPixels(row + 1) / 2
						&& Math.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1
						|| toleranceBoundary < 0 && Math.abs(toleranceBoundary) <= getRowHeightInPixels(row) / 2
						&& Math.abs(toleranceBoundary) <= RESIZE_AREA && rowToResize == -1) {
					resizeOffsetToColumn = toleranceBoundary;
					rowToResize = row;
				}
				row++;
			} while (rowY < y);
			row = row == 0 ? row : row - 1;
		}

		return row;
	}

	/**
	 * The rectangle is in sheet pixels, scroll and freeze scroll already included; the four
	 * helpers feed each TableRange built here.
	 */
	private int findFirstVisibleColumn(Rect visible) {
		return findColumnByX(visible.left);
	}

	private int findFirstVisibleRow(Rect visible) {
		return findRowByY(visible.top);
	}

	private int findLastVisibleColumn(Rect visible) {
		return findColumnByX(visible.right);
	}

	private int findLastVisibleRow(Rect visible) {
		return findRowByY(visible.bottom);
	}

	public HSSFSheet getActiveSheet() {
		return tableSheet.getSheet();
	}

	/**
	 * Returns 0 when no workbook has been set.
	 */
	public int getActiveSheetIdx() {
		return (workBook != null) ? (workBook.getSheetIndex(tableSheet
				.getSheet())) : 0;
	}

	public HSSFCell getCellAt(int row, int col) {
		return tableSheet.getCellAt(row, col);
	}

	/**
	 * Gives the text a cell shows or edits: "" for a missing or blank cell, true or false, the
	 * error text, formatted numbers and dates, or "=" plus the formula. With
	 * countFormulaParsedResult a formula cell reports its cached value instead, and includeFormula
	 * switches to the formula text or what the user typed when it failed.
	 */
	private String getCellTextAt(int row, int col,
			boolean countFormulaParsedResult, boolean includeFormula) {
		return getCellTextAt(tableSheet.getCellAt(row, col),
				countFormulaParsedResult, includeFormula);
	}

	private String getCellTextAt(HSSFCell curCell,
			boolean countFormulaParsedResult, boolean includeFormula) {
		String s = "";
		if (curCell != null) {
			int curType = curCell.getCellType();
			if(curType == HSSFCell.CELL_TYPE_FORMULA && countFormulaParsedResult)
				{
				curType = curCell.getCachedFormulaResultType();
				}

			switch (curType) {
			case HSSFCell.CELL_TYPE_BLANK:
				break;

			case HSSFCell.CELL_TYPE_BOOLEAN:
				if (curCell.getBooleanCellValue() == false) {
					s = "false";
				} else {
					s = "true";
				}
				break;
			case HSSFCell.CELL_TYPE_ERROR:
				s = ErrorEval.getText(curCell.getErrorCellValue());
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				s = (includeFormula) ? "="
						+ curCell.getCellFormulaOrUserInputIfError() : "="
						+ curCell.getCellFormula();
				break;
			case HSSFCell.CELL_TYPE_NUMERIC:
				HSSFDataFormatter dataFormater = new HSSFDataFormatter();
				if (!HSSFDateUtil.isCellDateFormatted(curCell)) {
					s = dataFormater.getFormattedNumberString(curCell);
				} else {
					s = dataFormater.getFormattedDateString(curCell);
				}

				break;

			case HSSFCell.CELL_TYPE_STRING:
				s = curCell.getRichStringCellValue().toString();
				break;
			}
		}

		return s;
	}

	/**
	 * Measures a cell's text in its own font and returns the width in 1/256 character units,
	 * rounded up by half a character. 50 pixels of text with 8-pixel characters gives (50 + 4) / 8
	 * * 256 = 1728. Without a cell style or workbook it measures with the default typeface at size
	 * 12.
	 */
	private float getCellTextWidth(TextPaint pl_textPaint,
			UnitsConverter pl_unitConverter, int pl_rowIterator,
			int pl_collumnNumber, boolean countFormulaParsedResult) {
		float cellTextWidht = 0;
		if (pl_textPaint != null) {
			String text = null;
			HSSFCell cell = tableSheet.getCellAt(pl_rowIterator,
					pl_collumnNumber);
			if (cell != null) {
				text = getCellTextAt(cell, countFormulaParsedResult, false);
				if (text != null) {
					HSSFCellStyle cellStyle = cell.getCellStyle();
					if (cellStyle != null&&workBook!=null) {
						HSSFFont font = HSSFStyleGetter.getFont(cellStyle,
								workBook);

						// Bold weight 700 picks Typeface style 1, or 3 when italic; other weights
						// pick 0, or 2 when italic.
						pl_textPaint
								.setTypeface(700 != font.getBoldweight() ? ((!font
										.getItalic()) ? Typeface.create(
										font.getFontName(), 0) : Typeface
										.create(font.getFontName(), 2))
										: ((!font
												.getItalic()) ? Typeface
												.create(font.getFontName(), 1)
												: Typeface.create(
														font.getFontName(), 3)));
						pl_textPaint.setTextSize(pl_unitConverter
								.fontHeightFromPoints(font
										.getFontHeightInPoints()));
					} else {
						pl_textPaint.setTypeface(Typeface.DEFAULT);
						pl_textPaint.setTextSize(12);
					}
					int textLength = text.length();
					Rect r = new Rect();
					if (textLength > 0) {
						pl_textPaint.getTextBounds(text, 0, textLength, r);

						cellTextWidht = (r.width() + ((float) getDefaultCharWidthInPixels() / 2))
								/ (float) getDefaultCharWidthInPixels()
								* (float) 256;

					}
				}
			}
		}
		return cellTextWidht;
	}

	/**
	 * Builds spreadsheet column letters in bijective base 26: 0 gives A and 25 gives Z. For 27,
	 * col becomes 28, then 27 % 26 gives B and 27 / 26 = 1 becomes 0, giving A, so the result is
	 * AB.
	 */
	private String getColumnName(int col) {
		if (col < 26)
			return Character.toString((char) ('A' + col));
		else {
			col++;
			StringBuilder tColname = new StringBuilder();
			do {
				col = col - 1;
				tColname.insert(0, ((char) (col % 26 + 'A')));
				col = col / 26;

			} while (col > 0);
			return tColname.toString();
		}
	}

	/**
	 * Returns the view x of the column's left edge. The visible range is worked out only to size
	 * the row-number column; columns at or past the freeze column are shifted by scrollX, and with
	 * no freeze freezeCol is -1, so every column is.
	 */
	public int getColumnScreenX(int column) {

		int result = 0;
		int columnX = getColumnX(column);

		int freezeCol = -1;
		if (tableSheet.hasFreez()) {
			freezeCol = tableSheet.freezCols();
		}

		Rect rect = new Rect(scrollX + freezScrollX, scrollY + freezScrollY,
				scrollX + freezScrollX + getWidth(), scrollY + freezScrollY
						+ getHeight());

		int firstRow = findFirstVisibleRow(rect);
		int lastRow = findLastVisibleRow(rect);
		int firstCol = findFirstVisibleColumn(rect);
		int lastCol = findLastVisibleColumn(rect);

		TableRange headRange = new TableRange(firstRow, lastRow, firstCol,
				lastCol);

		int hColWidth = getHeadingColumnWidthInPixels(headRange);

		if (freezeCol <= column)
			hColWidth -= scrollX;

		result = columnX + hColWidth + 2;

		return result;
	}

	/**
	 * Reads the width from two neighbouring cached offsets less the 1-pixel gap. For the last two
	 * entries and beyond, or with no array, it converts the sheet width, rounding: 2048 units with
	 * 8-pixel characters give (16384 + 128) / 256 = 64. A negative column returns 0 when the array
	 * exists.
	 */
	public int getColumnWidthInPixels(int col) {

		if (m_arrCW != null) {
			int result = 0;
			if (col >= 0) {
				if (col >= m_arrCW.length - 2)
					result = (tableSheet.getColumnWidth(col, true)
							* getDefaultCharWidthInPixels() + 128) / 256;
				else
					return m_arrCW[col + 1] - m_arrCW[col] - 1;

			}
			return result;
		}

		// column widths are stored in 1/256 of a character width
		return (tableSheet.getColumnWidth(col, true)
				* getDefaultCharWidthInPixels() + 128) / 256;

	}

	/**
	 * Always reads the sheet, which initCWArr needs while the array is half built.
	 */
	private int getColumnWidthInPixelsPrv(int col) {
		return (tableSheet.getColumnWidth(col, true)
				* getDefaultCharWidthInPixels() + 128) / 256;
	}

	/**
	 * Returns 0 for negative, MAX_VALUE or uncached input. Beyond the array it sums widths from
	 * the last cached edge, starting with the final entry's own width.
	 */
	private int getColumnX(int col) {
		if (col == Integer.MAX_VALUE || m_arrCW == null || col < 0)
			return 0;

		if (col >= m_arrCW.length) {
			int nX = m_arrCW[m_arrCW.length - 1];
			for (int i = m_arrCW.length - 1; i < col; ++i)
				nX += getColumnWidthInPixels(i) + 1;// 1 is for a space between
													// cells

			return nX;
		}

		return m_arrCW[col];
	}

	public CharSequence getCopyText() {
		return tableSheet.getCopyText(selection, theme, unitConverter);
	}

	public String getCurrentCellText(boolean includeFormula) {
		return getCellTextAt(selection.selRow, selection.selCol, false,
				includeFormula);
	}

	/**
	 * Measured once from the heading text style and kept until invalidateCache resets it, so zoom
	 * changes measure it again.
	 */
	private int getDefaultCharWidthInPixels() {
		if (cachedDefaultCharWidth == -1) {
			final Paint tempPaint = new Paint();
			theme.setHeadingTextStyle(tempPaint);
			cachedDefaultCharWidth = (int) (tempPaint.measureText("0") + 0.5);
		}
		return cachedDefaultCharWidth;
	}

	public int getFreezeCol() {
		if (!tableSheet.hasFreez())
			return 0;
		return tableSheet.freezCols();
	}

	public int getFreezeRow() {
		if (!tableSheet.hasFreez())
			return 0;
		return tableSheet.freezRows();
	}

	/**
	 * Sizes the row-number column for the digits of the last visible row: under 100 gets 2
	 * character widths, under 1000 gets 3, under 10000 gets 4, otherwise 5, then adds a 5-pixel
	 * margin. With 8-pixel characters and last row 250: 24 + 5 = 29. The width without the margin
	 * is saved in lastHeadingColumnWidth.
	 */
	private int getHeadingColumnWidthInPixels(TableRange range) {
		if (range.lastRow >= 100)
			if (range.lastRow >= 1000)
				if (range.lastRow >= 10000)
					lastHeadingColumnWidth = (5 * getDefaultCharWidthInPixels());
				else
					lastHeadingColumnWidth = (getDefaultCharWidthInPixels() << 2);
			else {
				lastHeadingColumnWidth = (3 * getDefaultCharWidthInPixels());
			}
		else {
			lastHeadingColumnWidth = (getDefaultCharWidthInPixels() << 1);
		}

		return 5 + lastHeadingColumnWidth;

	}

	/**
	 * Line height of the heading font from its metrics, cached until invalidateCache.
	 */
	private int getHeadingRowHeightInPixels() {
		if (cachedHeadinRowHeight == -1) {
			final Paint tempPaint = new Paint();
			theme.setHeadingTextStyle(tempPaint);
			final Paint.FontMetricsInt metrics = tempPaint.getFontMetricsInt();
			cachedHeadinRowHeight = metrics.bottom - metrics.top;
		}

		return cachedHeadinRowHeight;

	}

	private int getLastHeadingColumnWidth() {
		return lastHeadingColumnWidth;
	}

	private int getLastHeadingRowHeight() {
		return cachedHeadinRowHeight;
	}

	/**
	 * Adds up the widths of the used columns, stores the data extent minus two thirds of the view
	 * width in cachedDataScrollX, and assumes the remaining columns up to index 255 are as wide as
	 * the first unused one. Ten used columns totalling 650 pixels, a 64-pixel next column and an
	 * 800-pixel view give 650 + 65 * 246 - 800. When the cache is already set, no columns are
	 * added up and column 0's width is used for all.
	 */
	@Override
	public int getMaxScrollX() {
		int size = 0;
		int screenSize = 0;
		if (cachedDataScrollX == -1) {
			size = tableSheet.getAbsoluteMaxNumColumns();
		}
		for (int i = 0; i < size; ++i) {
			screenSize += getColumnWidthInPixels(i) + 1;// 1 is for a space
														// between cells
		}

		if (screenSize >= getWidth())
			cachedDataScrollX = screenSize - (getWidth() * 2 / 3);
		else
			cachedDataScrollX = 0;

		maxTableScrollX = screenSize + (getColumnWidthInPixels(size) + 1)
				* (255 - size + 1) - getWidth();
		return maxTableScrollX;
	}

	/**
	 * The row version of getMaxScrollX, with rows up to index 65535.
	 */
	@Override
	public int getMaxScrollY() {
		int size = 0;
		int screenSize = 0;
		if (cachedDataScrollY == -1) {
			size = tableSheet.getAbsoluteMaxNumRows();
		}
		for (int i = 0; i < size; ++i) {
			screenSize += getRowHeightInPixels(i) + 1;// 1 is for a space
														// between cells
		}

		if (screenSize >= getHeight())
			cachedDataScrollY = screenSize - (getHeight() * 2 / 3);
		else
			cachedDataScrollY = 0;

		maxTableScrollY = screenSize + (getRowHeightInPixels(size) + 1)
				* (65535 - size + 1) - getHeight();

		return maxTableScrollY;
	}

	/**
	 * Reads the row height from neighbouring cached offsets less the gap; for the last two entries
	 * and beyond, or with no array, it converts the sheet's twip height at the current zoom. A
	 * negative row returns 0 when the array exists.
	 */
	public int getRowHeightInPixels(int row) {
		if (m_arrRH != null) {
			if (row >= 0) {
				if (row >= m_arrRH.length - 2)
					return unitConverter.twipsToPixels(tableSheet.getRowHeight(
							row, true));
				else
					return m_arrRH[row + 1] - m_arrRH[row] - 1;
			}

			return 0;
		}

		return unitConverter.twipsToPixels(tableSheet.getRowHeight(row, true));

	}

	/**
	 * Always reads the sheet, which initRHArr needs while building the array.
	 */
	public int getRowHeightInPixelsPrv(int row) {
		return unitConverter.twipsToPixels(tableSheet.getRowHeight(row, true));
	}

	private String getRowName(int row) {
		return Integer.toString(row + 1);
	}

	/**
	 * Returns the view y of the row's top; rows inside the frozen block are not shifted by
	 * scrollY, and with no freeze every row is.
	 */
	public int getRowScreenY(int row) {
		int result = 0;
		int rowY = getRowY(row);

		int freezeRow = -1;
		if (tableSheet.hasFreez()) {
			freezeRow = tableSheet.freezRows();
		}

		int hRowHeight = getHeadingRowHeightInPixels();

		if (freezeRow <= row) {
			hRowHeight -= scrollY;
			hRowHeight += 2;
		} else {
			hRowHeight += 2;

		}

		result = rowY + hRowHeight;

		return result;
	}

	/**
	 * Returns 0 for a negative row, Integer.MAX_VALUE or no array. Beyond the array it starts from
	 * the last cached top and adds the heights of rows from index m_arrRH.length onward.
	 */
	private int getRowY(int row) {
		if (row == Integer.MAX_VALUE || m_arrRH == null || row < 0)
			return 0;

		if (row >= m_arrRH.length) {
			int nY = m_arrRH[m_arrRH.length - 1];
			for (int i = m_arrRH.length; i < row; ++i)
				nY += getRowHeightInPixels(i) + 1;// 1 is for a space between
													// cells

			return nY;
		}

		return m_arrRH[row];
	}

	/**
	 * A single valid cell gives its own style, or the workbook default when the cell does not
	 * exist; any larger selection gets the default. A workbook must be set.
	 */
	public HSSFCellStyle getSelectionStyle() {
		if (selection.left == selection.right
				&& selection.top == selection.bottom
				&& isValidCell(selection.top, selection.left)) {
			HSSFCell cel = tableSheet.getCellAt(selection.top, selection.left);
			return (cel != null) ? cel.getCellStyle() : workBook
					.getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx());
		}
		return workBook.getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx());
	}

	public HSSFSheet getSheet() {
		return tableSheet.getSheet();
	}

	/**
	 * Shows the comment of the selection's top-left cell through the listener, if that cell has
	 * one.
	 */
	public void handleCellComment() {
		HSSFCell curCell = tableSheet.getCellAt(selection.top, selection.left);
		if (curCell != null) {
			HSSFComment mComment = curCell.getCellComment();
			if (mComment != null && mComment.getString() != null) {
				cellManagementListener.showCellComment(mComment.getString()
						.toString());
			}
		}
	}

	public boolean hasFreeze() {
		return tableSheet.hasFreez();
	}

	/**
	 * Clears only the view's own cached sizes; invalidateCacheForZoom also clears the sheet's
	 * cache.
	 */
	public void invalidateCache() {
		cachedDefaultCharWidth = -1;
		cachedHeadinRowHeight = -1;
		cachedDataScrollX = -1;
		cachedDataScrollY = -1;
	}

	protected void invalidateCacheForZoom() {
		invalidateCache();
		tableSheet.invalidateCache();
	}

	/**
	 * Call after cell data or sizes change: offsets, merges and the sheet cache are rebuilt before
	 * the redraw is requested.
	 */
	public void invalidateSheetData() {
		initRHArr();
		initCWArr();
		getSheet().InitMerges();
		tableSheet.invalidateCache();
		invalidate();
	}

	public boolean isInSelectionMode() {
		return selectionMode;
	}

	/**
	 * Accepts columns 0..254 and rows 0..65534, and only while a sheet is present.
	 */
	private boolean isValidCell(int row, int col) {
		return tableSheet != null && row >= 0 && col >= 0 && col < 255
				&& row < 65535;
	}

	/**
	 * Changes scrollX and scrollY directly so the cell fits fully in the area past the headers and
	 * frozen panes. Bottom and right are fixed first, then top and left, so the top-left wins for
	 * oversized cells. Row y 900, height 20, view 600 and header 20: 920 > 577, so scrollY becomes
	 * 900 + 20 - 600 + 20 + 3 = 343. validateScroll then keeps the offsets in bounds.
	 */
	protected boolean makeCellVisible(int r, int c) {
		boolean scrolled = false;
		int yPos = getRowY(r) - freezScrollY;
		int xPos = getColumnX(c) - freezScrollX;
		int h = getRowHeightInPixels(r);
		int w = getColumnWidthInPixels(c);
		int freezeRightX = 0;
		int freezeBottomY = 0;
		if (tableSheet.hasFreez()) {
			int freezColX = tableSheet.freezCols();
			int freezRowY = tableSheet.freezRows();
			if (c >= freezColX) {
				freezeRightX = getColumnX(freezColX) - freezScrollX;
			}
			if (r >= freezRowY) {
				freezeBottomY = getRowY(freezRowY) - freezScrollY;
			}
		}
		if (yPos + h > scrollY + getHeight() - getLastHeadingRowHeight() - 3) {
			scrollY = yPos + h - getHeight() + getLastHeadingRowHeight() + 3;
			scrolled = true;
		}
		if (yPos < scrollY + freezeBottomY) {
			scrollY = yPos - freezeBottomY;
			scrolled = true;
		}
		if (xPos + w > scrollX + getWidth() - getLastHeadingColumnWidth() - 3) {
			scrollX = xPos + w - getWidth() + getLastHeadingColumnWidth()
					+ 3;
			scrolled = true;
		}
		if (xPos < scrollX + freezeRightX) {
			scrollX = xPos - freezeRightX;
			scrolled = true;
		}
		if (scrolled) {
			validateScroll();
			invalidate();
		}
		return scrolled;
	}

	/**
	 * Same as makeCellVisible for the whole selection, using the given viewport size, then also
	 * brings the active cell into view; returns whether anything scrolled.
	 */
	public boolean makeSelectionVisible(int vPortHeight, int vPortWidth) {
		boolean scrolled = false;
		if (tableSheet != null) {
			int ys = getRowY(selection.top) - freezScrollY;
			int xs = getColumnX(selection.left) - freezScrollX;
			int yEnd = getRowY(selection.bottom) - freezScrollY;
			int xEnd = getColumnX(selection.right) - freezScrollX;
			int h = getRowHeightInPixels(selection.bottom);
			int w = getColumnWidthInPixels(selection.right);

			int freezeRightX = 0;
			int freezeBottomY = 0;
			if (tableSheet.hasFreez()) {
				int freezeLeftX = tableSheet.freezCols();
				int freezeTopY = tableSheet.freezRows();
				if (selection.right >= freezeLeftX) {
					freezeRightX = getColumnX(freezeLeftX) - freezScrollX;
				}
				if (selection.bottom >= freezeTopY) {
					freezeBottomY = getRowY(freezeTopY) - freezScrollY;
				}
			}

			if (yEnd + h > scrollY + vPortHeight
					- getHeadingRowHeightInPixels() - 3) { // not totally
															// visible
				scrollY = yEnd + h - vPortHeight + getHeadingRowHeightInPixels() + 3;
				scrolled = true;
			}
			if (ys < scrollY + freezeBottomY) {
				scrollY = ys - freezeBottomY;
				scrolled = true;
			}
			if (xEnd + w > scrollX + vPortWidth - getLastHeadingColumnWidth() - 3) {
				scrollX = xEnd + w - vPortWidth + getLastHeadingColumnWidth() + 3;
				scrolled = true;
			}
			if (xs < scrollX + freezeRightX) {
				scrollX = xs - freezeRightX;
				scrolled = true;
			}
			scrolled |= makeCellVisible(selection.selRow, selection.selCol);
			if (scrolled) {
				validateScroll();
				invalidate();
			}
		}

		return scrolled;
	}

	/**
	 * dx moves columns and dy moves rows. extend flips selectionMode just for this call so
	 * initSelection stretches from the anchor, then flips it back. A redraw happens even when no
	 * scrolling was needed. Always returns true.
	 */
	protected boolean moveSelectionBy(int dx, int dy, boolean extend) {
		if (extend)
			selectionMode = !selectionMode;

		initSelection(getEndSelByDist(selection.selRow, dy, true),
				getEndSelByDist(selection.selCol, dx, false));

		if (!makeSelectionVisible(getHeight(), getWidth())) {
			invalidate();
		}

		if (extend)
			selectionMode = !selectionMode;

		handleCellComment();

		return true;
	}

	/**
	 * The visible rectangle is first built in sheet pixels to find the range, then moved to view
	 * coordinates to become viewClipRect. The layers are painted in order, so later ones cover
	 * earlier ones; charts and pictures are clipped to the area past the headers. The range and
	 * rectangle are saved for paging.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		TableRange range;
		Rect visible = new Rect(scrollX + freezScrollX, scrollY
				+ freezScrollY, scrollX + freezScrollX + getWidth(),
				scrollY + freezScrollY + getHeight());
		int firstRow = findFirstVisibleRow(visible);
		int lastRow = findLastVisibleRow(visible);
		int firstCol = findFirstVisibleColumn(visible);
		int lastCol = findLastVisibleColumn(visible);
		range = new TableRange(firstRow, lastRow, firstCol, lastCol);
		updatePadding(range);
		Paint paint = new Paint();

		theme.setEmptyCellFillStyle(paint);
		visible.offset(-scrollX - freezScrollX, -scrollY - freezScrollY);
		viewClipRect.set(visible);
		canvas.clipRect(visible);
		canvas.drawRect(visible, paint);
		drawGridLines(canvas, paint, range);
		drawCellsBackground(canvas, paint, range);
		drawCells(canvas, paint, range);
		drawSelection(canvas, paint, range);
		if (headerVisible) {
			drawHeaders(canvas, paint, range);
		}

		Rect chartRect = new Rect(getHeadingColumnWidthInPixels(range),
				getHeadingRowHeightInPixels(), getWidth(), getHeight());
		canvas.clipRect(chartRect, Region.Op.REPLACE);

		drawCharts(canvas, paint, range);
		drawPictures(canvas, paint, range);
		drawResizeLines(canvas, paint, range);
		drawFreezeLines(canvas, paint, range);
		if (!bValidated)
			drawWatermark(canvas, paint, range);

		CustomWatermarkHelper status = CustomWatermarkHelper.INSTANCE;
		drawCustomWatermark(canvas, status.getWatermarkText(),
				status.getTextColor(), status.getTextSize(),
				status.getLineSpace());

		LicenseHelper licenseHelper = LicenseHelper.INSTANCE;
		if (licenseHelper.getTradeMarkStyle() != 0) {
			drawCopywrite(canvas, paint, range);
		}

		lastVisibleRange = range;
		lastVisibleRect = visible;

	}

	/**
	 * Returns the last used row and column; with includeDrawings, each is raised to cover the
	 * bottom-right anchor cell of any picture or chart.
	 */
	public int[] getMaxNonBlankRowColIndexes(boolean includeDrawings) {
		HSSFSheet sheet = tableSheet.getSheet();
		int[] result = { sheet.getLastRowNum(), sheet.getLastColumnNum() };
		if (!includeDrawings) {
			return result;
		}
		for (HSSFPicture pict : mPictures) {
			HSSFClientAnchor anchor = pict.getAnchor();
			result[0] = Math.max(anchor.getRow2(), result[0]);
			result[1] = Math.max(anchor.getCol2(), result[1]);
		}
		for (HSSFSimpleShape chart : mCharts) {
			HSSFClientAnchor anchor = chart.getAnchor();
			result[0] = Math.max(anchor.getRow2(), result[0]);
			result[1] = Math.max(anchor.getCol2(), result[1]);
		}
		return result;
	}

	public boolean isCellBlank(int row, int col) {
		return tableSheet.isCellBlank(row, col);
	}

	/**
	 * Renders the range with its top-left cell at the canvas origin, using the construction-zoom
	 * theme and offset arrays, independent of scroll and freeze. A merge is drawn once from its
	 * top-left cell, so one whose top-left lies outside the range is not drawn. Text cells get
	 * their bounds stretched over blank cells to the right; pictures and charts are drawn when
	 * they meet the clip.
	 */
	public void drawCellsAtOrigin(Canvas canvas, int firstRow, int firstCol,
			int lastRow, int lastCol) {
		Paint paint = new Paint();
		int[] rowYs = computeDefaultRHArr();
		int[] colXs = computeDefaultCWArr();
		// The translation turns sheet coordinates of the default arrays into canvas coordinates
		// where the range's corner is (0, 0).
		canvas.translate(-getColumnX(firstCol, colXs), -getRowY(firstRow, rowYs));
		for (int row = firstRow; row <= lastRow; row++) {
			HSSFRow tRow = tableSheet.getRowAt(row);
			for (int col = firstCol; col <= lastCol; col++) {
				HSSFCell cell = tableSheet.getCellAt(row, col);
				if (cell == null) {
					continue;
				}
				CellRangeAddress merge = cell.GetMerge();
				Rect bounds = new Rect();
				if (merge == null) {
					bounds.set(getColumnX(col, colXs), getRowY(row, rowYs),
							getColumnX(col + 1, colXs), getRowY(row + 1, rowYs));
				} else {
					int mergeFirstRow = merge.getFirstRow();
					int mergeFirstCol = merge.getFirstColumn();
					// a merged region is drawn once, from its top-left cell
					if (mergeFirstRow != row || mergeFirstCol != col) {
						continue;
					}
					int mergeLastRow = merge.getLastRow();
					int mergeLastCol = merge.getLastColumn();
					bounds.set(getColumnX(mergeFirstCol, colXs),
							getRowY(mergeFirstRow, rowYs),
							getColumnX(mergeLastCol + 1, colXs),
							getRowY(mergeLastRow + 1, rowYs));
				}
				CellDrawer drawer = tableSheet.getCellDrawer(tRow, row, col,
						defaultTheme, defaultUnitsConverter);
				drawer.drawBackground(canvas, paint, bounds);
				if (drawer instanceof SimpleTextCellDrawer) {
					SimpleTextCellDrawer textDrawer = (SimpleTextCellDrawer) drawer;
					extendRightBlankColumns(bounds, row, col, colXs);
					canvas.save();
					canvas.clipRect(bounds);
					textDrawer.draw(canvas, paint, bounds, this);
					canvas.restore();
				} else if (drawer instanceof RichTextCellDrawer) {
					RichTextCellDrawer richDrawer = (RichTextCellDrawer) drawer;
					richDrawer.drawBorders(canvas, paint, bounds, this);
					richDrawer.CreateLayout(bounds);
					extendRightBlankColumns(bounds, row, col, colXs);
					canvas.save();
					canvas.clipRect(bounds);
					richDrawer.drawPrv(bounds, canvas, true);
					canvas.restore();
				} else if (drawer instanceof StyledCellDrawer) {
					((StyledCellDrawer) drawer).draw(canvas, paint, bounds, this);
				}
			}
		}
		for (HSSFPicture pict : mPictures) {
			Rect bounds = computeAnchorBounds(
					pict.getAnchor(), rowYs, colXs);
			if (canvas.quickReject(new RectF(bounds), Canvas.EdgeType.BW)) {
				continue;
			}
			drawPicture(canvas, pict, bounds);
		}
		HSSFSheet sheet = tableSheet.getSheet();
		List<HSSFChart2> charts = sheet.getCharts();
		if (charts == null) {
			return;
		}
		for (int i = 0; i < charts.size() && i < mCharts.size(); i++) {
			HSSFClientAnchor anchor = mCharts.get(i)
					.getAnchor();
			Rect bounds = computeAnchorBounds(anchor, rowYs, colXs);
			if (!canvas.quickReject(new RectF(bounds), Canvas.EdgeType.BW)) {
				HSSFChart2 chart = sheet.getChart(i);
				chart.setAnchor(anchor);
				drawChart(canvas, chart, bounds);
			}
		}
	}

	/**
	 * Bounds in the coordinate space of the given arrays, with no header or scroll offset;
	 * drawPictures moves them to view space itself.
	 */
	private Rect computeAnchorBounds(HSSFClientAnchor anchor, int[] rowYs,
			int[] colXs) {
		HSSFClientAnchor fixed = fixAnchorDefaultUnits(anchor);
		short col1 = fixed.getCol1();
		int row1 = fixed.getRow1();
		int dx1 = fixed.getDx1();
		int dy1 = fixed.getDy1();
		short col2 = fixed.getCol2();
		int row2 = fixed.getRow2();
		int dx2 = fixed.getDx2();
		int dy2 = fixed.getDy2();
		Rect bounds = new Rect();
		bounds.left = getColumnX(col1, colXs) + dx1;
		bounds.top = getRowY(row1, rowYs) + dy1;
		bounds.right = getColumnX(col2, colXs) + dx2;
		bounds.bottom = getRowY(row2, rowYs) + dy2;
		return bounds;
	}

	/**
	 * Decodes the picture at full size and stretches it into bounds; a metafile that fails to
	 * convert is skipped.
	 */
	private void drawPicture(Canvas canvas, HSSFPicture pict, Rect bounds) {
		HSSFPictureData pictData = pict.getPictureData();
		byte[] bitmapData = pictData.getData();
		ByteArrayInputStream bais = new ByteArrayInputStream(bitmapData);
		Bitmap bm = null;
		int imageType = pictData.getFormat();
		// 2 and 3 are the EMF and WMF metafile formats
		if (imageType == 2 || imageType == 3) {
			try {
				MFConverterImpl mf = new MFConverterImpl(bais);
				Rect r = mf.getSize();
				BitmapFactory.Options options = new BitmapFactory.Options();
				if ((r.width() != 0 && r.height() != 0)
						|| options.inJustDecodeBounds) {
					options.outWidth = r.width();
					options.outHeight = r.height();
				}
				if (!options.inJustDecodeBounds) {
					int actualWidth = options.outWidth;
					int actualHeight = options.outHeight;
					if (options.inSampleSize > 1) {
						actualWidth /= options.inSampleSize;
						actualHeight /= options.inSampleSize;
					}
					bm = mf.getBitmap(actualWidth, actualHeight,
							new WMFDataImpl(options, context.getResources()
									.getDisplayMetrics().ydpi));
				}
			} catch (Exception e) {
				bm = null;
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			bm = BitmapFactory.decodeByteArray(bitmapData, 0,
					bitmapData.length, options);
		}
		if (bm == null) {
			return;
		}
		canvas.drawBitmap(bm, null, bounds, null);
	}

	/**
	 * A new ExcelChart is used here so the shared excelChart that onDraw uses is left as it was.
	 */
	private void drawChart(Canvas canvas, HSSFChart2 chart, Rect bounds) {
		ExcelChart chartDrawer = new ExcelChart();
		chartDrawer.init(getWorkBook(), chart, getSheetIndex());
		chartDrawer.setBounds(bounds);
		chartDrawer.draw(canvas);
	}

	/**
	 * Like fixedAnchor; dx1 is scaled by the width of column col1.
	 */
	private HSSFClientAnchor fixAnchorDefaultUnits(HSSFClientAnchor anchor) {
		int lcolX = getColumnWidthInPixels(anchor.getCol1());
		int lrowHeight = getRowHeightInPixels(anchor.getRow1());
		int rcolWidth = getColumnWidthInPixels(anchor.getCol2());
		int rrowHeight = getRowHeightInPixels(anchor.getRow2());

		int dx1 = (int) (lcolX * (anchor.getDx1() / 1024f));
		int dy1 = (int) (lrowHeight * (anchor.getDy1() / 256f));
		int dx2 = (int) (rcolWidth * (anchor.getDx2() / 1024f));
		int dy2 = (int) (rrowHeight * (anchor.getDy2() / 256f));

		return new HSSFClientAnchor(dx1, dy1, dx2, dy2, anchor.getCol1(),
				anchor.getRow1(), anchor.getCol2(), anchor.getRow2());
	}

	/**
	 * Walks right over blank cells. If it passes the last used column while still blank, the right
	 * edge becomes Integer.MAX_VALUE; otherwise it becomes the right edge of the last blank
	 * column. Column 2 followed by blank columns 3 and 4 and a filled column 5 gives X(5). Bounds
	 * stay unchanged when the next cell is not blank.
	 */
	private void extendRightBlankColumns(Rect bounds, int row, int col,
			int[] colXs) {
		int lastColumnNum = tableSheet.getSheet().getLastColumnNum();
		int lastBlank = col;
		while (true) {
			int next = lastBlank + 1;
			if (!tableSheet.isCellBlank(row, next)) {
				break;
			}
			if (next > lastColumnNum) {
				// blank up to the end of the sheet
				lastBlank = Integer.MAX_VALUE;
				break;
			}
			lastBlank = next;
		}
		if (lastBlank == Integer.MAX_VALUE) {
			bounds.right = Integer.MAX_VALUE;
		} else if (lastBlank > col) {
			bounds.right = getColumnX(lastBlank + 1, colXs);
		}
	}

	/**
	 * Like getRowY but over a given array; rows past its end add heights taken from the
	 * current-zoom sizes.
	 */
	public int getRowY(int row, int[] rowYs) {
		if (row == Integer.MAX_VALUE || rowYs == null || row < 0)
			return 0;

		if (row >= rowYs.length) {
			int nY = rowYs[rowYs.length - 1];
			for (int i = rowYs.length; i < row; ++i)
				nY += getRowHeightInPixels(i) + 1;// 1 is for a space between
													// cells
			return nY;
		}

		return rowYs[row];
	}

	/**
	 * Like getColumnX but over a given array, with the same rules past its end.
	 */
	public int getColumnX(int col, int[] colXs) {
		if (col == Integer.MAX_VALUE || colXs == null || col < 0)
			return 0;

		if (col >= colXs.length) {
			int nX = colXs[colXs.length - 1];
			for (int i = colXs.length - 1; i < col; ++i)
				nX += getColumnWidthInPixels(i) + 1;// 1 is for a space between
													// cells
			return nX;
		}

		return colXs[col];
	}

	/**
	 * Builds column left edges the same way initCWArr does, but with the construction-time
	 * character width, and returns the array without storing it; null when the sheet has no
	 * columns.
	 */
	public int[] computeDefaultCWArr() {
		int[] result = null;
		int mSize = 0;
		if (tableSheet != null) {
			mSize = tableSheet.getAbsoluteMaxNumColumns();
			if (mSize > 0) {
				if (mSize < 234) {
					mSize = 234;
				}
				result = new int[mSize];
			}
		}

		int res = 0;
		for (int i = 0; i < mSize; i++) {
			result[i] = res;
			res += getColumnWidthInPixelsPrv(i, defaultCharWidthInPixels) + 1;
		}
		return result;
	}

	private int getColumnWidthInPixelsPrv(int col, int charWidth) {
		return (tableSheet.getColumnWidth(col, true) * charWidth + 128) / 256;
	}

	/**
	 * Builds row tops with the construction-zoom converter, at least 1024 entries, and returns
	 * them; null when the sheet has no rows.
	 */
	public int[] computeDefaultRHArr() {
		int[] result = null;
		int mSize = 0;
		if (tableSheet != null) {
			mSize = tableSheet.getAbsoluteMaxNumRows();
			if (mSize > 0) {
				if (mSize < 1024) {
					mSize = 1024;
				}
				result = new int[mSize];
			}
		}

		int res = 0;
		for (int i = 0; i < mSize; i++) {
			result[i] = res;
			res += defaultUnitsConverter.twipsToPixels(tableSheet.getRowHeight(
					i, true)) + 1;
		}
		return result;
	}

	/**
	 * Arrow keys move the selection, and Shift extends it; a held key moves repeat count + 1
	 * cells, so repeat 2 moves 3. Ctrl+PageUp/PageDown with no other modifier switches pages
	 * through the controller on API 11+. The zoom key and plain PageUp/PageDown work on API 9+
	 * only if nothing handled the key yet. The cell text and comment are sent after every key,
	 * handled or not.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handled = moveSelectionBy(event.getRepeatCount() + 1, 0,
					event.isShiftPressed());
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			handled = moveSelectionBy(-event.getRepeatCount() - 1, 0,
					event.isShiftPressed());
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			handled = moveSelectionBy(0, event.getRepeatCount() + 1,
					event.isShiftPressed());
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			handled = moveSelectionBy(0, -event.getRepeatCount() - 1,
					event.isShiftPressed());
			break;
		}

		if (event.getUnicodeChar() == 0 && SystemEnvironment.requireSDK(11)) {
			boolean ctrl = event.isCtrlPressed();

			if ((event.getMetaState() & KeyEvent.META_CTRL_MASK) != 0) {

				boolean ctrlcheck = KeyEvent.metaStateHasNoModifiers(event
						.getMetaState() & (~KeyEvent.META_CTRL_MASK));
				if (ctrlcheck) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_PAGE_UP:
						getController().prevPage();
						handled = true;
						break;
					case KeyEvent.KEYCODE_PAGE_DOWN:
						getController().nextPage();
						handled = true;
						break;
					}
				}
			}
		}

		if (!handled && SystemEnvironment.requireSDK(9)) {
			if (keyCode == DeviceSpecifics.KEYCODE_ZOOM) {
				if (event.isShiftPressed()) {
					zoomOut();
				} else {
					zoomIn();
				}
				handled = true;
			} else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
				pageUp();
				handled = true;
			} else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
				pageDown();
				handled = true;
			}
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		cellManagementListener.handleCellText(getCurrentCellText(true),
				getCurrentCellPosition());
		handleCellComment();
		return handled;
	}

	/**
	 * Posts the old scroll position for the handler to apply, clears cached sizes that depend on
	 * the view size, and brings the selection back into view at the new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		final Message msg = new Message();
		msg.arg1 = scrollX;
		msg.arg2 = scrollY;
		restoreViewStateHandler.sendMessage(msg);

		invalidateCache();
		makeSelectionVisible(h, w);
		invalidate();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * With the long-press feature bit set, the gesture detector sees events first. Touch-down
	 * records the start and defers to ScrollView. Touch-up fires a click if it qualifies and, when
	 * no drag mode was chosen, selects a column, row, the corner or a cell. Moves either continue
	 * the chosen drag mode or, once past SCROLL_TOLERANCE, choose one: row or column resize,
	 * selection extend or scroll.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final LicenseHelper licenseHelper = LicenseHelper.INSTANCE;
		// bit 0 of the excel features enables the long press gesture
		final boolean gesture = (licenseHelper.getExcelFeature() & 1L) != 0;
		if (gesture) {
			if (excelGesture.onTouchEvent(ev)) {
				return true;
			}
		}
		boolean bTouchFlag = false;
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mIsWaitUpEvent = true;
			postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);

			// Reset the penState
			penState = PEN_STATE_UNKNOW;

			oldX = (int) x;
			oldY = (int) y;

			requestFocus();
			return super.onTouchEvent(ev);
		}

		case MotionEvent.ACTION_UP: {
			mTempX = (int) ev.getX();
			mTempY = (int) ev.getY();

			if ((Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK)
					|| (Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK)) {
				mIsWaitUpEvent = false;
				removeCallbacks(mTimerForUpEvent);
			} else {
				removeCallbacks(mTimerForUpEvent);
				if (mIsWaitUpEvent && clickListener != null) {
					clickListener.onSingleClick();
				}
				mIsWaitUpEvent = false;
			}

			if (penState == PEN_STATE_UNKNOW) {
				// to get header width
				int hColWidth = getLastHeadingColumnWidth();
				int hRowHeight = getLastHeadingRowHeight();
				// get the column number and row number when we mouse up
				int column = findColumnByXScrollAware((int) (x - hColWidth));
				int row = findRowByYScrollAware((int) (y - hRowHeight));

				// The top band is as tall as the column-letter row; the left band test also uses
				// that height as its width.
				if (y >= 0 && y <= getHeadingRowHeightInPixels())// inside the column header
				{
					if (x >= 0 && x <= getHeadingRowHeightInPixels())// top-left corner
					{
						initSelection(-1, -1);
					} else {// column header, select a column
						initSelection(-1, column);
					}
					cellManagementListener.handleCellText("",
							getCurrentCellPosition());

				} else if (x >= 0 && x <= getHeadingRowHeightInPixels()) {// row header, select a row

					initSelection(row, -1);
					cellManagementListener.handleCellText("",
							getCurrentCellPosition());

				} else {// select the cell
					initSelection(row, column);
					cellManagementListener.handleCellText(
							getCurrentCellText(true), getCurrentCellPosition());

					handleCellComment();

					// remember the time and row of the last two taps
					count++;
					if (count == 1) {
						first = System.currentTimeMillis();
						firstSelectedRow = row;
					} else if (count == 2) {
						second = System.currentTimeMillis();
						secondSelectedRow = row;
						count = 0;
					}

				}

				postInvalidate();
				bTouchFlag = true;
			} else {
				oldX = oldY = 0;
				if (columnToResize < -1 && rowToResize < -1) {
					penState = PEN_STATE_UNKNOW;
					postInvalidate();
				}
				postInvalidate();
			}

			// reset the resize row/column
			rowToResize = columnToResize = -2;
			_originalSize = -1;

			if (bTouchFlag) {
				return true;
			} else {
				return super.onTouchEvent(ev);
			}
		}

		case MotionEvent.ACTION_MOVE: {
			mTempX = (int) ev.getX();
			mTempY = (int) ev.getY();

			if ((Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK)
					|| (Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK)) {
				mIsWaitUpEvent = false;
				removeCallbacks(mTimerForUpEvent);
			}

			if (penState == PEN_STATE_RESIZE_ROW) {
				addRowHeight(rowToResize, Math.round(y - oldY));
				postInvalidate();

				bTouchFlag = true;
			} else if (penState == PEN_STATE_RESIZE_COLUMN) {
				addColumnWidth(columnToResize, Math.round(x - oldX));
				postInvalidate();

				bTouchFlag = true;
			} else if (penState == PEN_STATE_RESIZE_SELECTION) {
				int hColWidth = getLastHeadingColumnWidth();
				int hRowHeight = getLastHeadingRowHeight();
				int column = findColumnByXScrollAware((int) (x - hColWidth));
				int row = findRowByYScrollAware((int) (y - hRowHeight));

				initSelection(selectionTop, selectionLeft, row, column, row,
						column);
				postInvalidate();
				bTouchFlag = true;

			} else if (penState == PEN_STATE_SCROLL) {
				// it is handled by ScrollView in ScrollView.onTouchEvent
				return super.onTouchEvent(ev);
			} else if (penState == PEN_STATE_UNKNOW) {
				// Comparing squared distances avoids a square root: with a tolerance of 24 pixels,
				// the drag must pass 576 squared pixels before a mode is chosen.
				final float dx = Math.abs(x - oldX);
				final float dy = Math.abs(y - oldY);

				final float sPath = dx * dx + dy * dy;
				final float l = SCROLL_TOLERANCE * SCROLL_TOLERANCE;
				if (sPath > l) {
					// Starting in the top band arms a column resize and starting in the left band
					// arms a row resize; the find calls below then pick a border only when one
					// lies within RESIZE_AREA of the down point.
					if (y >= 0 && y <= getHeadingRowHeightInPixels())// column width
																	// resize
						columnToResize = -1;
					if (x >= 0 && x <= getHeadingRowHeightInPixels())// row
																		// height
																		// resize
						rowToResize = -1;

					int column = findColumnByXScrollAware(oldX
							- getLastHeadingColumnWidth());
					int row = findRowByYScrollAware(oldY
							- getLastHeadingRowHeight());
					// A row resize wins over a column resize. Otherwise a drag that starts on the
					// selection's bottom-right cell extends the selection, and anything else
					// scrolls.
					if (rowToResize >= 0) {
						oldY = getRowY(rowToResize + 1);
						if (tableSheet.hasFreez()
								&& tableSheet.freezRows() > rowToResize)
							oldY -= freezScrollY;
						else
							oldY -= (scrollY + freezScrollY);
						oldY += RESIZE_OFFSET;
						oldY += getHeadingRowHeightInPixels();

						_originalSize = getRowHeightInPixels(rowToResize);
						_originalSize=unitConverter.pixelsToTwips(_originalSize);
						penState = PEN_STATE_RESIZE_ROW;
						bTouchFlag = true;

					} else if (columnToResize >= 0) {
						oldX = getColumnX(columnToResize + 1);
						if (tableSheet.hasFreez()
								&& tableSheet.freezCols() > columnToResize)
							oldX -= freezScrollX;
						else
							oldX -= (freezScrollX + scrollX);
						oldX += RESIZE_OFFSET;

						int ofx = scrollX + freezScrollX;
						int ofy = scrollY + freezScrollY;
						Rect rt = new Rect(ofx,ofy,ofx
								+ getWidth(), ofy + getHeight());
						int tFRow = findFirstVisibleRow(rt);
						int tLRow = findLastVisibleRow(rt);
						int tFCol = findFirstVisibleColumn(rt);
						int tLCol = findLastVisibleColumn(rt);
						headColWidth = getHeadingColumnWidthInPixels(new TableRange(tFRow,tLRow,tFCol,tLCol));
						oldX += headColWidth;

						_originalSize = getColumnWidthInPixels(columnToResize);
						_originalSize=_originalSize * 256 / getDefaultCharWidthInPixels();

						penState = PEN_STATE_RESIZE_COLUMN;
						bTouchFlag = true;
					} else if (selection.right == column
							&& selection.bottom == row && !selectionMode) {
						penState = PEN_STATE_RESIZE_SELECTION;
						bTouchFlag = true;

						selectionTop = selection.top;
						selectionLeft = selection.left;
					} else {
						penState = PEN_STATE_SCROLL;
						bTouchFlag = false;
					}
				}
			}

			if (bTouchFlag) {
				return true;
			} else {
				return super.onTouchEvent(ev);
			}
		}
		}

		if (bTouchFlag) {
			return true;
		} else {
			return super.onTouchEvent(ev);
		}

	}

	/**
	 * Notes the screen y of the selection's top row, or just below the frozen rows if it is
	 * hidden, scrolls down by the last drawn height less the frozen part, and selects the row now
	 * at that screen y in the same column. Needs a previous onDraw for lastVisibleRect.
	 */
	public void pageDown() {
		int y = getRowScreenY(selection.top);
		// Go to first visible cell, when selection.top is hidden
		y = (y < lastFreezeY) ? (lastFreezeY + 2) : y;
		int scrollLen = lastVisibleRect.height() - lastFreezeY;
		scrollBy(0, scrollLen);
		int pos = findRowByYScrollAware(y);
		this.selectCell(pos, selection.left);
	}

	/**
	 * Scrolls up by the same page height as pageDown and selects the row now at the old screen y.
	 */
	public void pageUp() {
		int y = getRowScreenY(selection.top);
		int scrollLen = lastVisibleRect.height() - lastFreezeY;
		scrollBy(0, -scrollLen);
		int pos = findRowByYScrollAware(y);
		this.selectCell(pos, selection.left);
	}

	/**
	 * Recalculates every formula and then rebuilds the cached layout; does nothing without a
	 * workbook.
	 */
	public void recalculateSheets() {
		if (workBook != null) {
			workBook.recalculateFormulas(workBook);
			invalidateSheetData();
		}
	}

	public int scrollX() {
		return scrollX;

	}

	public int scrollY() {
		return scrollY;
	}

	/**
	 * Starts at parameter._row and _col, or at the selection's top-left when they are -1, and
	 * scans rows upward and columns right to left, the start row from the start column and other
	 * rows from the end column. A filter range applies when _firstRowFilter is not -1. The start
	 * cell is checked too, so the caller must move _col on between hits. A hit stores its
	 * position; a full miss sets _searchResult to 0.
	 */
	public void searchBackwards(SearchParameters parameter) {
		int startCol = parameter._col;
		int startRow = parameter._row;

		if (startCol == -1)
			startCol = selection.left;

		if (startRow == -1)
			startRow = selection.top;

		if (parameter._dataFormater == null)
			parameter._dataFormater = new HSSFDataFormatter();

		int searchRangeStartCol;
		int searchRangeStartRow;
		int searchRangeEndCol;

		if (parameter._firstRowFilter == -1) {
			searchRangeStartCol = 0;
			searchRangeStartRow = 0;
			searchRangeEndCol = tableSheet.getAbsoluteMaxNumColumns();
		} else {
			searchRangeStartCol = parameter._firstCellFilter;
			searchRangeStartRow = parameter._firstRowFilter;
			searchRangeEndCol = parameter._lastCellFilter;
		}

		for (int row = startRow; row >= searchRangeStartRow; row--) {
			for (int column = (row == startRow) ? startCol : searchRangeEndCol; column >= searchRangeStartCol; column--) {
				HSSFCell cell = tableSheet.getCellAt(row, column);
				if (cell != null) {
					boolean hasSucceded = checkCell(cell, parameter);

					if (hasSucceded) {
						parameter._row = row;
						parameter._col = column;
						return;
					}
				}
			}
		}

		// not found
		parameter._searchResult = 0;
	}

	/**
	 * The forward version of searchBackwards: rows go down and columns left to right, up to the
	 * filter's last row and column or the sheet's limits, again checking the start cell first.
	 */
	public void searchForward(SearchParameters parameter) {
		int startColumn = parameter._col;
		int startRow = parameter._row;

		if (startColumn == -1)
			startColumn = selection.left;

		if (startRow == -1)
			startRow = selection.top;

		if (parameter._dataFormater == null)
			parameter._dataFormater = new HSSFDataFormatter();

		int searchRangeEndRow;
		int searchRangeEndColumn;
		int searchRangeStartColumn;

		if (parameter._firstRowFilter == -1) {
			searchRangeStartColumn = 0;

			searchRangeEndRow = tableSheet.getAbsoluteMaxNumRows();
			searchRangeEndColumn = tableSheet.getAbsoluteMaxNumColumns();
		} else {
			searchRangeStartColumn = parameter._firstCellFilter;

			searchRangeEndRow = parameter._lastRowFilter;
			searchRangeEndColumn = parameter._lastCellFilter;
		}

		for (int row = startRow; row <= searchRangeEndRow; row++) {
			for (int column = (row == startRow) ? startColumn
					: searchRangeStartColumn; column <= searchRangeEndColumn; column++) {
				HSSFCell cell = tableSheet.getCellAt(row, column);
				if (cell != null) {

					boolean hasSucceded = checkCell(cell, parameter);

					if (hasSucceded) {
						parameter._row = row;
						parameter._col = column;

						return;
					}
				}
			}
		}

		// not found
		parameter._searchResult = 0;
	}

	public void selectAll() {
		selection.selectAll();
		postInvalidate();
	}

	/**
	 * Moves to a single cell, scrolls it into view, sends its text and comment to the listener,
	 * and always returns true.
	 */
	public boolean selectCell(int row, int col) {
		initSelection(row, col);

		if (!makeSelectionVisible(getHeight(), getWidth())) {
			invalidate();
		}

		cellManagementListener.handleCellText(getCurrentCellText(true),
				getCurrentCellPosition());

		handleCellComment();

		return true;
	}

	/**
	 * Looks only at the selection's top row and reports whether any cell there is merged and
	 * whether any is not; a top row with A merged and B plain sets both flags.
	 */
	public SelectionMerge selectionHasMerge() {
		SelectionMerge retVal = new SelectionMerge();

		int row = selection.top;
		if (row > selection.bottom) {
			return retVal;
		} else {
			for (int column = selection.left; column <= selection.right; column++) {
				HSSFCell cell = tableSheet.getCellAt(row, column);
				if (cell != null && cell.GetMerge() != null)
					retVal.bHasMerged = true;
				else
					retVal.bHasNonMerged = true;
			}
		}

		return retVal;
	}

	public interface CellManagementListener {
		void handleCellText(final String cellText, String cellPosition);

		void commitCellText();

		void showCellComment(String strComment);
	}

	/**
	 * A no-op default so the view can call the listener before anyone registers one.
	 */
	CellManagementListener cellManagementListener = new CellManagementListener() {

		@Override
		public void handleCellText(String cellText, String cellPosition) {
		}

		@Override
		public void commitCellText() {

		}

		@Override
		public void showCellComment(String strComment) {

		}

	};

	/**
	 * The new listener is told about the current cell right away.
	 */
	public void setCellManagementListener(
			CellManagementListener cellManagementListener) {
		this.cellManagementListener = cellManagementListener;
		cellManagementListener.handleCellText(getCurrentCellText(true),
				getCurrentCellPosition());
	}

	/**
	 * Turning selection mode on pins the anchor at the selection's top-left and puts the pen in
	 * selection-drag state, so later moves extend from there.
	 */
	public void setSelectionMode(boolean flag) {
		selectionMode = flag;
		if (flag) {
			selectionTop = selection.top;
			selectionLeft = selection.left;
			penState = PEN_STATE_RESIZE_SELECTION;
		}
	}

	/**
	 * Order matters: the old workbook's view observer is cleared, caches are reset, the selection
	 * moves to A1 and the scroll to 0, the offset arrays are rebuilt, and only then does
	 * initFreezeScroll run, because it reads those arrays.
	 */
	private void setSheet(TableSheetInterface sheet, HSSFWorkbook workbook) {
		tableSheet = sheet;
		if (this.workBook != workbook) {
			if (this.workBook != null)
				this.workBook.setViewObserver(null);

			this.workBook = workbook;
		}

		invalidateCache();
		initSelection(0, 0);
		scrollX = 0;
		scrollY = 0;
		freezScrollX = 0;
		freezScrollY = 0;
		postInvalidate();

		initRHArr();
		initCWArr();

		initFreezeScroll();

		cellManagementListener.handleCellText(getCurrentCellText(true),
				getCurrentCellPosition());
	}

	/**
	 * sheetId indexes the workbook's sheets. Scrolling is stopped first, the charts and pictures
	 * are collected after the new sheet is set, and the listener hears of the change through post,
	 * after this call returns.
	 */
	public void setSheet(final int sheetId, final HSSFWorkbook workbook) {
		abortAnimation(); // Stop previous scrolling
		setSheet(new SheetData(workbook.getSheetAt(sheetId)), workbook);
		sheetIndex = sheetId;
		getChartsAndPictures();
		postInvalidate();

		post(new Runnable() {
			@Override
			public void run() {
				if (viewListener != null) {
					viewListener.sheetChanged(sheetId);
				}
			}
		});
	}

	private TableViewListener viewListener;

	public void setTableViewListener(TableViewListener listener) {
		viewListener = listener;
	}

	public interface TableViewListener {
		public void activeChartDeleted();

		public void sheetDeleted(int index);

		public void sheetRenamed(String name);

		public void chartInserted(int index);

		public void handleError(Throwable e);

		public void sheetChanged(int activeSheet);

		public void onModified();
	}

	/**
	 * Zooms around the view centre, accepting MIN_ZOOM to 150 and ignoring anything else, so
	 * zoomIn from 150 does nothing. The sheet point under the centre is converted to 100 percent
	 * and back at the new zoom: scrollX 300, centre 200, zoom 100 to 125 gives 500, then 625 - 200
	 * = 425. The offset arrays are rebuilt because every pixel size changes.
	 */
	@Deprecated
	public void setZoom(int zoom) {
		if (zoom > 150 || zoom < MIN_ZOOM)
			return;

		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;

		final int orgFreezeX = scrollX + centerX;
		final int orgFreezeY = scrollY + centerY;
		final int orgScrollX = orgFreezeX * 100 / _zoomPercent;
		final int orgScrollY = orgFreezeY * 100 / _zoomPercent;
		final int orgScrollFreezeX = freezScrollX * 100 / _zoomPercent;
		final int orgscrollFreezeY = freezScrollY * 100 / _zoomPercent;
		_zoomPercent = zoom;
		zoomPercent = zoom;
		unitConverter.setZoom(_zoomPercent);

		invalidateCacheForZoom();

		scrollX = ((orgScrollX * _zoomPercent / 100) - centerX);
		scrollY = ((orgScrollY * _zoomPercent / 100) - centerY);
		freezScrollX = orgScrollFreezeX * _zoomPercent / 100;
		freezScrollY = orgscrollFreezeY * _zoomPercent / 100;
		initRHArr();
		initCWArr();

		validateScroll();
		invalidate();
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	/**
	 * Same as the deprecated setZoom but keeps the given view point fixed instead of the centre.
	 */
	@Override
	public void setZoom(int zoom, int centerX, int centerY) {
		if (zoom > 150 || zoom < MIN_ZOOM)
			return;

		final int orgFreezeX = scrollX + centerX;
		final int orgFreezeY = scrollY + centerY;
		final int orgScrollX = orgFreezeX * 100 / _zoomPercent;
		final int orgScrollY = orgFreezeY * 100 / _zoomPercent;
		final int orgScrollFreezeX = freezScrollX * 100 / _zoomPercent;
		final int orgscrollFreezeY = freezScrollY * 100 / _zoomPercent;
		_zoomPercent = zoom;
		zoomPercent = zoom;
		unitConverter.setZoom(_zoomPercent);

		invalidateCacheForZoom();

		scrollX = ((orgScrollX * _zoomPercent / 100) - centerX);
		scrollY = ((orgScrollY * _zoomPercent / 100) - centerY);
		freezScrollX = orgScrollFreezeX * _zoomPercent / 100;
		freezScrollY = orgscrollFreezeY * _zoomPercent / 100;
		initRHArr();
		initCWArr();

		validateScroll();
		invalidate();
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	public void zoomIn() {
		setZoom(zoomPercent + ZOOM_STEP);
	}

	public void zoomOut() {
		setZoom(zoomPercent - ZOOM_STEP);
	}

	/**
	 * Result of selectionHasMerge; both flags can be true at once.
	 */
	public class SelectionMerge {
		public boolean bHasMerged = false;
		public boolean bHasNonMerged = false;
	}

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/**
	 * A long press asks whether to copy; Yes passes the controller's selection text to the
	 * internal copy listener, if one is set.
	 */
	private class ExcelGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent event) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Copy?").setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String text = excelViewer.getSelectionText();
							if (copyListener != null) {
								copyListener.onCopy(text);
							}
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}

	}

	private WorkBookViewController excelViewer;

	@Override
	public WorkBookViewController getController() {
		return excelViewer;
	}

	private InternalCopyListener copyListener;

	/**
	 * Replaces the copy listener and returns the one it replaces, which may be null.
	 */
	public InternalCopyListener setInternalCopyListener(
			InternalCopyListener listener) {
		InternalCopyListener old = copyListener;
		copyListener = listener;
		return old;
	}

	private DocumentViewController.PageScaleListener scaleListener;

	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		this.scaleListener = listener;
	}

	public void setPageClickListener(PageClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View asView() {
		return this;
	}

	@Override
	public void destroy() {

	}

}
