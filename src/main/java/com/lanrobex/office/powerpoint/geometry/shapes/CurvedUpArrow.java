/*
 * Builds a curved arrow that bends up to an arrowhead near the top right edge, as three paths plus
 * adjust handles and connection sites. The constructors only store raw adjust values. update()
 * clamps them against the current w and h and caches the coordinates and angles in fields.
 * getPaths, getAdjustHandles and getConnectionSites then read those fields, so update() must run
 * after any change to size or adjust values. Adjust values are in 100000ths of min(w, h), and
 * angles are in 60000ths of a degree.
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

public class CurvedUpArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	/**
	 * adj1 sets the band thickness th, adj2 the arrowhead width, and adj3 the arrowhead height y1,
	 * each in 100000ths of min(w, h).
	 */
	public static final double ADJ1 = 25000;

	public static final double ADJ2 = 50000;

	public static final double ADJ3 = 25000;

	private double a2;

	private double maxAdj2;

	private double x4;

	private double y1;

	private double x6;

	private double x7;

	private double x8;

	private double th;

	private double wR;

	private double q12;

	private double swAng;

	private double iy;

	private double ix;

	private double stAng2;

	private double swAng2;

	private double maxAdj3;

	private double stAng3;

	private double swAng3;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public CurvedUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedUpArrow() {
		super();
	}

	/**
	 * Keys missing from the map leave the defaults in place, and the values found are stored
	 * unclamped until update() runs.
	 */
	public CurvedUpArrow(Map<String, Double> map) {
		this();
		Double adj1 = map.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = map.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = map.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
	}

	/**
	 * Handle positions and bounds come from fields set by update(): maxAdj2 grows with w / min(w,
	 * h), and maxAdj3 follows hR.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		AdjustHandle handle;
		XYAdjustHandle xyHandle;
		handle = xyHandle = new XYAdjustHandle(x7, y1);
		xyHandle.setRefX(adj1);
		xyHandle.setMinX(0d);
		xyHandle.setMaxX(a2);
		list.add(handle);
		handle = xyHandle = new XYAdjustHandle(x4, h);
		xyHandle.setRefX(adj2);
		xyHandle.setMinX(0d);
		xyHandle.setMaxX(maxAdj2);
		list.add(handle);
		handle = xyHandle = new XYAdjustHandle(w, y1);
		xyHandle.setRefY(adj3);
		xyHandle.setMinY(0d);
		xyHandle.setMaxY(maxAdj3);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Angles are in 60000ths of a degree, so 16200000 is 270 degrees and 5400000 is 90.
		list.add(new ConnectionSite(16200000d, x6, 0d));
		list.add(new ConnectionSite(16200000d, x4, y1));
		list.add(new ConnectionSite(16200000d, q12, 0d));
		list.add(new ConnectionSite(5400000d, ix, h));
		list.add(new ConnectionSite(0d, x8, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(x6, 0d));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng3, swAng3));
			path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(wR, h));
			path.addCommand(new ArcToCommand(wR, h, 5400000d, 5400000d));
			path.addCommand(new LineToCommand(th, 0d));
			path.addCommand(new ArcToCommand(wR, h, 10800000d, -5400000d));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(ix, iy));
			path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(x6, 0d));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng3, swAng));
			path.addCommand(new LineToCommand(wR, h));
			path.addCommand(new ArcToCommand(wR, h, 5400000d, 5400000d));
			path.addCommand(new LineToCommand(th, 0d));
			path.addCommand(new ArcToCommand(wR, h, 10800000d, -5400000d));
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		// With w = 200, h = 100 and the defaults: maxAdj2 = 100000, th = 25, a2Size = 50, aw =
		// 18.75, wR = 81.25 and wClc = 162.5.
		maxAdj2 = 50000d * w / Math.min(w, h);
		double a2 = Math.min(maxAdj2, (adj2 < 0) ? 0 : ((adj2 > maxAdj2) ? maxAdj2 : adj2));
		this.a2 = a2;
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 100000) {
			a1 = 100000;
		}
		th = Math.min(w, h) * a1 / 100000d;
		double a2Size = Math.min(w, h) * a2 / 100000d;
		double aw = (th + a2Size) / 4d;
		wR = w / 2d + 0d - aw;
		double wClc = wR * 2d / 1d;
		// hR scales h by sqrt(wClc² − th²) / wClc. In the example this gives sqrt(162.5² − 25²) ·
		// 100 / 162.5 ≈ 98.8, so maxAdj3 ≈ 98810. A zero w or h makes the division by min(w, h)
		// non-finite.
		double hR = Math.sqrt(wClc * wClc / 1d + 0d - th * th / 1d) * h / wClc;
		maxAdj3 = 100000d * hR / Math.min(w, h);
		// the clamped value is applied to yAdj3 below
		double a3 = (adj3 < 0) ? 0 : ((adj3 > maxAdj3) ? maxAdj3 : adj3);
		double yAdj3 = Math.min(w, h) * a3 / 100000d;
		double x = wR + th - 0d;
		// xAdj3 is the horizontal offset at height yAdj3. With yAdj3 = 25 it is sqrt(100² − 25²) ·
		// 81.25 / 100 ≈ 78.7, giving x7 ≈ 184.9, x4 ≈ 147.4, x8 ≈ 197.4 and the tip x6 = 175.
		double xAdj3 = Math.sqrt(h * h / 1d + 0d - yAdj3 * yAdj3 / 1d) * wR / h;
		double xInner = wR + xAdj3 - 0d;
		x7 = x + xAdj3 - 0d;
		x4 = xInner + 0d - (a2Size + 0d - th) * 1d / 2d;
		x8 = x7 + (a2Size + 0d - th) * 1d / 2d - 0d;
		x6 = w + 0d - a2Size * 1d / 2d;
		y1 = yAdj3 + 0d - 0d;
		// atan2 returns radians, and toDegrees times 60000 converts them to the path angle unit.
		// The stAng2/swAng2 and stAng3/swAng3 pairs below combine swAng and stAng so that getPaths
		// can trace the arcs on either side of the arrow base.
		swAng = Math.toDegrees(Math.atan2(xAdj3, yAdj3)) * 60000d;
		iy = hR + 0d - 0d;
		ix = (wR + x) / 2d;
		q12 = th * 1d / 2d;
		double stAng = Math.toDegrees(Math.atan2(q12, hR)) * 60000d;
		swAng2 = stAng + 0d - swAng;
		stAng2 = 5400000d - stAng;
		swAng3 = swAng + stAng - 0d;
		stAng3 = 5400000d - swAng;
	}
}
