/*
 * Reads the id and build-step attributes of a diagram element as text, each keeping its initial
 * value when absent, and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The diagram part an animation targets: the element id and the build step ("sp" or "bg").
 */
public class CT_AnimationDgmElement extends ElementRecord {

	/**
	 * Kept as the attribute's text, neither parsed nor checked for format.
	 */
	public String id = "{00000000-0000-0000-0000-000000000000}";
	public String bldStep = "sp";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idValue = attrs.getValue("id");
		if (idValue != null) {
			id = idValue;
		}
		String bldStepValue = attrs.getValue("bldStep");
		if (bldStepValue != null) {
			// bldStep is stored as given, so a word other than the listed two is kept unchanged.
			bldStep = bldStepValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AnimationDgmElement' sholdn't have child element '" + name + "'!");
	}

}
