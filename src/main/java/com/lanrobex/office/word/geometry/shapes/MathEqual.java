/*
 * Builds an equals sign from two closed rectangles in one path, each spanning 73.49% of w and
 * centred horizontally. adj1 sets each bar's thickness and adj2 sets the gap between the bars,
 * both as shares of h in units of 1/100000. update clamps both values and fills the coordinate
 * fields that the handle, site, text and path getters read, so it must run before those getters
 * are called. mAdj2 carries the clamped upper limit for adj2 into the second handle.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class MathEqual extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 11760;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double mAdj2;

	/**
	 * Missing keys leave the defaults in place, and nothing is clamped here.
	 */
	public MathEqual(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}

		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
	}

	public MathEqual() {
	}

	public MathEqual(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(0, 0);
			handle.setRefY(adj1);
			handle.setMinY((double) (0));
			handle.setMaxY((double) (36745));
			list.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(w, w);
			handle.setRefY(adj2);
			handle.setMinY((double) (0));
			handle.setMaxY(mAdj2);
			list.add(handle);
		}
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// yC1 and yC2 are the vertical midlines of the upper and lower bars, so each side gets one
		// site per bar.
		list.add(new ConnectionSite(0, x2, yC1));
		list.add(new ConnectionSite(0, x2, yC2));

		list.add(new ConnectionSite(5.4E06, w / 2, y4));

		list.add(new ConnectionSite(1.08E07, x1, yC1));
		list.add(new ConnectionSite(1.08E07, x1, yC2));
		list.add(new ConnectionSite(1.62E07, w / 2, y1));
		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x2, (int) y4);
	}

	public List<CommonPath> getPaths() {
		List<CommonPath> l = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, y1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(x1, y3));
			path.addCommand(new LineToCommand(x2, y3));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(x1, y4));
			path.addCommand(new CloseCommand());
			l.add(path);
		}
		return l;
	}

	private double x1, x2;
	private double y1, y2, y3, y4;

	public void update() {
		double d1 = adj1;
		if (d1 < 0) {
			d1 = 0;
		} else if (d1 > 36745) {
			d1 = 36745;
		}
		// Capping adj2 at 100000 - 2 * d1 keeps both bars and the gap inside the height, because
		// 2a + 2b is then at most h. With the defaults d2 = 52960, and with h = 100000 the bars
		// run from y1 = 20600 to y2 = 44120 and from y3 = 55880 to y4 = 79400.
		double d2 = 100000 - d1 * 2 / 1;
		mAdj2 = d2;
		double n2 = adj2;
		if (n2 < 0) {
			n2 = 0;
		} else if (n2 > d2) {
			n2 = d2;
		}
		double a = h * d1 / 100000;
		double b = h * n2 / 200000;
		double cx = w * 73490 / 200000;
		y2 = h / 2 + 0 - b;
		y3 = h / 2 + b - 0;
		y1 = y2 + 0 - a;
		y4 = y3 + a - 0;
		x1 = w / 2 + 0 - cx;
		x2 = w / 2 + cx - 0;
		yC1 = (y1 + y2) / 2;
		yC2 = (y3 + y4) / 2;
	}

	private double yC1, yC2;
}
