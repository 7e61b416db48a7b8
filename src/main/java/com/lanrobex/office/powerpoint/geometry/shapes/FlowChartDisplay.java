/*
 * Describes a shape with a pointed left end and an arc on the right, with no adjust handles.
 * update() sets x2 to five-sixths of w for getTextRectangle(), so it must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow chart display.
 */
public class FlowChartDisplay extends Geometry {

	private double x2;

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

		ConnectionSite c3 = new ConnectionSite(5.4E6, w / 2, h);
		result.add(c3);

		ConnectionSite c4 = new ConnectionSite(0, w, h / 2);
		result.add(c4);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text runs from w/6 to x2 over the full height, for example 100 to 500 when w=600.
		return new Rectangle((int) (w / 6), 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		// The arc is created before the path and inserted between the top edge ending at (5,0) and
		// the line to (1,6).
		ArcToCommand l1 = new ArcToCommand(1, 3, 1.62E7, 1.08E7);

		CommonPath p1 = new CommonPath();
		// The coordinates use a 6 by 6 space, so 1 and 5 mark the sixths that match w/6 and x2.
		p1.setWidth(6.0);
		p1.setHeight(6.0);

		p1.addCommand(new MoveToCommand(0, 3));
		p1.addCommand(new LineToCommand(1, 0));
		p1.addCommand(new LineToCommand(5, 0));
		p1.addCommand(l1);
		p1.addCommand(new LineToCommand(1, 6));
		p1.addCommand(new CloseCommand());

		result.add(p1);
		return result;
	}

	@Override
	public void update() {
		x2 = w * 5 / 6;
	}

}
