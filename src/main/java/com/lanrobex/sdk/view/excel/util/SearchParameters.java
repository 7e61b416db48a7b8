package com.lanrobex.sdk.view.excel.util;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;

/**
 * A text search in a sheet: what to look for and how, the optional row/column filter (-1 for the
 * whole sheet), the cell to start from (-1 for the selection) and, after a search, where it
 * matched.
 */
public class SearchParameters {

	public String searchString;
	public boolean caseSensitive;
	public boolean entireCell;
	public boolean lookInFormulas;

	public int _firstRowFilter = -1;
	public int _lastRowFilter = -1;
	public int _firstCellFilter = -1;
	public int _lastCellFilter = -1;

	public int _row = -1;
	public int _col = -1;

	/** 1 once a cell matched. */
	public int _searchResult;
	/** Where in the cell's text the match starts. */
	public int foundAtPosition = -1;

	/** The lower-cased search string, cached by the search. */
	public String lowCaseString;
	public HSSFDataFormatter _dataFormater;
}
