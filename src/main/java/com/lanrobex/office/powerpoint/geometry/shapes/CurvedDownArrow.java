/*
 * Draws a curved arrow whose band arcs over the shape and whose head points down at the bottom
 * right, driven by three adjust values in 100000ths of the shorter side. adj1 sets the band
 * thickness x2, adj2 the head width x1 and adj3 the head height y2. update clamps copies of adj1
 * and adj2 and stores the arc radius, angles and points in fields. getPaths, getAdjustHandles and
 * getConnectionSites read those fields, so update must run first. getPaths returns three paths: an
 * unstroked main shape, a band filled DarkenLess, and an unfilled outline.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class CurvedDownArrow extends Geometry {
	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 50000;
	public static final double ADJ3 = 25000;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double x3, x4, x5, x6, x7, x8, y1, wR, maxAdj2, maxAdj3, swAng,
			swAng2, swAng3, stAng, stAng2, mswAng, iy, ix, q12;

	public CurvedDownArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedDownArrow() {
	}

	/**
	 * Keys missing from the map keep the defaults; the stored fields stay unclamped, since update
	 * clamps only local copies.
	 */
	public CurvedDownArrow(Map<String, Double> adjustedValues) {
		this();

		Double adj1 = adjustedValues.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjustedValues.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adjustedValues.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The limits come from the last update: adj1 is bounded by the stored adj2, adj2 by
		// maxAdj2 and adj3 by maxAdj3.
		XYAdjustHandle handle = new XYAdjustHandle(x7, x7);
		handle.setRefX(adj1);
		handle.setMinX(0.0);
		handle.setMaxX(adj2);
		handles.add(handle);

		XYAdjustHandle handle1 = new XYAdjustHandle(x4, x4);
		handle1.setRefX(adj2);
		handle1.setMinX(0.0);
		handle1.setMaxX(maxAdj2);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(w, w);
		handle2.setRefY(adj3);
		handle2.setMinY(0.0);
		handle2.setMaxY(maxAdj3);
		handles.add(handle2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		// Angles are in 60000ths of a degree, the unit update converts to, so 16200000 is 270
		// degrees and 5400000 is 90 degrees. The sites are the band top, the band's left foot,
		// both head corners and the tip.
		connectionSites.add(new ConnectionSite(16200000, ix, 0));
		connectionSites.add(new ConnectionSite(5400000, q12, h));
		connectionSites.add(new ConnectionSite(5400000, x4, y1));
		connectionSites.add(new ConnectionSite(5400000, x6, h));
		connectionSites.add(new ConnectionSite(0, x8, y1));

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		// The outline starts at the tip (x6,h) and runs to the head's left corner (x4,y1). It
		// follows one arc back with the negative sweep mswAng. From (x3,0) a second arc sweeps
		// swAng forward to the head's right corner (x8,y1).
		path.addCommand(new MoveToCommand(x6, h));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new ArcToCommand(wR, h, stAng, mswAng));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new ArcToCommand(wR, h, 16200000, swAng));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new CloseCommand());
		paths.add(path);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.DarkenLess);
		path1.setStroke(false);

		// The shaded band starts at (ix,iy) and passes through (0,h). It closes with an arc that
		// starts at 10800000 (180 degrees) and sweeps swAng3.
		path1.addCommand(new MoveToCommand(ix, iy));
		path1.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
		path1.addCommand(new LineToCommand(0, h));
		path1.addCommand(new ArcToCommand(wR, h, 10800000, swAng3));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.None);

		path2.addCommand(new MoveToCommand(ix, iy));
		path2.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
		path2.addCommand(new LineToCommand(0, h));
		// Here the arc sweeps a fixed 90 degrees instead of swAng3, so the outline carries on over
		// the top to (x3,0) and into the head instead of closing.
		path2.addCommand(new ArcToCommand(wR, h, 10800000,
				5400000));
		path2.addCommand(new LineToCommand(x3, 0));
		path2.addCommand(new ArcToCommand(wR, h, 16200000, swAng));
		path2.addCommand(new LineToCommand(x8, y1));
		path2.addCommand(new LineToCommand(x6, h));
		path2.addCommand(new LineToCommand(x4, y1));
		path2.addCommand(new LineToCommand(x5, y1));
		path2.addCommand(new ArcToCommand(wR, h, stAng, mswAng));
		paths.add(path2);

		return paths;
	}

	@Override
	public void update() {
		// This caps the head width x1 at w/2, because x1 = adj2*min(w,h)/100000. For example,
		// w=200 and h=100 give maxAdj2=100000.
		maxAdj2 = 50000 * w / Math.min(w, h);
		double minAdj2 = 0;
		double adj2 = Math.max(minAdj2, this.adj2);
		adj2 = Math.min(maxAdj2, adj2);

		double minAdj1 = 0;
		double maxAdj1 = 100000;
		double adj1 = Math.max(minAdj1, this.adj1);
		adj1 = Math.min(maxAdj1, adj1);
		// Example with w=200, h=100 and the defaults: min(w,h)=100, x1=50, x2=25, so
		// wR=100-75/4=81.25.
		double x1 = adj2 * Math.min(w, h) / 100000;
		double x2 = adj1 * Math.min(w, h) / 100000;

		wR = (w / 2) - (x1 + x2) / 4;

		double q7 = wR * 2 / 1;
		// q2 is the height of an ellipse with semi-axes q7 and h at horizontal offset x2 from its
		// centre. In the example q7=162.5, so q2≈98.81 and maxAdj3≈98810.
		double q2 = Math.sqrt(q7 * q7 / 1 + 0 - x2 * x2 / 1) * h / q7;
		maxAdj3 = (100000 * q2) / Math.min(w, h);
		double maxAdj3 = this.maxAdj3;
		double adj3 = this.adj3;
		// the pinned value is not used; the arrowhead height follows the unpinned adj3
		if (adj3 < 0) {
			adj3 = 0;
		} else if (adj3 > maxAdj3) {
			adj3 = maxAdj3;
		}

		double y2 = Math.min(w, h) * this.adj3 / 100000;
		x3 = wR + x2 - 0;
		// Example continued: y2=25 and y1=75. q4=sqrt(10000-625)*0.8125≈78.67, giving x3=106.25,
		// x5≈159.92, x7≈184.92, q5=12.5, x4≈147.42 and x8≈197.42.
		double q4 = Math.sqrt(h * h / 1 + 0 - y2 * y2 / 1) * wR / h;

		x5 = wR + q4 - 0;
		x7 = x3 + q4 - 0;
		double q5 = (x1 + 0 - x2) * 1 / 2;
		x4 = x5 + 0 - q5;
		x8 = x7 + q5 - 0;

		// The tip sits half a head width in from the right edge, so x6=175 in the example.
		x6 = w + 0 - x1 * 1 / 2;

		y1 = h + 0 - y2;

		// The atan2 result is turned from radians into degrees and then into 60000ths of a degree.
		// In the example atan2(78.67,25) is about 72.4 degrees, so swAng is about 4342000.
		swAng = Math.atan2(q4, y2);
		swAng = Math.toDegrees(swAng);
		swAng = 60000 * swAng;
		mswAng = 0 - swAng;

		iy = h + 0 - q2;
		ix = (wR + x3) / 2;

		q12 = x2 * 1 / 2;
		// q9 is the angle of q12 against q2, about 7.2 degrees in the example. It sets the shaded
		// band's arcs: stAng2 is 270 degrees minus q9 and swAng2 is q9 minus 90 degrees.
		double q9 = Math.atan2(q12, q2);
		q9 = Math.toDegrees(q9);
		q9 = 60000 * q9;

		stAng = 16200000 + swAng - 0;
		stAng2 = 16200000 - q9;
		swAng2 = q9 + 0 - 5400000;

		swAng3 = q9 + 5400000 - 0;
	}

}
