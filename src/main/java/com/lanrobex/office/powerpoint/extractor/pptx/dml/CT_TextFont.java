/*
 * Describes one font reference: setAttributes fills the typeface name, panose, pitch family and
 * charset from XML attributes, and the element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextFont extends ElementRecord {
	/**
	 * Holds the typeface attribute text verbatim; stays null when the attribute is absent.
	 */
	public String typefacetypeface;
	public byte[] panose;
	public int pitchFamily = 0;
	/**
	 * Defaults to 1 when the charset attribute is absent, while pitchFamily defaults to 0.
	 */
	public int charset = 1;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valTypeface = attributes.getValue("typeface");
		if(valTypeface != null) {
			typefacetypeface = new String(valTypeface);
		}

		String valPanose = attributes.getValue("panose");
		if(valPanose != null) {
			// Stores the attribute text encoded with the platform default charset, so ten ASCII
			// characters yield ten bytes; no value is parsed out of the text.
			this.panose = new String(valPanose).getBytes();
		}

		String valPitchFamily = attributes.getValue("pitchFamily");
		if(valPitchFamily != null) {
			pitchFamily = Integer.parseInt(valPitchFamily);
		}

		String valCharset = attributes.getValue("charset");
		if(valCharset != null){
			this.charset = Integer.parseInt(valCharset);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Any child element at all is rejected with a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_TextFont' sholdn't have child element '" + name + "'!");
	}

}
