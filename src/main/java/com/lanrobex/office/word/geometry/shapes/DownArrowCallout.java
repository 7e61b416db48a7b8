/*
 * Builds a callout with a box across the top whose bottom is set by adj4, and a neck (adj1)
 * leading to an arrowhead (width adj2, length adj3) that points down to the bottom centre. The
 * widths and the head length scale with the shorter side, and adj4 scales with the height. update
 * clamps the four values in dependency order and caches the points and handle limits that the
 * other methods read, so it must run before them.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 25000.0;

	public static final double ADJ2 = 25000.0;

	public static final double ADJ3 = 25000.0;

	public static final double ADJ4 = 64977.0;

	private double adj1 = 25000.0;

	private double adj2 = 25000.0;

	private double adj3 = 25000.0;

	private double adj4 = 64977.0;

	public DownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public DownArrowCallout() {
		super();
	}

	public DownArrowCallout(Map<String, Double> gd) {
		this();
		Double tmp_adj1 = gd.get(NAME_ADJ1);
		if (tmp_adj1 != null) {
			this.adj1 = tmp_adj1.doubleValue();
		}
		Double tmp_adj2 = gd.get(NAME_ADJ2);
		if (tmp_adj2 != null) {
			this.adj2 = tmp_adj2.doubleValue();
		}
		Double tmp_adj3 = gd.get(NAME_ADJ3);
		if (tmp_adj3 != null) {
			this.adj3 = tmp_adj3.doubleValue();
		}
		Double tmp_adj4 = gd.get(NAME_ADJ4);
		if (tmp_adj4 != null) {
			this.adj4 = tmp_adj4.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<>();
		XYAdjustHandle h;
		h = new XYAdjustHandle(x2, x2);
		h.setRefX(adj1);
		h.setMinX(0.0);
		h.setMaxX(maxAdj1);
		list.add(h);
		h = new XYAdjustHandle(x1, x1);
		h.setRefX(adj2);
		h.setMinX(0.0);
		h.setMaxX(maxAdj2);
		list.add(h);
		h = new XYAdjustHandle(w, w);
		h.setRefY(adj3);
		h.setMinY(0.0);
		h.setMaxY(maxAdj3);
		list.add(h);
		h = new XYAdjustHandle(0, 0);
		h.setRefY(adj4);
		h.setMinY(0.0);
		h.setMaxY(maxAdj4);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		list.add(new ConnectionSite(10800000, 0, y1));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(0, w, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is only the box: the full width, from the top down to y2.
		return new Rectangle(0, 0, (int) w, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath p = new CommonPath();
		// The path goes round the box, steps in to the neck at x3, goes down to y3, out to x4, on
		// to the tip at (w/2, h), and back up the mirrored side through x1 and x2.
		p.addCommand(new MoveToCommand(0, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(w, y2));
		p.addCommand(new LineToCommand(x3, y2));
		p.addCommand(new LineToCommand(x3, y3));
		p.addCommand(new LineToCommand(x4, y3));
		p.addCommand(new LineToCommand(w / 2, h));
		p.addCommand(new LineToCommand(x1, y3));
		p.addCommand(new LineToCommand(x2, y3));
		p.addCommand(new LineToCommand(x2, y2));
		p.addCommand(new LineToCommand(0, y2));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

	@SuppressWarnings("unused")
	private double x1;
	private double x2;
	@SuppressWarnings("unused")
	private double x3;
	@SuppressWarnings("unused")
	private double x4;
	@SuppressWarnings("unused")
	private double y1;
	private double y2;
	@SuppressWarnings("unused")
	private double y3;
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	@Override
	public void update() {
		// adj2 is clamped first because twice its clamped value is the limit for adj1. This keeps
		// the neck half-width, min*adj1/200000, no larger than the head half-width,
		// min*adj2/100000.
		double _maxAdj2 = 50000 * w / Math.min(w, h);
		this.maxAdj2 = _maxAdj2;
		double _adj2 = adj2;
		if (_adj2 < 0) {
			_adj2 = 0;
		} else if (_adj2 > _maxAdj2) {
			_adj2 = _maxAdj2;
		}
		double _maxAdj1 = 2 * _adj2 / 1;
		this.maxAdj1 = _maxAdj1;
		double _adj1 = adj1;
		if (_adj1 < 0) {
			_adj1 = 0;
		} else if (_adj1 > _maxAdj1) {
			_adj1 = _maxAdj1;
		}
		double _maxAdj3 = 100000 * h / Math.min(w, h);
		this.maxAdj3 = _maxAdj3;
		double _adj3 = adj3;
		if (_adj3 < 0) {
			_adj3 = 0;
		} else if (_adj3 > _maxAdj3) {
			_adj3 = _maxAdj3;
		}
		// adj3 is clamped before this limit is taken, so the box bottom y2 = h*adj4/100000 can
		// reach the head top y3 = h - min(w,h)*adj3/100000 but never pass it.
		double _maxAdj4 = 100000 - Math.min(w, h) * _adj3 / h;
		this.maxAdj4 = _maxAdj4;
		double _adj4 = adj4;
		if (_adj4 < 0) {
			_adj4 = 0;
		} else if (_adj4 > _maxAdj4) {
			_adj4 = _maxAdj4;
		}
		// With the default values, w 400 and h 300: the limits are 66666.67, 50000, 100000 and
		// 75000, and nothing is clamped. That gives a 75 and b 37.5, then x1 125, x2 162.5, x3
		// 237.5, x4 275, y3 225, y2 194.931 and y1 97.4655.
		double a = Math.min(w, h) * _adj2 / 100000;
		double b = Math.min(w, h) * _adj1 / 200000;
		double tmp_x1 = w / 2 + 0 - a;
		x1 = tmp_x1;
		double tmp_x2 = w / 2 + 0 - b;
		x2 = tmp_x2;
		double tmp_x3 = w / 2 + b - 0;
		x3 = tmp_x3;
		double tmp_x4 = w / 2 + a - 0;
		x4 = tmp_x4;
		double a2 = Math.min(w, h) * _adj3 / 100000;
		y3 = h + 0 - a2;
		double tmp_y2 = h * _adj4 / 100000;
		y2 = tmp_y2;
		y1 = tmp_y2 * 1 / 2;
	}
}
