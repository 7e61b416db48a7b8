/*
 * Builds the numbering definitions record. Picture bullets, abstract definitions and num instances
 * each accumulate in their own list in document order. numIdMacAtCleanup is a single field that a
 * later occurrence overwrites. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Numbering extends ElementRecord {

	public List<CT_NumPicBullet> numPicBullet = new ArrayList<CT_NumPicBullet>();
	public List<CT_AbstractNum> abstractNum = new ArrayList<CT_AbstractNum>();
	public List<CT_Num> num = new ArrayList<CT_Num>();
	public CT_DecimalNumber numIdMacAtCleanup;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// Each list case creates a record, appends it and returns that same object, so anything
		// later set on the returned record is visible through the list.
		if ("numPicBullet".equals(sName)) {
			CT_NumPicBullet temp = new CT_NumPicBullet();
			numPicBullet.add(temp);
			return temp;
		} else if ("abstractNum".equals(sName)) {
			CT_AbstractNum temp = new CT_AbstractNum();
			abstractNum.add(temp);
			return temp;
		} else if ("num".equals(sName)) {
			CT_Num temp = new CT_Num();
			num.add(temp);
			return temp;
		} else if ("numIdMacAtCleanup".equals(sName))
			return numIdMacAtCleanup = new CT_DecimalNumber();
		// Any other child name throws a RuntimeException.
		throw new RuntimeException("Element 'CT_Numbering' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
