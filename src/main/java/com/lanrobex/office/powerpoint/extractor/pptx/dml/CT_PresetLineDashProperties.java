/*
 * Keeps the preset dash name of a line as given in val; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Preset dash of a line ("solid", "dot", "dash", "lgDash", "dashDot", ...).
 */
public class CT_PresetLineDashProperties extends ElementRecord {

	/**
	 * val stays null when the attribute is absent, so readers must check for null.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// The text is stored as given, so a name outside the listed presets is kept unchanged.
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PresetLineDashProperties' sholdn't have child element '" + name + "'!");
	}

}
