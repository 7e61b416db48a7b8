/*
 * Reads trans and pencilSize for the grayscale pencil effect from unqualified attributes, and
 * keeps 0 for any missing one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The artistic grayscale pencil effect.
 */
public class CT_PictureEffectPencilGrayscale extends ElementRecord {

	public int trans = 0;
	public int pencilSize = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "trans");
		if (value != null) {
			this.trans = Integer.parseInt(value);
		}
		// A malformed pencilSize throws NumberFormatException after trans has already been set
		// from the first attribute.
		value = attributes.getValue("", "pencilSize");
		if (value != null) {
			this.pencilSize = Integer.parseInt(value);
		}
	}
}
