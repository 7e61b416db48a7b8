/*
 * Builds a three-headed arrow, with tips at the top centre and at the left and right edges, as one
 * closed polygon in a 21600 by 21600 space. update derives the gdFmla fields from adj1, adj2 and
 * adj3, and both getPaths and getTextRectangle read them, so update must run first or every vertex
 * stays at 0.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightUpArrowCompat extends GeometryCompat {

	// avLst
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 6480.0;
	public static final double ADJ2 = 8640.0;
	public static final double ADJ3 = 6171.0;
	private double adj1, adj2, adj3;

	public LeftRightUpArrowCompat() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	public LeftRightUpArrowCompat(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Each absent or null key keeps the default set by this().
	 */
	public LeftRightUpArrowCompat(Map<String, Double> adjValues) {
		this();
		Double value = adjValues.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		value = adjValues.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
		value = adjValues.get(NAME_ADJ3);
		if (value != null)
			adj3 = value;
	}

	@Override
	protected void update() {
		// gdLst
		gdFmla_x2 = adj1;
		gdFmla_x3 = adj2;
		gdFmla_y3 = adj3;
		gdFmla_x5 = 21600 - adj1;
		gdFmla_x6 = 21600 - adj2;
		// Several guides divide by 21600 - adj1, and in double arithmetic adj1 = 21600 yields
		// infinite or NaN coordinates rather than an exception. With the defaults 21600 - adj1 =
		// 15120, giving dx7 = 9257.14, dx8 = 12342.86 and dy2 = 15428.57.
		gdFmla_dx7 = adj1 * 21600 / (21600 - adj1);
		gdFmla_dx8 = adj2 * 21600 / (21600 - adj1);
		// dy1 scales adj3 by 15120 / 21600 = 0.7 at the defaults, giving 4319.7, and y6 mirrors it
		// about 10800 to 17280.3.
		gdFmla_dy1 = (21600 - adj1) * adj3 / 21600;
		gdFmla_dy2 = 233280000 / (21600 - adj1);
		gdFmla_dy3 = (21600 - adj2) * 21600 / (21600 - adj1);
		gdFmla_y6 = 21600 - (21600 - adj1) * adj3 / 21600;
		// x13 and x14 are mirrored about 10800; at the defaults (dx8 - dy2) / (dx7 - dy2) is 0.5,
		// so x13 = 2159.85 and x14 = 19440.15.
		gdFmla_x13 = (gdFmla_dx8 + 0 - gdFmla_dy2) * gdFmla_dy1 / (gdFmla_dx7 + 0 - gdFmla_dy2);
		gdFmla_x14 = 21600 - (gdFmla_dx8 + 0 - gdFmla_dy2) * (adj3 * (21600 - adj1) / 21600) / (gdFmla_dx7 + 0 - gdFmla_dy2);
	}

	private double gdFmla_x2;
	private double gdFmla_x3;
	private double gdFmla_y3;
	private double gdFmla_x5;
	private double gdFmla_x6;
	private double gdFmla_dx7;
	private double gdFmla_dx8;
	private double gdFmla_dy1;
	private double gdFmla_dy2;
	private double gdFmla_dy3;
	private double gdFmla_y6;
	private double gdFmla_x13;
	private double gdFmla_x14;


	@Override
	public List<CommonPath> getPaths() {
		// pathLst

		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();

		cp.setWidth(21600d);
		cp.setHeight(21600d);

		// Despite their names, dy1 and y6 serve as x coordinates, and dx7, dx8, dy2 and dy3 serve
		// as y coordinates. Each vertex on the left has a partner on the right at 21600 - x.
		cp.addCommand(new MoveToCommand(10800, 0));
		cp.addCommand(new LineToCommand(gdFmla_x2, gdFmla_y3));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_y3));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_dx8));
		cp.addCommand(new LineToCommand(gdFmla_dy1, gdFmla_dx8));
		cp.addCommand(new LineToCommand(gdFmla_dy1, gdFmla_dx7));
		cp.addCommand(new LineToCommand(0, gdFmla_dy2));
		cp.addCommand(new LineToCommand(gdFmla_dy1, 21600));
		cp.addCommand(new LineToCommand(gdFmla_dy1, gdFmla_dy3));
		cp.addCommand(new LineToCommand(gdFmla_y6, gdFmla_dy3));
		cp.addCommand(new LineToCommand(gdFmla_y6, 21600));
		cp.addCommand(new LineToCommand(21600, gdFmla_dy2));
		cp.addCommand(new LineToCommand(gdFmla_y6, gdFmla_dx7));
		cp.addCommand(new LineToCommand(gdFmla_y6, gdFmla_dx8));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_dx8));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_y3));
		cp.addCommand(new LineToCommand(gdFmla_x5, gdFmla_y3));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}


	@Override
	public Rectangle getTextRectangle() {
		// With the defaults and w = h = 21600, the four values truncate to 2159, 12342, 19440 and
		// 18514.
		Rectangle result = new Rectangle((int) (gdFmla_x13 / 21600.0 * w), (int) (gdFmla_dx8 / 21600.0 * h),
				(int) (gdFmla_x14 / 21600.0 * w), (int) (gdFmla_dy3 / 21600.0 * h));
		return result;
	}

}
