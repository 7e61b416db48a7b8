/*
 * Record with no attributes: four optional single-valued children, the same names and types as in
 * CT_EdnProps, plus a list of endnote children. getHandlerWithSetMember builds the record for a
 * tag name, attaches it, and returns it so the caller can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EdnDocProps extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_EdnPos pos;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumFmt numFmt;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DecimalNumber numStart;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_NumRestart numRestart;
	public java.util.List<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FtnEdnSepRef> endnote;
	
	/**
	 * Default constructor
	 */
	public CT_EdnDocProps() {
		// Only endnote is a list, so it alone is initialised here; pos, numFmt, numStart and
		// numRestart stay null until their tags arrive.
		endnote = new java.util.ArrayList<com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FtnEdnSepRef>();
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
		// pos, numFmt, numStart and numRestart overwrite their fields, so the last occurrence of
		// each wins.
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
		} else if("endnote".equals(key)) {
			// Each endnote tag appends a new CT_FtnEdnSepRef; for example, two endnote tags give a
			// list of two in document order.
			com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FtnEdnSepRef elementInstance = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_FtnEdnSepRef();
			this.endnote.add(elementInstance);
			return elementInstance;
		} else {			throw new RuntimeException("Element 'CT_EdnDocProps' sholdn't have child element '" +key +"'!");
		}	}
}
