/*
 * Holds one embedded-font entry: the font description and up to four style variants (regular,
 * bold, italic, bold italic). All four variants use the same data-id record type.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextFont;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EmbeddedFontListEntry extends ElementRecord{

	public CT_TextFont font;
	public CT_EmbeddedFontDataId regular;
	public CT_EmbeddedFontDataId bold;
	public CT_EmbeddedFontDataId italic;
	public CT_EmbeddedFontDataId boldItalic;
	
	/**
	 * The element has no attributes, so nothing is read here.
	 */
	public void setAttributes(Attributes attributes) throws SAXException {	
	}

	/**
	 * Each variant field stays null unless its child appears, which tells a caller which styles
	 * are embedded. Unknown names throw a RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("font".equals(localName)){
			return this.font = new CT_TextFont();
		}
		if("regular".equals(localName)){
			return this.regular = new CT_EmbeddedFontDataId();
		}
		if("bold".equals(localName)){
			return this.bold = new CT_EmbeddedFontDataId();
		}
		if("italic".equals(localName)){
			return this.italic = new CT_EmbeddedFontDataId();
		}
		if("boldItalic".equals(localName)){
			return this.boldItalic = new CT_EmbeddedFontDataId();
		}
    	throw new RuntimeException("Element 'CT_EmbeddedFontListEntry' sholdn't have child element '" + localName + "'!");
	}
}
