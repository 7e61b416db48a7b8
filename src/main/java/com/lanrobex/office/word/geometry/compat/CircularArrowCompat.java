/*
 * Builds a ring-shaped arrow outline in a 21600 by 21600 path space from three adjustment values.
 * update turns adj1, adj2 and adj3 into the gdFmla fields. getPaths reads those fields to emit one
 * closed path: an inner arc, a line out, an outer arc back, then five head lines. The fields start
 * at 0, so update must run before getPaths for the path to follow the adjustments.
 * getTextRectangle depends only on w and h.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircularArrowCompat extends GeometryCompat {

	// avLst
	public static final double ADJ1 = -11796480;
	public static final double ADJ2 = 0;
	public static final double ADJ3 = 5400;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	private double adj1, adj2, adj3;

	public CircularArrowCompat() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	public CircularArrowCompat(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Only keys present with a non-null value replace the defaults set by this(); missing keys
	 * keep them, and a null map throws NullPointerException at the first get.
	 */
	public CircularArrowCompat(Map<String, Double> adjValues) {
		this();

		Double value = adjValues.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adjValues.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}

		value = adjValues.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}
	}

	@Override
	protected void update() {
		// gdLst

		gdFmla_a = 0 - adj2;
		// The sweep adj2 - adj1 is used as is when positive, and otherwise has 23592960 added.
		// With the defaults, 0 - (-11796480) = 11796480 > 0, so ang1 = 11796480, and ang2, negated
		// below, becomes -11796480.
		gdFmla_ang1 = (adj2 + 0 - adj1 > 0) ? (adj2 + 0 - adj1) : (adj2 + 0 - adj1 + 23592960 - 0);
		gdFmla_ang2 = (adj2 + 0 - adj1 > 0) ? (adj2 + 0 - adj1) : (adj2 + 0 - adj1 + 23592960 - 0);
		gdFmla_ang2 = 0 - gdFmla_ang2;
		// th, taken from adj3, is the radius of the inner arc in getPaths, while x5/y5 and x1/y1
		// sit at radius adj3 and adj3 - 2700 about the centre (10800, 10800).
		gdFmla_th = adj3;
		gdFmla_ang3 = 0 - adj1;
		// guides whose results the path does not use
		Math.cos(Math.toRadians(adj2 / 65535d));
		Math.sin(Math.toRadians(adj2 / 65535d));
		Math.cos(Math.toRadians(adj2 / 65535d));
		Math.sin(Math.toRadians(adj2 / 65535d));
		// Each head point takes adj2 / 65535 as degrees for cos and sin; with adj2 = 0 and adj3 =
		// 5400 this gives x1 = 13500, y1 = 10800, x2 = 24300 and y2 = 10800.
		gdFmla_x1 = (adj3 + 0 - 2700) * Math.cos(Math.toRadians(adj2 / 65535d)) + 10800 - 0;
		gdFmla_y1 = (adj3 + 0 - 2700) * Math.sin(Math.toRadians(adj2 / 65535d)) + 10800 - 0;
		gdFmla_x2 = Math.cos(Math.toRadians(adj2 / 65535d)) * 13500 + 10800 - 0;
		gdFmla_y2 = Math.sin(Math.toRadians(adj2 / 65535d)) * 13500 + 10800 - 0;
		Math.cos(Math.toRadians(adj2 / 65535d));
		Math.sin(Math.toRadians(adj2 / 65535d));
		Math.cos(Math.toRadians(adj2 / 65535d));
		// x3/y3 combine the adj3 - 2700 radius with a half-width of adj3 / 2 + 5400 along cos and
		// sin; for adj2 = 0 and adj3 = 5400, x3 = 0 + 8100 + 10800 - 0 = 18900 and y3 = 0 + 18900
		// - 2700 = 16200.
		gdFmla_x3 = (adj3 + 0 - 2700) * Math.sin(Math.toRadians(adj2 / 65535d))
				+ ((adj3 * 1 / 2 + 5400 - 0) * Math.cos(Math.toRadians(adj2 / 65535d)) + 10800 - 0)
				- (adj3 * 1 / 2 + 5400 - 0) * Math.sin(Math.toRadians(adj2 / 65535d));
		gdFmla_y3 = (adj3 * 1 / 2 + 5400 - 0) * Math.sin(Math.toRadians(adj2 / 65535d))
				+ ((adj3 * 1 / 2 + 5400 - 0) * Math.cos(Math.toRadians(adj2 / 65535d)) + 10800 - 0)
				- (adj3 + 0 - 2700) * Math.cos(Math.toRadians(adj2 / 65535d));
		Math.cos(Math.toRadians(adj2 / 65535d));
		Math.sin(Math.toRadians(adj2 / 65535d));
		Math.cos(Math.toRadians(adj2 / 65535d));
		Math.sin(Math.toRadians(adj2 / 65535d));
		// x4/y4 lie on the outer radius 10800 and x5/y5 on radius adj3; with adj2 = 0 and adj3 =
		// 5400 they are (21600, 10800) and (16200, 10800).
		gdFmla_x4 = Math.cos(Math.toRadians(adj2 / 65535d)) * 10800 + 10800 - 0;
		gdFmla_y4 = Math.sin(Math.toRadians(adj2 / 65535d)) * 10800 + 10800 - 0;
		gdFmla_x5 = adj3 * Math.cos(Math.toRadians(adj2 / 65535d)) + 10800 - 0;
		gdFmla_y5 = adj3 * Math.sin(Math.toRadians(adj2 / 65535d)) + 10800 - 0;
		Math.cos(Math.toRadians(adj1 / 65535d));
		Math.sin(Math.toRadians(adj1 / 65535d));
		double sweep = adj2 + 0 - adj1;
		int sweepSign = sweep > 0 ? 1 : sweep == 0 ? 0 : -1;
		Math.cos(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.sin(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.cos(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.sin(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.cos(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.sin(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.cos(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.sin(Math.toRadians(((adj2 + 0 - adj1 > 0) ? ((adj1 + adj2) / 2d) : ((adj1 + adj2) / 2d + 11796480 - 0)) / 65535d));
		Math.cos(Math.toRadians(adj1 / 65535d));
		Math.sin(Math.toRadians(adj1 / 65535d));
	}

	private double gdFmla_a;
	private double gdFmla_ang1;
	private double gdFmla_ang2;
	private double gdFmla_th;
	private double gdFmla_ang3;
	private double gdFmla_x1;
	private double gdFmla_y1;
	private double gdFmla_x2;
	private double gdFmla_y2;
	private double gdFmla_x3;
	private double gdFmla_y3;
	private double gdFmla_x4;
	private double gdFmla_y4;
	private double gdFmla_x5;
	private double gdFmla_y5;


	@Override
	public List<CommonPath> getPaths() {
		// pathLst

		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();

		cp.setWidth(21600d);
		cp.setHeight(21600d);

		// The start point comes from computeEllipseAngle on the inner radius th at angle a /
		// -65536, shifted by the centre 10800; with the defaults a = 0, so the angle is zero.
		double[] start = computeEllipseAngle(gdFmla_th, gdFmla_th, gdFmla_a / -65536d);
		cp.addCommand(new MoveToCommand(start[0] + 10800, start[1] + 10800));

		// Arc angles are the guide values divided by -65536 and multiplied by 60000, so the
		// default ang1 of 11796480 becomes a swing of -180 * 60000 = -10800000.
		cp.addCommand(new ArcToCommand(gdFmla_th, gdFmla_th, gdFmla_a / -65536d * 60000, gdFmla_ang1 / -65536d * 60000));

		// The line jumps from the end of the inner arc to the outer circle at angle ang3 / -65536;
		// the outer arc then swings by ang2, the negated sweep, so it runs back the opposite way.
		double[] outer = computeEllipseAngle(10800, 10800, gdFmla_ang3 / -65536d);
		cp.addCommand(new LineToCommand(outer[0] + 10800, outer[1] + 10800));

		cp.addCommand(new ArcToCommand(10800, 10800, gdFmla_ang3 / -65536d * 60000, gdFmla_ang2 / -65536d * 60000));

		// The five lines trace the head from the outer edge x4/y4 out to x2/y2, across to x3/y3,
		// and back in through x1/y1 to the inner edge x5/y5 before the close.
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_y4));
		cp.addCommand(new LineToCommand(gdFmla_x2, gdFmla_y2));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_y3));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_y1));
		cp.addCommand(new LineToCommand(gdFmla_x5, gdFmla_y5));

		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}


	@Override
	public Rectangle getTextRectangle() {
		// The second fraction equals one minus the first, so the box is inset alike from each side
		// and ignores the adjustments; (int) truncates, so w = 1000 gives 146 and 853.
		Rectangle result = new Rectangle((int) (w * 0.1464351851851852), (int) (h * 0.1464351851851852), (int) (w * 0.8535648148148148),
				(int) (h * 0.8535648148148148));
		return result;
	}

}
