/*
 * Builds the text of a title or label from either a strRef child holding a cell reference or a
 * rich child holding formatted text, read by CT_TextBody from the dml package. Attributes are
 * ignored, and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text of a title or label: a reference to a cell or rich text.
 */
public class CT_Tx extends ElementRecord {

	public CT_StrRef strRef;
	/**
	 * Both fields stay null until their child appears; if both appear, both are kept.
	 */
	public CT_TextBody rich;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("strRef".equals(name)) {
			return strRef = new CT_StrRef();
		}
		if ("rich".equals(name)) {
			return rich = new CT_TextBody();
		}
		throw new RuntimeException("Element 'CT_Tx' sholdn't have child element '" + name + "'!");
	}

}
