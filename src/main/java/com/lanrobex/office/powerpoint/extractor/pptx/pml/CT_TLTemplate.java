/*
 * Records a template element with a numeric lvl attribute and one tnLst child, which is created on
 * demand and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTemplate extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// An absent lvl keeps 0; lvl="3" parses to 3, while a non-numeric value makes
		// Long.parseLong throw NumberFormatException out of setAttributes.
		String lvlS = attributes.getValue("lvl");
		if (lvlS != null)
			lvl = Long.parseLong(lvlS);
	}

	public long lvl = 0;

	public CT_TimeNodeList tnLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("tnLst".equals(ln)) {
			tnLst = new CT_TimeNodeList();
			return tnLst;
		} else
			throw new RuntimeException("Element 'CT_TLTemplate' sholdn't have child element '" + ln + "'!");
	}

}
