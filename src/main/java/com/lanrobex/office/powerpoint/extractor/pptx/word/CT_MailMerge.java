/*
 * Builds a mail merge settings record from parse events: each of the sixteen recognised child
 * names maps to one field, and the new child record is both stored and returned. No field is a
 * list, so a repeated child overwrites the earlier one. The element's own attributes are ignored,
 * and nested data-source details go to the CT_Odso record in the odso field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MailMerge extends ElementRecord {

	public CT_MailMergeDocType mainDocumentType;
	public CT_OnOff linkToQuery;
	public CT_MailMergeDataType dataType;
	public CT_String connectString;
	public CT_String query;
	public CT_Rel dataSource;
	public CT_Rel headerSource;
	public CT_OnOff doNotSuppressBlankLines;
	public CT_MailMergeDest destination;
	public CT_String addressFieldName;
	public CT_String mailSubject;
	public CT_OnOff mailAsAttachment;
	public CT_OnOff viewMergedData;
	public CT_DecimalNumber activeRecord;
	public CT_DecimalNumber checkErrors;
	public CT_Odso odso;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// A field that stays null means the matching child never appeared; no defaults are filled
		// in here.
		if ("mainDocumentType".equals(sName))
			return mainDocumentType = new CT_MailMergeDocType();
		else if ("linkToQuery".equals(sName))
			return linkToQuery = new CT_OnOff();
		else if ("dataType".equals(sName))
			return dataType = new CT_MailMergeDataType();
		else if ("connectString".equals(sName))
			return connectString = new CT_String();
		else if ("query".equals(sName))
			return query = new CT_String();
		else if ("dataSource".equals(sName))
			return dataSource = new CT_Rel();
		else if ("headerSource".equals(sName))
			return headerSource = new CT_Rel();
		else if ("doNotSuppressBlankLines".equals(sName))
			return doNotSuppressBlankLines = new CT_OnOff();
		else if ("destination".equals(sName))
			return destination = new CT_MailMergeDest();
		else if ("addressFieldName".equals(sName))
			return addressFieldName = new CT_String();
		else if ("mailSubject".equals(sName))
			return mailSubject = new CT_String();
		else if ("mailAsAttachment".equals(sName))
			return mailAsAttachment = new CT_OnOff();
		else if ("viewMergedData".equals(sName))
			return viewMergedData = new CT_OnOff();
		else if ("activeRecord".equals(sName))
			return activeRecord = new CT_DecimalNumber();
		else if ("checkErrors".equals(sName))
			return checkErrors = new CT_DecimalNumber();
		else if ("odso".equals(sName))
			return odso = new CT_Odso();
		// Matching is exact and case-sensitive, so an unexpected name such as "MainDocumentType"
		// throws a RuntimeException that propagates to the caller instead of being skipped.
		throw new RuntimeException("Element 'CT_MailMerge' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
