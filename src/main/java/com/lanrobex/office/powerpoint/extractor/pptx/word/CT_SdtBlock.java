/*
 * Holds a block-level structured document tag parsed from XML: attributes are ignored, and sdtPr,
 * sdtEndPr and sdtContent each create a new record that is stored and returned as the child's
 * handler.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtBlock extends ElementRecord {
	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentBlock sdtContent;

	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sdtPr".equals(name)) {
			return this.sdtPr = new CT_SdtPr();
		} else if ("sdtEndPr".equals(name)) {
			return this.sdtEndPr = new CT_SdtEndPr();
		} else if ("sdtContent".equals(name)) {
			return this.sdtContent = new CT_SdtContentBlock();
		} else {
			throw new RuntimeException("Element 'CT_SdtBlock' sholdn't have child element '" + name + "'!");
		}
	}

}
