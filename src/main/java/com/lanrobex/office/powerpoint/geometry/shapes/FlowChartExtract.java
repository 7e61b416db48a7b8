/*
 * Describes a triangle with its apex at top centre and its base along the bottom, with no adjust
 * handles. update() must run before the text box and the right connection site, which both read
 * x2, three quarters of w.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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
 * Flow chart extract.
 */
public class FlowChartExtract extends Geometry {

	private double x2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();

		ConnectionSite c1 = new ConnectionSite(1.62E7, w / 2, 0);
		result.add(c1);

		// The side sites at w/4 and x2 lie on the slanted edges at mid-height, not on the bounds'
		// edges.
		ConnectionSite c2 = new ConnectionSite(1.08E7, w / 4, h / 2);
		result.add(c2);

		ConnectionSite c3 = new ConnectionSite(5.4E6, w / 2, h);
		result.add(c3);

		ConnectionSite c4 = new ConnectionSite(0, x2, h / 2);
		result.add(c4);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans the lower half between the slanted edges at mid-height: for w=400 and
		// h=200 it is 100, 100, 300, 200.
		return new Rectangle((int) (w / 4), (int) (h / 2), (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		// In the 2 by 2 path space, the apex is at (1,0) and the base corners are at (0,2) and
		// (2,2).
		p1.setWidth(2.0);
		p1.setHeight(2.0);

		p1.addCommand(new MoveToCommand(0, 2));
		p1.addCommand(new LineToCommand(1, 0));
		p1.addCommand(new LineToCommand(2, 2));
		p1.addCommand(new CloseCommand());

		result.add(p1);
		return result;
	}

	@Override
	public void update() {
		x2 = w * 3 / 4;
	}

}
