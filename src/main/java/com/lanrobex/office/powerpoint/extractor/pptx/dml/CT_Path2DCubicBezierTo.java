/*
 * Collects the points of a cubic Bezier segment. Each pt child becomes a CT_AdjPoint2D that is
 * appended to pt and returned, in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Cubic Bezier curve of a path: two control points and the end point.
 */
public class CT_Path2DCubicBezierTo extends ElementRecord {

	public List<CT_AdjPoint2D> pt = new ArrayList<CT_AdjPoint2D>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The number of pt children is not checked here, so the points are kept exactly as
		// written, whatever their count.
		if ("pt".equals(name)) {
			CT_AdjPoint2D item = new CT_AdjPoint2D();
			pt.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_Path2DCubicBezierTo' sholdn't have child element '" + name + "'!");
	}

}
