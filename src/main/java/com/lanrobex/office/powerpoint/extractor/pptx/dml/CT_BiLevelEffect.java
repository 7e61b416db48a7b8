package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Bi-level (black and white) effect: luminance below the threshold becomes black, the rest white.
 */
public class CT_BiLevelEffect extends ElementRecord {

	public int thresh;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String threshValue = attrs.getValue("thresh");
		if (threshValue != null) {
			thresh = Integer.parseInt(threshValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BiLevelEffect' sholdn't have child element '" + name + "'!");
	}

}
