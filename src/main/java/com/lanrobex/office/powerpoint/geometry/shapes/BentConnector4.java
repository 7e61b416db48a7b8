/*
 * Describes an unfilled connector polyline with two right-angle bends: from (0, 0) across to x1,
 * down to y2, across to w and down to (w, h). update() derives x1 and y2 from adj1 and adj2 as
 * shares of w and h, where 100000 is the full size. getPaths() and getAdjustHandles() read those
 * cached values, so update() must run first.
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

public class BentConnector4 extends Geometry {
	public BentConnector4(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public BentConnector4() {
	}

	public BentConnector4(Map<String, Double> adjustments) {
		this();
		Double adj1Double = adjustments.get(NAME_ADJ1);
		if (adj1Double != null)
			adj1 = adj1Double;
		Double adj2Double = adjustments.get(NAME_ADJ2);
		if (adj2Double != null)
			adj2 = adj2Double;
	}

	/**
	 * Bounds of plus or minus Integer.MAX_VALUE leave both adjustments effectively unlimited, so a
	 * bend may fall outside 0..w or 0..h.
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
		return adjustHandles;
	}

	/**
	 * There are no connection sites; each call returns a new empty list.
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
		// Marked unfilled, and no close command follows, so the path stays open.
		fillPath.setFill(CommonPath.Fill.None);
		fillPath.addCommand(new MoveToCommand(0.0, 0.0));
		fillPath.addCommand(new LineToCommand(x1, 0.0));
		fillPath.addCommand(new LineToCommand(x1, y2));
		fillPath.addCommand(new LineToCommand(w, y2));
		fillPath.addCommand(new LineToCommand(w, h));
		paths.add(fillPath);
		return paths;
	}

	@Override
	public void update() {
		// Nothing is clamped. With w = 100, h = 80 and the defaults, x1 = 50, x2 = 75, y2 = 40 and
		// y1 = 20. adj1 = -10000 gives x1 = -10, left of the origin.
		x1 = w * adj1 / 100000.0;
		x2 = (x1 + w) / 2.0;
		y2 = h * adj2 / 100000.0;
		y1 = (0.0 + y2) / 2.0;
	}

	public static final double ADJ1 = 50000.0;

	public static final double ADJ2 = 50000.0;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	// Adjusters.
	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double x1, y1, x2, y2;
}
