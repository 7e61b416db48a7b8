/*
 * Reads a diagram build element's mode as text and its reverse flag as a boolean; an absent
 * attribute keeps its initial value, and any child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a diagram builds in an animation ("allAtOnce", "one", "lvlOne", ...), and whether in
 * reverse.
 */
public class CT_AnimationDgmBuildProperties extends ElementRecord {

	/**
	 * Stored as given, with no check against the allowed modes.
	 */
	public String bld = "allAtOnce";
	public boolean rev = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String bldValue = attrs.getValue("bld");
		if (bldValue != null) {
			bld = bldValue;
		}
		String revValue = attrs.getValue("rev");
		if (revValue != null) {
			// Only "1" and "true" give true; any other text, such as "TRUE", gives false.
			rev = "1".equals(revValue) || "true".equals(revValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AnimationDgmBuildProperties' sholdn't have child element '" + name + "'!");
	}

}
