package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.office.compound.exception.EncryptedDocumentException;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;

import org.apache.poi.ss.usermodel.FormulaEvaluator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An .xls workbook as the spreadsheet view reads it: hands on to the served POI's
 * {@link org.apache.poi.hssf.usermodel.HSSFWorkbook}, keeping one wrapper per sheet, style and font
 * so that the view may compare them by identity.
 */
public class HSSFWorkbook {

	public static final int PICTURE_TYPE_EMF = 2;
	public static final int PICTURE_TYPE_WMF = 3;
	public static final int PICTURE_TYPE_PICT = 4;
	public static final int PICTURE_TYPE_JPEG = 5;
	public static final int PICTURE_TYPE_PNG = 6;
	public static final int PICTURE_TYPE_DIB = 7;

	/** Index of the default cell format (XF) of a BIFF8 workbook. */
	private static final short DEFAULT_EX_FORMAT_IDX = 15;

	private final org.apache.poi.hssf.usermodel.HSSFWorkbook book;
	private final List<HSSFSheet> sheets = new ArrayList<HSSFSheet>();
	private final Map<Object, HSSFCellStyle> styles = new IdentityHashMap<Object, HSSFCellStyle>();
	private final Map<Object, HSSFFont> fonts = new IdentityHashMap<Object, HSSFFont>();
	private final List<HSSFPictureData> addedPictures = new ArrayList<HSSFPictureData>();
	private final Map<Integer, Short> formats = new java.util.HashMap<Integer, Short>();
	private HSSFPalette palette;
	private Object viewObserver;

	public HSSFWorkbook() {
		this(new org.apache.poi.hssf.usermodel.HSSFWorkbook());
	}

	HSSFWorkbook(org.apache.poi.hssf.usermodel.HSSFWorkbook book) {
		this.book = book;
		for (int i = 0; i < book.getNumberOfSheets(); i++) {
			sheets.add(new HSSFSheet(this, book.getSheetAt(i)));
		}
	}

	/**
	 * Reads the workbook from the stream, reporting full progress to the listener once it is read. A
	 * protected workbook whose password (see {@code Biff8EncryptionKey}) does not open it throws the
	 * engine's {@link EncryptedDocumentException}.
	 */
	public HSSFWorkbook(InputStream stream, TempFilesPackage tempFiles, LoadListener listener) throws IOException {
		this(read(stream));
		if (listener != null) {
			// the engine reports progress in ten-thousandths, as the .xlsx reader does
			listener.onProgressChanged(10000);
		}
	}

	private static org.apache.poi.hssf.usermodel.HSSFWorkbook read(InputStream stream) throws IOException {
		try {
			return new org.apache.poi.hssf.usermodel.HSSFWorkbook(stream);
		} catch (org.apache.poi.EncryptedDocumentException e) {
			throw new EncryptedDocumentException(e.getMessage(), e);
		}
	}

	org.apache.poi.hssf.usermodel.HSSFWorkbook poi() {
		return book;
	}

	/** The workbook itself: the format table and names live on it. */
	public HSSFWorkbook getWorkbook() {
		return this;
	}

	public int getNumberOfSheets() {
		return sheets.size();
	}

	public HSSFSheet getSheetAt(int index) {
		return sheets.get(index);
	}

	public String getSheetName(int index) {
		return book.getSheetName(index);
	}

	public int getSheetIndex(HSSFSheet sheet) {
		return sheets.indexOf(sheet);
	}

	public int getSheetIndex(String name) {
		return book.getSheetIndex(name);
	}

	public boolean isSheetHidden(int index) {
		return book.isSheetHidden(index) || book.isSheetVeryHidden(index);
	}

	public HSSFSheet createSheet(String name) {
		HSSFSheet sheet = new HSSFSheet(this, book.createSheet(name));
		sheets.add(sheet);
		return sheet;
	}

	/** The shared string at the index of the workbook's string table. */
	public String getSSTString(int index) {
		return book.getInternalWorkbook().getSSTString(index).getString();
	}

	public void setSheetHidden(int index, boolean hidden) {
		book.setSheetHidden(index, hidden);
	}

	public static short getDefaultExFormatIdx() {
		return DEFAULT_EX_FORMAT_IDX;
	}

	public short getNumCellStyles() {
		return (short) book.getNumCellStyles();
	}

	public HSSFCellStyle getCellStyleAt(int index) {
		return style(book.getCellStyleAt(index));
	}

	public HSSFFont getFontAt(int index) {
		return font(book.getFontAt(index));
	}

	public HSSFPalette getCustomPalette() {
		if (palette == null) {
			palette = new HSSFPalette(book.getCustomPalette());
		}
		return palette;
	}

	public List<HSSFPictureData> getAllPictures() {
		List<HSSFPictureData> result = new ArrayList<HSSFPictureData>();
		for (org.apache.poi.hssf.usermodel.HSSFPictureData data : book.getAllPictures()) {
			result.add(new HSSFPictureData(data.getData(), data.getFormat()));
		}
		return result;
	}

	/** Adds an image for a loader's picture shape; returns its 1-based index, as POI does. */
	public int addPicture(byte[] data, int format) {
		addedPictures.add(new HSSFPictureData(data, format));
		return addedPictures.size();
	}

	HSSFPictureData getPicture(int index) {
		return addedPictures.get(index - 1);
	}

	/** The view that shows this workbook; null when none does. */
	public void setViewObserver(Object observer) {
		viewObserver = observer;
	}

	public Object getViewObserver() {
		return viewObserver;
	}

	/** Evaluates every formula of the workbook again, keeping the results as the cells' cached values. */
	public void recalculateFormulas(HSSFWorkbook workbook) {
		FormulaEvaluator evaluator = workbook.book.getCreationHelper().createFormulaEvaluator();
		evaluator.clearAllCachedResultValues();
		evaluator.evaluateAll();
	}

	HSSFCellStyle style(org.apache.poi.hssf.usermodel.HSSFCellStyle style) {
		if (style == null) {
			return null;
		}
		HSSFCellStyle result = styles.get(style);
		if (result == null) {
			result = new HSSFCellStyle(this, style);
			styles.put(style, result);
		}
		return result;
	}

	HSSFFont font(org.apache.poi.hssf.usermodel.HSSFFont font) {
		if (font == null) {
			return null;
		}
		HSSFFont result = fonts.get(font);
		if (result == null) {
			result = new HSSFFont(font);
			fonts.put(font, result);
		}
		return result;
	}

	public HSSFFont createFont() {
		return font(book.createFont());
	}

	public HSSFCellStyle createCellStyle() {
		return style(book.createCellStyle());
	}

	public HSSFDataFormat createDataFormat() {
		return new HSSFDataFormat(this);
	}

	void addFormat(int id, short index) {
		formats.put(id, index);
	}

	/** The workbook's format index for a format id: a file's own id, else a built-in index. */
	short formatIndexOf(short id) {
		Short index = formats.get((int) id);
		return index != null ? index : id;
	}
}
