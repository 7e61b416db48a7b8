/*
 * Holds an animate behavior element: setAttributes copies the by, from, to, calcmode and valueType
 * attributes as raw strings, and getHandlerWithSetMember builds the cBhvr and tavLst child
 * records, throwing a RuntimeException for any other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimateBehavior extends ElementRecord {

	// Child Elements
	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLTimeAnimateValueList tavLst;

	// Attributes
	public String by;
	public String from;
	public String to;
	public String calcmode;
	public String valueType;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// None of these values is parsed or checked; each field stays null when its attribute is
		// absent, so by, from and to keep whatever text the document gives.
		String byStr = attr.getValue("by");
		if (byStr != null) {
			by = new String(byStr);
		}
		String fromStr = attr.getValue("from");
		if (fromStr != null) {
			from = new String(fromStr);
		}
		String toStr = attr.getValue("to");
		if (toStr != null) {
			to = new String(toStr);
		}
		String calcmodeStr = attr.getValue("calcmode");
		if (calcmodeStr != null) {
			calcmode = new String(calcmodeStr);
		}
		String valueTypeStr = attr.getValue("valueType");
		if (valueTypeStr != null) {
			valueType = new String(valueTypeStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cBhvr".equals(name)) {
			cBhvr = new CT_TLCommonBehaviorData();
			return cBhvr;
		}
		if ("tavLst".equals(name)) {
			tavLst = new CT_TLTimeAnimateValueList();
			return tavLst;
		}
		throw new RuntimeException(
				"Element 'CT_TLAnimateBehavior' sholdn't have child element '"
						+ name + "'!");
	}

}
