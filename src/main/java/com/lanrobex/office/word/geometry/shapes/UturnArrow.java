/*
 * Builds a U-turn arrow: a left shaft rising from the bottom, a bend with rounded outer and inner
 * corners, and a right shaft ending in a downward arrowhead. update() clamps adj1 to adj5 in
 * dependency order, because each limit depends on values clamped before it, and stores the
 * resulting coordinates in fields. getPaths, getAdjustHandles and getConnectionSites only read
 * those fields, so update() must run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class UturnArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 25000;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = 43750;
	public static final String NAME_ADJ5 = "adj5";
	public static final double ADJ5 = 75000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	/**
	 * Limits stored by update() for the handles; adj2 and adj5 have fixed bounds of 25000 and
	 * 100000, so they need no field for those. These limits remain 0 until the first update().
	 */
	private double maxAdj1;
	private double maxAdj3;
	private double maxAdj4;
	private double minAdj5;

	// Intermediate variable
	private double x3;
	private double x4;
	private double y4;
	private double y5;
	private double bd;
	private double bd2;
	private double th;
	private double x8;
	private double cx;
	private double x6;
	private double x9;
	private double x7;
	private double th2;

	public UturnArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public UturnArrow() {
	}

	/**
	 * Absent or null-valued keys keep the defaults; a null map throws NullPointerException.
	 */
	public UturnArrow(Map<String, Double> GdList) {
		this();
		{
			Double t = GdList.get(UturnArrow.NAME_ADJ1);
			if (t != null) {
				adj1 = t;
			}
		}
		{
			Double t = GdList.get(UturnArrow.NAME_ADJ2);
			if (t != null) {
				adj2 = t;
			}
		}
		{
			Double t = GdList.get(UturnArrow.NAME_ADJ3);
			if (t != null) {
				adj3 = t;
			}
		}
		{
			Double t = GdList.get(UturnArrow.NAME_ADJ4);
			if (t != null) {
				adj4 = t;
			}
		}
		{
			Double t = GdList.get(UturnArrow.NAME_ADJ5);
			if (t != null) {
				adj5 = t;
			}
		}
	}

	/**
	 * Handle ranges come from the last update(); adj5's range has a computed lower limit and a
	 * fixed upper limit.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle tmp = new XYAdjustHandle(th, th);
			tmp.setRefX(adj1);
			tmp.setMinX(0.0d);
			tmp.setMaxX(maxAdj1);
			ret.add(tmp);
		}

		{
			XYAdjustHandle tmp = new XYAdjustHandle(x6, x6);
			tmp.setRefX(adj2);
			tmp.setMinX(0.0d);
			tmp.setMaxX(25000.0d);
			ret.add(tmp);
		}
		{
			XYAdjustHandle tmp = new XYAdjustHandle(x6, x6);
			tmp.setRefY(adj3);
			tmp.setMinY(0.0d);
			tmp.setMaxY(maxAdj3);
			ret.add(tmp);
		}
		{
			XYAdjustHandle tmp = new XYAdjustHandle(bd, bd);
			tmp.setRefX(adj4);
			tmp.setMinX(0.0d);
			tmp.setMaxX(maxAdj4);
			ret.add(tmp);
		}
		{
			XYAdjustHandle tmp = new XYAdjustHandle(w, w);
			tmp.setRefY(adj5);
			tmp.setMinY(minAdj5);
			tmp.setMaxY(100000.0d);
			ret.add(tmp);
		}

		return ret;
	}

	/**
	 * Sites are the head base's two ends and its tip, a top point at cx, and the bottom middle of
	 * the left shaft at th2.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		ret.add(new ConnectionSite(5.4E06, x6, y4));
		ret.add(new ConnectionSite(5.4E06, x8, y5));
		ret.add(new ConnectionSite(0.0d, w, y4));
		ret.add(new ConnectionSite(1.62E07, cx, 0.0d));
		ret.add(new ConnectionSite(5.4E06, th2, h));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans the whole bounding box.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();

		CommonPath p = new CommonPath();

		// The outline rises up the left side and rounds the top-left and top-right corners with
		// radius bd. It then drops to the head base, passes the tip at (x8, y5), and comes back
		// along the inner edge. Two arcs of radius bd2 round the inner corners before the path
		// descends to (th, h).
		p.addCommand(new MoveToCommand(0.0d, h));
		p.addCommand(new LineToCommand(0.0d, bd));
		{
			double wR = bd, hR = bd;
			double stAng = 1.08E07, swAng = 5.4E06;
			p.addCommand(new ArcToCommand(wR, hR, stAng, swAng));
		}
		p.addCommand(new LineToCommand(x4, 0.0d));
		{
			double wR = bd, hR = bd;
			double stAng = 1.62E07, swAng = 5.4E06;
			p.addCommand(new ArcToCommand(wR, hR, stAng, swAng));
		}

		p.addCommand(new LineToCommand(x9, y4));
		p.addCommand(new LineToCommand(w, y4));
		p.addCommand(new LineToCommand(x8, y5));
		p.addCommand(new LineToCommand(x6, y4));
		p.addCommand(new LineToCommand(x7, y4));
		p.addCommand(new LineToCommand(x7, x3));
		{
			double wR = bd2, hR = bd2;
			double stAng = 0.0, swAng = -5.4E06;
			p.addCommand(new ArcToCommand(wR, hR, stAng, swAng));
		}
		p.addCommand(new LineToCommand(x3, th));
		{
			double wR = bd2, hR = bd2;
			double stAng = 1.62E07, swAng = -5.4E06;
			p.addCommand(new ArcToCommand(wR, hR, stAng, swAng));
		}
		p.addCommand(new LineToCommand(th, h));
		p.addCommand(new CloseCommand());

		ret.add(p);
		return ret;
	}

	@Override
	public void update() {
		// Each adjust value is clamped into a local; the fields stay untouched.
		double a1;
		double a2;
		double a3;
		double a4;
		double a5;
		{
			double v;
			{
				// a2 is bounded first because a1's limit depends on it.
				if (adj2 < 0.0d) {
					v = 0.0d;
				} else if (adj2 > 25000.0d) {
					v = 25000.0d;
				} else {
					v = adj2;
				}
				a2 = v;
				// Shaft thickness is capped at twice a2, so with a2 = 25000 a1 may reach 50000.
				double q = a2 * 2 / 1;

				maxAdj1 = q;
				if (adj1 < 0.0d) {
					v = 0.0d;
				} else if (adj1 > q) {
					v = q;
				} else {
					v = adj1;
				}
				a1 = v;
			}

			{
				// Keeps head length ah plus thickness th within h. With w = h = 100 and a1 = 25000
				// the limit is 75000.
				double q = (100000.0d - (Math.min(w, h) * a1 / h)) * h / Math.min(w, h);
				maxAdj3 = q;
				if (adj3 < 0.0d) {
					v = 0.0d;
				} else if (adj3 > q) {
					v = q;
				} else {
					v = adj3;
				}
				a3 = v;
			}

			{
				// Reversed bound: y5 must leave room for ah plus th above the head base, so values
				// below the minimum are raised to it. With defaults and w = h = 100 the minimum is
				// 50000.
				double q = (a3 + a1 - 0.0d) * Math.min(w, h) / h;
				minAdj5 = q;
				if (adj5 < q) {
					v = q;
				} else if (adj5 > 100000.0d) {
					v = 100000.0d;
				} else {
					v = adj5;
				}
				a5 = v;
			}
		}

		{
			// With w = h = 100 and defaults, this gives th = 25, aw2 = 25, y5 = 75, y4 = 50 and x9
			// = 87.5.
			th = Math.min(w, h) * a1 / 100000;
			double aw2 = Math.min(w, h) * a2 / 100000;
			th2 = th * 1 / 2;
			double dh2 = aw2 + 0.0d - th2;
			y5 = h * a5 / 100000;
			double ah = Math.min(w, h) * a3 / 100000;
			y4 = y5 + 0.0d - ah;
			x9 = w + 0.0d - dh2;

			{
				double v;
				// adj4 is clamped last because its limit needs x9 and y4; the bend radius must fit
				// half of x9 and the height y4. In the example this is min(43.75, 50), giving
				// 43750.
				double q = Math.min(x9 * 1 / 2, y4) * 100000 / Math.min(w, h);
				maxAdj4 = q;
				if (adj4 < 0.0d) {
					v = 0.0d;
				} else if (adj4 > q) {
					v = q;
				} else {
					v = adj4;
				}
				a4 = v;
			}

			bd = Math.min(w, h) * a4 / 100000;
			// The inner radius is the outer radius minus the shaft thickness, floored at 0 for
			// thick shafts; in the example bd = 43.75 and bd2 = 18.75.
			bd2 = Math.max(bd + 0.0d - th, 0.0d);
			x3 = th + bd2 - 0.0d;
			x8 = w + 0.0d - aw2;
			x6 = x8 + 0.0d - aw2;
			x7 = x6 + dh2 - 0.0d;
			x4 = x9 + 0.0d - bd;
		}
		// Midway between the left shaft's inner edge and the right shaft's inner edge; in the
		// example this is (25 + 62.5) / 2 = 43.75.
		cx = (th + x7) / 2;
	}
}
