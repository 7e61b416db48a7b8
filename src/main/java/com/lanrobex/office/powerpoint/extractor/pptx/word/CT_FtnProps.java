/*
 * Builds a footnote properties record with the same four single-valued children as CT_FtnDocProps
 * but no footnote list, so a "footnote" child here throws a RuntimeException. Attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnProps extends ElementRecord {

	public CT_FtnPos pos;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber numStart;
	public CT_NumRestart numRestart;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// A matching child replaces any earlier record of the same name, and a child that never
		// appears leaves its field null.
		if ("pos".equals(sName))
			return pos = new CT_FtnPos();
		else if ("numFmt".equals(sName))
			return numFmt = new CT_NumFmt();
		else if ("numStart".equals(sName))
			return numStart = new CT_DecimalNumber();
		else if ("numRestart".equals(sName))
			return numRestart = new CT_NumRestart();
		throw new RuntimeException("Element 'CT_FtnProps' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
