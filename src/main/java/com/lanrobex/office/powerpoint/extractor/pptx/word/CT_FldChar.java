/*
 * Record for a WordprocessingML element whose three attributes are kept as raw strings and whose
 * three optional children are fldData, ffData and numberingChange. setAttributes reads the
 * attributes under the main namespace. getHandlerWithSetMember builds a child for a tag name,
 * stores it and returns it for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FldChar extends ElementRecord {
	/**
	 * The three attribute fields hold the attribute text unchanged; nothing here converts them to
	 * enums or booleans.
	 */
	public String fldCharType;
	public String fldLock;
	public String dirty;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Text fldData;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FFData ffData;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChangeNumbering numberingChange;
	
	/**
	 * Default constructor
	 */
	public CT_FldChar() {
		}

	/*
	 * Set attributes
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String sValue;
		// fldCharType is read and copied without a presence test, unlike the two optional
		// attributes below.
		sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType");
		this.fldCharType = new String(sValue);
		// fldLock and dirty are assigned only when present, so on a fresh record an absent one
		// stays null.
		if((sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock")) != null) {
			this.fldLock = new String(sValue);
		}
		if((sValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty")) != null) {
			this.dirty = new String(sValue);
		}
	}
	
	/*
	 * Set elements
	 */
	@Override	
	public ElementRecord getHandlerWithSetMember(String key) {
		// Each child tag overwrites its single field, so the last occurrence wins; any other name,
		// null included, throws.
		if("fldData".equals(key)) {
			this.fldData = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Text();
			return this.fldData;
		} else if("ffData".equals(key)) {
			this.ffData = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FFData();
			return this.ffData;
		} else if("numberingChange".equals(key)) {
			this.numberingChange = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChangeNumbering();
			return this.numberingChange;
		} else {			throw new RuntimeException("Element 'CT_FldChar' sholdn't have child element '" +key +"'!");
		}	}
}
