package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * Fills a text document in reading order. Text comes with text(); the properties of a run,
 * paragraph, cell, row or table are set before the call that ends it.
 */
public interface ITextLoader {

	void text(CharSequence text);

	void setSpanProperties(ElementProperties props);

	void endSpan();

	void setParagraphProperties(ElementProperties props);

	void endParagraph();

	void startTable();

	void setCellProperties(ElementProperties props);

	void endCell();

	void setTableRowProperties(ElementProperties props);

	void endRow();

	void setTableProperties(ElementProperties props);

	void endTable();

	void startField(ElementProperties props);

	void endField();

	/**
	 * Ends the current section, whose properties are the paragraph properties given last.
	 */
	void endSection();

	void loadFinished();
}
