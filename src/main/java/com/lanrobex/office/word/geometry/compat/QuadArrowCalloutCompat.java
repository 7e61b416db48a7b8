/*
 * Builds a square body with an arrow on each side, pointing up, right, down and left, as one
 * closed polygon in a 21600 by 21600 space. update sets eight gdFmla fields from the four
 * adjustments; four of those fields are 21600 minus one adjustment. getPaths and getTextRectangle
 * read these fields, so update must run first or every vertex stays at 0.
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

public class QuadArrowCalloutCompat extends GeometryCompat {

	// avLst
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 5400;
	public static final double ADJ2 = 8100;
	public static final double ADJ3 = 2700;
	public static final double ADJ4 = 9450;
	private double adj1, adj2, adj3, adj4;

	public QuadArrowCalloutCompat() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
		adj4 = ADJ4;
	}


	public QuadArrowCalloutCompat(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Each absent or null key keeps the default set by this(), and a null map throws
	 * NullPointerException at the first get.
	 */
	public QuadArrowCalloutCompat(Map<String, Double> adjValues) {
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
		value = adjValues.get(NAME_ADJ4);
		if (value != null)
			adj4 = value;
	}

	@Override
	protected void update() {
		gdFmla_x1 = adj1;
		gdFmla_x2 = adj2;
		gdFmla_x3 = adj3;
		gdFmla_x4 = adj4;
		// Each mirrored value reflects an adjustment about 10800; at the defaults x5 = 13500, x6 =
		// 12150, x7 = 16200 and x8 = 18900.
		gdFmla_x5 = 21600 - adj2;
		gdFmla_x6 = 21600 - adj4;
		gdFmla_x7 = 21600 - adj1;
		gdFmla_x8 = 21600 - adj3;

	}

	private double gdFmla_x1;
	private double gdFmla_x2;
	private double gdFmla_x3;
	private double gdFmla_x4;
	private double gdFmla_x5;
	private double gdFmla_x6;
	private double gdFmla_x7;
	private double gdFmla_x8;


	@Override
	public List<CommonPath> getPaths() {
		// pathLst

		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();

		cp.setWidth(21600d);
		cp.setHeight(21600d);

		// The outline starts at the body corner (x1, x1) and visits the up, right, down and left
		// heads in that order, with tips at (10800, 0), (21600, 10800), (10800, 21600) and (0,
		// 10800). Each side reuses the same fields with x and y swapped or mirrored, so the
		// outline looks the same after each quarter turn.
		cp.addCommand(new MoveToCommand(gdFmla_x1, gdFmla_x1));
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x1));
		// x3 is the y of the upper head's base and x2/x5 its flanks, while x4 and x6 bound the
		// shaft that joins the body edge at x1.
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x3));
		cp.addCommand(new LineToCommand(gdFmla_x2, gdFmla_x3));
		cp.addCommand(new LineToCommand(10800, 0));
		cp.addCommand(new LineToCommand(gdFmla_x5, gdFmla_x3));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_x3));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_x1));
		cp.addCommand(new LineToCommand(gdFmla_x7, gdFmla_x1));
		cp.addCommand(new LineToCommand(gdFmla_x7, gdFmla_x4));
		cp.addCommand(new LineToCommand(gdFmla_x8, gdFmla_x4));
		cp.addCommand(new LineToCommand(gdFmla_x8, gdFmla_x2));
		cp.addCommand(new LineToCommand(21600, 10800));
		cp.addCommand(new LineToCommand(gdFmla_x8, gdFmla_x5));
		cp.addCommand(new LineToCommand(gdFmla_x8, gdFmla_x6));
		cp.addCommand(new LineToCommand(gdFmla_x7, gdFmla_x6));
		cp.addCommand(new LineToCommand(gdFmla_x7, gdFmla_x7));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_x7));
		cp.addCommand(new LineToCommand(gdFmla_x6, gdFmla_x8));
		cp.addCommand(new LineToCommand(gdFmla_x5, gdFmla_x8));
		cp.addCommand(new LineToCommand(10800, 21600));
		cp.addCommand(new LineToCommand(gdFmla_x2, gdFmla_x8));
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x8));
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x7));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_x7));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_x6));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_x6));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_x5));
		cp.addCommand(new LineToCommand(0, 10800));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_x2));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_x4));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_x4));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}


	@Override
	public Rectangle getTextRectangle() {

		// The box is the body square from x1 to x7 on both axes; at the defaults with w = 21600
		// and h = 10800 the values are 5400, 2700, 16200 and 8100.
		Rectangle result = new Rectangle((int) (gdFmla_x1 / 21600.0 * w), (int) (gdFmla_x1 / 21600.0 * h), (int) (gdFmla_x7 / 21600.0 * w),
				(int) (gdFmla_x7 / 21600.0 * h));
		return result;
	}

}
