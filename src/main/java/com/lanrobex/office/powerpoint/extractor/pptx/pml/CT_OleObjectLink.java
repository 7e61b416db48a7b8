/*
 * Records whether a linked OLE object updates automatically and keeps its optional extension list;
 * any other child element name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OleObjectLink extends ElementRecord {
	public boolean updateAutomatic = false;

	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("updateAutomatic");
		if (value != null) {
			// "1" or any casing of "true" gives true; "0", "false" or any other text gives false,
			// and a missing attribute leaves false.
			updateAutomatic = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_OleObjectLink' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
