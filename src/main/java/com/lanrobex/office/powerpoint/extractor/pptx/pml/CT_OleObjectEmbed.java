/*
 * Holds the one attribute and the optional extension-list child of an embedded OLE object element.
 * setAttributes fills the string field, and getHandlerWithSetMember is called for each child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OleObjectEmbed extends ElementRecord {
	public String followColorScheme = "none";

	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// If the attribute is absent, the field keeps "none"; if present, a copy of its text is
		// stored without checking.
		String value = attributes.getValue("followColorScheme");
		if (value != null) {
			followColorScheme = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_OleObjectEmbed' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
