package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Reads the text of a text box into the document.
 */
public interface IShapeTextImporter {

	void getTxbxContent() throws IOException;
}
