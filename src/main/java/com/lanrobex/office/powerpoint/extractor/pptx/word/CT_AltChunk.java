/*
 * Records an alternate-content chunk: its relationship id attribute and an optional altChunkPr
 * child, with any other child name rejected by an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AltChunk  extends ElementRecord{
	public CT_AltChunkPr altChunkPr;
	public String id;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// Without the attribute, id stays null rather than empty.
		if(id != null)
		{
			this.id = new String(id);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("altChunkPr".equals(name)){
			altChunkPr = new CT_AltChunkPr();
			return altChunkPr;
		}

		throw new RuntimeException("Element 'CT_AltChunk' sholdn't have child element '"
				+ name + "'!");
	}
}
