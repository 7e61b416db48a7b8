/*
 * Converts an xlsx zip package into an HSSFWorkbook by running part parsers in a fixed order. init
 * must succeed first: it opens the zip and creates m_defNames, and parse refuses to run without
 * both. parse then reads the package relationships, the workbook relationships, the workbook,
 * shared strings, theme, styles and finally each sheet. Each step reads fields filled by earlier
 * ones, so the order cannot be changed freely. Progress runs from 0 to 10000 through setProgress
 * to the loader, and an interrupted thread stops parsing between steps with an error sent to the
 * listener. For each sheet, cells are added first, then images and chart placeholders with anchors
 * converted from EMU to xls cell offsets, then comments.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import android.graphics.Paint;

import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;

public class XlsxParser
{
	/**
	 * Created by a successful init; parse returns false while it is null.
	 */
	protected XlsxDefinedNames m_defNames;
	protected XlsxStylesParser m_styles;

	/**
	 * Last value passed to setProgress, on the 0 to 10000 scale used by parse.
	 */
	public int getProgress()
	{
		return m_progress;
	}

	public HSSFWorkbook getWorkbook()
	{
		return m_workbook;
	}

	private TempFilesPackage m_tempFiles;
	protected MSZipFile m_zip = null;
	protected XlsxStreamNames m_docRels = null;
	protected XlsxWorkbookRelsParser m_WorkbookRels = null;
	protected HSSFWorkbook m_workbook = null;
	protected XlsxStringsParser m_sharedStrings = null;
	protected XlsxThemeParser m_theme = null;
	protected XlsxDocumentLoader m_loader = null;
	protected LoadListener loadListener = null;
	protected int m_progress = 0;

	public XlsxParser()
	{
		m_zip = null;
		m_docRels = null;
		m_workbook = null;

		m_WorkbookRels = null;
		m_sharedStrings = null;
		m_theme = null;
		m_loader = null;
		loadListener = null;
		m_progress = 0;
	}

	/**
	 * Returns false for a null name or when the zip cannot be loaded, and then leaves m_defNames
	 * and m_tempFiles unchanged, so a parser that never got through init refuses to parse.
	 * tempFiles is only handed on to the workbook parser.
	 */
	public boolean init(String fileName, TempFilesPackage tempFiles)
	{
		if (fileName == null)
			return false;
		m_zip = new MSZipFile();
		try
		{
			m_zip.load(fileName);
		}
		catch (IOException e)
		{
			return false;
		}

		m_defNames = new XlsxDefinedNames();
		m_tempFiles = tempFiles;
		return true;
	}

	/**
	 * Stores the value for getProgress and forwards it to the loader when one is set.
	 */
	public void setProgress(int value)
	{
		m_progress = value;
		if (m_loader != null)
		{
			m_loader.setProgress(m_progress);
		}
	}

	public void setLoader(XlsxDocumentLoader loader)
	{
		m_loader = loader;
	}

	public void setLoaderListener(LoadListener listener)
	{
		loadListener = listener;
	}

	/**
	 * Returns true only when document relationships, workbook relationships, workbook, styles and
	 * the sheet loop all succeed. Shared strings and theme are optional: if either fails, only its
	 * progress step (1000 or 1200) is skipped and parsing goes on. The milestones are 200, 500,
	 * 1000, 1200 and 2000, then per-sheet values, then 10000.
	 */
	public boolean parse()
	{
		boolean result = false;

		if (m_zip == null)
			return false;

		if (null == m_defNames)
			return false;

		// Cancellation needs a listener: with loadListener null an interrupted thread is not
		// stopped here and parsing continues. The same check repeats before each later step.
		if (Thread.currentThread().isInterrupted() && loadListener != null)
		{
			loadListener.onError("load cancel", null);
			return false;
		}

		if (parseDocRels())
		{

			if (Thread.currentThread().isInterrupted() && loadListener != null)
			{
				loadListener.onError("load cancel", null);
				return false;
			}

			if (parseWorkbookRels())
			{

				if (Thread.currentThread().isInterrupted() && loadListener != null)
				{
					loadListener.onError("load cancel", null);
					return false;
				}

				setProgress(200);

				if (parseWorkbook())
				{
					if (Thread.currentThread().isInterrupted() && loadListener != null)
					{
						loadListener.onError("load cancel", null);
						return false;
					}
					setProgress(500);

					// If the part path is missing, m_sharedStrings stays null and is passed to
					// each sheet parser as null.
					if (parseSharedStrings())
					{
						if (Thread.currentThread().isInterrupted() && loadListener != null)
						{
							loadListener.onError("load cancel", null);
							return false;
						}
						setProgress(1000);
					}

					if (Thread.currentThread().isInterrupted() && loadListener != null)
					{
						loadListener.onError("load cancel", null);
						return false;
					}
					// With no theme path m_theme stays null and reaches the styles and chart
					// parsers as null; theme must still run before styles, which takes m_theme.
					if (parseTheme())
					{
						setProgress(1200);
					}

					if (Thread.currentThread().isInterrupted() && loadListener != null)
					{
						loadListener.onError("load cancel", null);
						return false;
					}
					if (parseStyles())
					{
						setProgress(2000);
						if (Thread.currentThread().isInterrupted() && loadListener != null)
						{
							loadListener.onError("load cancel", null);
							return false;
						}

						if (parseSheets())
						{
							setProgress(10000);
							result = true;
						}
					}

				}
			}

		}
		return result;
	}

	/**
	 * Sheets are taken by index from the workbook built by parseWorkbook and matched to their
	 * parts by id. Because parseSheet reports no failure, this returns true once the loop ends and
	 * returns false only when an earlier result is missing or on cancellation.
	 */
	private boolean parseSheets()
	{
		boolean result = false;

		if (null == m_workbook)
			return result;

		if (null == m_WorkbookRels)
			return result;

		if (null == m_docRels)
			return result;

		int cSheets = m_workbook.getNumberOfSheets();
		HSSFSheet xlsSheet = null;
		String sheetId = null;
		for (int i = 0; i < cSheets; i++)
		{

			if (Thread.currentThread().isInterrupted() && loadListener != null)
			{
				loadListener.onError("load cancel", null);
				return false;
			}

			xlsSheet = m_workbook.getSheetAt(i);
			sheetId = xlsSheet.getId();
			parseSheet(xlsSheet, sheetId);

			// Sheets share the 2000 to 10000 band: with 3 sheets each adds 8000/3 = 2666, so the
			// loop ends at 9998 before parse sets 10000. With no sheets the loop never runs, so
			// there is no division by zero.
			int totalProgress = 8000;
			setProgress(2000 + (totalProgress / cSheets) * (i + 1));
		}
		result = true;

		return result;
	}

	private boolean parseStyles()
	{
		// Requests a garbage collection before the style objects are built, as parseWorkbook does
		// before the workbook.
		Runtime.getRuntime().gc();
		if (null != m_WorkbookRels)
		{
			String stylesPath = m_WorkbookRels.getStylesPath();
			if (null == stylesPath)
				return false;

			// Styles need both the workbook and the theme, so this must follow parseWorkbook and
			// parseTheme.
			m_styles = new XlsxStylesParser(m_workbook, m_theme, stylesPath);
			return m_styles.parse(m_zip);
		}
		return false;
	}

	private boolean parseTheme()
	{
		if (null != m_WorkbookRels)
		{
			String themePath = m_WorkbookRels.getThemePath();
			if (null == themePath)
				return false;

			m_theme = new XlsxThemeParser(themePath);
			return m_theme.parse(m_zip);
		}
		return false;

	}

	private boolean parseSharedStrings()
	{
		if (null != m_WorkbookRels)
		{
			String stringsPath = m_WorkbookRels.getSStringsPath();
			if (null == stringsPath)
				return false;

			m_sharedStrings = new XlsxStringsParser(stringsPath);
			return m_sharedStrings.parse(m_zip);
		}
		return false;
	}

	private boolean parseWorkbook()
	{
		Runtime.getRuntime().gc();

		// m_docRels is set by parseDocRels, which parse always runs first. The workbook is kept
		// even when wb.parse fails.
		XlsxWorkbookParser wb = new XlsxWorkbookParser(m_docRels.getWorkbook(), m_defNames, m_tempFiles);
		boolean result = wb.parse(m_zip);
		m_workbook = wb.getWorkbook();
		return result;
	}

	private boolean parseWorkbookRels()
	{
		boolean result = false;
		if (null != m_docRels)
		{
			m_WorkbookRels = new XlsxWorkbookRelsParser(m_docRels);
			// The base path is the workbook part's folder, so relative relationship targets
			// resolve against it.
			String wbRoot = m_docRels.getWorkbookRoot();
			m_WorkbookRels.setBasePath(wbRoot);
			result = m_WorkbookRels.parse(m_zip);
		}
		return result;
	}

	private boolean parseDocRels()
	{
		m_docRels = new XlsxStreamNames();
		return m_docRels.parse(m_zip);
	}

	/**
	 * Resolves the sheet's relationship id to its part path, reads the sheet's own relationships,
	 * parses the cell data, then adds drawings and finally comments. A sheet whose id has no
	 * relationship is left untouched.
	 */
	private void parseSheet(HSSFSheet xlsSheet, String xlsID)
	{
		if ((null == xlsSheet) || (null == xlsID))
			return;
		String sheetPath = m_WorkbookRels.getByRef(xlsID);

		XlsxSheetRelsParser sheetRelsParser;
		if (null == sheetPath)
			return;

		sheetRelsParser = new XlsxSheetRelsParser(sheetPath);
		sheetRelsParser.parse(m_zip);

		XlsxSheetParser svp = new XlsxSheetParser(m_workbook, xlsSheet, m_sharedStrings, m_styles, sheetPath);

		// Each sheet parser gets this parser as parent and a range of 7500 divided by the sheet
		// count, for example 2500 with three sheets.
		int sheetProgress = 7500 / m_workbook.getNumberOfSheets();
		svp.setParent(this);
		svp.setRange(sheetProgress);

		svp.parse(m_zip);
		String commentsPath;
		// Any exception from drawings is printed and ends this sheet's work before comments are
		// read. Comment failures below are dropped without output.
		try
		{
			parseDrawings(svp, sheetRelsParser, xlsSheet);
			commentsPath = sheetRelsParser.getCommentsPath();
			if (commentsPath == null)
				return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}

		try
		{
			XlsxCommentParser commentParser = new XlsxCommentParser(commentsPath);
			commentParser.parse(m_zip);
			commentParser.addComments(xlsSheet);
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/** drawings = chart picture shape */
	private void parseDrawings(XlsxSheetParser sheetParser, XlsxSheetRelsParser sheetRelsParser, HSSFSheet xlsSheet)
	{
		// Each drawing id from the sheet parser is resolved through the sheet relationships to a
		// drawing part, which is parsed once. Its images and charts are then resolved through that
		// drawing part's own relationships. Ids that are null or unresolved are skipped.
		if (sheetParser == null || sheetRelsParser == null || xlsSheet == null)
			return;

		if (sheetParser.hasDrawing() == false)
			return;

		final int drawingCount = sheetParser.getDrawingsCount();

		if (drawingCount <= 0)
			return;

		for (int j = 0; j < drawingCount; ++j)
		{
			String rId = sheetParser.getDrawingID(j);
			if (rId == null)
				continue;
			String drawingPath = sheetRelsParser.getByRef(rId);
			if (drawingPath == null)
				continue;

			XlsxFDParser drawing = new XlsxFDParser(drawingPath);
			drawing.parse(m_zip);

			final int imageCount = drawing.getNumImages();
			for (int i = 0; i < imageCount; i++)
			{
				String imageID = drawing.getImage(i);
				XlsxFDParser.Anchor imgAnchor = drawing.getImageAnchor(i);

				if (imageID != null)
				{
					parseImage(xlsSheet, imageID, imgAnchor, drawingPath);
				}
			}

			final int chartCount = drawing.getNumCharts();
			for (int i = 0; i < chartCount; i++)
			{
				String chartID = drawing.getChart(i);
				XlsxFDParser.Anchor chartAnchor = drawing.getChartAnchor(i);
				if (chartID != null)
				{
					parseChart(xlsSheet, chartID, chartAnchor, drawingPath);
				}
			}
		}

	}

	/**
	 * sheetPath receives the drawing part path, whose relationships map chartID to the chart part.
	 * After the chart part is parsed, the sheet gets a simple shape of type 5 over the anchor. Any
	 * Throwable, including one from a null anchor, is printed and only this chart is skipped.
	 */
	private void parseChart(HSSFSheet xlsSheet, String chartID, XlsxFDParser.Anchor anchor, String sheetPath)
	{
		if (xlsSheet == null || chartID == null || sheetPath == null)
			return;

		XlsxDrawingRelsParser chartRelsParser = new XlsxDrawingRelsParser(sheetPath);
		chartRelsParser.parse(m_zip);

		String chartPath = chartRelsParser.getByRef(chartID);
		if (chartPath == null)
		{
			return;
		}
		XlsxChartParser chartParser = new XlsxChartParser(m_workbook, xlsSheet, chartPath, m_theme);
		try
		{
			chartParser.parse(m_zip);

			HSSFPatriarch patriarch = xlsSheet.createDrawingPatriarch();
			HSSFClientAnchor xlsAnchor1 = new HSSFClientAnchor(anchor.colOff1, anchor.rowOff1, anchor.colOff2, anchor.rowOff2,
					(short) anchor.col1, anchor.row1, (short) anchor.col2, anchor.row2);

			// convert EMU offsets into xls anchor units
			convertXlsxAnchorToXls(xlsSheet, xlsAnchor1);

			HSSFSimpleShape shape = new HSSFSimpleShape(null, xlsAnchor1);
			shape.setShapeType(5);
			patriarch.addShape(shape);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	private void parseImage(HSSFSheet xlsSheet, String imageID, XlsxFDParser.Anchor anchor, String sheetPath)
	{
		if (xlsSheet == null || imageID == null || sheetPath == null)
			return;

		XlsxDrawingRelsParser tmpDrawingRelsParser = new XlsxDrawingRelsParser(sheetPath);
		tmpDrawingRelsParser.parse(m_zip);

		String imagePath = tmpDrawingRelsParser.getByRef(imageID);
		// An unresolved image is skipped. Unlike parseChart, this method catches nothing, so an
		// exception reaches parseSheet, which then skips the sheet's comments.
		if (imagePath == null)
			return;
		XlsxImageParser ip = new XlsxImageParser(imagePath);
		ip.parse(m_zip);
		byte[] imgData = ip.getImageData();

		HSSFPatriarch patriarch = xlsSheet.createDrawingPatriarch();
		HSSFClientAnchor xlsAnchor = new HSSFClientAnchor(anchor.colOff1, anchor.rowOff1, anchor.colOff2, anchor.rowOff2,
				(short) anchor.col1, anchor.row1, (short) anchor.col2, anchor.row2);

		// convert EMU offsets into xls anchor units
		convertXlsxAnchorToXls(xlsSheet, xlsAnchor);

		xlsAnchor.setAnchorType(3);

		HSSFWorkbook workbook = xlsSheet.getWorkbook();
		// JPEG is the default for any extension not matched below; the extension is compared on
		// the lower-cased path.
		int pictureType = HSSFWorkbook.PICTURE_TYPE_JPEG;

		// convert picture type
		imagePath = imagePath.toLowerCase();
		if (imagePath.endsWith("jpg") || imagePath.endsWith("jpeg"))
		{
			pictureType = HSSFWorkbook.PICTURE_TYPE_JPEG;
		}
		else if (imagePath.endsWith("png"))
		{
			pictureType = HSSFWorkbook.PICTURE_TYPE_PNG;
		}
		else if (imagePath.endsWith("wmf"))
		{
			pictureType = HSSFWorkbook.PICTURE_TYPE_WMF;
		}
		else if (imagePath.endsWith("emf"))
		{
			pictureType = HSSFWorkbook.PICTURE_TYPE_EMF;
		}
		else if (imagePath.endsWith("bmp"))
		{
			// device-independent bitmap
			pictureType = 7;
		}

		patriarch.createPicture(xlsAnchor, workbook.addPicture(imgData, pictureType));
	}

	/**
	 * Turns EMU offsets into fractions of the anchor cells. Widths come in pixels from
	 * getColumnWidth and heights in points from getRowHeight, each taken for both the start cell
	 * and the end cell.
	 */
	private void convertXlsxAnchorToXls(HSSFSheet xlsSheet, HSSFClientAnchor anchor)
	{
		float col1Width = getColumnWidth(xlsSheet, anchor.getCol1());
		float row1Height = getRowHeight(xlsSheet, anchor.getRow1());

		float col2Width = getColumnWidth(xlsSheet, anchor.getCol2());
		float row2Height = getRowHeight(xlsSheet, anchor.getRow2());

		int XLS_COLUMN_DIVISION = 1024;
		// Rows use 256 units: a 95250 EMU offset is 7.5 pt, which in a 15 pt row gives 7.5/15*256
		// = 128.
		int XLS_ROW_DIVISION = 256;
		int EMU = 12700;
		// getDx1 is divided by EMU as a float, so sub-point offsets are kept. Example: 190500 EMU
		// is 15 pt; in a 64 px column, 15/64*1024 = 240.
		int dx1 = Math.round(anchor.getDx1() / (float) EMU / col1Width * XLS_COLUMN_DIVISION);
		// A hidden row gives a height of 0, so its offset is set to 0 instead of dividing by the
		// height.
		int dy1 = row1Height == 0f ? 0 : Math.round(anchor.getDy1() / (float) EMU / row1Height * XLS_ROW_DIVISION);

		int dx2 = Math.round(anchor.getDx2() / (float) EMU / col2Width * XLS_COLUMN_DIVISION);
		int dy2 = row2Height == 0f ? 0 : Math.round(anchor.getDy2() / (float) EMU / row2Height * XLS_ROW_DIVISION);

		anchor.setDx1(dx1);
		anchor.setDx2(dx2);
		anchor.setDy1(dy1);
		anchor.setDy2(dy2);
	}

	/**
	 * Returns a height in points. A missing row falls back to the sheet default in twips divided
	 * by 20, so 255 twips gives 12.75. A hidden row returns 0.
	 */
	public float getRowHeight(HSSFSheet xlsSheet, int row)
	{
		HSSFRow row1 = xlsSheet.getRow(row);

		if (row1 == null)
		{
			return xlsSheet.getDefaultRowHeight() / 20f;
		}
		if (row1.getZeroHeight())
		{
			return 0f;
		}
		return row1.getHeightInPoints();
	}

	/**
	 * Treats the sheet's column width as 256ths of a character and scales it by the pixel width of
	 * "0" from a default Paint, rounding to the nearest pixel. For example, 2560 with a 7 px digit
	 * gives (17920+128)/256 = 70.
	 */
	public int getColumnWidth(HSSFSheet xlsSheet, int col)
	{
		Paint paint = new Paint();
		// Adding 0.5 before the cast rounds the measured width to the nearest pixel.
		int charSize = (int) (paint.measureText("0") + 0.5);

		int charWidth = xlsSheet.getColumnWidth(col, true);
		return (charWidth * charSize + 128) / 256;
	}
}
