/*
 * Builds an arrow with heads pointing left and up as one closed polygon in a 21600 by 21600 space.
 * update derives the gdFmla fields from adj1, adj2 and adj3, and both getPaths and
 * getTextRectangle read them, so update must run first. Every vertex (x, y) is matched by one at
 * (y, x), so the outline mirrors across the diagonal.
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

public class LeftUpArrowCompat extends GeometryCompat {

	// avLst
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 9257.0;
	public static final double ADJ2 = 18514.0;
	public static final double ADJ3 = 6171.0;

	private double adj1, adj2, adj3;

	public LeftUpArrowCompat() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	public LeftUpArrowCompat(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrowCompat(Map<String, Double> adjValues) {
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
		gdFmla_x3 = adj1;
		gdFmla_x4 = adj2;
		gdFmla_x1 = adj3;
		// x2 places each head tip at adj1 / 2 + 10800, which is 15428.5 at the defaults; dx1 =
		// 9257 + 21600 - 18514 = 12343.
		gdFmla_x2 = adj1 * 1 / 2 + 10800 - 0;
		gdFmla_dx1 = adj1 + 21600 - adj2;
		// The divisor adj1 - x2 equals adj1 / 2 - 10800, so adj1 = 21600 gives a zero divisor and
		// an infinite or NaN x12. At the defaults x12 = 6171 * -3085.5 / -6171.5, about 3085.25.
		gdFmla_x12 = adj3 * (21600 + adj1 - adj2 + 0 - gdFmla_x2) / (adj1 + 0 - gdFmla_x2);
	}

	private double gdFmla_x1;
	private double gdFmla_x3;
	private double gdFmla_x4;
	private double gdFmla_dx1;
	private double gdFmla_x2;
	private double gdFmla_x12;


	@Override
	public List<CommonPath> getPaths() {
		// pathLst

		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();

		cp.setWidth(21600d);
		cp.setHeight(21600d);

		cp.addCommand(new MoveToCommand(gdFmla_x2, 0));
		cp.addCommand(new LineToCommand(gdFmla_x3, gdFmla_x1));
		cp.addCommand(new LineToCommand(gdFmla_dx1, gdFmla_x1));
		cp.addCommand(new LineToCommand(gdFmla_dx1, gdFmla_dx1));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_dx1));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_x3));
		cp.addCommand(new LineToCommand(0, gdFmla_x2));
		cp.addCommand(new LineToCommand(gdFmla_x1, 21600));
		cp.addCommand(new LineToCommand(gdFmla_x1, gdFmla_x4));
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x4));
		cp.addCommand(new LineToCommand(gdFmla_x4, gdFmla_x1));
		cp.addCommand(new LineToCommand(21600, gdFmla_x1));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}


	@Override
	public Rectangle getTextRectangle() {
		// The last two values both use x4. With the defaults and w = h = 21600, the four values
		// truncate to 3085, 12343, 18514 and 18514.
		Rectangle result = new Rectangle((int) (gdFmla_x12 / 21600.0 * w),
				(int) (gdFmla_dx1 / 21600.0 * h), (int) (gdFmla_x4 / 21600.0 * w), (int) (gdFmla_x4 / 21600.0 * h));
		return result;
	}

}
