/*
 * Describes a triangle pointing down, with its apex at the bottom centre, drawn by getPaths in a
 * fixed 2 by 2 space. The right connection site and the text box read x2, which only update()
 * sets, so it must run once w and h are known.
 */
package com.lanrobex.office.word.geometry.shapes;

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

public class FlowChartMerge extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		// Each slanted side crosses mid-height 0.5 of 2 units in from its edge: w/4 on the left,
		// and x2 = 3w/4 on the right.
		sites.add(new ConnectionSite(54000 * 200, w / 4, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, x2, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box takes the upper half, where the triangle is at least half as wide as its
		// top; for w = 100 it spans x 25 to 75.
		return new Rectangle((int) (w / 4), 0, (int) x2, (int) (h / 2));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setWidth(2.0);
		p0.setHeight(2.0);
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(2.0, 0));
		p0.addCommand(new LineToCommand(1.0, 2.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		return paths;
	}

	// Calculated Values
	private double x2;

	// Update calculated values
	@Override
	public void update() {
		x2 = w * 3 / 4;
	}

}
