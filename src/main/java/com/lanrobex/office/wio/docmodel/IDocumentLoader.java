package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Style;

/**
 * What an importer fills a document through: its main text, pictures, styles, fonts, lists.
 */
public interface IDocumentLoader {

	ITextLoader getMainTextLoader();

	/**
	 * Answers the id of the picture.
	 */
	int addImage(ImageSource image);

	int addStyle(Style style);

	int addFont(ElementProperties font);

	int addList(ElementProperties list);

	void setDocumentProperties(ElementProperties props);

	void setDefaultParagraphProperties(ElementProperties props);

	void setDefaultSpanProperties(ElementProperties props);

	void loadFinished();
}
