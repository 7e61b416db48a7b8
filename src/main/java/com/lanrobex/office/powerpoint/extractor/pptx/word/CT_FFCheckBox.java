/*
 * Record with no attributes and four optional single-valued children, one CT_HpsMeasure size and
 * three CT_OnOff flags. Each is built on demand by getHandlerWithSetMember and returned for
 * filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFCheckBox extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_HpsMeasure size;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff sizeAuto;
	/**
	 * Filled from the child tag named default; that word is reserved in Java, so it cannot be a
	 * field name.
	 */
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff defaultValue;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff checked;
	
	/**
	 * Default constructor
	 */
	public CT_FFCheckBox() {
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
		// Matching is exact and case-sensitive; a repeated tag replaces the earlier record, and an
		// unknown or null name throws.
		if("size".equals(key)) {
			this.size = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_HpsMeasure();
			return this.size;
		} else if("sizeAuto".equals(key)) {
			this.sizeAuto = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff();
			return this.sizeAuto;
		} else if("default".equals(key)) {
			// The default tag maps to defaultValue, not to a field named default.
			this.defaultValue = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff();
			return this.defaultValue;
		} else if("checked".equals(key)) {
			this.checked = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_OnOff();
			return this.checked;
		} else {			throw new RuntimeException("Element 'CT_FFCheckBox' sholdn't have child element '" +key +"'!");
		}	}
}
