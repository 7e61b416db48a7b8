/*
 * Describes a pentagon: a rectangle whose lower edge is replaced by two slopes that meet in a
 * point at the bottom centre. getPaths draws it in a fixed 10 by 10 space. y1 marks where the
 * slopes begin and bounds the text box; only update() sets it, so update() must run after w and h
 * are set.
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

public class FlowChartOffpageConnector extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		sites.add(new ConnectionSite(54000 * 200, 0, h / 2));
		// The bottom site falls on the pointed tip, at (5, 10) in path units.
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box covers the full width down to y1, the rectangular part above the slopes;
		// for h = 50 that bottom is 40.
		return new Rectangle(0, 0, (int) w, (int) y1);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setWidth(10.0);
		p0.setHeight(10.0);
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(10.0, 0));
		p0.addCommand(new LineToCommand(10.0, 8.0));
		p0.addCommand(new LineToCommand(5.0, 10.0));
		p0.addCommand(new LineToCommand(0, 8.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		return paths;
	}

	// Calculated Values
	private double y1;

	// Update calculated values
	@Override
	public void update() {
		// 4/5 of h matches the side corners at 8 of 10 path units.
		y1 = h * 4 / 5;
	}

}
