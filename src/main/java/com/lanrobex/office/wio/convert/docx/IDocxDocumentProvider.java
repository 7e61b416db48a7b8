package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.IOException;

/**
 * What the .docx property writers ask of the document being written: the names and ids the
 * package gives to the model's fonts, styles, lists, headers and footers, and the pictures of
 * the shapes' fills as media parts.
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

	/**
	 * The document being written, whose pictures the shapes' fills refer to by index.
	 */
	IWordDocument getWordDocument();

	/**
	 * Adds the picture as a media part of the package and answers the id of the main part's
	 * relationship to it.
	 */
	String writeImage(ImageSource image) throws IOException;
}
