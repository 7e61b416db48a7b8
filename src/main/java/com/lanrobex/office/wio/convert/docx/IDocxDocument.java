package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.tempFiles.TempFilesPackage;

/**
 * What the .docx shape readers ask of the document being read: where to put extracted data, and
 * the highest drawing (shape) id seen so far.
 */
public interface IDocxDocument {

	TempFilesPackage getTempFilesPackage();

	/**
	 * Notes a shape id read from the file, so that new shapes get higher ones.
	 */
	void updateDrawingID(int drawingID);
}
