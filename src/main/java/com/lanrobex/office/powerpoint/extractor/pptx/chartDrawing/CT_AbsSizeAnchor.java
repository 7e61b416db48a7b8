/*
 * Reads an anchor given by a start marker and an absolute size, along with the drawing content
 * placed at it: a shape, group, graphic frame, connector or picture. Every child kind has a single
 * field, so a second child of the same kind replaces the first. Children of different kinds fill
 * separate fields and can all be set at once.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AbsSizeAnchor extends ElementRecord {

	public CT_Marker from;
	public CT_PositiveSize2D ext;
	public CT_Shape sp;
	public CT_GroupShape grpSp;
	public CT_GraphicFrame graphicFrame;
	public CT_Connector cxnSp;
	public CT_Picture pic;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("from".equals(name)) {
			from = new CT_Marker();
			return from;
		} else if("ext".equals(name)) {
			ext = new CT_PositiveSize2D();
			return ext;
		} else if("sp".equals(name)) {
			// Only one sp is kept; unlike the lists in CT_GroupShape, a later sp child here drops
			// the earlier one.
			sp = new CT_Shape();
			return sp;
		} else if("grpSp".equals(name)) {
			grpSp = new CT_GroupShape();
			return grpSp;
		} else if("graphicFrame".equals(name)) {
			graphicFrame = new CT_GraphicFrame();
			return graphicFrame;
		} else if("cxnSp".equals(name)) {
			cxnSp = new CT_Connector();
			return cxnSp;
		} else if("pic".equals(name)) {
			pic = new CT_Picture();
			return pic;
		} else {
			// Any name other than these seven, or null, throws an unchecked exception.
			throw new RuntimeException("Element 'CT_AbsSizeAnchor' sholdn't have child element '" + name	+ "'!");
		}
	}

}
