/*
 * Holds the properties of an alternate chunk, whose only accepted child is matchSrc; attributes
 * are ignored and any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AltChunkPr extends ElementRecord{
	public CT_OnOff matchSrc;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("matchSrc".equals(name)){
			matchSrc = new CT_OnOff();
			return matchSrc;
		}

		throw new RuntimeException("Element 'CT_AltChunkPr' sholdn't have child element '"
				+ name + "'!");
	}
}
