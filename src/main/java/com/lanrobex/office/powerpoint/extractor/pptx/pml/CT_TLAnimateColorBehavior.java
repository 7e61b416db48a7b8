/*
 * Holds an animate color behavior element, reading clrSpc and dir as raw strings and building
 * cBhvr, by, from and to as child records. Unlike CT_TLAnimateBehavior, by, from and to are child
 * elements here: from and to use CT_Color, while by uses CT_TLByAnimateColorTransform.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimateColorBehavior extends ElementRecord {

	// Child Elements
	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLByAnimateColorTransform by;
	public CT_Color from;
	public CT_Color to;

	// Attributes
	public String clrSpc;
	public String dir;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// clrSpc and dir are stored without a check and stay null when their attributes are
		// absent.
		String clrSpcStr = attr.getValue("clrSpc");
		if (clrSpcStr != null) {
			clrSpc = new String(clrSpcStr);
		}
		String dirStr = attr.getValue("dir");
		if (dirStr != null) {
			dir = new String(dirStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cBhvr".equals(name)) {
			cBhvr = new CT_TLCommonBehaviorData();
			return cBhvr;
		}
		if ("by".equals(name)) {
			by = new CT_TLByAnimateColorTransform();
			return by;
		}
		if ("from".equals(name)) {
			from = new CT_Color();
			return from;
		}
		if ("to".equals(name)) {
			to = new CT_Color();
			return to;
		}
		throw new RuntimeException(
				"Element 'CT_TLAnimateColorBehavior' sholdn't have child element '"
						+ name + "'!");
	}

}
