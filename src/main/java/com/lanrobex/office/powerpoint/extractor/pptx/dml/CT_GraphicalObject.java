package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a graphical object, holding only its graphicData child.
 */
public class CT_GraphicalObject extends ElementRecord {

	// ///////////////////////////////
	// Elements

	// 00 (graphicData) A reference to the graphical object data corresponding
	// to this graphical object. It acts as a smart pointer of sorts, where the
	// document defines the location in the document where the graphical data
	// exists. Each graphic data has a URI associated with it that defines that
	// corresponding implementation. In this way, a Graphic Frame can have live
	// embedded data from third parties and maintain an idea of what type of
	// data is embedded.
	public CT_GraphicalObjectData graphicData;

	/**
	 * Attributes are ignored here, including any extension attributes the element carries.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// REVIEW: ElementRecord CT_GraphicalObject has attribute extensions for table!
		// check in future.
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// graphicData is the only accepted child; a second one replaces the first.
		if ("graphicData".equals(name)) {
			return graphicData = new CT_GraphicalObjectData();
		}
		// Any other child stops parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GraphicalObject' sholdn't have child element '" + name + "'!");
	}

}
