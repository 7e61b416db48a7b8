/*
 * Record for a WordprocessingML element with no attributes and two optional single-valued
 * children, rPrDefault and pPrDefault. Each child is created on demand by getHandlerWithSetMember
 * and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocDefaults extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPrDefault rPrDefault;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PPrDefault pPrDefault;
	
	/**
	 * Default constructor
	 */
	public CT_DocDefaults() {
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
		// A repeated rPrDefault or pPrDefault replaces the earlier record, so only the last is
		// kept; any other name, null included, reaches the exception.
		if("rPrDefault".equals(key)) {
			this.rPrDefault = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPrDefault();
			return this.rPrDefault;
		} else if("pPrDefault".equals(key)) {
			this.pPrDefault = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PPrDefault();
			return this.pPrDefault;
		} else {			throw new RuntimeException("Element 'CT_DocDefaults' sholdn't have child element '" +key +"'!");
		}	}
}
