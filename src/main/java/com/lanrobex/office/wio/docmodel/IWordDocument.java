package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.word.content.Shape;

/**
 * A Word document: its main text, styles, fonts, lists, pictures and document properties.
 */
public interface IWordDocument {

	ITextDocument getMainText();

	Styles getStyles();

	ElementProperties getDocumentProperties();

	int getNumFonts();

	ElementProperties getFont(int index);

	int addFont(ElementProperties font);

	ElementProperties getListProperties(int listID);

	ImageSource getImage(int id);

	void releaseImage(int id);

	/** The drawing object (picture or shape) of an id from 0 to getShapesCount() - 1. */
	Shape getShape(int id);

	int getShapesCount();

	/** The document's theme of the given section; the importers read no theme part yet. */
	Theme getTheme(int sectionId);
}
