/*
 * Builds a band with wavy top and bottom edges from two adjust values: adj1 sets the wave height
 * and adj2 skews the waves sideways. update clamps both values and then derives every x, y and
 * text inset from w and h in dependency order. getPaths, getTextRectangle and getConnectionSites
 * only read those cached fields, so update must run first.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleWave extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 6250.0;

	public static final double ADJ2 = 0.0;

	private double adj1 = 6250.0;

	private double adj2 = 0.0;

	public DoubleWave(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DoubleWave() {
		super();
	}

	public DoubleWave(Map<String, Double> gd) {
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
		h = new XYAdjustHandle(0, 0);
		h.setRefY(adj1);
		h.setMinY(0.0);
		h.setMaxY(12500.0);
		list.add(h);
		h = new XYAdjustHandle(xAdj, xAdj);
		h.setRefX(adj2);
		h.setMinX(-10000.0);
		h.setMaxX(10000.0);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		list.add(new ConnectionSite(5400000, x12, y1));
		list.add(new ConnectionSite(10800000, x1, h / 2));
		list.add(new ConnectionSite(16200000, x5, y4));
		list.add(new ConnectionSite(0, x16, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath p = new CommonPath();
		// The top wave runs from x2 to x8 at y1 as two cubic curves that meet at x5, with control
		// points above (y2) and below (y3). A line then drops to y4, and the bottom wave runs back
		// from x15 to x9.
		p.addCommand(new MoveToCommand(x2, y1));
		p.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
		p.addCommand(new CubicBezToCommand(x6, y2, x7, y3, x8, y1));
		p.addCommand(new LineToCommand(x15, y4));
		p.addCommand(new CubicBezToCommand(x14, y6, x13, y5, x12, y4));
		p.addCommand(new CubicBezToCommand(x11, y6, x10, y5, x9, y4));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

	@SuppressWarnings("unused")
	private double x1; // = abs(w*adj2/100000)
	private double x2; // = 0-min(w*adj2/50000,0)
	private double x3; // = x2+(x8-x2)/6
	private double x4; // = x2+(x8-x2)/3
	private double x5; // = (x2+x8)/2
	private double x6; // = x5+(x8-x2)/6
	private double x7; // = (x6+x8)/2
	private double x8; // = w+0-max(w*adj2/50000,0)
	private double x9; // = max(w*adj2/50000,0)
	private double x10; // = x9+(x8-x2)/6
	private double x11; // = x9+(x8-x2)/3
	private double x12; // = (x9+x15)/2
	private double x13; // = x12+(x8-x2)/6
	private double x14; // = (x13+x15)/2
	private double x15; // = w-x2
	private double x16; // = w+0-x1
	@SuppressWarnings("unused")
	private double xAdj; // = w/2+w*adj2/100000
	private double y1; // = h*adj1/100000
	private double y2; // = 0+y1-(10*y1/3)
	private double y3; // = y1+(10*y1/3)-0
	private double y4; // = h+0-y1
	private double y5; // = y4+0-(10*y1/3);
	private double y6; // = y4+(10*y1/3)-0
	private double ib; // = h+0-it
	private double ir; // = min(x8,x15)
	private double il; // = max(x2,x9)
	private double it; // = h*adj1/50000

	@Override
	public void update() {
		// adj1 is limited to 0..12500 and adj2 to -10000..10000. The stored fields keep their
		// given values.
		double _adj1 = adj1;
		if (_adj1 < 0) {
			_adj1 = 0;
		} else if (_adj1 > 12500) {
			_adj1 = 12500;
		}
		double _adj2 = adj2;
		if (_adj2 < -10000) {
			_adj2 = -10000;
		} else if (_adj2 > 10000) {
			_adj2 = 10000;
		}
		double tmp_y1 = h * _adj1 / 100000;
		y1 = tmp_y1;
		double a = 10 * tmp_y1 / 3;
		y2 = 0 + tmp_y1 - a;
		y3 = tmp_y1 + a - 0;
		double tmp_y4 = h + 0 - tmp_y1;
		y4 = tmp_y4;
		y5 = tmp_y4 + 0 - a;
		y6 = tmp_y4 + a - 0;
		// The local x2 is twice the skew and shadows the field, so the field is written through
		// this.x2.
		double tmp_x1 = w * _adj2 / 100000;
		double x2 = w * _adj2 / 50000;
		x1 = Math.abs(tmp_x1);
		// A positive skew pulls in the top wave's right end (x8) and the bottom wave's left end
		// (x9). A negative skew moves the top's left end (this.x2) and the bottom's right end
		// (x15). Example: w 1000 and adj2 5000 give local x2 100, this.x2 0, x8 900, x9 100, x15
		// 1000, x1 50 and x16 950.
		double tmp_x2 = x2 > 0 ? 0 : x2;
		this.x2 = 0 - tmp_x2;
		double tmp_x8 = x2 > 0 ? x2 : 0;
		x8 = w + 0 - tmp_x8;
		// Since this.x2 equals -tmp_x2, b and c are a sixth and a third of the span x8 - this.x2.
		// In the example that span is 900, so b is 150 and c is 300.
		double b = (tmp_x2 + x8) / 6;
		x3 = this.x2 + b - 0;
		double c = (tmp_x2 + x8) / 3;
		x4 = this.x2 + c - 0;
		double tmp_x5 = (this.x2 + x8) / 2;
		x5 = tmp_x5;
		x6 = tmp_x5 + b - 0;
		x7 = (x6 + x8) / 2;
		x9 = tmp_x8 + 0 - 0;
		double tmp_x15 = w + tmp_x2 - 0;
		x15 = tmp_x15;
		x10 = x9 + b - 0;
		x11 = x9 + c - 0;
		double tmp_x12 = (x9 + tmp_x15) / 2;
		x12 = tmp_x12;
		x13 = tmp_x12 + b - 0;
		x14 = (x13 + tmp_x15) / 2;
		x16 = w + 0 - x1;
		xAdj = w / 2 + tmp_x1 - 0;
		// The text box keeps to where the two waves overlap and sits twice y1 in from the top and
		// bottom. With h 400 and adj1 6250, the example gives il 100, ir 900, it 50 and ib 350.
		il = Math.max(this.x2, x9);
		ir = Math.min(x8, tmp_x15);
		it = h * _adj1 / 50000;
		ib = h + 0 - it;
	}
}
