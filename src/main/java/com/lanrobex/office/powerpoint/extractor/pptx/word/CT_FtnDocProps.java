/*
 * Builds a record for document-wide footnote properties from parse events. The four single-valued
 * children go into fields, while every "footnote" child is appended to a list in document order.
 * Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnDocProps extends ElementRecord {

	public CT_FtnPos pos;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber numStart;
	public CT_NumRestart numRestart;
	public List<CT_FtnEdnSepRef> footnote = new ArrayList<CT_FtnEdnSepRef>();

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// A repeated single-valued child, such as a second "pos", overwrites the first record.
		if ("pos".equals(sName))
			return pos = new CT_FtnPos();
		else if ("numFmt".equals(sName))
			return numFmt = new CT_NumFmt();
		else if ("numStart".equals(sName))
			return numStart = new CT_DecimalNumber();
		else if ("numRestart".equals(sName))
			return numRestart = new CT_NumRestart();
		else if ("footnote".equals(sName)) {
			CT_FtnEdnSepRef temp = new CT_FtnEdnSepRef();
			footnote.add(temp);
			return temp;
		}
		throw new RuntimeException("Element 'CT_FtnDocProps' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
