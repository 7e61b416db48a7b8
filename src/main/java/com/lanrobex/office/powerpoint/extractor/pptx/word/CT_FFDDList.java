/*
 * Record with no attributes and two optional CT_DecimalNumber children, result and default, plus a
 * list of CT_String listEntry children. getHandlerWithSetMember builds each child, attaches it and
 * returns it for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFDDList extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber result;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber defaultValue;
	/**
	 * Entries are kept in the order their tags arrive; the list is created in the constructor, so
	 * it is empty, not null, when there are none.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String> listEntry;
	
	/**
	 * Default constructor
	 */
	public CT_FFDDList() {
		listEntry = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String>();
		}

	/*
	 * Set attributes
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	/*
	 * Set elements
	 */
	@Override	
	public ElementRecord getHandlerWithSetMember(String key) {
		// result and default each overwrite a single field, while each listEntry is appended; for
		// example, three listEntry tags give a list of three.
		if("result".equals(key)) {
			this.result = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber();
			return this.result;
		} else if("default".equals(key)) {
			// The default tag goes to defaultValue, since default is reserved in Java.
			this.defaultValue = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber();
			return this.defaultValue;
		} else if("listEntry".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String();
			this.listEntry.add(elementInstance);
			return elementInstance;
		} else {			throw new RuntimeException("Element 'CT_FFDDList' sholdn't have child element '" +key +"'!");
		}	}
}
