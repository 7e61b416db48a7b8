/*
 * Builds an elliptical ribbon from the width w, the height h and three adjust values in 100000ths:
 * adj1 sets the ribbon height q1, adj2 the centre band width and adj3 the curve depth. The
 * constructors only store the raw values; update() pins them and derives every coordinate into
 * fields that the four getters only read. update() must therefore run after w, h or an adjust
 * value changes and before those getters. Heights are first measured up from the bottom edge and
 * stored as h minus that height.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon2 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 50000;
	public static final double ADJ3 = 12500;

	private double a1;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double cx1;
	private double cx2;
	private double cx4;
	private double cx5;

	private double cy1;
	private double cy3;
	private double cy4;
	private double cy6;
	private double cy7;

	private double dy1;

	private double minAdj3;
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

	public EllipseRibbon2() {
	}

	/**
	 * Keys missing from the map keep the defaults; values are stored unpinned until update() runs.
	 */
	public EllipseRibbon2(Map<String, Double> adjValue) {
		this();

		Double adj1 = adjValue.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = adjValue.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}

		Double adj3 = adjValue.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
	}

	public EllipseRibbon2(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle adj1 = new XYAdjustHandle(w / 2 - 0, w / 2 - 0);
		adj1.setRefY(this.adj1);
		adj1.setMinY(0.0);
		adj1.setMaxY(ADJ1 * 4);
		handles.add(adj1);

		XYAdjustHandle adj2 = new XYAdjustHandle(x2, x2);
		adj2.setRefX(this.adj2);
		adj2.setMinX(ADJ2 / 2);
		// ADJ2 * 3 / 2 is 75000, the same upper pin update() applies to adj2.
		adj2.setMaxX(ADJ2 * 3 / 2);
		handles.add(adj2);

		// The limits of this handle are minAdj3 and a1 from the last update(); before any update()
		// both fields are still 0.
		XYAdjustHandle adj3 = new XYAdjustHandle(0, 0);
		adj3.setRefY(this.adj3);
		adj3.setMinY(minAdj3);
		adj3.setMaxY(a1);
		handles.add(adj3);

		return handles;
	}

	/**
	 * Angles are degrees times 60000. With w=800, h=400 and the default adjust values, the sites
	 * are the top centre (400, 0), the notch points (100, 228.125) and (700, 228.125), and the
	 * bottom centre (400, 300) at rh.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(270 * 60000, w / 2 - 0, 0));
		sites.add(new ConnectionSite(180 * 60000, w / 8 - 0, y2));
		sites.add(new ConnectionSite(90 * 60000, w / 2 - 0, rh));
		sites.add(new ConnectionSite(0 * 60000, w - 0 - w / 8, y2));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans the centre band from x2 to x5 and from y6 to rh; the (int) casts
		// truncate, so in the example y6=12.5 gives (200, 12, 600, 300).
		return new Rectangle((int) (0 + x2), (int) (0 + y6), (int) (0 + x5),
				(int) (0 + rh));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			// The filled, unstroked outline of the whole ribbon, starting at the bottom-left
			// corner.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0 + 0, 0 + h));
			path.addCommand(new QuadBezToCommand(0 + cx1, 0 + cy1,
					0 + x3, 0 + y1));
			path.addCommand(new LineToCommand(0 + x2, 0 + y3));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy3, 0 + x5, 0 + y3));
			path.addCommand(new LineToCommand(0 + x4, 0 + y1));
			path.addCommand(new QuadBezToCommand(0 + cx2, 0 + cy1,
					0 + w, 0 + h));
			path.addCommand(new LineToCommand(0 + x6, 0 + y2));
			path.addCommand(new LineToCommand(0 + w, 0 + q1));
			path.addCommand(new QuadBezToCommand(0 + cx5, 0 + cy4,
					0 + x5, 0 + y5));
			path.addCommand(new LineToCommand(0 + x5, 0 + y6));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy6, 0 + x2, 0 + y6));
			path.addCommand(new LineToCommand(0 + x2, 0 + y5));
			path.addCommand(new QuadBezToCommand(0 + cx4, 0 + cy4,
					0 + 0, 0 + q1));
			path.addCommand(new LineToCommand(0 + w / 8 - 0, 0 + y2));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// Shades the strip between x3 and x4 that lies between the lower band curve and a
			// curve through y7.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0 + x3, 0 + y7));
			path.addCommand(new LineToCommand(0 + x3, 0 + y1));
			path.addCommand(new LineToCommand(0 + x2, 0 + y3));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy3, 0 + x5, 0 + y3));
			path.addCommand(new LineToCommand(0 + x4, 0 + y1));
			path.addCommand(new LineToCommand(0 + x4, 0 + y7));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy7, 0 + x3, 0 + y7));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// The stroked outline traces the same points and control points as the first path in
			// reverse order.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0 + 0, 0 + h));
			path.addCommand(new LineToCommand(0 + w / 8 - 0, 0 + y2));
			path.addCommand(new LineToCommand(0 + 0, 0 + q1));
			path.addCommand(new QuadBezToCommand(0 + cx4, 0 + cy4,
					0 + x2, 0 + y5));
			path.addCommand(new LineToCommand(0 + x2, 0 + y6));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy6, 0 + x5, 0 + y6));
			path.addCommand(new LineToCommand(0 + x5, 0 + y5));
			path.addCommand(new QuadBezToCommand(0 + cx5, 0 + cy4,
					0 + w, 0 + q1));
			path.addCommand(new LineToCommand(0 + x6, 0 + y2));
			path.addCommand(new LineToCommand(0 + w, 0 + h));
			path.addCommand(new QuadBezToCommand(0 + cx2, 0 + cy1,
					0 + x4, 0 + y1));
			path.addCommand(new LineToCommand(0 + x5, 0 + y3));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy3, 0 + x2, 0 + y3));
			path.addCommand(new LineToCommand(0 + x3, 0 + y1));
			path.addCommand(new QuadBezToCommand(0 + cx1, 0 + cy1,
					0 + 0, 0 + h));
			path.addCommand(new CloseCommand());

			// Each MoveTo/LineTo pair adds one separate segment: the edges at x2 and x5 between y3
			// and y5, and the edges at x3 and x4 between y7 and y1.
			path.addCommand(new MoveToCommand(x2, y3));
			path.addCommand(new LineToCommand(x2, y5));
			path.addCommand(new MoveToCommand(x5, y5));
			path.addCommand(new LineToCommand(x5, y3));
			path.addCommand(new MoveToCommand(x3, y7));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new MoveToCommand(x4, y1));
			path.addCommand(new LineToCommand(x4, y7));

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// $gd id="a1" fmla="pin 0 adj1 100000"
		double a1 = adj1;
		// This keeps q1 = h*a1/100000 between 0 and h.
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 100000) {
			a1 = 100000;
		}
		this.a1 = a1;

		// $gd id="a2" fmla="pin 25000 adj2 75000"
		double a2 = adj2;
		// With a2 in 25000..75000, x1 runs from w/8 to 3w/8, so x2 does as well and x3 = x2 + w/8
		// runs from w/4 to w/2.
		if (a2 < 25000) {
			a2 = 25000;
		} else if (a2 > 75000) {
			a2 = 75000;
		}

		// a1 less half of what remains up to 100000
		final double maxAdj3 = a1 + 0 - (100000 - a1) * 1.0 / 2;
		// $gd id="minAdj3" fmla="max 0 maxAdj3"
		minAdj3 = Math.max(0, maxAdj3);

		// $gd id="a3" fmla="pin minAdj3 adj3 a1"
		double a3 = adj3;
		// minAdj3 = max(0, 1.5*a1 - 50000) never exceeds a1 when a1 is at most 100000, so this
		// range is never empty. With a1=25000, maxAdj3 is -12500 and minAdj3 is 0.
		if (a3 < minAdj3) {
			a3 = minAdj3;
		} else if (a3 > a1) {
			a3 = a1;
		}

		// $gd id="x1" fmla="*/ w a2 200000"
		double x1 = w * a2 / 200000;

		// $gd id="x2" fmla="+- wd2 0 x1"
		x2 = 0 + w / 2 - x1;

		// $gd id="x3" fmla="+- x2 wd8 0"
		x3 = 0 + x2 + w / 8 - 0;

		// $gd id="x4" fmla="+- w 0 x3"
		x4 = 0 + w - 0 - x3;

		// $gd id="x5" fmla="+- w 0 x2"
		x5 = 0 + w - 0 - x2;

		// $gd id="x6" fmla="+- w 0 wd8"
		x6 = 0 + w - w / 8;

		// $gd id="dy1" fmla="*/ h a3 100000"
		dy1 = h * a3 / 100000;

		// $gd id="ly1" fmla="*/ dy1 4 w"
		final double ly1 = dy1 * 4 / w;

		// $gd id="q1" fmla="*/ x3 x3 w"
		q1 = x3 * x3 / w;

		// heights named t* are measured up from the bottom edge; the
		// stored coordinates are h minus them
		final double ty1 = (x3 + 0 - q1) * ly1 / 1;
		// ty1 must use q1 while it still holds x3*x3/w, because q1 is reassigned below. In the
		// example x3=300, dy1=50, ly1=0.25 and q1=112.5, so ty1=46.875 and y1=353.125.
		y1 = h + 0 - ty1;

		// $gd id="cx1" fmla="*/ x3 1 2"
		cx1 = 1 * x3 * 1 / 2;
		final double tcy1 = cx1 * ly1 / 1;
		cy1 = h + 0 - tcy1;
		// $gd id="cx2" fmla="+- w 0 cx1"
		cx2 = 0 + w - 0 - cx1;
		// $gd id="q1" fmla="*/ h a1 100000"
		q1 = 0 + h * a1 / 100000;
		// $gd id="dy2" fmla="+- q1 0 dy1"
		final double dy2 = q1 + 0 - dy1;
		// $gd id="q2" fmla="*/ x2 x2 w"
		final double q2 = x2 * x2 / w;
		// $gd id="dy3" fmla="*/ (+- x2 0 q2) ly1 1"
		final double dy3 = (x2 + 0 - q2) * ly1 / 1;
		final double ty3 = dy3 + dy2 - 0;
		y3 = h + 0 - ty3;
		// A control height of 2*(dy1+dy2) - ty3 puts the curve's midpoint at height dy1+dy2, which
		// equals q1. In the example tcy3=112.5, so the midpoint height is (87.5+112.5)/2 = 100,
		// which is y = rh at x = w/2.
		final double tcy3 = dy1 + dy2 - ty3 + dy1 - 0 + dy2 - 0;
		cy3 = h + 0 - tcy3;
		// $gd id="rh" fmla="+- h 0 q1"
		rh = h + 0 - q1;
		// In the example this gives (43.75+300)/2 = 171.875, so y2=228.125.
		final double ty2 = (dy1 * 14 / 16 + rh) / 2;
		y2 = h + 0 - ty2;
		// Adding rh repeats the lower band edge higher up: ty6 = ty3 + rh turns y3=312.5 into
		// y6=12.5.
		final double ty5 = dy3 + rh - 0;
		y5 = h + 0 - ty5;
		final double ty6 = ty3 + rh - 0;
		y6 = h + 0 - ty6;
		// $gd id="cx4" fmla="*/ x2 1 2"
		cx4 = 1 * x2 * 1 / 2;
		final double tcy4 = ly1 * cx4 / 1 + rh - 0;
		cy4 = h + 0 - tcy4;
		// $gd id="cx5" fmla="+- w 0 cx4"
		cx5 = 0 + w - 0 - cx4;
		// The midpoint height here is q1 + rh = h, so this curve touches the top edge at x = w/2
		// even though cy6 (-12.5 in the example) lies above it.
		final double tcy6 = tcy3 + rh - 0;
		cy6 = h + 0 - tcy6;
		final double ty7 = ty1 + dy2 - 0;
		y7 = h + 0 - ty7;
		// This is the same 2*q1 trick as for cy3, so the curve back to (x3, y7) also has its
		// midpoint at height q1.
		cy7 = h + 0 - (q1 + q1 - ty7);

	}
}
