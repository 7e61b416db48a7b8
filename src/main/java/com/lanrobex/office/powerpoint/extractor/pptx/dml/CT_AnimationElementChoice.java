/*
 * Records which of two animation targets, dgm or chart, an element holds by creating the matching
 * record, keeping it in its field and returning it. The element carries no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationElementChoice extends ElementRecord {

	public CT_AnimationDgmElement dgm;
	public CT_AnimationChartElement chart;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("dgm".equals(localName)) {
			return dgm = new CT_AnimationDgmElement();
		} else if ("chart".equals(localName)) {
			return chart = new CT_AnimationChartElement();
		} else {
			// Unknown child names throw, so unexpected markup stops parsing.
			throw new RuntimeException(
					"Element 'CT_AnimationElementChoice' sholdn't have child element '"
							+ localName + "'!");
		}
	}
}
