package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AudioFile extends ElementRecord {

	public String link;
	public CT_OfficeArtExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		// Reads link from the relationships namespace, not the default namespace. If the attribute
		// is absent, link stays null.
		String s = attributes.getValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"link");
		if (s != null) {
			link = new String(s);
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("extLst".equals(localName)) {
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_AudioFile' sholdn't have child element '"
							+ localName + "'!");
		}
	}
}
