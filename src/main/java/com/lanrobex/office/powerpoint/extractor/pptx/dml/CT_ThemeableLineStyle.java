/*
 * Describes a line either directly through ln or as a style-matrix reference through lnRef; each
 * field is set when its child appears, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ThemeableLineStyle extends ElementRecord{
	public CT_LineProperties ln;
	public CT_StyleMatrixReference lnRef;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("ln".equals(name)) {
			return ln = new CT_LineProperties();
		} else if("lnRef".equals(name)) {
			return lnRef = new CT_StyleMatrixReference();
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_ThemeableLineStyle' sholdn't have child element '"
						+ name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
