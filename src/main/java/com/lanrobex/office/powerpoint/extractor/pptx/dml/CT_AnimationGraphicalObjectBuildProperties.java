/*
 * Parses build properties for a graphical object, which arrive as a bldDgm or bldChart child. Each
 * child creates its own record, which is stored in the matching field and returned for the caller
 * to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationGraphicalObjectBuildProperties extends ElementRecord {

	public CT_AnimationDgmBuildProperties bldDgm;
	public CT_AnimationChartBuildProperties bldChart;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("bldDgm".equals(localName)) {
			return bldDgm = new CT_AnimationDgmBuildProperties();
		} else if ("bldChart".equals(localName)) {
			return bldChart = new CT_AnimationChartBuildProperties();
		} else {
			// Any other child throws, ending the parse of this element.
			throw new RuntimeException(
					"Element 'CT_AnimationGraphicalObjectBuildProperties' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
