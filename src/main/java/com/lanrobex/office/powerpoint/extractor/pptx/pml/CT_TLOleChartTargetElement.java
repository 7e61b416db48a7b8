package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An animation target inside an OLE chart: the element type and its level.
 */
public class CT_TLOleChartTargetElement extends ElementRecord {

	public String type;
	public long lvl = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "type");
		if (value != null) {
			this.type = value;
		}
		value = attributes.getValue("", "lvl");
		if (value != null) {
			this.lvl = Long.parseLong(value);
		}
	}
}
