/*
 * Builds one filled outline of two arrows, pointing left and up, from three adjustment values and
 * the inherited w and h; their shafts meet at a corner near the bottom right. Constructors store
 * the values. update clamps them and derives the coordinate fields read by getPaths,
 * getAdjustHandles, getConnectionSites and getTextRectangle, so it must run after the size is set
 * and before those getters.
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

public class LeftUpArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public LeftUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrow() {
	}

	/**
	 * Absent or null keys keep the field defaults; values are not range-checked until update.
	 */
	public LeftUpArrow(Map<String, Double> avLst) {
		this();
		Double tmpAdj;
		tmpAdj = avLst.get(NAME_ADJ1);
		if (tmpAdj != null) {
			adj1 = tmpAdj;
		}
		tmpAdj = avLst.get(NAME_ADJ2);
		if (tmpAdj != null) {
			adj2 = tmpAdj;
		}
		tmpAdj = avLst.get(NAME_ADJ3);
		if (tmpAdj != null) {
			adj3 = tmpAdj;
		}
	}

	/**
	 * Limits match update's clamps: adj1 up to maxAdj1, adj2 up to 50000 and adj3 up to maxAdj3.
	 * The refs are the raw stored values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final double l = 0.0;
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle handle1 = new XYAdjustHandle(x3, x3);
		handle1.setRefY(adj1);
		handle1.setMinY(l);
		handle1.setMaxY(maxAdj1);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(x2, x2);
		handle2.setRefX(adj2);
		handle2.setMinX(l);
		handle2.setMaxX(50000.0);
		handles.add(handle2);

		XYAdjustHandle handle3 = new XYAdjustHandle(x3, x3);
		handle3.setRefY(adj3);
		handle3.setMinY(l);
		handle3.setMaxY(maxAdj3);
		handles.add(handle3);
		return handles;
	}

	/**
	 * The sites are the up tip, the outer corners of both head bases, the left tip, and the
	 * midpoints (cx1, cy1) of the bottom and right outer edges.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final double l = 0.0;
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62E07, x4, l));
		sites.add(new ConnectionSite(1.08E07, x2, x1));
		sites.add(new ConnectionSite(1.62E07, x1, y2));
		sites.add(new ConnectionSite(1.08E07, l, y4));
		sites.add(new ConnectionSite(5.4E06, x1, h));
		sites.add(new ConnectionSite(5.4E06, cx1, y5));
		sites.add(new ConnectionSite(0.0, x5, cy1));
		sites.add(new ConnectionSite(0.0, w, x1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) y3, (int) x4, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		final double l = 0.0;

		// The up head's base sits at y = x1 and the left head's base at x = x1, so both heads
		// share one length set by adj3.
		path = new CommonPath();
		path.addCommand(new MoveToCommand(l, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(x4, l));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	/**
	 * Derived by update; these fields hold 0 until it first runs.
	 */
	private double il;
	private double maxAdj1, maxAdj3;
	private double x1, x2, x3, x4, x5;
	private double y2, y3, y4, y5;
	private double cx1, cy1;

	@Override
	public void update() {

		final double l = 0.0;
		double tmpAdj;

		// adj2 is clamped first: maxAdj1 = 2·adj2 and maxAdj3 = 100000 - maxAdj1. The defaults
		// give maxAdj1 = 50000 and maxAdj3 = 50000, so adj3 = 25000 is kept.
		tmpAdj = adj2;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > 50000) {
			tmpAdj = 50000;
		}
		maxAdj1 = 2 * tmpAdj / 1;
		tmpAdj = adj1;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj1) {
			tmpAdj = maxAdj1;
		}
		tmpAdj = adj2;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > 50000) {
			tmpAdj = 50000;
		}
		double tmpAdj2 = tmpAdj;

		maxAdj3 = (100000 - maxAdj1);
		tmpAdj = adj3;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj3) {
			tmpAdj = maxAdj3;
		}
		double tmpAdj3 = tmpAdj;

		// With w = h = 100000 and the defaults: x1 = 25000; y = 50000, so x2 = y2 = 50000; x =
		// 25000, so x4 = y4 = 75000.
		x1 = Math.min(w, h) * tmpAdj3 / 100000;

		double y = Math.min(w, h) * tmpAdj2 / 50000;
		x2 = l + w - y;
		y2 = l + h - y;

		double x = Math.min(w, h) * tmpAdj2 / 100000;
		x4 = l + w - x;
		y4 = l + h - x;

		// adj1 is clamped again; shaftHalf is 12500 in the example, so x3 = y3 = 62500 and x5 = y5
		// = 87500.
		tmpAdj = adj1;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj1) {
			tmpAdj = maxAdj1;
		}

		// half width of the shafts
		double shaftHalf = Math.min(w, h) * tmpAdj / 200000;
		x3 = l + x4 - shaftHalf;
		x5 = l + x4 + shaftHalf;
		y3 = l + y4 - shaftHalf;
		y5 = l + y4 + shaftHalf;

		// il = shaftHalf·x1/x = 12500 in the example. An adj2 of 0 makes x and shaftHalf 0 and il
		// NaN, which the int cast turns into 0. cx1 and cy1 are the midpoints of the bottom and
		// right outer edges, both 56250 here.
		il = shaftHalf * x1 / x;
		cx1 = (x5 + x1) / 2;
		cy1 = (x1 + y5) / 2;
	}

}
