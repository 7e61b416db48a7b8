/*
 * Describes three stacked pages: a front page with a wavy bottom and two pages behind it, each
 * offset up and to the right, all drawn in a 21600 by 21600 space. getPaths returns three paths
 * over the same outlines: one filled without stroke, one stroked without fill, and one tracing the
 * combined outer edge with neither. update() scales five path coordinates to w and h; the
 * connection sites and the text box read them, so update() must run after w and h are set.
 */
package com.lanrobex.office.word.geometry.shapes;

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

public class FlowChartMultidocument extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// x4 (12286 units) lies midway between the back page's left edge at 2972 and its right
		// edge at 21600.
		sites.add(new ConnectionSite(162000 * 100, x4, 0.0));
		sites.add(new ConnectionSite(54000 * 200, 0, h / 2));
		// The bottom site reuses x3 (9298 units, the x of the wave's control points) and y8 (20782
		// units, the wave's start height) rather than h.
		sites.add(new ConnectionSite(54000 * 100, x3, y8));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box covers the front page, from its top y2 down to y8 and from 0 to its right
		// edge x5; with w = h = 21600 that gives 0, 3675, 18595, 20782, the path units themselves.
		return new Rectangle(0, (int) y2, (int) x5, (int) y8);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		p0.setWidth(21600.0);
		p0.setHeight(21600.0);
		p0.setStroke(false);
		// First subpath: the front page, closed along its top at y 3675.
		p0.addCommand(new MoveToCommand(0, 20782));
		p0.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595,
				18022));
		p0.addCommand(new LineToCommand(18595, 3675));
		p0.addCommand(new LineToCommand(0, 3675));
		p0.addCommand(new CloseCommand());
		// Second subpath: the middle page. It starts on the front page's top edge at (1532, 3675)
		// and comes back to the front page's right edge at x 18595, so it shares those edges
		// instead of crossing the front page.
		p0.addCommand(new MoveToCommand(1532, 3675));
		p0.addCommand(new LineToCommand(1532, 1815));
		p0.addCommand(new LineToCommand(20000, 1815));
		p0.addCommand(new LineToCommand(20000, 16252));
		p0.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595,
				16352));
		p0.addCommand(new LineToCommand(18595, 3675));
		p0.addCommand(new CloseCommand());
		// Third subpath: the back page, built the same way against the middle page's top edge at y
		// 1815 and right edge at x 20000.
		p0.addCommand(new MoveToCommand(2972, 1815));
		p0.addCommand(new LineToCommand(2972, 0));
		p0.addCommand(new LineToCommand(21600, 0));
		p0.addCommand(new LineToCommand(21600, 14392));
		p0.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000,
				14467));
		p0.addCommand(new LineToCommand(20000, 1815));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setFill(CommonPath.Fill.None);
		p1.setWidth(21600.0);
		p1.setHeight(21600.0);
		// Same outlines, for stroking. Here the front-page curve runs in reverse, and the two rear
		// subpaths end at their curves with no CloseCommand, so they draw no line back along the
		// edge they share with the page in front.
		p1.addCommand(new MoveToCommand(0, 3675));
		p1.addCommand(new LineToCommand(18595, 3675));
		p1.addCommand(new LineToCommand(18595, 18022));
		p1.addCommand(new CubicBezToCommand(9298, 18022, 9298, 23542, 0, 20782));
		p1.addCommand(new CloseCommand());
		p1.addCommand(new MoveToCommand(1532, 3675));
		p1.addCommand(new LineToCommand(1532, 1815));
		p1.addCommand(new LineToCommand(20000, 1815));
		p1.addCommand(new LineToCommand(20000, 16252));
		p1.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595,
				16352));
		p1.addCommand(new MoveToCommand(2972, 1815));
		p1.addCommand(new LineToCommand(2972, 0));
		p1.addCommand(new LineToCommand(21600, 0));
		p1.addCommand(new LineToCommand(21600, 14392));
		p1.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000,
				14467));
		paths.add(p1);
		CommonPath p2 = new CommonPath();
		p2.setFill(CommonPath.Fill.None);
		p2.setWidth(21600.0);
		p2.setHeight(21600.0);
		p2.setStroke(false);
		// One closed loop around the outside of all three pages: along the wave, up the right side
		// one step at a time, left and down the top-left staircase, and back to the start.
		p2.addCommand(new MoveToCommand(0, 20782));
		p2.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595,
				18022));
		p2.addCommand(new LineToCommand(18595, 16352));
		p2.addCommand(new CubicBezToCommand(18595, 16352, 19298, 16252, 20000,
				16252));
		p2.addCommand(new LineToCommand(20000, 14467));
		p2.addCommand(new CubicBezToCommand(20000, 14467, 20800, 14392, 21600,
				14392));
		p2.addCommand(new LineToCommand(21600, 0));
		p2.addCommand(new LineToCommand(2972, 0));
		p2.addCommand(new LineToCommand(2972, 1815));
		p2.addCommand(new LineToCommand(1532, 1815));
		p2.addCommand(new LineToCommand(1532, 3675));
		p2.addCommand(new LineToCommand(0, 3675));
		p2.addCommand(new CloseCommand());
		paths.add(p2);
		return paths;
	}

	// Calculated Values
	private double y2, x3, x4, x5, y8;

	// Update calculated values
	@Override
	public void update() {
		// Each value is a path coordinate scaled by h/21600 or w/21600; for h = 43200, y2 = 7350
		// and y8 = 41564.
		y2 = h * 3675 / 21600;
		y8 = h * 20782 / 21600;
		x3 = w * 9298 / 21600;
		x4 = w * 12286 / 21600;
		x5 = w * 18595 / 21600;
	}

}
