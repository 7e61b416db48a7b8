/*
 * Describes a rectangle whose bottom edge is a curve, laid out in a 21600 by 21600 path space with
 * no adjust handles. update() scales the curve's two end heights, 17322 and 20172, from that space
 * to h. The text box and the bottom connection site read those values, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow chart document.
 */
public class FlowChartDocument extends Geometry {

	private double y1;
	private double y2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		ConnectionSite c1 = new ConnectionSite(1.62E7, w / 2, 0);
		result.add(c1);

		ConnectionSite c2 = new ConnectionSite(1.08E7, 0, h / 2);
		result.add(c2);

		// The bottom site sits at y2, the left end of the curve, not at h.
		ConnectionSite c3 = new ConnectionSite(5.4E6, w / 2, y2);
		result.add(c3);

		ConnectionSite c4 = new ConnectionSite(0, w, h / 2);
		result.add(c4);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text stops at y1, where the right edge meets the curve.
		return new Rectangle(0, 0, (int) w, (int) y1);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		p1.setWidth(21600.0);
		p1.setHeight(21600.0);

		p1.addCommand(new MoveToCommand(0, 0));
		p1.addCommand(new LineToCommand(21600.0, 0));
		p1.addCommand(new LineToCommand(21600.0, 17322.0));
		// The curve runs from (21600,17322) to (0,20172); its second control point's y of 23922
		// lies beyond the 21600 height.
		p1.addCommand(new CubicBezToCommand(10800.0, 17322.0, 10800.0, 23922.0,
				0, 20172.0));
		p1.addCommand(new CloseCommand());

		result.add(p1);
		return result;
	}

	@Override
	public void update() {
		// For h=21600 these are 17322 and 20172; for h=216 they are 173.22 and 201.72.
		y1 = h * 17322.0 / 21600.0;
		y2 = h * 20172.0 / 21600.0;
	}

}
