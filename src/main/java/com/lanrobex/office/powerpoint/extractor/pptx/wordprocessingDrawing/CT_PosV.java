package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The vertical position of an anchored drawing: an alignment or an offset in EMU from the given base.
 */
public class CT_PosV extends ElementRecord {

	public String relativeFrom;
	public stringType align;
	public intType posOffset;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "relativeFrom");
		if (value != null) {
			this.relativeFrom = value;
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("align".equals(name)) {
			align = new stringType();
			return align;
		} else if ("posOffset".equals(name)) {
			posOffset = new intType();
			return posOffset;
		}
		return super.getHandlerWithSetMember(name);
	}
}
