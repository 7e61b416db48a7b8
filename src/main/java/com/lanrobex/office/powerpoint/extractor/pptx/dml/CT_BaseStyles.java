/*
 * Parses base styles into colour, font and format schemes plus an extension list. Each child name
 * creates one record, which is kept in the matching field and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BaseStyles extends ElementRecord {

	public CT_ColorScheme clrScheme;
	public CT_FontScheme fontScheme;
	public CT_StyleMatrix fmtScheme;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("clrScheme".equals(localName)) {
			return clrScheme = new CT_ColorScheme();
		} else if ("fontScheme".equals(localName)) {
			return fontScheme = new CT_FontScheme();
		} else if ("fmtScheme".equals(localName)) {
			// The fmtScheme child is stored as a style matrix, not as a scheme type of its own.
			return fmtScheme = new CT_StyleMatrix();
		} else if ("extLst".equals(localName)) {
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_BaseStyles' sholdn't have child element '"
					+ localName + "'!");
		}
	}

}
