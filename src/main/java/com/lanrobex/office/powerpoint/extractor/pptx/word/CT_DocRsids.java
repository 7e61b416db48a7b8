/*
 * Record with no attributes that keeps one optional rsidRoot child and any number of rsid
 * children, all as CT_LongHexNumber records. getHandlerWithSetMember builds each one, attaches it
 * and returns it for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocRsids extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber rsidRoot;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber> rsid;
	
	/**
	 * Default constructor
	 */
	public CT_DocRsids() {
		// Created here so rsid is an empty list, not null, when no rsid tag appears; rsidRoot has
		// no such default and stays null.
		rsid = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber>();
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
		// Both tag names build the same record type, but rsidRoot overwrites a single field while
		// each rsid is appended; for example, three rsid tags give a three-entry list in document
		// order.
		if("rsidRoot".equals(key)) {
			this.rsidRoot = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber();
			return this.rsidRoot;
		} else if("rsid".equals(key)) {
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_LongHexNumber();
			this.rsid.add(elementInstance);
			return elementInstance;
		} else {			throw new RuntimeException("Element 'CT_DocRsids' sholdn't have child element '" +key +"'!");
		}	}
}
