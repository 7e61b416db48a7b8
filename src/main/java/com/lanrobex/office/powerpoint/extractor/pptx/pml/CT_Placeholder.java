/*
 * Reads a placeholder's type, orientation, size, index and custom-prompt flag from its attributes,
 * falling back to the field defaults for any that are missing. It accepts only an extension-list
 * child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Placeholder extends ElementRecord {
	/**
	 * The string fields keep the attribute text as given, so values are not checked against any
	 * allowed list.
	 */
	public String type = "obj";

	public String orient = "horz";

	public String sz = "full";

	public long idx = 0;

	public boolean hasCustomPrompt = false;

	public CT_ExtensionListModify extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("type");
		if (value != null) {
			type = new String(value);
		}
		value = attributes.getValue("orient");
		if (value != null) {
			orient = new String(value);
		}
		value = attributes.getValue("sz");
		if (value != null) {
			sz = new String(value);
		}
		value = attributes.getValue("idx");
		// Long.parseLong throws NumberFormatException for text such as "abc" or "1.5", while "-3"
		// is accepted and stored.
		if (value != null) {
			idx = Long.parseLong(value);
		}
		value = attributes.getValue("hasCustomPrompt");
		if (value != null) {
			hasCustomPrompt = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_Placeholder' sholdn't have child element '"
							+ inName + "'!");
		}
	}

}
