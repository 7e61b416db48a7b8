/*
 * Builds a division sign from two round dots and a horizontal bar, shaped by three adjustments.
 * The constructors only store raw values. update clamps them against each other and against w and
 * h, then stores the bar, dot and radius coordinates and the handle maxima. getPaths,
 * getConnectionSites, getTextRectangle and getAdjustHandles only read those fields, so update must
 * run before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class MathDivide extends Geometry {
	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 5880;
	public static final double ADJ3 = 11760;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public MathDivide(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Keys missing from the map keep their defaults, and a null map throws NullPointerException at
	 * the first get.
	 */
	public MathDivide(Map<String, Double> adj) {
		this();
		Double real = adj.get(NAME_ADJ1);
		if (real != null) {
			adj1 = real;
		}
		real = adj.get(NAME_ADJ2);
		if (real != null) {
			adj2 = real;
		}
		real = adj.get(NAME_ADJ3);
		if (real != null) {
			adj3 = real;
		}
	}

	public MathDivide() {
	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	/**
	 * These are the upper limits for adj2 and adj3 as last computed by update, and they are zero
	 * before it runs.
	 */
	private double maxAdj2, maxAdj3;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle h1 = new XYAdjustHandle(0, 0);
		h1.setRefY(adj1);
		h1.setMinY(1000d);
		h1.setMaxY(36745d);
		list.add(h1);

		// The maxima come from update, so these handle ranges follow the current size and the
		// other adjustments.
		XYAdjustHandle h2 = new XYAdjustHandle(w, w);
		h2.setRefY(adj2);
		h2.setMinY(0d);
		h2.setMaxY(maxAdj2);
		list.add(h2);

		XYAdjustHandle h3 = new XYAdjustHandle(x2, x2);
		h3.setRefX(adj3);
		h3.setMinX(1000d);
		h3.setMaxX(maxAdj3);
		list.add(h3);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		list.add(new ConnectionSite(0, x3, h / 2));
		list.add(new ConnectionSite(5400000d, w / 2, y5));
		list.add(new ConnectionSite(10800000d, x1, h / 2));
		list.add(new ConnectionSite(16200000d, w / 2, y1));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y3, (int) (x3), (int) y4);
	}

	private double x1, x3, x2, y1, y2, y3, y4, y5, rad;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(w / 2, y1));
		// Starting at the top of the upper dot, a 360-degree sweep from 270 degrees draws a full
		// circle of radius rad. The lower dot starts at its bottom point, at 90 degrees.
		path.addCommand(new ArcToCommand(rad, rad, 16200000, 21600000));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(w / 2, y5));
		path.addCommand(new ArcToCommand(rad, rad, 5400000, 21600000));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());

		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a1;
		if (adj1 < 1000) {
			a1 = 1000;
		} else if (adj1 > 36745) {
			a1 = 36745;
		} else {
			a1 = adj1;
		}
		// The radius limit is the smaller of the room the bar leaves, (73490 - a1) / 4, and a
		// bound w * 36745 / h that shrinks on narrow shapes.
		double minr = (73490d - a1) / 4;
		double wr = w * 36745d / h;
		double r = Math.min(minr, wr);
		maxAdj3 = r;
		double a3;
		if (adj3 < 1000) {
			a3 = 1000;
		} else if (adj3 > r) {
			a3 = r;
		} else {
			a3 = adj3;
		}
		// Bar, gaps and dots must fit in 73490 units. With defaults and w = h = 1000: r = 12492.5,
		// a3 = 11760 and maxa2 = 73490 - 47040 - 23520 = 2930, so the default adj2 of 5880 is
		// clamped to 2930.
		double maxa2 = (73490 - (4 * a3) / 1 - a1);
		maxAdj2 = maxa2;
		double a2;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > maxa2) {
			a2 = maxa2;
		} else {
			a2 = adj2;
		}
		double dy1 = h * a1 / 200000;
		double dy2 = h * a2 / 100000;
		rad = h * a3 / 100000;
		double dx1 = w * 73490 / 200000;
		// Continuing the example, dy1 = 117.6, dy2 = 29.3 and rad = 117.6. That gives bar edges
		// 382.4 and 617.6, dot centre y2 = 382.4 - 146.9 = 235.5, top y1 = 117.9, and y5 = h - y1
		// = 882.1, which mirrors it about the middle.
		y3 = h / 2 + 0 - dy1;
		y4 = h / 2 + dy1 - 0;
		y2 = y3 + 0 - (dy2 + rad - 0);
		y1 = y2 + 0 - rad;
		y5 = h + 0 - y1;
		x1 = w / 2 + 0 - dx1;
		x3 = w / 2 + dx1 - 0;
		x2 = w / 2 + 0 - rad;
	}
}
