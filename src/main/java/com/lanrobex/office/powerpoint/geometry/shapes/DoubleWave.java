/*
 * Builds a band whose top and bottom edges are each made of two S-shaped cubic Bézier segments.
 * adj1 sets the wave height, and adj2 shifts the bottom wave sideways against the top one.
 * update() clamps both values and fills the point, text-box and handle fields that the other
 * methods read, so it must run after any size or adjust change.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleWave extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	/**
	 * adj1 is the wave amplitude in 100000ths of h and is capped at 12500. adj2 is the horizontal
	 * skew in 100000ths of w, kept within ±10000.
	 */
	public static final double ADJ1 = 6250;

	public static final double ADJ2 = 0;

	private double y1;

	private double y2;

	private double y3;

	private double y4;

	private double y5;

	private double y6;

	private double x2;

	private double x3;

	private double x4;

	private double x5;

	private double x6;

	private double x7;

	private double x8;

	private double x9;

	private double x10;

	private double x11;

	private double x12;

	private double x13;

	private double x14;

	private double x15;

	private double x1;

	private double x16;

	private double il;

	private double ir;

	private double it;

	private double ib;

	private double xAdj;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public DoubleWave(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DoubleWave() {
		super();
	}

	public DoubleWave(Map<String, Double> map) {
		this();
		Double adj1 = map.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = map.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		AdjustHandle handle;
		XYAdjustHandle xyHandle;
		handle = xyHandle = new XYAdjustHandle(0d, 0d);
		xyHandle.setRefY(adj1);
		xyHandle.setMinY(0d);
		xyHandle.setMaxY(12500d);
		list.add(handle);
		handle = xyHandle = new XYAdjustHandle(xAdj, xAdj);
		xyHandle.setRefX(adj2);
		xyHandle.setMinX(-10000d);
		xyHandle.setMaxX(10000d);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(5400000d, x12, y1));
		list.add(new ConnectionSite(10800000d, x1, h / 2d));
		list.add(new ConnectionSite(16200000d, x5, y4));
		list.add(new ConnectionSite(0d, x16, h / 2d));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans only where both waves overlap horizontally, and it clears twice the
		// amplitude at the top and bottom.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			// The top edge runs left to right from x2 to x8, and the bottom edge runs right to
			// left from x15 to x9, so the fill forms one closed outline.
			path.addCommand(new MoveToCommand(x2, y1));
			path.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
			path.addCommand(new CubicBezToCommand(x6, y2, x7, y3, x8, y1));
			path.addCommand(new LineToCommand(x15, y4));
			path.addCommand(new CubicBezToCommand(x14, y6, x13, y5, x12, y4));
			path.addCommand(new CubicBezToCommand(x11, y6, x10, y5, x9, y4));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 12500) {
			a1 = 12500;
		}
		double a2 = adj2;
		if (a2 < -10000) {
			a2 = -10000;
		} else if (a2 > 10000) {
			a2 = 10000;
		}
		// With h = 100 and a1 = 6250: y1 = 6.25 and dy2 ≈ 20.8, so the top control points sit at
		// y2 ≈ −14.6 and y3 ≈ 27.1 around the crest line y1. The bottom edge mirrors this about y4
		// = 93.75.
		y1 = a1 * h / 100000d;
		double dy2 = y1 * 10 / 3d;
		y2 = y1 + 0d - dy2;
		y3 = y1 + dy2 - 0d;
		y4 = h + 0d - y1;
		y5 = y4 + 0d - dy2;
		y6 = y4 + dy2 - 0d;
		// Example with w = 200 and a2 = 5000: dx8 = 10 and dx4 = 20, so dx2 = 0 and dx7 = 20. The
		// top wave then spans 0..180 and the bottom wave 20..200. A negative a2 instead insets the
		// top wave's left end and the bottom wave's right end.
		double dx8 = a2 * w / 100000d;
		double dx4 = w * a2 / 50000d;
		x1 = Math.abs(dx8);
		double dx2 = (dx4 > 0) ? 0 : dx4;
		x2 = 0d - dx2;
		double dx7 = (dx4 > 0) ? dx4 : 0;
		x8 = w + 0d - dx7;
		// dx2 + x8 equals the span of each wave, which is w − |dx4| for both. wSixth and wThird
		// therefore step the control points along that span; in the example they are 30 and 60.
		double wSixth = (dx2 + x8) / 6d;
		double wThird = (dx2 + x8) / 3d;
		x3 = x2 + wSixth - 0d;
		x4 = x2 + wThird - 0d;
		x5 = (x2 + x8) * 1 / 2d;
		x6 = x5 + wSixth - 0d;
		x7 = (x6 + x8) / 2d;
		x9 = dx7 + 0d - 0d;
		x15 = w + dx2 - 0d;
		x10 = x9 + wSixth - 0d;
		x11 = wThird + x9 - 0d;
		x12 = (x9 + x15) / 2d;
		x13 = x12 + wSixth - 0d;
		x14 = (x13 + x15) / 2d;
		// x1 and x16 place the side connection sites |dx8| in from each edge, and xAdj gives the
		// adj2 handle its x position.
		x16 = w + 0d - x1;
		xAdj = w / 2d + dx8 - 0d;
		il = Math.max(x2, x9);
		ir = Math.min(x8, x15);
		// it equals 2 · y1, which keeps the text below the top wave's lowest control height.
		it = h * a1 / 50000d;
		ib = h + 0d - it;
	}
}
