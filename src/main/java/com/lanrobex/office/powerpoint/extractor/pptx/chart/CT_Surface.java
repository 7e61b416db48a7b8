/*
 * Holds a surface element's thickness, shape styling, picture options and extensions. Each is
 * created when its child name arrives and replaced if that child arrives again; attributes are
 * ignored and unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Surface extends ElementRecord {
	
	/**
	 * Stored as an unsigned-int record; no range is checked here.
	 */
	public CT_UnsignedInt thickness;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("thickness".equals(name)) {
			thickness = new CT_UnsignedInt();
			return thickness;
		} else if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("pictureOptions".equals(name)) {
			pictureOptions = new CT_PictureOptions();
			return pictureOptions;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// Unlisted child names stop the build with an unchecked exception.
		throw new RuntimeException("Element 'CT_Surface' sholdn't have child element '" + name + "'!");
	}

}
