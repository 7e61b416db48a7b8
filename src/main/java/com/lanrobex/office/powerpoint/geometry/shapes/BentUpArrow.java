/*
 * Describes a filled L-shaped arrow: a band along the bottom edge joined to an upright band that
 * ends in a pointed head at the top right. update() clamps the three adjustments to 0..50000 and
 * scales each by min(w, h) / 100000. The resulting coordinates are cached for getPaths(),
 * getTextRectangle(), getAdjustHandles() and getConnectionSites(). So update() must run first, and
 * again after w, h or an adjustment changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BentUpArrow extends Geometry {
	public BentUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentUpArrow() {
	}

	/**
	 * Keys absent from the map keep the 25000 defaults.
	 */
	public BentUpArrow(Map<String, Double> adjustments) {
		this();
		Double adj1Double = adjustments.get(NAME_ADJ1);
		if (adj1Double != null)
			adj1 = adj1Double;
		Double adj2Double = adjustments.get(NAME_ADJ2);
		if (adj2Double != null)
			adj2 = adj2Double;
		Double adj3Double = adjustments.get(NAME_ADJ3);
		if (adj3Double != null)
			adj3 = adj3Double;
	}

	/**
	 * Bounds are fixed at 0..50000, the same range update() clamps to, but the handles report the
	 * raw fields, not the clamped copies.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(0.0, 0.0);
		h1.setRefY(adj1);
		h1.setMinY(0.0);
		h1.setMaxY(50000.0);
		adjustHandles.add(h1);
		XYAdjustHandle h2 = new XYAdjustHandle(x1, x1);
		h2.setRefX(adj2);
		h2.setMinX(0.0);
		h2.setMaxX(50000.0);
		adjustHandles.add(h2);
		XYAdjustHandle h3 = new XYAdjustHandle(x2, x2);
		h3.setRefY(adj3);
		h3.setMinY(0.0);
		h3.setMaxY(50000.0);
		adjustHandles.add(h3);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000.0, x3, 0.0));
		sites.add(new ConnectionSite(10800000.0, x1, y1));
		sites.add(new ConnectionSite(10800000.0, 0.0, y3));
		sites.add(new ConnectionSite(5400000.0, x0, h));
		sites.add(new ConnectionSite(0.0, x4, y15));
		sites.add(new ConnectionSite(0.0, w, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area covers the bottom band, from y2 to h and from 0 to x4, truncated to int.
		return new Rectangle(0, (int) y2, (int) x4, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath fillPath = new CommonPath();
		// With w = 200, h = 100 and the defaults, the outline runs (0, 75), (162.5, 75), (162.5,
		// 25), (150, 25), tip (175, 0), (200, 25), (187.5, 25), (187.5, 100), (0, 100).
		fillPath.addCommand(new MoveToCommand(0.0, y2));
		fillPath.addCommand(new LineToCommand(x2, y2));
		fillPath.addCommand(new LineToCommand(x2, y1));
		fillPath.addCommand(new LineToCommand(x1, y1));
		fillPath.addCommand(new LineToCommand(x3, 0.0));
		fillPath.addCommand(new LineToCommand(w, y1));
		fillPath.addCommand(new LineToCommand(x4, y1));
		fillPath.addCommand(new LineToCommand(x4, h));
		fillPath.addCommand(new LineToCommand(0.0, h));
		fillPath.addCommand(new CloseCommand());

		paths.add(fillPath);
		return paths;
	}

	@Override
	public void update() {
		// Clamping acts on local copies, so out-of-range fields stay as given.
		double adj1 = this.adj1;
		if (adj1 < 0.0) {
			adj1 = 0.0;
		} else if (adj1 > 50000.0) {
			adj1 = 50000.0;
		}
		double adj2 = this.adj2;
		if (adj2 < 0.0) {
			adj2 = 0.0;
		} else if (adj2 > 50000.0) {
			adj2 = 50000.0;
		}
		double adj3 = this.adj3;
		if (adj3 < 0.0) {
			adj3 = 0.0;
		} else if (adj3 > 50000.0) {
			adj3 = 50000.0;
		}
		// Both bands are min(w, h) * adj1 / 100000 thick, since x4 - x2 equals h - y2.
		y1 = Math.min(w, h) * adj3 / 100000.0;
		// x1 lies twice as far from w as x3, so the tip x3 is centred between x1 and w: for
		// example 150, 175 and 200.
		x1 = 0.0 + w - Math.min(w, h) * adj2 / 50000.0;
		x3 = 0.0 + w - Math.min(w, h) * adj2 / 100000.0;
		x2 = x3 + 0.0 - Math.min(w, h) * adj1 / 200000.0;
		x4 = x3 + Math.min(w, h) * adj1 / 200000.0 - 0.0;
		y2 = h + 0.0 - Math.min(w, h) * adj1 / 100000.0;
		// x0, y3 and y15 are read only by getConnectionSites(). x0 halves 0..x4, y3 is midway
		// between y2 and h, and y15 is midway between y1 and h.
		x0 = (x4 - 0.0) * 1.0 / 2.0;
		y3 = (y2 + h) / 2.0;
		y15 = (y1 + h) / 2.0;
	}

	public static final double ADJ1 = 25000.0;

	public static final double ADJ2 = 25000.0;

	public static final double ADJ3 = 25000.0;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	// Adjusters.
	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double x1, y1, x2, y2, x3, y3, x4, y15, x0;
}
