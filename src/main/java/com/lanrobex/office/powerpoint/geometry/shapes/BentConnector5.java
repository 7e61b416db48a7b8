/*
 * Describes an unfilled connector polyline with three right-angle bends: from (0, 0) across to x1,
 * down to y2, across to x3, down to h and across to (w, h). update() scales adj1 and adj3 against
 * w and adj2 against h, where 100000 is the full size. It caches the bend coordinates and their
 * midpoints for getPaths() and getAdjustHandles(), so it must run before either is read.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class BentConnector5 extends Geometry {
	public BentConnector5(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentConnector5() {
	}

	/**
	 * Absent keys keep the 50000 defaults, and a null map throws NullPointerException.
	 */
	public BentConnector5(Map<String, Double> adjustments) {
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
	 * All three handles are bounded only by plus or minus Integer.MAX_VALUE, matching the lack of
	 * clamping in update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(x1, x1);
		h1.setRefX(adj1);
		h1.setMinX(-(double) Integer.MAX_VALUE);
		h1.setMaxX((double) Integer.MAX_VALUE);
		adjustHandles.add(h1);
		XYAdjustHandle h2 = new XYAdjustHandle(x2, x2);
		h2.setRefY(adj2);
		h2.setMinY(-(double) Integer.MAX_VALUE);
		h2.setMaxY((double) Integer.MAX_VALUE);
		adjustHandles.add(h2);
		XYAdjustHandle h3 = new XYAdjustHandle(x3, x3);
		h3.setRefX(adj3);
		h3.setMinX(-(double) Integer.MAX_VALUE);
		h3.setMaxX((double) Integer.MAX_VALUE);
		adjustHandles.add(h3);
		return adjustHandles;
	}

	/**
	 * Returns a fresh empty list, so the connector offers no connection sites.
	 */
	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath fillPath = new CommonPath();
		// Marks the path unfilled, and no close command is added.
		fillPath.setFill(CommonPath.Fill.None);
		fillPath.addCommand(new MoveToCommand(0.0, 0.0));
		fillPath.addCommand(new LineToCommand(x1, 0.0));
		fillPath.addCommand(new LineToCommand(x1, y2));
		fillPath.addCommand(new LineToCommand(x3, y2));
		fillPath.addCommand(new LineToCommand(x3, h));
		fillPath.addCommand(new LineToCommand(w, h));
		paths.add(fillPath);
		return paths;
	}

	@Override
	public void update() {
		// Example with w = 100, h = 60: the defaults give x1 = x3 = 50, so the segment at y2 = 30
		// has zero length. adj3 = 80000 instead gives x3 = 80 and x2 = 65.
		x1 = w * adj1 / 100000.0;
		x3 = w * adj3 / 100000.0;
		x2 = (x1 + x3) / 2.0;
		y2 = h * adj2 / 100000.0;
		y1 = (0.0 + y2) / 2.0;
		// y1 and y3 are the midpoints of the two vertical runs, 0..y2 and y2..h.
		y3 = (h + y2) / 2.0;
	}

	public static final double ADJ1 = 50000.0;

	public static final double ADJ2 = 50000.0;

	public static final double ADJ3 = 50000.0;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	// Adjusters.
	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double x1, y1, x2, y2, x3, y3;
}
