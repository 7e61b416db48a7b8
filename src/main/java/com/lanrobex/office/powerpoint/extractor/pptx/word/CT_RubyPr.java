/*
 * Holds ruby properties parsed from XML: attributes are ignored, and each of the six known child
 * names creates a fresh record, stores it in its field and returns it as that child's handler.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RubyPr extends ElementRecord {
	public CT_RubyAlign rubyAlign;
	public CT_HpsMeasure hps;
	public CT_HpsMeasure hpsRaise;
	public CT_HpsMeasure hpsBaseText;
	public CT_Lang lid;
	public CT_OnOff dirty;
	
	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rubyAlign".equals(name)){
			return rubyAlign = new CT_RubyAlign();
		}else if ("hps".equals(name)) {
			return this.hps = new CT_HpsMeasure();
		}else if ("hpsRaise".equals(name)) {
			return this.hpsRaise = new CT_HpsMeasure();
		}else if ("hpsBaseText".equals(name)) {
			return this.hpsBaseText = new CT_HpsMeasure();
		}else if ("lid".equals(name)) {
			return this.lid = new CT_Lang();
		}else if ("dirty".equals(name)) {
			return this.dirty = new CT_OnOff();
		}else {
			throw new RuntimeException("Element 'CT_RubyPr' sholdn't have child element '" + name + "'!");
		}
	}

}
