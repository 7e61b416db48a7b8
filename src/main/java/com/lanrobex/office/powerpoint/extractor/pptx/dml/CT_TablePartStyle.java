/*
 * Stores the text style and cell style for one part of a table style; CT_TableStyle uses it for
 * parts such as wholeTbl or band1H. It reads no attributes. Any child other than tcTxStyle or
 * tcStyle throws RuntimeException, and a repeated child replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TablePartStyle  extends ElementRecord{
	public CT_TableStyleTextStyle tcTxStyle;
	public CT_TableStyleCellStyle tcStyle;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tcTxStyle".equals(name)) {
			this.tcTxStyle = new CT_TableStyleTextStyle();
			return this.tcTxStyle;
		} else if ("tcStyle".equals(name)) {
			this.tcStyle = new CT_TableStyleCellStyle();
			return this.tcStyle;
		} else
			throw new RuntimeException(
					"Element 'CT_TablePartStyle' sholdn't have child element '"
							+ name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
}
