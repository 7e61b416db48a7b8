/*
 * Draws a trapezoid with a full-width base at the bottom and a top edge from x2 to x3, where each
 * top corner is inset by its own adjust value. update() clamps both values and keeps the corners,
 * side midpoints and text box in fields. getPaths(), getConnectionSites(), getTextRectangle() and
 * getAdjustHandles() read those fields, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NonIsoscelesTrapezoid extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 25000d;
	public static final double ADJ2 = 25000d;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double il;
	private double it;
	private double ir;
	private double maxAdj;

	public NonIsoscelesTrapezoid(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public NonIsoscelesTrapezoid() {

	}

	public NonIsoscelesTrapezoid(Map<String, Double> avSet) {
		this();
		Double value;

		// Only keys present in the map override the defaults; a missing key keeps its default
		// value.
		if ((value = avSet.get(NAME_ADJ1)) != null)
			adj1 = value.doubleValue();
		if ((value = avSet.get(NAME_ADJ2)) != null)
			adj2 = value.doubleValue();

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Both handles share the upper bound maxAdj from the latest update().
		XYAdjustHandle ah1 = new XYAdjustHandle(x2, x2);
		ah1.setRefX(adj1);
		ah1.setMinX(0d);
		ah1.setMaxX(maxAdj);
		handles.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(x3, x3);
		ah2.setRefX(adj2);
		ah2.setMinX(0d);
		ah2.setMaxX(maxAdj);
		handles.add(ah2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		connectionSites.add(new ConnectionSite(0, x4, h / 2));
		connectionSites.add(new ConnectionSite(5400000d, w / 2, h));
		connectionSites.add(new ConnectionSite(10800000d, x1, h / 2));
		connectionSites.add(new ConnectionSite(16200000d, w / 2, 0));

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box reaches down to the base at h, with each coordinate truncated to an int.
		return new Rectangle((int) il, (int) it, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		// maxAdj is the value at which an inset reaches w/2. So x2 never passes w/2 and x3 never
		// drops below it, and with both at the cap the top edge shrinks to a point, giving a
		// triangle.
		maxAdj = w * 50000 / Math.min(w, h);
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > maxAdj) {
			a1 = maxAdj;
		}
		double a2 = adj2;
		if (a2 < 0) {
			a2 = 0;
		} else if (a2 > maxAdj) {
			a2 = maxAdj;
		}

		// Example with w=200000, h=100000 and the defaults: maxAdj=100000, x2=25000, x1=12500 (the
		// middle of the left side), x3=175000 and x4=187500.
		x1 = Math.min(w, h) * a1 / 200000;
		x2 = Math.min(w, h) * a1 / 100000;
		double dx3 = Math.min(w, h) * a2 / 100000;
		x3 = w + 0 - dx3;
		x4 = (w + x3) / 2;
		// Each side of the text box moves in by a third of the width, scaled by its inset's share
		// of maxAdj. The top uses the larger of the two insets; with the example, il≈16667,
		// it≈8333 and ir≈183333.
		il = w / 3 * a1 / maxAdj;
		double maxA = Math.max(a1, a2);
		it = h / 3 * maxA / maxAdj;
		double dr = w / 3 * a2 / maxAdj;
		ir = w + 0 - dr;
	}
}
