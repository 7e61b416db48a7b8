package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A coordinate of a user shape anchor, as a fraction of the chart size (0 to 1).
 */
public class ST_MarkerCoordinateType extends ElementRecord {

	private final StringBuilder text = new StringBuilder();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_MarkerCoordinateType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * The coordinate the element's text gives, 0 while it has none.
	 */
	public double getValue() {
		String trimmed = text.toString().trim();
		return trimmed.length() == 0 ? 0 : Double.parseDouble(trimmed);
	}
}
