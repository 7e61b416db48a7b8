package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;

/**
 * A text (the main text, a header, a text box) with the properties of its runs, paragraphs and
 * tables by position.
 */
public interface ITextDocument {

	int getTextLength();

	CharSequence getText(int start, int length);

	/**
	 * The properties of the innermost element of the kind at pos, or null.
	 */
	ElementProperties getPropertiesAt(int pos, ElementPropertiesType type);

	/**
	 * From pos to the end of the innermost element of the kind at pos; 0 when there is none.
	 */
	int howLongIsElementAt(int pos, ElementPropertiesType type);

	/**
	 * The properties of the element of the kind at pos that lies in tables at the given nesting
	 * level (1 the outermost table), or null.
	 */
	ElementProperties getLevelPropertiesAt(int pos, int level, ElementPropertiesType type);

	int howLongIsLevelElementAt(int pos, int level, ElementPropertiesType type);

	/**
	 * How many tables pos lies in.
	 */
	int getTableLevel(int pos);
}
