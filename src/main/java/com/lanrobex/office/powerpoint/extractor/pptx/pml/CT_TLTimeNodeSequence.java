/*
 * Records a sequence time node: setAttributes turns concurrent into a boolean and copies prevAc
 * and nextAc as text, while cTn and the two condition lists become child records created on
 * demand.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTimeNodeSequence extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The flag is true for "1" or any casing of "true"; "0", "false" or other text gives
		// false, and an absent attribute leaves the Java default of false.
		String concurrentS = attributes.getValue("concurrent");
		if (concurrentS != null)
			concurrent = Boolean.parseBoolean(concurrentS) || ("1".equals(concurrentS));
		String prevAcS = attributes.getValue("prevAc");
		if (prevAcS != null)
			prevAc = new String(prevAcS);
		String nextAcS = attributes.getValue("nextAc");
		if (nextAcS != null)
			nextAc = new String(nextAcS);
	}

	public boolean concurrent;

	public String prevAc;

	public String nextAc;

	public CT_TLCommonTimeNodeData cTn;

	public CT_TLTimeConditionList prevCondLst;

	public CT_TLTimeConditionList nextCondLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("cTn".equals(ln)) {
			cTn = new CT_TLCommonTimeNodeData();
			return cTn;
		} else if ("prevCondLst".equals(ln)) {
			// Both condition lists use CT_TLTimeConditionList, so only the child name picks the
			// field.
			prevCondLst = new CT_TLTimeConditionList();
			return prevCondLst;
		} else if ("nextCondLst".equals(ln)) {
			nextCondLst = new CT_TLTimeConditionList();
			return nextCondLst;
		} else
			throw new RuntimeException("Element 'CT_TLTimeNodeSequence' sholdn't have child element '" + ln + "'!");
	}

}
