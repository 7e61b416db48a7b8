/*
 * Record with no attributes and four optional single-valued children: type, default, maxLength and
 * format. Each is built when its tag name reaches getHandlerWithSetMember and returned for
 * filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFTextInput extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FFTextType type;
	/**
	 * Holds the child tag named default; both it and format are CT_String records, told apart only
	 * by the field.
	 */
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String defaultValue;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber maxLength;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String format;
	
	/**
	 * Default constructor
	 */
	public CT_FFTextInput() {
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
		// Each branch replaces its field, so a repeated tag keeps only the last record; an unknown
		// or null name throws.
		if("type".equals(key)) {
			this.type = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FFTextType();
			return this.type;
		} else if("default".equals(key)) {
			this.defaultValue = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String();
			return this.defaultValue;
		} else if("maxLength".equals(key)) {
			this.maxLength = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber();
			return this.maxLength;
		} else if("format".equals(key)) {
			this.format = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String();
			return this.format;
		} else {			throw new RuntimeException("Element 'CT_FFTextInput' sholdn't have child element '" +key +"'!");
		}	}
}
