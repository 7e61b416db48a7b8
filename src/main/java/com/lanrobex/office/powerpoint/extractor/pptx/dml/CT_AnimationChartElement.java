/*
 * Reads three optional attributes that identify a chart part for an animation, two integer indexes
 * and a build-step text, and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The chart part an animation targets: series and category index (-1 for none) and the build step.
 */
public class CT_AnimationChartElement extends ElementRecord {

	/**
	 * -1 stays when the attribute is absent, so 0 always means an index that was actually given.
	 */
	public int seriesIdx = -1;
	public int categoryIdx = -1;
	/**
	 * Has no initializer, so it is null when bldStep is absent.
	 */
	public String bldStep;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String seriesIdxValue = attrs.getValue("seriesIdx");
		if (seriesIdxValue != null) {
			// A present attribute replaces the -1, e.g. seriesIdx="2" gives 2; text that is not an
			// integer throws NumberFormatException.
			seriesIdx = Integer.parseInt(seriesIdxValue);
		}
		String categoryIdxValue = attrs.getValue("categoryIdx");
		if (categoryIdxValue != null) {
			categoryIdx = Integer.parseInt(categoryIdxValue);
		}
		String bldStepValue = attrs.getValue("bldStep");
		if (bldStepValue != null) {
			bldStep = bldStepValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AnimationChartElement' sholdn't have child element '" + name + "'!");
	}

}
