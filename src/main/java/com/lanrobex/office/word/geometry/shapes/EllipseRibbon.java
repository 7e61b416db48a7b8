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

/**
 * Ribbon whose centre band bows along quadratic curves; adj1, adj2 and adj3 are in thousandths of
 * a percent, and update() must run before paths, handles or text box are read, since they use the
 * derived fields.
 */
public class EllipseRibbon extends Geometry {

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
	private double y8;

	public EllipseRibbon() {
	}

	/**
	 * Keys missing from the map keep the defaults 25000, 50000 and 12500.
	 */
	public EllipseRibbon(Map<String, Double> map) {
		this();

		Double adj1 = map.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = map.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}

		Double adj3 = map.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
	}

	public EllipseRibbon(double adj1, double adj2, double adj3) {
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
		// Handle range runs to 100000, the same upper bound update() pins adj1 to.
		adj1.setMaxY(ADJ1 * 4);
		handles.add(adj1);

		XYAdjustHandle adj2 = new XYAdjustHandle(x2, x2);
		adj2.setRefX(this.adj2);
		// Range 25000 to 75000 matches the pin applied to adj2 in update().
		adj2.setMinX(ADJ2 / 2);
		adj2.setMaxX(ADJ2 * 3 / 2);
		handles.add(adj2);

		XYAdjustHandle adj3 = new XYAdjustHandle(0, 0);
		adj3.setRefY(this.adj3);
		// minAdj3 and a1 are set by update(), so these bounds are zero until it has run.
		adj3.setMinY(minAdj3);
		adj3.setMaxY(a1);
		handles.add(adj3);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// Angles are in 60000ths of a degree, so 270 * 60000 is 270 degrees.
		sites.add(new ConnectionSite(270 * 60000, w / 2 - 0 , q1));
		sites.add(new ConnectionSite(180 * 60000, w / 8 - 0 , y2));
		sites.add(new ConnectionSite(90 * 60000, w / 2 - 0 , h - 0 ));
		sites.add(new ConnectionSite(0 * 60000, w - 0 - w / 8 , y2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Rectangle is given left, top, right, bottom: the band between x2 and x5, from q1 down to
		// y6.
		return new Rectangle((int) (0 + x2), (int) (0 + q1),
				(int) (0 + x5), (int) (0 + y6));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			// Fill-only outline; the stroked copy is the third path, so the fold lines are not
			// filled.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0 + 0, 0 + 0));
			path.addCommand(new QuadBezToCommand(0 + cx1, 0 + cy1, 0
					+ x3, 0 + y1));
			path.addCommand(new LineToCommand(0 + x2, 0 + y3));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy3, 0 + x5, 0 + y3));
			path.addCommand(new LineToCommand(0 + x4, 0 + y1));
			path.addCommand(new QuadBezToCommand(0 + cx2, 0 + cy1, 0
					+ w, 0 + 0));
			path.addCommand(new LineToCommand(0 + x6, 0 + y2));
			path.addCommand(new LineToCommand(0 + w, 0 + rh));
			path.addCommand(new QuadBezToCommand(0 + cx5, 0 + cy4, 0
					+ x5, 0 + y5));
			path.addCommand(new LineToCommand(0 + x5, 0 + y6));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy6, 0 + x2, 0 + y6));
			path.addCommand(new LineToCommand(0 + x2, 0 + y5));
			path.addCommand(new QuadBezToCommand(0 + cx4, 0 + cy4, 0
					+ 0, 0 + rh));
			path.addCommand(new LineToCommand(0 + w / 8 - 0, 0 + y2));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// Shaded fold faces, drawn darker than the main fill.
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
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0 + 0, 0 + 0));
			path.addCommand(new QuadBezToCommand(0 + cx1, 0 + cy1, 0
					+ x3, 0 + y1));
			path.addCommand(new LineToCommand(0 + x2, 0 + y3));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy3, 0 + x5, 0 + y3));
			path.addCommand(new LineToCommand(0 + x4, 0 + y1));
			path.addCommand(new QuadBezToCommand(0 + cx2, 0 + cy1, 0
					+ w, 0 + 0));
			path.addCommand(new LineToCommand(0 + x6, 0 + y2));
			path.addCommand(new LineToCommand(0 + w, 0 + rh));
			path.addCommand(new QuadBezToCommand(0 + cx5, 0 + cy4, 0
					+ x5, 0 + y5));
			path.addCommand(new LineToCommand(0 + x5, 0 + y6));
			path.addCommand(new QuadBezToCommand(0 + w / 2 - 0, 0
					+ cy6, 0 + x2, 0 + y6));
			path.addCommand(new LineToCommand(0 + x2, 0 + y5));
			path.addCommand(new QuadBezToCommand(0 + cx4, 0 + cy4, 0
					+ 0, 0 + rh));
			path.addCommand(new LineToCommand(0 + w / 8 - 0, 0 + y2));
			path.addCommand(new CloseCommand());

			// Open sub-paths after the close draw the fold edges as lines only.
			path.addCommand(new MoveToCommand(x2, y5));
			path.addCommand(new LineToCommand(x2, y3));
			path.addCommand(new MoveToCommand(x5, y3));
			path.addCommand(new LineToCommand(x5, y5));
			path.addCommand(new MoveToCommand(x3, y1));
			path.addCommand(new LineToCommand(x3, y7));
			path.addCommand(new MoveToCommand(x4, y7));
			path.addCommand(new LineToCommand(x4, y1));

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// $gd id="a1" fmla="pin 0 adj1 100000"
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 100000) {
			a1 = 100000;
		}
		this.a1 = a1;

		// $gd id="a2" fmla="pin 25000 adj2 75000"
		double a2 = adj2;
		// Outside 25000 to 75000 the band would be too narrow or wider than the ribbon ends.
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
		// a3 may not exceed a1, so the curve depth y0 never exceeds the band offset q1.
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

		// $gd id="y0" fmla="*/ h a3 100000"
		final double y0 = h * a3 / 100000;

		// $gd id="y1" fmla="*/ 4 y0 w"
		final double y1 = 4 * y0 / w;

		// $gd id="q1" fmla="*/ x3 x3 w"
		q1 = x3 * x3 / w;

		// $gd id="y1" fmla="*/ y1 (+- x3 0 q1) 1"
		this.y1 = 0 + y1 * (x3 + 0 - q1) / 1;
		// $gd id="cx1" fmla="*/ x3 1 2"
		cx1 = 1 * x3 * 1 / 2;
		// $gd id="cy1" fmla="*/ cx1 y1 1"
		cy1 = cx1 * y1 / 1;
		// $gd id="cx2" fmla="+- w 0 cx1"
		cx2 = 0 + w - 0 - cx1;
		// $gd id="q1" fmla="*/ h a1 100000"
		q1 = 0 + h * a1 / 100000;
		// $gd id="dy2" fmla="+- q1 0 y0"
		final double dy2 = q1 + 0 - y0;
		// $gd id="q2" fmla="*/ x2 x2 w"
		final double q2 = x2 * x2 / w;
		// $gd id="dy3" fmla="*/ (+- x2 0 q2) y1 1"
		final double dy3 = (x2 + 0 - q2) * y1 / 1;
		// $gd id="y3" fmla="+- dy3 dy2 0"
		y3 = dy3 + dy2 - 0;
		// cy3 = y0 + dy2 - y3 + y0 + dy2
		cy3 = y0 + dy2 - y3 + y0 - 0 + dy2 - 0;
		// $gd id="rh" fmla="+- h 0 q1"
		rh = h + 0 - q1;
		// y2 = (y0 * 14 / 16 + rh) / 2
		y2 = (14 * y0 / 16 + rh) / 2;
		// $gd id="y5" fmla="+- dy3 rh 0"
		y5 = dy3 + rh - 0;
		// $gd id="y6" fmla="+- y3 rh 0"
		y6 = y3 + rh - 0;
		// $gd id="cx4" fmla="*/ x2 1 2"
		cx4 = 1 * x2 * 1 / 2;
		// cy4 = y1 * cx4 + rh
		cy4 = y1 * cx4 / 1 + rh - 0;
		// $gd id="cx5" fmla="+- w 0 cx4"
		cx5 = 0 + w - 0 - cx4;
		// $gd id="cy6" fmla="+- cy3 rh 0"
		cy6 = cy3 + rh - 0;
		// $gd id="y7" fmla="+- y1 dy2 0"
		y7 = 0 + this.y1 + dy2 - 0;
		// $gd id="cy7" fmla="+- q1 q1 y7"
		cy7 = 0 + q1 + 0 - 0 + q1 - y7;
		// $gd id="y8" fmla="+- h 0 y0"
		y8 = 0 + h - 0 - y0;

	}
}
