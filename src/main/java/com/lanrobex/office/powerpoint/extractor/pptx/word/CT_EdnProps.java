/*
 * Record with no attributes and four optional single-valued children: pos, numFmt, numStart and
 * numRestart. Each is built when its tag name reaches getHandlerWithSetMember and returned for
 * filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EdnProps extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_EdnPos pos;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumFmt numFmt;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber numStart;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumRestart numRestart;
	
	/**
	 * Default constructor
	 */
	public CT_EdnProps() {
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
		// Each branch replaces its field, so a repeated tag keeps only the last record. Tags
		// outside these four, including endnote, which CT_EdnDocProps accepts, throw a
		// RuntimeException.
		if("pos".equals(key)) {
			this.pos = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_EdnPos();
			return this.pos;
		} else if("numFmt".equals(key)) {
			this.numFmt = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumFmt();
			return this.numFmt;
		} else if("numStart".equals(key)) {
			this.numStart = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber();
			return this.numStart;
		} else if("numRestart".equals(key)) {
			this.numRestart = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumRestart();
			return this.numRestart;
		} else {			throw new RuntimeException("Element 'CT_EdnProps' sholdn't have child element '" +key +"'!");
		}	}
}
