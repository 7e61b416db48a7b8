/*
 * Builds one field-mapping entry for a mail merge source from parse events; each of the six
 * recognised children is stored in its own field, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OdsoFieldMapData extends ElementRecord {

	public CT_MailMergeOdsoFMDFieldType type;
	public CT_String name;
	public CT_String mappedName;
	public CT_DecimalNumber column;
	public CT_Lang lid;
	public CT_OnOff dynamicAddress;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// A repeated child replaces the earlier record, and a child that never appears leaves its
		// field null.
		if ("type".equals(sName))
			return type = new CT_MailMergeOdsoFMDFieldType();
		else if ("name".equals(sName))
			return name = new CT_String();
		else if ("mappedName".equals(sName))
			return mappedName = new CT_String();
		else if ("column".equals(sName))
			return column = new CT_DecimalNumber();
		else if ("lid".equals(sName))
			return lid = new CT_Lang();
		else if ("dynamicAddress".equals(sName))
			return dynamicAddress = new CT_OnOff();
		// Any other name, such as "mapped", throws a RuntimeException.
		throw new RuntimeException("Element 'CT_OdsoFieldMapData' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
