/*
 * Top-level record for a set of style definitions. It keeps the docDefaults and latentStyles
 * children in single fields, appends each style child as a CT_Style in document order, and ignores
 * every attribute.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Styles extends ElementRecord {
	public CT_DocDefaults docDefaults;
	public CT_LatentStyles latentStyles;
	public List<CT_Style> style = new ArrayList<CT_Style>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if (("docDefaults").equals(localName)) {
			return this.docDefaults = new CT_DocDefaults();
		}
		if (("latentStyles").equals(localName)) {
			return this.latentStyles = new CT_LatentStyles();
		}
		if (("style").equals(localName)) {
			CT_Style handler = new CT_Style();
			style.add(handler);
			return handler;
		}
		// Unlisted child names throw an unchecked RuntimeException.
		throw new RuntimeException((("Element 'CT_Styles' sholdn't have child element '" + localName) + "'!"));
	}

	/**
	 * Does nothing, so any attributes on this element are discarded.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
}
