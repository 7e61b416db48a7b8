/*
 * Builds a single filled outline of three arrows pointing left, right and up, from three
 * adjustment values and the inherited w and h. The side arrows share one horizontal bar near the
 * bottom, and the up arrow's shaft rises from it. Constructors only store the values. update
 * clamps them and derives the coordinate fields read by getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle, so it must run after the size is set and before those
 * getters.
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

public class LeftRightUpArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public LeftRightUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightUpArrow() {
	}

	/**
	 * Absent or null keys keep the field defaults; no range check happens here.
	 */
	public LeftRightUpArrow(Map<String, Double> avLst) {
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
	 * Handle limits mirror update's clamps (adj1 up to maxAdj1, adj2 up to 50000, adj3 up to
	 * maxAdj3), while the refs are the raw stored values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final double l = 0.0;
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle handle1 = new XYAdjustHandle(x3, x3);
		handle1.setRefX(adj1);
		handle1.setMinX(l);
		handle1.setMaxX(maxAdj1);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(x2, x2);
		handle2.setRefX(adj2);
		handle2.setMinX(l);
		handle2.setMaxX(50000.0);
		handles.add(handle2);

		XYAdjustHandle handle3 = new XYAdjustHandle(w, w);
		handle3.setRefY(adj3);
		handle3.setMinY(l);
		handle3.setMaxY(maxAdj3);
		handles.add(handle3);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final double l = 0.0;
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The four sites are the three arrow tips and the middle of the bar's bottom edge at y5.
		sites.add(new ConnectionSite(1.62E07, w / 2, l));
		sites.add(new ConnectionSite(1.08E07, l, y4));
		sites.add(new ConnectionSite(5.4E06, w / 2, y5));
		sites.add(new ConnectionSite(0.0, w, y4));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il and ir are computed in update; the int casts drop fractions.
		return new Rectangle((int) il, (int) y3, (int) ir, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		final double l = 0.0;

		// The up arrow's head base uses x1 as a y value, while the side heads' bases sit at x1 and
		// x6, so all three heads get the same length from adj3.
		path = new CommonPath();
		path.addCommand(new MoveToCommand(l, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2, l));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x6, h));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	private double il, ir;
	private double maxAdj1, maxAdj3;
	private double x1, x2, x3, x4, x5, x6;
	private double y2, y3, y4, y5;

	@Override
	public void update() {

		final double l = 0.0;
		double tmpAdj;

		// adj2 is clamped first because it bounds the others: maxAdj1 = 2·adj2 and maxAdj3 =
		// (100000 - maxAdj1)/2. The defaults of 25000 each give maxAdj1 = 50000 and maxAdj3 =
		// 25000.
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

		maxAdj3 = (100000 - maxAdj1) / 2;
		tmpAdj = adj3;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj3) {
			tmpAdj = maxAdj3;
		}
		double tmpAdj3 = tmpAdj;

		// With w = h = 100000 and the defaults: x1 = 25000 and x = 25000, so x2 = 25000 and x5 =
		// 75000. Then shaftHalf = 12500 gives x3 = 37500 and x4 = 62500, and x6 = 75000, y2 =
		// 50000, y4 = 75000, y3 = 62500 and y5 = 87500.
		x1 = Math.min(w, h) * tmpAdj3 / 100000;

		// half width of the arrow heads
		double x = Math.min(w, h) * tmpAdj2 / 100000;
		x2 = l + w / 2 - x;
		x5 = l + w / 2 + x;

		// adj1 is clamped again here, and this value feeds shaftHalf.
		tmpAdj = adj1;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj1) {
			tmpAdj = maxAdj1;
		}
		// half width of the shafts
		double shaftHalf = Math.min(w, h) * tmpAdj / 200000;
		x3 = l + w / 2 - shaftHalf;
		x4 = l + w / 2 + shaftHalf;
		x6 = l + w - x1;

		double y = Math.min(w, h) * tmpAdj2 / 50000;
		y2 = l + h - y;
		y4 = l + h - x;
		y3 = l + y4 - shaftHalf;
		y5 = l + y4 + shaftHalf;

		// il scales the shaft half-width by x1/x, giving 12500 with the numbers above, and ir =
		// 87500. If adj2 clamps to 0, both x and shaftHalf are 0, so il is NaN, and the int cast
		// in getTextRectangle turns it into 0.
		il = shaftHalf * x1 / x;
		ir = l + w - il;
	}

}
