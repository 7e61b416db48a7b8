/*
 * Parses a photo element whose only accepted child is an image layer in the drawing 2010
 * namespace; attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Photo
 * 
 * Holds the image layer of a photo.
 */
public class CT_Photo extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
	/**
	 * Returns a new picture-layer record for the parser to fill; any other child name or namespace
	 * throws a RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("imgLayer".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			imgLayer = new CT_PictureLayer();
			return imgLayer;
		} else {
			throw new RuntimeException("Element 'CT_Photo' sholdn't have child element '"
					+ local + "'!");
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		return getHandlerWithSetMember(null, eleName);
	}

	/**
	 * Image Data for First Image Layer
	 */
	public CT_PictureLayer imgLayer;

}
