/*
 * Parses an audio CD element into start and end times plus an optional extension list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AudioCD extends ElementRecord {

	public CT_AudioCDTime st;
	public CT_AudioCDTime end;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("st".equals(localName)) {
			// st and end both build the same time record type, so only the child name decides
			// which field receives it. A repeat of either name overwrites the earlier record.
			return st = new CT_AudioCDTime();
		} else if ("end".equals(localName)) {
			return end = new CT_AudioCDTime();
		} else if ("extLst".equals(localName)) {
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_AudioCD' sholdn't have child element '"
					+ localName + "'!");
		}
	}

}
