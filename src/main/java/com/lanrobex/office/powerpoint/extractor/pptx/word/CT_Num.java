package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A numbering instance: its id and the abstract numbering it uses; the level overrides are read as unknown.
 */
public class CT_Num extends ElementRecord {

	public long numId;
	public CT_DecimalNumber abstractNumId;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
		if (value != null) {
			this.numId = Long.parseLong(value);
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("abstractNumId".equals(name)) {
			abstractNumId = new CT_DecimalNumber();
			return abstractNumId;
		}
		return super.getHandlerWithSetMember(name);
	}
}
