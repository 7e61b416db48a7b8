/*
 * Fills the format record of one series data point. Each known child creates the record of the
 * same-named field, stores it and returns it. A repeated child replaces the earlier one, and an
 * unknown name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Format of one data point of a series.
 */
public class CT_DPt extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_Boolean invertIfNegative;
	public CT_Marker marker;
	public CT_Boolean bubble3D;
	/**
	 * explosion is read as an unsigned integer.
	 */
	public CT_UnsignedInt explosion;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// idx names the point that this format overrides.
		if ("idx".equals(name)) {
			return idx = new CT_UnsignedInt();
		}
		if ("invertIfNegative".equals(name)) {
			return invertIfNegative = new CT_Boolean();
		}
		if ("marker".equals(name)) {
			return marker = new CT_Marker();
		}
		if ("bubble3D".equals(name)) {
			return bubble3D = new CT_Boolean();
		}
		if ("explosion".equals(name)) {
			return explosion = new CT_UnsignedInt();
		}
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("pictureOptions".equals(name)) {
			return pictureOptions = new CT_PictureOptions();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_DPt' sholdn't have child element '" + name + "'!");
	}

}
