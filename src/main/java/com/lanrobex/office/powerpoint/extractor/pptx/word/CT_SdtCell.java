/*
 * Has the same shape as the block-level tag record but for a table cell: the content child becomes
 * a CT_SdtContentCell, while sdtPr and sdtEndPr use the shared property types, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtCell extends ElementRecord {
	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentCell sdtContent;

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
			return this.sdtContent = new CT_SdtContentCell();
		} else {
			throw new RuntimeException("Element 'CT_SdtCell' sholdn't have child element '" + name + "'!");
		}
	}

}
