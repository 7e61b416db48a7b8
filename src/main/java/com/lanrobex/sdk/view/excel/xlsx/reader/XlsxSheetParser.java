/*
 * Builds the rows, cells, column widths, merged regions, freeze panes and drawing list of an HSSF
 * sheet from one worksheet or chartsheet XML part of an xlsx package, driven by SAX start and end
 * events. HandleElementStart and HandleElementEnd dispatch on m_state, a nesting state machine:
 * root, worksheet, then sheetData, row, cell (ParseValue), inline string, and run or phonetic run,
 * with sheetViews, cols and mergeCells as siblings under worksheet. Handlers switch m_addValue on
 * at v, f and t starts and off at their ends, and at a cell's end the inherited m_value is written
 * into the current cell. Shared-string indexes are resolved through XlsxStringsParser and style
 * indexes through XlsxStylesParser. Drawing relationship ids are kept so callers can read them
 * after parsing.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import android.util.Log;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

import java.util.ArrayList;

import org.apache.poi.ss.usermodel.FormulaError;
import org.xml.sax.Attributes;

public class XlsxSheetParser extends XlsxBaseHandler 
{
    /**
     * Codes for a c element's t attribute; handleCell picks one and addValueToCell branches on it,
     * with N used when t is absent or unrecognised.
     */
    protected class CellType
    {
        public static final int B = 0;
        public static final int E = 1;
        public static final int INLINESTR = 2;
        public static final int N = 3;
        public static final int S = 4;
        public static final int STR = 5;
    };
    
    /**
     * Parser states stored in m_state; the numbers are only compared for equality, so their order
     * carries no meaning.
     */
    protected class StateCode 
    {
        public static final int ParseCell              = 9;
        public static final int ParseChartSheet        = 5;
        public static final int ParseCols              = 4;
        public static final int ParseInit              = 0;
        public static final int ParseMergeCells        = 6;
        public static final int ParsePhoneticRun       = 13;
        public static final int ParseRichTextInline    = 11;
        public static final int ParseRichTextRun       = 12;
        public static final int ParseRow               = 7;
        public static final int ParseSheetData         = 2;
        public static final int ParseSheetView         = 8;
        public static final int ParseSheetViews        = 3;
        public static final int ParseValue             = 10;
        public static final int ParseWorksheet         = 1;
    };
	
	/**
	 * Type of the cell being parsed; handleElementStartRow resets it to N at every c start.
	 */
	protected int                  	 m_cellType;
	protected XlsxStringsParser      m_sharedStrings; 
	protected XlsxStylesParser       m_stylesParser;
	protected HSSFWorkbook         m_workbook;
	protected HSSFSheet            m_sheet;
	protected int                    m_state;
	/**
	 * Zero-based index of the last row created; it starts at -1 so a first row without an r
	 * attribute lands on row 0.
	 */
	protected int                    m_rowID;
	protected int                    m_cellID;
	protected long                   m_lastCell;
	/**
	 * True only for t="s", meaning the cell value is an index into the shared strings rather than
	 * the text itself.
	 */
	protected boolean                m_bSString;
	protected HSSFCell             m_cell;
	protected HSSFRow              m_row;
	protected ArrayList<String>      m_arrID;
	protected boolean                m_bChartSheet;
	protected long                   m_MaxDigitW;
	protected long                   m_rowHeight;
	protected String                 m_activePane;
	protected String                 m_zipEntry;
	/**
	 * Formula text of the current cell; it is cleared at each c start, and parseFormula appends to
	 * it, so every f end inside one cell extends it.
	 */
	protected String				 m_formula;
	/**
	 * Once set, parseColWidth ignores this and every later col element.
	 */
	protected boolean                m_bSkipWidth;
	protected boolean                m_bDrawing = false;
	/**
	 * Relationship ids of drawing elements in the order they were seen; created only when the
	 * first id arrives.
	 */
	protected ArrayList<String>      m_drawingID;
	/**
	 * One-based running counters used only when a c element has no r attribute; rowIdx counts row
	 * elements and columnIdx counts cells within the current row, going back to 1 at each row end.
	 */
	protected int rowIdx = 1;
	protected int columnIdx = 1;

    /**
     * True once a drawing element was seen in a worksheet or chartsheet, even if it carried no
     * relationship id.
     */
    public boolean hasDrawing()
    {
        return m_bDrawing;
    }
	
    /**
     * Fields are set only when sheet, workbook and stylesParser are all non-null; otherwise they
     * keep Java defaults, m_sheet stays null and openZipEntry returns false. sharedStrings may be
     * null, in which case shared-string indexes are stored as the index text.
     */
    public XlsxSheetParser(HSSFWorkbook workbook, 
    			           HSSFSheet sheet, 
    			           XlsxStringsParser sharedStrings, 
    			           XlsxStylesParser stylesParser, 
    			           String zipEntry)
    {
        if (null != sheet && null != workbook && null != stylesParser)
        {
            m_sharedStrings     = sharedStrings; 
            m_stylesParser = stylesParser;
            m_workbook     = workbook;
            m_sheet        = sheet;
            // Only a worksheet or chartsheet start element moves the machine out of this state.
            m_state        = StateCode.ParseInit;
            m_rowID        = -1;
            m_lastCell     = 0L;
            m_bSString     = false;
            m_arrID        = null;
            m_bChartSheet  = false;
            m_MaxDigitW    = 5L;
            m_rowHeight    = -1L;
            m_activePane   = null;
            m_zipEntry = new String(zipEntry);
            m_formula = null;
            m_bSkipWidth = false;  // set once a column past the width limit is seen
            // Grid printing is switched on for every sheet parsed here.
            m_sheet.setGridsPrinted(true);
            m_bDrawing = false;
            m_drawingID = null;
        }
    }
	
	/**
	 * Routes an end tag to the handler of the current state; each handler leaves its state only
	 * when its own closing element arrives, so other end tags nested inside are ignored. ParseInit
	 * and ParseCell do nothing, and every end handler shown returns true.
	 */
	protected boolean HandleElementEnd(String prefix, String localName)
	{
		boolean bResult = true;
		switch (m_state)
		{
		case StateCode.ParseInit:
			break;
		case StateCode.ParseWorksheet:
			bResult = handleElementEndBase(prefix, localName);
			break;
		case StateCode.ParseSheetData:
			bResult = handleElementEndSheet(prefix, localName);
			break;
		case StateCode.ParseSheetViews:
			bResult = handleElementEndViews(prefix, localName);
		    break;
		case StateCode.ParseCols:
			bResult = handleElementEndCols(prefix, localName);
		    break;
		case StateCode.ParseRow:
		    bResult = handleElementEndRow(prefix, localName);
	        break;
		// ParseValue is the state inside a c element, where v, f and c ends are handled.
		case StateCode.ParseValue:
			bResult = handleElementEndCell(prefix, localName);
	        break;
		case StateCode.ParseChartSheet:
		    bResult = handleElementEndChartBase(prefix, localName);
	        break;
		case StateCode.ParseMergeCells:
            bResult = handleElementEndMergeCells(prefix, localName);
            break;
		case StateCode.ParseRichTextInline:
			bResult = handleElementEndIS(prefix, localName);
			break;
		case StateCode.ParseRichTextRun:
			bResult = handleElementEndR(prefix, localName);
			break;
		case StateCode.ParsePhoneticRun:
			bResult = handleElementEndRPH(prefix, localName);
			break;
		case StateCode.ParseSheetView:
            bResult = handleElementEndView(prefix, localName);
			break;
		case StateCode.ParseCell:
		default:
			break;
		}
		return bResult;
	}

	/**
	 * Routes a start tag to the handler of the current state; in ParseInit, ParseCell or an
	 * unknown state only a worksheet or chartsheet root is acted on. The result is false only when
	 * handleElementStartSheet meets a non-row child of sheetData.
	 */
	protected boolean HandleElementStart(String prefix, String localName, Attributes attrs)
	{
		boolean bResult = true;
		switch (m_state)
		{
		case StateCode.ParseInit:
		case StateCode.ParseCell:
		default:
			if (localName.compareTo("worksheet") == 0)
				m_state = StateCode.ParseWorksheet;
			else if (localName.compareTo("chartsheet") == 0)
			{
				m_state = StateCode.ParseChartSheet;
				// A chart sheet is flagged on both parser and sheet; in ParseChartSheet only
				// drawing elements are processed.
				m_bChartSheet = true;
				if (null != m_sheet)
					m_sheet.setChartSheet(true);
			}
			break;
		case StateCode.ParseWorksheet:
			bResult = handleElementStartBase(prefix, localName, attrs);
		    break;
		case StateCode.ParseSheetData:
			bResult = handleElementStartSheet(prefix, localName, attrs);
		    break;
		case StateCode.ParseSheetViews:
			bResult = handleElementStartViews(prefix, localName, attrs);
		    break;
		case StateCode.ParseCols:
			bResult = handleElementStartCols(prefix, localName, attrs);
	        break;
		case StateCode.ParseRow:
		    bResult = handleElementStartRow(prefix, localName, attrs);
		    break;
		case StateCode.ParseValue:
		    bResult = handleElementStartCell(prefix, localName, attrs);
			break;
		case StateCode.ParseChartSheet:
		    bResult = handleElementStartChartBase(prefix, localName, attrs);
		    break;
		case StateCode.ParseMergeCells:
            bResult = handleElementStartMergeCells(prefix, localName, attrs);
            break;
		case StateCode.ParseRichTextInline:
			bResult = handleElementStartIS(prefix, localName, attrs);
			break;
		case StateCode.ParseRichTextRun:
			bResult = handleElementStartR(prefix, localName, attrs);
			break;
		case StateCode.ParsePhoneticRun:
			bResult = handleElementStartRPH(prefix, localName, attrs);
			break;
		case StateCode.ParseSheetView:
		    bResult = handleElementStartView(prefix, localName, attrs);
			break;
		}
		return bResult;
	}
	
    /**
     * Reads the upper-case letters as a bijective base-26 number and returns it zero-based; for
     * "AB12", A gives 1, then B gives 1*26+2=28, so 27 is returned. Lower-case letters are not
     * counted, and a string with no letters returns -1.
     */
    protected int getCellIndex(String pos)
    {
        int col = 0;
        int size = pos.length();
        
        // only the column letters count; '$' and row digits are skipped
        for (int i=0; i<size; i++)
        {
            char ch = pos.charAt(i);
            if (ch>='A'&&ch<='Z')
                col = col*26+(ch-'A'+1);
        }
        return col-1;
    }
    
    /**
     * Inverse of getCellIndex for one-based columns: 28 gives rem 1 ("B") and col 1, then rem 0
     * ("A"), so "AB". Zero or a negative number gives an empty string.
     */
    private static String columnLetters(int col)
    {
        StringBuilder sb = new StringBuilder();
        while (col > 0)
        {
            int rem = (col - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            col = (col - 1) / 26;
        }
        return sb.toString();
    }
    
    /**
     * Skips leading upper-case letters and parses the rest as the row number, so "B7" gives 7; the
     * first non-letter starts the number, so a '$' must not appear, and a letters-only string
     * parses an empty string, which throws NumberFormatException.
     */
    protected int getCellRow(String pos)
    {
        int size = pos.length();
        
        for (int i=0; i<size; i++)
        {
            char ch = pos.charAt(i);
            if (ch>='A'&&ch<='Z')
            	continue;
            else
            	return Integer.valueOf(pos.substring(i));
        }
        return Integer.valueOf(pos.substring(size));
    }
    
    /**
     * Merged regions are added during parsing without initialisation, and the sheet's merges are
     * initialised once here when the worksheet closes.
     */
    protected boolean handleElementEndBase(String prefix, String localName)
    {
    	if (localName.compareTo("worksheet") == 0)
        {
            m_state = StateCode.ParseInit;
            if  (null != m_sheet)
                m_sheet.InitMerges();
        }
        return true;
    }
    
    /**
     * A cell is written only at its c end, so any formula collected from f is already in m_formula
     * when the value arrives. The f text is moved out of m_value and cleared there so the v text
     * read afterwards starts empty; a v end only stops collection and leaves the text in m_value
     * for the c end.
     */
    protected boolean handleElementEndCell(String prefix, String localName)
    {
        if (localName.compareTo("c")==0)
        {
            m_state = StateCode.ParseRow;
            addValueToCell(m_value);
            resetValue();
        }
        else if (localName.compareTo("v")==0)
            m_addValue = false;
        else if (localName.compareTo("f")==0)
        {
            m_addValue = false;
            parseFormula(m_value);
            resetValue();
        }
        return true;
    }
    
    protected boolean handleElementEndChartBase(String prefix, String localName)
    {
        if (localName.compareTo("chartsheet")==0)
            m_state = StateCode.ParseInit;
        return true;
    }
    
    protected boolean handleElementEndCols(String prefix, String localName)
    {
        if (localName.compareTo("cols")==0)
            m_state = StateCode.ParseWorksheet;
        return true;
    }
    
    /**
     * Text of t directly under is is collected like a v value; when is closes, the c end still
     * writes it.
     */
    protected boolean handleElementEndIS(String prefix, String localName)
    {
        if (localName.compareTo("t")==0)
            m_addValue = false;
        else if (localName.compareTo("is")==0)
            m_state = StateCode.ParseValue;
        return true;
    }

    protected boolean handleElementEndMergeCells(String prefix, String localName)
    {
        if (localName.compareTo("mergeCells")==0)
            m_state = StateCode.ParseWorksheet;
        return true;
    }
    
    /**
     * Run text goes to the same value as plain t text; run formatting is not read.
     */
    protected boolean handleElementEndR(String prefix, String localName)
    {
        if (localName.compareTo("t")==0)
            m_addValue = false;
        else if (localName.compareTo("r")==0)
            m_state = StateCode.ParseRichTextInline;
        return true;
    }
    
    /**
     * Phonetic runs never switch collection on, so this end only closes the run.
     */
    protected boolean handleElementEndRPH(String prefix, String localName)
    {
        if (localName.compareTo("t")==0)
            m_addValue = false;
        else if (localName.compareTo("rPh")==0)
            m_state = StateCode.ParseRichTextInline;
        return true; 
    }
    
    protected boolean handleElementEndSheet(String prefix, String localName)
    {
        if (localName.compareTo("sheetData")==0)
            m_state = StateCode.ParseWorksheet;
        return true;
    }
    
    /**
     * Resets the cell counter so the next row's cells without r start again at column 1.
     */
    protected boolean handleElementEndRow(String prefix, String localName)
    {
        if (localName.compareTo("row")==0) {
        	m_state = StateCode.ParseSheetData;
        	columnIdx = 1;
        }
        return true;
    }
    
    protected boolean handleElementEndView(String prefix, String localName)
    {
        if (localName.compareTo("sheetView")==0)
            m_state = StateCode.ParseSheetViews;
        return true;
    }
    
    protected boolean handleElementEndViews(String prefix, String localName)
    {
        if (localName.compareTo("sheetViews")==0)
            m_state = StateCode.ParseWorksheet;
        return true;
    }
    
    /**
     * Children that carry state (sheetData, cols, sheetViews, mergeCells) change m_state;
     * sheetFormatPr and drawing are handled in place, and all other worksheet children are
     * ignored.
     */
    protected boolean handleElementStartBase(String prefix, String localName, Attributes attrs)
    {
    	if (localName.compareTo("sheetData")==0)
            m_state = StateCode.ParseSheetData;
        else if (localName.compareTo("cols")==0)
            m_state = StateCode.ParseCols;
        else if (localName.compareTo("sheetViews")==0)
            m_state = StateCode.ParseSheetViews;
        else if (localName.compareTo("mergeCells") == 0)
            m_state = StateCode.ParseMergeCells;
        else if (localName.compareTo("sheetFormatPr")==0)
            setDefaultValue(attrs);
        else if (localName.compareTo("drawing")==0) {
            m_bDrawing = true;
            handleDrawing(attrs);
        }
        return true;
    }
    
    protected boolean handleElementStartCell(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("v")==0)
            m_addValue = true;
        else if (localName.compareTo("f")==0)
            m_addValue = true;
        else if (localName.compareTo("is")==0)
            m_state = StateCode.ParseRichTextInline;
        return true;
    }
    
    protected boolean handleElementStartChartBase(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("drawing")==0) {
            m_bDrawing = true;
            handleDrawing(attrs);
        }
        return true;
    }
    
    /**
     * Each col element inside cols sets a width range.
     */
    protected boolean handleElementStartCols(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("col")==0)
            parseColWidth(attrs);
        return true;
    }
    
    protected boolean handleElementStartIS(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("t")==0)
            m_addValue = true;
        else if (localName.compareTo("r")==0)
            m_state = StateCode.ParseRichTextRun;
        else if (localName.compareTo("rPh")==0)
            m_state = StateCode.ParsePhoneticRun;
        return true;
    }
    
    protected boolean handleElementStartMergeCells(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("mergeCell") == 0) 
            parseMerge(attrs);
        return true;
    }
    
    protected boolean handleElementStartR(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("t")==0)
            m_addValue = true;
        return true;
    }
    
    protected boolean handleElementStartRPH(String prefix, String localName, Attributes attrs)
    {
        // phonetic run text is not collected
        return true;
    }
    
    /**
     * Each c clears the type and formula so nothing carries over from the previous cell; columnIdx
     * is raised after handleCell, so the first unreferenced cell of a row uses column 1, "A".
     */
    protected boolean handleElementStartRow(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("c")==0) {
            m_cellType = CellType.N;
            m_formula = null;
            m_state = StateCode.ParseValue;
            handleCell(attrs);
            columnIdx++;
        }
        return true;
    }
    
    /**
     * Inside sheetData only row children are accepted; anything else records EBadXml and returns
     * false.
     */
    protected boolean handleElementStartSheet(String prefix, String localName, Attributes attrs)
    {
        boolean bResult = true;
        if (localName.compareTo("row")==0) {
            m_state = StateCode.ParseRow;
            handleRow(attrs);
            rowIdx++;
        }
        else
        {
        	m_err = EParseErr.EBadXml;
            bResult = false;
        }
        return bResult;
    }
    
    protected boolean handleElementStartView(String prefix, String localName, Attributes attrs)
    {
        if (localName.compareTo("pane") == 0)
            parsePane(attrs);
        return true;
    }
    
    protected boolean handleElementStartViews(String prefix, String localName, Attributes attrs)
    {
    	if (localName.compareTo("sheetView") == 0) {
            parseSheetView(attrs);
            m_state = StateCode.ParseSheetView;
        }
        return true;
    }
    
    /**
     * Works only when the current row exists. The r attribute, or letters built from columnIdx
     * when r is absent, supplies only the column, since getCellIndex reads letters alone. A t
     * value outside the known codes leaves the N type set at the c start.
     */
    protected void handleCell(Attributes attrs)
    {
        if (m_row != null)
        {
            m_cell = null;
            String ref;
            int idx0 = attrs.getIndex("r");
            if (-1 != idx0)
                ref = attrs.getValue(idx0);
            else
            {
                // without a reference the cell position comes from the running counters
                ref = columnLetters(columnIdx) + rowIdx;
                Log.e("office sdk", "rValue=" + ref);
            }
            
            String type = null;
            int idx1 = attrs.getIndex("t");
            if (-1 != idx1)
                type = attrs.getValue(idx1);
            
            String style = null;
            int idx2 = attrs.getIndex("s");
            if (-1 != idx2)
                style = attrs.getValue(idx2);
            
            int col = getCellIndex(ref);
            m_bSString = false;
            if (type == null)
                m_cellType = CellType.N;
            else if (type.compareTo("s") == 0)
            {
                m_bSString = true;
                m_cellType = CellType.S;
            }
            else if (type.compareTo("b") == 0)
                m_cellType = CellType.B;
            else if (type.compareTo("e") == 0)
                m_cellType = CellType.E;
            else if (type.compareTo("inlineStr") == 0)
                m_cellType = CellType.INLINESTR;
            else if (type.compareTo("str") == 0)
                m_cellType = CellType.STR;
            else if (type.compareTo("n") == 0)
                m_cellType = CellType.N;
            
            // Columns 256 and beyond, the HSSF column limit, get no cell, so m_cell stays null and
            // addValueToCell drops the value.
            if (col < 256)
            {
                m_cell = m_row.createCell(col);
                m_cellID = col;
                if (style != null)
                {
                    // A non-numeric s attribute throws NumberFormatException; a numeric one is
                    // used only when below the workbook's style count and the styles parser
                    // returns a style.
                    int sid = Integer.valueOf(style);
                    if (sid >= 0 && sid < m_workbook.getNumCellStyles())
                    {
                        HSSFCellStyle cellStyle = m_stylesParser.getStyle(sid);
                        if (cellStyle != null)
                            m_cell.setCellStyle(cellStyle);
                    }
                }
            }
        }
    }
    
    /**
     * Stores the collected m_value as a comment on the current cell; without a cell or text it
     * does nothing.
     */
    protected void addComment()
    {
        if (m_cell != null && m_value != null)
        {
        	HSSFComment comment = new HSSFComment(m_value);
            m_cell.setCellComment(comment);
        }
    }
    
    /**
     * With a formula, the formula is set first and the cached value is parsed as a boolean for
     * t="b" or a double otherwise; any parse failure stores the text, so a t="str" value "abc"
     * becomes a rich-text string. Without a formula, a shared-string index is first resolved, then
     * the cell type decides how the text is stored.
     */
    protected void addValueToCell(String cellValue)
    {
    	// These log calls write to logcat only and do not affect the cell.
    	if (m_sharedStrings != null)
    		Log.e("office sdk m_sharedStrings", m_sharedStrings.getData(0) + "");
    	Log.e("addValueToCell", "cellValue="+cellValue);
    	if (m_cell != null && cellValue != null)
        {
    		Log.e("addValueToCell", "m_formula" + m_formula);
    		Log.e("addValueToCell", "m_cellType" + m_cellType);
            if (null != m_formula)
            {
                setFormula();
                HSSFRichTextString rich = new HSSFRichTextString(cellValue);
                
                try
                {
                	if (m_cellType == CellType.B)
                	{
                		// Boolean values are integers: 0 gives false and any other integer true,
                		// while text such as "true" throws and falls to the rich-text store below.
                		int tmp = Integer.valueOf(cellValue);
                		if (tmp==0)
                			m_cell.setCellValue(false);
                		else
                			m_cell.setCellValue(true);
                	}
                	else
                	{
                		double nDouble = Double.valueOf(cellValue);
                		m_cell.setCellValue(nDouble);
                	}
                }
                catch(Exception e)
                {
                	m_cell.setCellValue(rich);
                }
            }
            else
            {
            	Log.e("addValueToCell", "m_bSString=" + m_bSString);
                // For t="s" a value "3" becomes shared string 3; with no shared strings the index
                // text itself stays the value and is stored as a string below.
                if (m_bSString)
                {
                	if (m_sharedStrings != null) {
                        int addr = Integer.valueOf(cellValue);
                        cellValue = m_sharedStrings.getData(addr);
                	}
                }
                try
                {
	            	if (m_cellType==CellType.INLINESTR)
	                {
						m_cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						HSSFRichTextString rich = new HSSFRichTextString(cellValue);
						m_cell.setCellValue(rich);
	                }
		            else if (m_cellType == CellType.STR)
	                {
		            	m_cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
		            	HSSFRichTextString rich = new HSSFRichTextString(cellValue);
						m_cell.setCellValue(rich);
	                }
	                else if (m_cellType == CellType.B)
	                {
		            	m_cell.setCellType(HSSFCell.CELL_TYPE_BOOLEAN);
		            	int tmp = Integer.valueOf(cellValue);
	            		if (tmp==0)
	            			m_cell.setCellValue(false);
	            		else
	            			m_cell.setCellValue(true);
	                }
	                else if (m_cellType == CellType.E)
	                {
	                    m_cell.setCellType(HSSFCell.CELL_TYPE_ERROR);
				        // The value is the error's text, such as "#DIV/0!", looked up for its code.
				        m_cell.setCellErrorValue(FormulaError.forString(cellValue).getCode());
	                }
	                else if (m_cellType == CellType.N)
	                {
	            		m_cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
	            		double nDouble = Double.valueOf(cellValue);
	            		m_cell.setCellValue(nDouble);
	                }
	                else
	                {
	            		m_cell.setCellType(HSSFCell.CELL_TYPE_STRING);
	            		HSSFRichTextString rich = new HSSFRichTextString(cellValue);
						m_cell.setCellValue(rich);
	                }
                }
                catch(Throwable e)
                {
                	// values that cannot be converted leave the cell as it is
                }
            }
        } else {
        	Log.e("addValueToCell", "cell is null");
        }
    }
    
    /**
     * The one-based r is made zero-based, and m_rowID is raised by one and then moved forward to r
     * when r is larger, so rows never go backwards and gaps are kept: r=1, r=5 and a row without r
     * become 0, 4 and 5. A smaller r than expected is ignored.
     */
    protected void handleRow(Attributes attrs)
    {
        int idx0 = -1;
        int idx1 = -1;
        int idx2 = -1;
        m_row = null;
        
        idx0 = attrs.getIndex("r");
        if (-1 != idx0)
            idx0 = Integer.valueOf(attrs.getValue(idx0)).intValue()-1;
        
        idx1 = attrs.getIndex("s");
        String style = null;
        if (-1 != idx1)
            style = attrs.getValue(idx1);
        
        boolean bStyle = false;
        idx2 = attrs.getIndex("customFormat");
        if (-1 != idx2)
        {
            // The row style is applied only when customFormat equals the text "true" and s is
            // present.
            if ("true".equals(attrs.getValue(idx2)))
                bStyle = true;
        }
        
        boolean bHeight = false;
        String ht = null;
        idx1 = attrs.getIndex("ht");
        if (-1 != idx1)
        {
            ht = attrs.getValue(idx1);
            bHeight = true;
        }
        
        String hidden = null;
        boolean bHidden = false;
        idx1 = attrs.getIndex("hidden");
        if (-1 != idx1)
        {
            hidden = attrs.getValue(idx1);
            bHidden = true;
        }
        
        m_rowID++;
        if (-1 != idx0 && idx0 > m_rowID)
            m_rowID = idx0;
        // Rows at index 65535 or beyond are not created and m_row stays null, so their cells are
        // skipped.
        if (m_rowID < 65535)
        {
            m_row = m_sheet.createRow(m_rowID);
        
            if (bHeight)
            {
            	float fvalue = 0.0f;
            	fvalue = Float.valueOf(ht);
            	m_row.setHeightInPoints(fvalue);
            }
            if (bStyle && style != null)
            {
                int sid = Integer.valueOf(style);
                if (sid >= 0 && sid < m_workbook.getNumCellStyles()) 
                {
                    HSSFCellStyle rowstyle = m_stylesParser.getStyle(sid);
                    if (rowstyle!=null)
                    {
                        m_row.setRowStyle(rowstyle);
                    }
                }
            }
            if (bHidden)
            {
            	// Only hidden="1" hides the row, by giving it zero height.
            	if ("1".equals(hidden))
            		m_row.setZeroHeight(true);
            }
        }
    }
    
    /**
     * The id is looked up by the relationships namespace URI, so a drawing element without it is
     * counted by hasDrawing but not recorded.
     */
    protected void handleDrawing(Attributes attrs)
    {
        int idx0 = -1;
        idx0 = attrs.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        if (-1 != idx0) 
        {
            String rid = attrs.getValue(idx0);
            addDrawing(rid);
        }    
    }
    
    /**
     * Returns null when no drawings were recorded or idx is out of range.
     */
    public String getDrawingID(int idx)
    {
        if (m_drawingID != null && idx >= 0 && idx < m_drawingID.size())
            return m_drawingID.get(idx);
        return null;
    }
    
    /**
     * Zero until the first drawing id is recorded.
     */
    public int getDrawingsCount()
    {
        int nCount = 0;
        if (m_drawingID != null)
            nCount = m_drawingID.size();
        return nCount;
    }
    
    protected void addDrawing(String rid)
    {
        if (rid != null)
        {
            if (m_drawingID == null)
            {
                m_drawingID = new ArrayList<String>();
            }
            m_drawingID.add(rid);
        }
    }
    
    /**
     * m_zip is inherited; the result is false when there is no archive or no entry name.
     */
    protected boolean openZipEntry()
    {
        boolean bResult = false;
        if (m_zip != null && m_zipEntry != null)
        {
            bResult = m_zip.openStream(m_zipEntry);
        }
        return bResult;
    }
    
    /**
     * defaultColWidth is rounded to the nearest whole number, so "8.43" gives 8, while
     * defaultRowHeight is kept as fractional points.
     */
    protected void setDefaultValue(Attributes attrs)
    {
    	if (m_sheet != null)
    	{
    		String defCol = attrs.getValue("defaultColWidth");
    		if (defCol != null)
    		{
    			int width = Math.round(Float.valueOf(defCol));
    			m_sheet.setDefaultColumnWidth(width);
    		}
    		String defRow = attrs.getValue("defaultRowHeight");
    		if (defRow != null) 
    		{
    			float height = 0;
    			height = Float.valueOf(defRow);
    			m_sheet.setDefaultRowHeightInPoints(height);
    		}
    	}
    }
    
    /**
     * min and max are one-based and made zero-based, and width is scaled to 1/256 of a character,
     * so "9.140625" gives 2340. A range is clipped to 51 columns from min: min=1, max=16384 sets
     * columns 0 to 50. A range whose zero-based min is above 50 sets m_bSkipWidth. Elements
     * lacking min, max or width are ignored.
     */
    protected void parseColWidth(Attributes attrs)
    {
        int idx0 = -1;
        int idx1 = -1;
        int idx2 = -1;
        
        if (m_sheet != null && !m_bSkipWidth)
        {
            idx0 = attrs.getIndex("min");
            if (-1 != idx0)
            {
                int min = Integer.valueOf(attrs.getValue(idx0)).intValue()-1;
                
                idx1 = attrs.getIndex("max");
                if (-1 != idx1)
                {
                    
                    int max = Integer.valueOf(attrs.getValue(idx1)).intValue()-1;
                    
                    idx2 = attrs.getIndex("width");
                    if (-1 != idx2)
                    {
                        String swidth = attrs.getValue(idx2);
                        int width = (int) (Double.valueOf(swidth) * 256);
                        if (min <= 50)
                        {
	                        if (max - min > 50)
	                        	max = min + 50;
	                        for (int i=min; i<=max; i++)
	                        {
	                            m_sheet.setColumnWidth(i, width);
	                        }
                        } 
                        else
                        	m_bSkipWidth = true;
                    }
                }
            }
        }
    }
    
    /**
     * Appends to any formula already collected for this cell; null input leaves it unchanged.
     */
    protected void parseFormula(String formula)
    {
    	if (formula != null)
    	{
    		if (m_formula != null)
    			m_formula = m_formula.concat(formula);
    		else
    			m_formula = new String(formula);
    	}
    }
    
    /**
     * Only two-part references such as "A1:C3" become regions; a single-cell ref is ignored. Each
     * end is clipped by mergeCellOverflow, whose exceptions are not caught here.
     */
    protected void parseMerge(Attributes attrs)
    {
    	
        if (m_sheet != null)
        {
            int idx0 = attrs.getIndex("ref");
            if ( - 1 != idx0)
            {
                String ref = attrs.getValue(idx0);
                String[] reference = ref.split(":");
                if (reference.length == 2)
                {
                    reference[0] = mergeCellOverflow(reference[0]);
                    reference[1] = mergeCellOverflow(reference[1]);
                    CellRangeAddress region =  com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress.valueOf(reference[0]+":"+reference[1]);
                    if (null != region)
                        m_sheet.addMergedRegionWithoutInit(region);
                }
            }
        }
    }
    
    /**
     * A reference ending in #REF! or lacking column letters throws IllegalArgumentException.
     * Columns past index 255 are replaced by IV, the last HSSF column, so "XFD10" becomes "IV10";
     * String.replace changes every occurrence of those letters in the reference.
     */
    private String mergeCellOverflow(String reference)
    {
    	if (reference.endsWith("#REF!"))
    		throw new IllegalArgumentException("Cell reference invalid: " + reference);
    	String [] refs = CellReference.separateRefParts(reference);
        String column = refs[1];
    	if (column.length() < 1)
        {
            throw new IllegalArgumentException("Invalid Formula cell reference: '"+reference+"'");
        }
    	
    	boolean isAbs = column.charAt(0) == '$';
    	if (isAbs)
    	{
    		column = column.substring(1);
    	}
    	
    	int index = CellReference.convertColStringToIndex(column);
        if(index > 255)
        	reference = reference.replace(column, "IV");
        return reference;
    }
    
    /**
     * Only frozen or frozenSplit panes are applied. xSplit and ySplit are parsed as doubles and
     * truncated, so "2.5" gives 2. The topLeftCell's column index, such as 2 for "C5", is passed
     * third, and ySplit is passed fourth.
     */
    protected void parsePane(Attributes attrs)
    {
        boolean bPanes = false;
        if (m_sheet != null)
        {
            int idx = attrs.getIndex("state");
            if (-1 != idx)
            {
                String state = attrs.getValue(idx);
                if (state.compareTo("frozenSplit") == 0 || state.compareTo("frozen") == 0)
                    bPanes = true;
                else 
                    bPanes = false;
            }
            if (bPanes)
            {
                int idx0 = attrs.getIndex("xSplit");
                int xSplit = 0;
                if (-1 != idx0) {
                    double keepSplit = Double.parseDouble(attrs.getValue(idx0));
                    xSplit = Double.valueOf(keepSplit).intValue();

                }
                idx0 = attrs.getIndex("ySplit");
                int ySplit = 0;
                if (-1 != idx0) {
                    double keepSplit = Double.parseDouble(attrs.getValue(idx0));
                    ySplit = Double.valueOf(keepSplit).intValue();
                }
                idx0 = attrs.getIndex("topLeftCell");
                int topRow = 0;
                if (-1 != idx0)
                    topRow = getCellIndex(attrs.getValue(idx0));
                m_sheet.createFreezePane(xSplit, ySplit, topRow, ySplit);
            }
        }
    }
    
    /**
     * Grid lines are shown unless showGridLines is exactly "0"; an absent attribute or any other
     * text such as "false" keeps them visible.
     */
    protected void parseSheetView(Attributes attrs)
    {
        if (m_sheet != null)
        {
            int idx0 = attrs.getIndex("showGridLines");
            if (-1 == idx0)
                m_sheet.setGridVisible(true);
            else
            {
                String value = attrs.getValue(idx0);
                if (value.compareTo("0") != 0)
                    m_sheet.setGridVisible(true);
                else
                    m_sheet.setGridVisible(false);
            }
        }
    }
    
    /**
     * Called by addValueToCell before the value is stored; if the sheet model rejects the formula
     * text, the cell is only typed as a formula cell.
     */
    protected void setFormula()
    {
    	if (null != m_formula)
        {
            try
            {
            	m_cell.setCellFormula(m_formula);
            }
            catch(Exception e)
            {
               m_cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
            }
        }
    }
}
