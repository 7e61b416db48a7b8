package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.tempFiles.TempFilesPackage;

/**
 * The graphic data of a VML shape to be kept while reading: the shape's type reference and the
 * package of temporary files that its extracted data goes to.
 */
public class ExtractGfxData {

	private final String type;

	private final TempFilesPackage tempFiles;

	public ExtractGfxData(String type, TempFilesPackage tempFiles) {
		this.type = type;
		this.tempFiles = tempFiles;
	}
}
