/*
 * Builds the record of connection details for a mail merge source. Single-valued children go to
 * fields and replace any earlier one. "fieldMapData" and "recipientData" children are appended to
 * lists in document order. Attributes are ignored, and unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Odso extends ElementRecord {

	public CT_String udl;
	public CT_String table;
	public CT_Rel src;
	public CT_DecimalNumber colDelim;
	public CT_MailMergeSourceType type;
	public CT_OnOff fHdr;
	public List<CT_OdsoFieldMapData> fieldMapData = new ArrayList<CT_OdsoFieldMapData>();
	public List<CT_Rel> recipientData = new ArrayList<CT_Rel>();

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		if ("udl".equals(sName))
			return udl = new CT_String();
		else if ("table".equals(sName))
			return table = new CT_String();
		else if ("src".equals(sName))
			return src = new CT_Rel();
		else if ("colDelim".equals(sName))
			return colDelim = new CT_DecimalNumber();
		else if ("type".equals(sName))
			return type = new CT_MailMergeSourceType();
		else if ("fHdr".equals(sName))
			return fHdr = new CT_OnOff();
		else if ("fieldMapData".equals(sName)) {
			CT_OdsoFieldMapData tmpObj = new CT_OdsoFieldMapData();
			fieldMapData.add(tmpObj);
			return tmpObj;
		} else if ("recipientData".equals(sName)) {
			CT_Rel tmpObj = new CT_Rel();
			recipientData.add(tmpObj);
			return tmpObj;
		}
		throw new RuntimeException("Element 'CT_Odso' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
