package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

/**
 * A shape with text: its characters and the paragraph and span properties laid over them.
 */
public interface ITextShape {

	IElementsTree<ParagraphProperties> getParagraphTree();

	IElementsTree<SpanProperties> getSpanTree();

	ITextTree getContentTree();

	/**
	 * The first position of the element of the given type that covers posAt.
	 */
	int getBeginingOfElementAt(int posAt, ElementPropertiesType type);

	/**
	 * The count of characters from posAt to the end of the element of the given type that covers it.
	 */
	int howLongIsElementAt(int posAt, ElementPropertiesType type);

	int getNumElements(int start, int end, ElementPropertiesType type);

	ElementProperties getPropertiesAt(int posAt, ElementPropertiesType type);

	/**
	 * The characters of start..end-1.
	 */
	CharSequence getText(int start, int end);

	int getTextLength();
}
