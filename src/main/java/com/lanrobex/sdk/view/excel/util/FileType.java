/*
 * Enumerates three spreadsheet formats with fixed numeric codes and maps each code to its file
 * extension.
 */
package com.lanrobex.sdk.view.excel.util;

public enum FileType {
	XLS(1), XLSX(2), CSV(3);

	private int _value;
	
	private FileType(int typeValue){
		_value = typeValue;
	}
	
	public int getTypeValue()
	{
		return _value;
	}
	
	/**
	 * The switch keys on the stored code, so the initial ".xlsx" is kept only if no case matches.
	 */
	public String getExtension()
	{
		String extension = ".xlsx";
		switch(_value)
		{
		case 1:
			extension = ".xls";
			break;
		case 2:
			extension = ".xlsx";
			break;
		case 3:
			extension = ".csv";
			break;
		default:
			break;
		}
		return extension;
	}
}
