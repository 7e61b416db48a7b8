/*
 * Builds a downward arrow from two adjust values: adj1 sets the shaft width and adj2 sets the
 * length of the triangular head. update clamps both values and caches y1 (the top of the head), x1
 * and x2 (the sides of the shaft), y2 (the bottom of the text) and the limit maxAdj2. The path,
 * the handles and the text box read those cached values.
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

public class DownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 50000.0;

	public static final double ADJ2 = 50000.0;

	private double adj1 = 50000.0;

	private double adj2 = 50000.0;

	public DownArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DownArrow() {
		super();
	}

	public DownArrow(Map<String, Double> gd) {
		this();
		Double tmp_adj1 = gd.get(NAME_ADJ1);
		if (tmp_adj1 != null) {
			this.adj1 = tmp_adj1.doubleValue();
		}
		Double tmp_adj2 = gd.get(NAME_ADJ2);
		if (tmp_adj2 != null) {
			this.adj2 = tmp_adj2.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<>();
		XYAdjustHandle h;
		h = new XYAdjustHandle(x1, x1);
		h.setRefX(adj1);
		h.setMinX(0.0);
		h.setMaxX(100000.0);
		list.add(h);
		h = new XYAdjustHandle(0, 0);
		h.setRefY(adj2);
		h.setMinY(0.0);
		// This limit comes from the last update, so a handle fetched before update has a maximum
		// of 0.
		h.setMaxY(maxAdj2);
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
		return new Rectangle((int) x1, 0, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath p = new CommonPath();
		p.addCommand(new MoveToCommand(0, y1));
		p.addCommand(new LineToCommand(x1, y1));
		p.addCommand(new LineToCommand(x1, 0));
		p.addCommand(new LineToCommand(x2, 0));
		p.addCommand(new LineToCommand(x2, y1));
		p.addCommand(new LineToCommand(w, y1));
		p.addCommand(new LineToCommand(w / 2, h));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

	private double x1;
	private double x2;
	@SuppressWarnings("unused")
	private double y1;
	private double y2;
	private double maxAdj2;

	@Override
	public void update() {
		// The head may be as long as the full height, measured in 100000ths of the shorter side.
		// For example, w 200 and h 400 give a limit of 200000.
		double _maxAdj2 = 100000 * h / Math.min(w, h);
		this.maxAdj2 = _maxAdj2;
		double _adj1 = adj1;
		if (_adj1 < 0) {
			_adj1 = 0;
		} else if (_adj1 > 100000) {
			_adj1 = 100000;
		}
		double _adj2 = adj2;
		if (_adj2 < 0) {
			_adj2 = 0;
		} else if (_adj2 > _maxAdj2) {
			_adj2 = _maxAdj2;
		}
		// The head length a uses the shorter side, while the shaft half-width b uses only w. With
		// both values at 50000, w 200 and h 400: a is 100, y1 300, b 50, x1 50 and x2 150.
		double a = Math.min(w, h) * _adj2 / 100000;
		double tmp_y1 = h + 0 - a;
		y1 = tmp_y1;
		double b = w * _adj1 / 200000;
		x1 = w / 2 + 0 - b;
		x2 = w / 2 + b - 0;
		// y2 is where the head's slanted sides cross the shaft lines: y1 plus a scaled by x1 over
		// the half-width. In the example that is 300 + 50*100/100 = 350.
		y2 = tmp_y1 + 0 + (x1 * a / (w / 2)) - 0;
	}
}
