/*
 * Builds the outline of a callout made of a central box with arrowheads pointing left and right,
 * using four adjustment values scaled to the inherited width w and height h. update() clamps the
 * adjustments and stores the corner coordinates and handle limits in fields. getPaths,
 * getTextRectangle and getAdjustHandles only read those fields, so update must run after the size
 * or adjustments change and before they are called. Connection sites depend only on w and h.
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

public class LeftRightArrowCallout extends Geometry {

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;
	public static final double ADJ4 = 48123;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	/**
	 * Corner coordinates written by update(): x1 and x4 are the arrowhead bases, x2 and x3 the box
	 * sides, y1 and y4 the arrowhead edges, and y2 and y3 the shaft edges.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	/**
	 * Upper bounds for the handles, recomputed by update() from the current size and the other
	 * clamped values.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	public LeftRightArrowCallout(double adj1, double adj2, double adj3,
			double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public LeftRightArrowCallout() {
	}

	/**
	 * Keys missing from the map keep their defaults.
	 */
	public LeftRightArrowCallout(Map<String, Double> adjusts) {
		this();
		Double t = adjusts.get(NAME_ADJ1);
		if (t != null) {
			adj1 = t;
		}
		t = adjusts.get(NAME_ADJ2);
		if (t != null) {
			adj2 = t;
		}
		t = adjusts.get(NAME_ADJ3);
		if (t != null) {
			adj3 = t;
		}
		t = adjusts.get(NAME_ADJ4);
		if (t != null) {
			adj4 = t;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Handle limits come from the last update(), so values set before it are stale.
		XYAdjustHandle handle = new XYAdjustHandle(x1, x1);
		handle.setRefY(adj1);
		handle.setMinY(0.);
		handle.setMaxY(maxAdj1);
		handles.add(handle);

		handle = new XYAdjustHandle(0, 0);
		handle.setRefY(adj2);
		handle.setMinY(0.);
		handle.setMaxY(maxAdj2);
		handles.add(handle);

		handle = new XYAdjustHandle(x1, x1);
		handle.setRefX(adj3);
		handle.setMinX(0.);
		handle.setMaxX(maxAdj3);
		handles.add(handle);

		handle = new XYAdjustHandle(x2, x2);
		handle.setRefX(adj4);
		handle.setMinX(0.);
		handle.setMaxX(maxAdj4);
		handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites sit at the midpoints of the top, left, bottom and right edges.
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text fills the central box from x2 to x3 over the full height, truncated to int.
		return new Rectangle((int) x2, 0, (int) x3, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath = new CommonPath();
		// The outline starts at the left tip, runs along the upper edges to the right tip and
		// returns along the lower edges.
		commonPath.addCommand(new MoveToCommand(0, h / 2));
		commonPath.addCommand(new LineToCommand(x1, y1));
		commonPath.addCommand(new LineToCommand(x1, y2));
		commonPath.addCommand(new LineToCommand(x2, y2));
		commonPath.addCommand(new LineToCommand(x2, 0));
		commonPath.addCommand(new LineToCommand(x3, 0));
		commonPath.addCommand(new LineToCommand(x3, y2));
		commonPath.addCommand(new LineToCommand(x4, y2));
		commonPath.addCommand(new LineToCommand(x4, y1));
		commonPath.addCommand(new LineToCommand(w, h / 2));
		commonPath.addCommand(new LineToCommand(x4, y4));
		commonPath.addCommand(new LineToCommand(x4, y3));

		commonPath.addCommand(new LineToCommand(x3, y3));
		commonPath.addCommand(new LineToCommand(x3, h));
		commonPath.addCommand(new LineToCommand(x2, h));
		commonPath.addCommand(new LineToCommand(x2, y3));
		commonPath.addCommand(new LineToCommand(x1, y3));
		commonPath.addCommand(new LineToCommand(x1, y4));

		commonPath.addCommand(new CloseCommand());

		paths.add(commonPath);
		return paths;
	}

	@Override
	public void update() {
		// each adjust value is clamped to the range [0, max]
		double d = h * 50000 / Math.min(w, h);
		this.maxAdj2 = d;
		double a2;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > d) {
			a2 = d;
		} else {
			a2 = adj2;
		}
		// Capping adj1 at twice a2 makes dy2 never exceed dy1, which keeps the shaft inside the
		// arrowhead.
		d = a2 * 2 / 1;
		this.maxAdj1 = d;
		double a1;
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > d) {
			a1 = d;
		} else {
			a1 = adj1;
		}
		d = w * 50000 / Math.min(w, h);
		this.maxAdj3 = d;
		double a3;
		if (adj3 < 0) {
			a3 = 0;
		} else if (adj3 > d) {
			a3 = d;
		} else {
			a3 = adj3;
		}
		// This cap keeps dx2 at most w/2 - x1, so the box never overlaps the arrowheads. With the
		// example above, a3=25000 gives 75000.
		d = 100000 - Math.min(w, h) * a3 / (w / 2);
		this.maxAdj4 = d;
		double a4;
		if (adj4 < 0) {
			a4 = 0;
		} else if (adj4 > d) {
			a4 = d;
		} else {
			a4 = adj4;
		}
		// Continuing the example: dy1=25 and dy2=12.5, so y1=25, y2=37.5, y3=62.5 and y4=75.
		double dy1 = Math.min(w, h) * a2 / 100000;
		double dy2 = Math.min(w, h) * a1 / 200000;
		this.y1 = 0 + h / 2 - dy1;
		this.y2 = 0 + h / 2 - dy2;
		this.y3 = dy2 + h / 2 - 0;
		this.y4 = dy1 + h / 2 - 0;
		// Continuing the example: x1=25, x4=175, and dx2=48.123 gives x2=51.877 and x3=148.123.
		this.x1 = Math.min(w, h) * a3 / 100000;
		this.x4 = w + 0 - this.x1;
		double dx2 = w * a4 / 200000;
		this.x2 = w / 2 + 0 - dx2;
		this.x3 = w / 2 + dx2 - 0;
	}
}
