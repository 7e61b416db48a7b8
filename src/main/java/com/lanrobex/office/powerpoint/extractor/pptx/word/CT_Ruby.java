/*
 * Records a ruby element read from XML: it ignores attributes and turns each known child name into
 * a new child record, which it stores in a field and returns as that child's handler.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Ruby extends ElementRecord {
	public CT_RubyPr rubyPr;
	public CT_RubyContent rt;
	public CT_RubyContent rubyBase;
	
	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// rt and rubyBase share the CT_RubyContent type, and a repeated child replaces the record
		// stored before.
		if("rubyPr".equals(name)){
			return rubyPr = new CT_RubyPr();
		}else if ("rt".equals(name)) {
			return this.rt = new CT_RubyContent();
		}else if ("rubyBase".equals(name)) {
			return this.rubyBase = new CT_RubyContent();
		}else {
			throw new RuntimeException("Element 'CT_Ruby' sholdn't have child element '" + name + "'!");
		}
	}

}
