/*
 * Describes an outline with a straight top and bottom joined by an arc at each end, drawn by
 * getPaths in a fixed 6 by 6 space. The left connection site sits at x 0, while the right site and
 * the right edge of the text box use x2. Only update() sets x2, so update() must run after w and h
 * are set.
 */
package com.lanrobex.office.word.geometry.shapes;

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

public class FlowChartOnlineStorage extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		sites.add(new ConnectionSite(54000 * 200, 0, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, x2, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The left edge w/6 matches the path's start x of 1 unit, and x2 matches 5 units; for w =
		// 120 this spans x 20 to 100.
		return new Rectangle((int) (w / 6), 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setWidth(6.0);
		p0.setHeight(6.0);
		// The top line runs from 1 to 6 units. The first arc leaves from the line's right end, and
		// the second arc returns toward its left start before the close.
		p0.addCommand(new MoveToCommand(1.0, 0));
		p0.addCommand(new LineToCommand(6.0, 0));
		p0.addCommand(new ArcToCommand(1.0, 3.0, 162000 * 100, -54000 * 200));
		p0.addCommand(new LineToCommand(1.0, 6.0));
		p0.addCommand(new ArcToCommand(1.0, 3.0, 54000 * 100, 54000 * 200));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		return paths;
	}

	// Calculated Values
	private double x2;

	// Update calculated values
	@Override
	public void update() {
		// 5 of 6 units, which is one unit in from the right edge.
		x2 = w * 5 / 6;
	}

}
