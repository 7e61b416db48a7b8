/*
 * Describes a trapezoid that is wide at the top and narrows to a bottom edge running from one
 * fifth to four fifths of the width. getPaths draws it in a fixed 5 by 5 space. getConnectionSites
 * and getTextRectangle work in the shape's own w by h and read x3 and x4, which only update()
 * sets, so update() must run after w and h change.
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

public class FlowChartManualOperation extends Geometry {

	/**
	 * A new empty list on every call, so the shape offers no handles and a caller that adds to the
	 * list does not affect later calls.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		// The left site sits on the slanted left edge at mid-height; that edge runs from x 0 to 1
		// of 5 units, so halfway down it is at 0.5 of 5, which is w/10.
		sites.add(new ConnectionSite(54000 * 200, w / 10, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, x4, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 5), 0, (int) x3, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setWidth(5.0);
		p0.setHeight(5.0);
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(5.0, 0));
		p0.addCommand(new LineToCommand(4.0, 5.0));
		p0.addCommand(new LineToCommand(1.0, 5.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		return paths;
	}

	// Calculated Values
	private double x3, x4;

	// Update calculated values
	@Override
	public void update() {
		// For w = 100, x3 = 80 (the bottom-right corner at 4 of 5 units) and x4 = 90 (the right
		// edge at mid-height).
		x3 = w * 4 / 5;
		x4 = w * 9 / 10;
	}

}
