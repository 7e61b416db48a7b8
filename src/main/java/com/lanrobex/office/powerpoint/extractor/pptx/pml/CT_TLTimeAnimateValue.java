/*
 * Records one animation value point: the tm and fmla attributes are copied as text, and a val
 * child is read into a new CT_TLAnimVariant.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTimeAnimateValue extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// tm keeps "indefinite" when absent and fmla stays null; neither is parsed, so any numeric
		// meaning is left to whoever reads the fields.
		String tmS = attributes.getValue("tm");
		if (tmS != null)
			tm = new String(tmS);
		String fmlaS = attributes.getValue("fmla");
		if (fmlaS != null)
			fmla = new String(fmlaS);
	}

	public String tm = "indefinite";

	public String fmla;

	public CT_TLAnimVariant val;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("val".equals(ln)) {
			val = new CT_TLAnimVariant();
			return val;
		} else
			throw new RuntimeException("Element 'CT_TLTimeAnimateValue' sholdn't have child element '" + ln + "'!");
	}

}
