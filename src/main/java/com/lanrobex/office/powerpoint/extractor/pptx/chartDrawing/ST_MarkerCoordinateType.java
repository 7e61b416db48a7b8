package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A coordinate of a user shape anchor, as a fraction of the chart size (0 to 1).
 */
public class ST_MarkerCoordinateType extends ElementRecord {

	/** The coordinate read from the text, 0 while it has none. */
	public double value;

	private String text = "";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_MarkerCoordinateType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text += new String(ch, start, length);
		String trimmed = text.trim();
		try {
			value = Double.parseDouble(trimmed);
		} catch (NumberFormatException e) {
			// a number split across pieces of text is read once its last piece has come
		}
	}
}
