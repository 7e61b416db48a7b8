/*
 * Models an anchor that places one chart-drawing shape between two markers. The from and to
 * children each get a CT_Marker, and the shape is kept in whichever of the five shape fields
 * matches its element: shape, group, graphic frame, connector or picture. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RelSizeAnchor extends ElementRecord {

	public CT_Marker from;
	public CT_Marker to;
	public CT_Shape sp;
	public CT_GroupShape grpSp;
	public CT_GraphicFrame graphicFrame;
	public CT_Connector cxnSp;
	public CT_Picture pic;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each call fills only the field for its name, so fields for shape kinds that are not
		// present stay null. Unknown names throw.
		if ("from".equals(name)) {
			from = new CT_Marker();
			return from;
		} else if ("to".equals(name)) {
			to = new CT_Marker();
			return to;
		} else if ("sp".equals(name)) {
			sp = new CT_Shape();
			return sp;
		} else if ("grpSp".equals(name)) {
			grpSp = new CT_GroupShape();
			return grpSp;
		} else if ("graphicFrame".equals(name)) {
			graphicFrame = new CT_GraphicFrame();
			return graphicFrame;
		} else if ("cxnSp".equals(name)) {
			cxnSp = new CT_Connector();
			return cxnSp;
		} else if ("pic".equals(name)) {
			pic = new CT_Picture();
			return pic;
		} else
			throw new RuntimeException("Element 'CT_RelSizeAnchor' sholdn't have child element '"
					+ name + "'!");
	}

}
