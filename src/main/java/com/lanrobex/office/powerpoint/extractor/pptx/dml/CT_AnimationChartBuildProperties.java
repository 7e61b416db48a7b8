/*
 * Reads the two attributes of a chart build element, the build mode as text and the background
 * flag as a boolean; an attribute that is absent keeps its initial value, and any child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How a chart builds in an animation: "allAtOnce", "series", "category", "seriesEl" or
 * "categoryEl", and whether the background animates.
 */
public class CT_AnimationChartBuildProperties extends ElementRecord {

	/**
	 * Stored as given, without checking it against the listed modes.
	 */
	public String bld = "allAtOnce";
	public boolean animBg = true;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String bldValue = attrs.getValue("bld");
		if (bldValue != null) {
			bld = bldValue;
		}
		String animBgValue = attrs.getValue("animBg");
		if (animBgValue != null) {
			// Only "1" and "true" give true; "0", "false" and any other text, including "TRUE",
			// give false.
			animBg = "1".equals(animBgValue) || "true".equals(animBgValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AnimationChartBuildProperties' sholdn't have child element '" + name + "'!");
	}

}
