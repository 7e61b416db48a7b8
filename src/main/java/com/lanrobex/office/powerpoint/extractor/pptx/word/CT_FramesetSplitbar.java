/*
 * Builds a splitbar record from parse events, storing each known child element in its field; the
 * element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FramesetSplitbar extends ElementRecord {

	public CT_TwipsMeasure w2;
	public CT_Color color;
	public CT_OnOff noBorder;
	public CT_OnOff flatBorders;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// The child element named "w" is stored in the field w2, so readers must use w2, not w.
		if ("w".equals(sName))
			return w2 = new CT_TwipsMeasure();
		else if ("color".equals(sName))
			return color = new CT_Color();
		else if ("noBorder".equals(sName))
			return noBorder = new CT_OnOff();
		else if ("flatBorders".equals(sName))
			return flatBorders = new CT_OnOff();
		// An unknown child name, such as "width", throws a RuntimeException.
		throw new RuntimeException("Element 'CT_FramesetSplitbar' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
