package com.lanrobex.office.wio.convert.docx;

/**
 * What the .docx property writers ask of the document being written: the names and ids the
 * package gives to the model's fonts, styles, lists, headers and footers.
 */
public interface IDocxDocumentProvider {

	/**
	 * The name of font index of the document, as written in w:rFonts.
	 */
	byte[] getDocxFontName(int fontIndex);

	/**
	 * The w:styleId of style index, or null.
	 */
	String getDocxStyleIdent(int styleIndex);

	/**
	 * The w:numId that the list listID is written under.
	 */
	int getDocxNumID(int listID);

	String getHeaderRelID(int headerIndex);

	String getFooterRelID(int footerIndex);
}
