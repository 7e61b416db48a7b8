/*
 * Builds the record for a glossary document from parse events. It keeps at most one background and
 * one docParts child, with a later one replacing an earlier one. Any other child throws a
 * RuntimeException, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GlossaryDocument extends ElementRecord {

	public CT_Background background;
	public CT_DocParts docParts;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		if ("background".equals(sName))
			return background = new CT_Background();
		else if ("docParts".equals(sName))
			return docParts = new CT_DocParts();
		throw new RuntimeException("Element 'CT_GlossaryDocument' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
