/*
 * Builds a curved ribbon outline from three adjust values. The constructors only store adj1, adj2
 * and adj3. update() clamps them and, with the inherited w and h, turns them into the coordinate
 * fields that every getter reads, so update() must run after any size or adjust change and before
 * the getters, or they see zeros or stale values. getPaths() returns three paths built on the same
 * points: a filled outline, a darker fill between x3 and x4, and an outline pass with extra
 * vertical lines.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon2 extends Geometry {

	/**
	 * The coordinate fields below are written only by update(); before the first call they hold
	 * 0.0.
	 */
	private double q1;
	private double rh;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y1;
	private double y2;
	private double y3;
	private double y5;
	private double y6;
	private double y7;
	private double cx1;
	private double cx2;
	private double cx4;
	private double cx5;
	private double cy1;
	private double cy3;
	private double cy4;
	private double cy6;
	private double cy7;
	private double a1;
	private double dy1;
	private double minAdj3;

	/**
	 * These are the defaults when a constructor leaves an adjust value unset; update() clamps
	 * whatever value is stored here.
	 */
	private double adj1 = 25000.0;

	public static final String NAME_ADJ1 = "adj1";

	private double adj2 = 50000.0;

	public static final String NAME_ADJ2 = "adj2";

	private double adj3 = 12500.0;

	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 50000;
	public static final double ADJ3 = 12500;

	public EllipseRibbon2(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public EllipseRibbon2() {
		super();
	}

	/**
	 * Keys absent from t keep the defaults, and a null t makes t.get throw NullPointerException;
	 * the literal keys are the same strings as NAME_ADJ1 to NAME_ADJ3.
	 */
	public EllipseRibbon2(Map<String, Double> t) {
		this();

		final Double dadj1 = t.get("adj1");
		if (dadj1 != null) {
			this.adj1 = dadj1;
		}

		final Double dadj2 = t.get("adj2");
		if (dadj2 != null) {
			this.adj2 = dadj2;
		}

		final Double dadj3 = t.get("adj3");
		if (dadj3 != null) {
			this.adj3 = dadj3;
		}
	}

	/**
	 * Each handle's limits mirror a clamp in update(): adj1 to 0..100000, adj2 to 25000..75000,
	 * adj3 to minAdj3..a1, so adj3's limits move with adj1 and are current only after update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(w / 2, w / 2);
		h1.setRefY(adj1);
		h1.setMinY(0.0d);
		h1.setMaxY(100000.0d);
		result.add(h1);

		XYAdjustHandle h2 = new XYAdjustHandle(x2, x2);
		h2.setRefX(adj2);
		h2.setMinX(25000.0d);
		h2.setMaxX(75000.0d);
		result.add(h2);
		XYAdjustHandle h3 = new XYAdjustHandle(0, 0);
		h3.setRefY(adj3);
		h3.setMinY(minAdj3);
		h3.setMaxY(a1);
		result.add(h3);
		return result;
	}

	/**
	 * The positions come from update(): the bottom-centre site sits at y = rh, and the two side
	 * sites sit at y2, w/8 in from each edge.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		ConnectionSite c1 = new ConnectionSite(1.62E7, w / 2, 0);
		result.add(c1);

		ConnectionSite c2 = new ConnectionSite(1.08E7, w / 8.0, y2);
		result.add(c2);

		ConnectionSite c3 = new ConnectionSite(5.4E6, w / 2, rh);
		result.add(c3);

		ConnectionSite c4 = new ConnectionSite(0, x6, y2);
		result.add(c4);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// With w=800, h=400 and the default adjusts, this gives 200, 12, 600, 300, because the int
		// casts truncate 12.5 to 12.
		return new Rectangle((int) x2, (int) y6, (int) x5, (int) rh);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		// This is the filled outline with stroke off; it runs from (0,h) along curves to (w,h), up
		// to (w,q1) and back along the upper curves to (0,q1), with each curve a quadratic Bezier
		// using control points from update().
		p1.setExtrusionOk(false);
		p1.setStroke(false);
		p1.addCommand(new MoveToCommand(0, h));
		p1.addCommand(new QuadBezToCommand(cx1, cy1, x3, y1));
		p1.addCommand(new LineToCommand(x2, y3));
		p1.addCommand(new QuadBezToCommand(w / 2, cy3, x5, y3));
		p1.addCommand(new LineToCommand(x4, y1));
		p1.addCommand(new QuadBezToCommand(cx2, cy1, w, h));
		p1.addCommand(new LineToCommand(x6, y2));
		p1.addCommand(new LineToCommand(w, q1));
		p1.addCommand(new QuadBezToCommand(cx5, cy4, x5, y5));
		p1.addCommand(new LineToCommand(x5, y6));
		p1.addCommand(new QuadBezToCommand(w / 2, cy6, x2, y6));
		p1.addCommand(new LineToCommand(x2, y5));
		p1.addCommand(new QuadBezToCommand(cx4, cy4, 0.0, q1));
		p1.addCommand(new LineToCommand(w / 8, y2));
		p1.addCommand(new CloseCommand());
		result.add(p1);

		CommonPath p2 = new CommonPath();
		// Only the region between x3 and x4, bounded by the two curves through w/2, is painted,
		// with DarkenLess and no stroke.
		p2.setExtrusionOk(false);
		p2.setFill(CommonPath.Fill.DarkenLess);
		p2.setStroke(false);
		p2.addCommand(new MoveToCommand(x3, y7));
		p2.addCommand(new LineToCommand(x3, y1));
		p2.addCommand(new LineToCommand(x2, y3));
		p2.addCommand(new QuadBezToCommand(w / 2, cy3, x5, y3));
		p2.addCommand(new LineToCommand(x4, y1));
		p2.addCommand(new LineToCommand(x4, y7));
		p2.addCommand(new QuadBezToCommand(w / 2, cy7, x3, y7));
		p2.addCommand(new CloseCommand());
		result.add(p2);

		CommonPath p3 = new CommonPath();
		p3.setExtrusionOk(false);
		// Fill is off, and unlike p1 and p2 there is no setStroke(false); the path retraces p1's
		// outline in reverse, then the MoveTo/LineTo pairs after the close add separate vertical
		// segments at x2, x5, x3 and x4.
		p3.setFill(CommonPath.Fill.None);
		p3.addCommand(new MoveToCommand(0, h));
		p3.addCommand(new LineToCommand(w / 8, y2));
		p3.addCommand(new LineToCommand(0.0, q1));
		p3.addCommand(new QuadBezToCommand(cx4, cy4, x2, y5));
		p3.addCommand(new LineToCommand(x2, y6));
		p3.addCommand(new QuadBezToCommand(w / 2, cy6, x5, y6));
		p3.addCommand(new LineToCommand(x5, y5));
		p3.addCommand(new QuadBezToCommand(cx5, cy4, w, q1));
		p3.addCommand(new LineToCommand(x6, y2));
		p3.addCommand(new LineToCommand(w, h));
		p3.addCommand(new QuadBezToCommand(cx2, cy1, x4, y1));
		p3.addCommand(new LineToCommand(x5, y3));
		p3.addCommand(new QuadBezToCommand(w / 2, cy3, x2, y3));
		p3.addCommand(new LineToCommand(x3, y1));
		p3.addCommand(new QuadBezToCommand(cx1, cy1, 0.0, h));
		p3.addCommand(new CloseCommand());
		p3.addCommand(new MoveToCommand(x2, y3));
		p3.addCommand(new LineToCommand(x2, y5));
		p3.addCommand(new MoveToCommand(x5, y5));
		p3.addCommand(new LineToCommand(x5, y3));
		p3.addCommand(new MoveToCommand(x3, y7));
		p3.addCommand(new LineToCommand(x3, y1));
		p3.addCommand(new MoveToCommand(x4, y1));
		p3.addCommand(new LineToCommand(x4, y7));
		result.add(p3);

		return result;
	}

	@Override
	public void update() {
		// a1 is clamped to 0..100000 and kept as a field, because the adj3 clamp and handle h3
		// both use it as an upper limit.
		double tempA1 = adj1;
		if (tempA1 < 0) {
			tempA1 = 0;
		} else if (tempA1 > 100000) {
			tempA1 = 100000;
		}
		a1 = tempA1;
		double a2 = adj2;
		if (a2 < 25000) {
			a2 = 25000;
		} else if (a2 > 75000) {
			a2 = 75000;
		}
		final double b1 = 0;
		double b2 = 100000;
		final double dx2 = 1;
		// minAdj3 = max(0, a1 - (100000 - a1)/2); for example adj1=80000 gives 70000, so adj3
		// stays within 70000..80000, while the default 25000 gives 0.
		minAdj3 = Math.max(b1, tempA1 - dx2 * (b2 - tempA1) / 2.0);
		double tempA3 = adj3;
		if (tempA3 < minAdj3) {
			tempA3 = minAdj3;
		} else if (tempA3 > a1) {
			tempA3 = a1;
		}
		// dx1 is half the band width: with adj2=50000 and w=800, dx1=200, x2=200, x3=300, x4=500,
		// x5=600 and x6=700.
		final double dx1 = w * a2 / 200000;
		x2 = w / 2 - dx1;
		x3 = x2 + w / 8;
		x4 = w - x3;
		x5 = w - x2;
		x6 = w - (w / 8);
		// dy1 is adj3 as a share of h, for example 50 when h=400.
		dy1 = h * tempA3 / 100000.0;

		// Since x1 = 4*dy1/w, (x - x*x/w)*x1 equals 4*dy1*x*(w-x)/w², a parabola that is 0 at x=0
		// and x=w and dy1 at w/2; u1 and later q5 sample it at x3 and x2, giving 46.875 and 37.5
		// in the example.
		double x1 = dy1 * 4 / w;
		final double dy2 = h * a1 / 100000.0;
		// q1 holds x3*x3/w here only while u1 is computed.
		q1 = x3 * x3 / w;
		final double u1 = (x3 - q1) * x1 / 1.0;
		y1 = h - u1;
		// The control point at x3/2, raised by x1*x3/2, lies on the parabola's tangent at x=0, so
		// the quadratic from (0,h) to (x3,y1) follows that curve; cx2 mirrors it across the width.
		cx1 = x3 * 1 / 2.0;
		cy1 = h - cx1 * x1 / 1.0;
		cx2 = w - cx1;

		// from here on q1 holds the outer band height
		q1 = dy2;
		final double dy3 = q1 - dy1;
		final double q5 = (x2 - x2 * x2 / w) * x1 / 1.0;
		final double u3 = q5 + dy3;
		y3 = h - u3;
		final double cu3 = dy1 + dy3 - u3 + dy1 + dy3;
		cy3 = h - cu3;
		// y5, y6, cy4 and cy6 repeat the lower curve values shifted by rh, so y6 = y3 - rh, for
		// example 312.5 - 300 = 12.5.
		rh = h - q1;
		// In the example this is 400 - (300 + 43.75)/2 = 228.125.
		y2 = h - ((rh + dy1 * 14 / 16) / 2.0);
		y5 = h - (q5 + rh);
		y6 = h - (u3 + rh);
		cx4 = x2 * 1 / 2.0;
		cy4 = h - (x1 * cx4 / 1.0 + rh);
		cx5 = w - cx4;
		cy6 = h - (cu3 + rh);
		// u7 adds dy3 to u1 to give y7, the far end of the x3 and x4 lines used by p2 and p3
		// (303.125 in the example).
		final double u7 = u1 + dy3;
		y7 = h - u7;
		cy7 = h - (q1 + q1 - u7);
	}

}
