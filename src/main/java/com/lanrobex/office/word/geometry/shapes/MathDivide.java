/*
 * Builds a division sign from two round dots above and below a horizontal bar, all in one path.
 * Three adjustment values control the bar thickness (a), the gap between bar and dots (b) and the
 * dot radius (rad); they come from a map, from arguments or from the defaults. update clamps them
 * in dependency order and computes every coordinate field from w and h. It also sets maxAdj2 and
 * maxAdj3, the upper limits that getAdjustHandles hands to its handles. The handle, site, text and
 * path getters only read these fields, so update has to run first.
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

public class MathDivide extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 5880;
	public static final double ADJ3 = 11760;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double maxAdj2, maxAdj3;

	/**
	 * Keys that are absent keep their defaults, and values are stored unclamped because update
	 * does the clamping.
	 */
	public MathDivide(Map<String, Double> adjs) {
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null) {
			adj1 = v;
		}

		v = adjs.get(NAME_ADJ2);
		if (v != null) {
			adj2 = v;
		}

		v = adjs.get(NAME_ADJ3);
		if (v != null) {
			adj3 = v;
		}
	}

	public MathDivide() {
	}

	public MathDivide(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(0, 0);
			handle.setRefY(adj1);
			handle.setMinY((double) (1000));
			handle.setMaxY((double) (36745));
			list.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(w, w);
			handle.setRefY(adj2);
			handle.setMinY((double) (0));
			handle.setMaxY(maxAdj2);
			list.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(x2, x2);
			handle.setRefX(adj3);
			handle.setMinX((double) (1000));
			handle.setMaxX(maxAdj3);
			list.add(handle);
		}
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, x3, h / 2));
		list.add(new ConnectionSite(5.4E06, w / 2, y5));
		list.add(new ConnectionSite(1.08E07, x1, h / 2));
		list.add(new ConnectionSite(1.62E07, w / 2, y1));
		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y3, (int) x3, (int) y4);
	}

	public List<CommonPath> getPaths() {
		List<CommonPath> l = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(w / 2, y1));
			path.addCommand(new ArcToCommand(rad, rad, 16200000, 21600000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(w / 2, y5));
			path.addCommand(new ArcToCommand(rad, rad, 5400000, 21600000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(x1, y3));
			path.addCommand(new LineToCommand(x3, y3));
			path.addCommand(new LineToCommand(x3, y4));
			path.addCommand(new LineToCommand(x1, y4));
			path.addCommand(new CloseCommand());
			l.add(path);
		}
		return l;
	}

	private double rad;
	private double x1, x2, x3;
	private double y1, y2, y3, y4, y5;

	/**
	 * With w = h = 100000 and the defaults, d1 = 23520 gives d3 = min(12492.5, 36745), and n3
	 * stays 11760. Then d2 = 73490 - 23520 - 47040 = 2930, so adj2 is cut from 5880 to 2930. This
	 * gives a = 11760, rad = 11760, y3 = 38240, y2 = 23550, y1 = 11790 and y5 = 88210.
	 */
	public void update() {
		double d1 = adj1;
		if (d1 < 1000) {
			d1 = 1000;
		} else if (d1 > 36745) {
			d1 = 36745;
		}
		// The radius limit shrinks as the bar gets thicker, and through w * 36745 / h it also
		// shrinks as the shape gets narrow relative to its height.
		double d3 = Math.min((1 * 0 - d1 + 73490) / 4, w * 36745 / h);
		maxAdj3 = d3;
		double n3 = adj3;
		if (n3 < 1000) {
			n3 = 1000;
		} else if (n3 > d3) {
			n3 = d3;
		}
		double d2 = -4 * n3 / 1 + 73490 - d1;
		maxAdj2 = d2;
		double n2 = adj2;
		if (n2 < 0) {
			n2 = 0;
		} else if (n2 > d2) {
			n2 = d2;
		}
		double a = h * d1 / 200000;
		double b = h * n2 / 100000;
		rad = h * n3 / 100000;
		double cx = w * 73490 / 200000;
		y3 = h / 2 + 0 - a;
		y4 = h / 2 + a - 0;
		// y2 is the centre of the upper dot, so that dot's bottom edge y2 + rad ends exactly b
		// above the bar top y3; y1 is its top and y5 mirrors it downward.
		y2 = 0 + y3 - (b + rad - 0);
		y1 = y2 + 0 - rad;
		y5 = h + 0 - y1;
		x1 = w / 2 + 0 - cx;
		x3 = w / 2 + cx - 0;
		x2 = w / 2 + 0 - rad;
	}
}
