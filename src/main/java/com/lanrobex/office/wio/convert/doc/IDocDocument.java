package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * A .doc file being read, as its property readers see it: its File Information Block, the loader
 * of the document it fills, and the ids that the document gave to the file's styles, fonts and
 * lists (-1 for an index that has none).
 */
public interface IDocDocument {

	FileInformationBlock getFIB();

	WordDocumentLoader getLoader();

	int getStyleID(int styleIndex);

	int getFontID(int fontIndex);

	int getListID(int listIndex);

	/**
	 * Adds the font of entry index of the file's font table to the document.
	 */
	void addFont(ElementProperties font, int index);
}
