/*
 * Builds an upward-pointing arrow whose shaft follows elliptical arcs of radii radiusX and h, from
 * three adjustments in 100000ths of the shorter side of the box. The constructors store raw
 * adjustments. update clamps them and derives thickness, radius, head points and angles into
 * fields read by getPaths, getAdjustHandles and getConnectionSites, which must run after it.
 * getPaths yields an unstroked body, a DarkenLess band and an unfilled outline.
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

public class CurvedUpArrow extends Geometry {
	/**
	 * Map keys; each ADJ constant is the default for an absent key.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000.0;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000.0;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000.0;

	private double adj1;
	private double adj2;
	private double adj3;

	private double radiusX;
	private double sweepAngle3;
	private double sweepAngle1;
	private double sweepAngle2;

	private double startAngle2;
	private double startAngle3;

	private double maxAdj2;
	private double maxAdj3;
	private double clampedAdj2;
	private double halfThickness;
	private double arcExtentY;

	private double baseY;
	private double tipX;
	private double thickness;
	private double upperLeftX;
	private double midX;

	private double leftLowerX;
	private double innerLeftX;

	/**
	 * this() sets the defaults, which are then overwritten; the values stay unclamped until update
	 * runs.
	 */
	public CurvedUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedUpArrow() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	/**
	 * A missing or null-valued key keeps its default; a null map throws NullPointerException.
	 */
	public CurvedUpArrow(Map<String, Double> adjVal) {
		this();
		Double val = adjVal.get(NAME_ADJ1);
		if (val != null) {
			adj1 = val;
		}
		val = adjVal.get(NAME_ADJ2);
		if (val != null) {
			adj2 = val;
		}
		val = adjVal.get(NAME_ADJ3);
		if (val != null) {
			adj3 = val;
		}
	}

	/**
	 * adj1 (up to clampedAdj2) and adj2 (up to maxAdj2) get X bounds, and adj3 (up to maxAdj3)
	 * gets Y bounds; every floor is 0.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle handle1 = new XYAdjustHandle(innerLeftX, innerLeftX);
		handle1.setRefX(adj1);
		handle1.setMinX(0.0);
		handle1.setMaxX(clampedAdj2);
		handles.add(handle1);
		final XYAdjustHandle handle2 = new XYAdjustHandle(leftLowerX, leftLowerX);
		handle2.setRefX(adj2);
		handle2.setMinX(0.0);
		handle2.setMaxX(maxAdj2);
		handles.add(handle2);
		final XYAdjustHandle handle3 = new XYAdjustHandle(w, w);
		handle3.setRefY(adj3);
		handle3.setMinY(0.0);
		handle3.setMaxY(maxAdj3);
		handles.add(handle3);
		return handles;
	}

	/**
	 * On update's angle scale 16200000 is 270 degrees and 5400000 is 90. The sites are the tip,
	 * two points at baseY, (halfThickness, 0) and (midX, h).
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000.0, tipX, 0.0));
		sites.add(new ConnectionSite(16200000.0, leftLowerX, baseY));
		sites.add(new ConnectionSite(16200000.0, halfThickness, 0.0));
		sites.add(new ConnectionSite(5400000.0, midX, h));
		sites.add(new ConnectionSite(0.0,upperLeftX, baseY));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is the whole box; the int casts drop any fractions.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath outerPath = new CommonPath();
		outerPath.setExtrusionOk(false);
		outerPath.setStroke(false);
		// The body runs from the tip to a point at baseY and on to innerLeftX, then two arcs of
		// radii radiusX and h lead back to the other point at baseY.
		outerPath.addCommand(new MoveToCommand(tipX, 0.0));
		outerPath.addCommand(new LineToCommand(upperLeftX, baseY));
		outerPath.addCommand(new LineToCommand(innerLeftX, baseY));
		outerPath.addCommand(new ArcToCommand(radiusX, h, startAngle3,
				sweepAngle3));
		outerPath.addCommand(new ArcToCommand(radiusX, h, startAngle2,
				sweepAngle2));
		outerPath.addCommand(new LineToCommand(leftLowerX, baseY));
		outerPath.addCommand(new CloseCommand());
		paths.add(outerPath);

		// The unstroked band is a 90 degree arc from 90 degrees, a line to (thickness, 0), then a
		// -90 degree arc from 180 degrees.
		CommonPath fillPath = new CommonPath();
		fillPath.setExtrusionOk(false);
		fillPath.setFill(CommonPath.Fill.DarkenLess);
		fillPath.setStroke(false);
		fillPath.addCommand(new MoveToCommand(radiusX, h));
		fillPath.addCommand(new ArcToCommand(radiusX, h, 5400000.0, 5400000.0));
		fillPath.addCommand(new LineToCommand(thickness, 0.0));
		fillPath.addCommand(new ArcToCommand(radiusX, h, 10800000.0, -5400000.0));
		fillPath.addCommand(new CloseCommand());
		paths.add(fillPath);

		// The outline starts at (midX, arcExtentY), traces the body and then the band edges, and
		// has no CloseCommand.
		final CommonPath innerPath = new CommonPath();
		innerPath.setExtrusionOk(false);
		innerPath.setFill(CommonPath.Fill.None);
		innerPath.addCommand(new MoveToCommand(midX, arcExtentY));
		innerPath.addCommand(new ArcToCommand(radiusX, h, startAngle2, sweepAngle2));
		innerPath.addCommand(new LineToCommand(leftLowerX, baseY));
		innerPath.addCommand(new LineToCommand(tipX, 0.0));
		innerPath.addCommand(new LineToCommand(upperLeftX, baseY));
		innerPath.addCommand(new LineToCommand(innerLeftX, baseY));
		innerPath.addCommand(new ArcToCommand(radiusX, h, startAngle3, sweepAngle1));
		innerPath.addCommand(new LineToCommand(radiusX, h));
		innerPath.addCommand(new ArcToCommand(radiusX, h, 5400000.0, 5400000.0));
		innerPath.addCommand(new LineToCommand(thickness, 0.0));
		innerPath.addCommand(new ArcToCommand(radiusX, h, 10800000.0, -5400000.0));
		paths.add(innerPath);
		return paths;
	}

	@Override
	public void update() {
		// Here the adj2 ceiling uses w, not h: for w=100 and h=200 it is 50000. A zero w or h
		// gives infinity or NaN throughout.
		final double aXlCYval = w * 50000.0 / Math.min(w, h);
		maxAdj2 = aXlCYval;
		double adj2val;
		if(adj2 < 0.0) {
			adj2val = 0.0;
		} else if(adj2 > aXlCYval) {
			adj2val = aXlCYval;
		} else {
			adj2val = adj2;
		}
		clampedAdj2 = adj2val;
		// adj1 is capped at 100000 rather than at adj2, so thickness can exceed ss, and duladj
		// below then turns negative.
		double adj1val;
		if(adj1 < 0.0) {
			adj1val = 0.0;
		} else if(adj1 > 100000.0) {
			adj1val = 100000.0;
		} else {
			adj1val = adj1;
		}

		// In the example box with the defaults, thickness = 25, ss = 50, q1 = 18.75 and radiusX =
		// 31.25.
		thickness = Math.min(w, h) * adj1val / 100000.0;
		final double ss = Math.min(w, h) * adj2val / 100000.0;
		final double q1 = (thickness + ss) / 4.0;
		final double radX = w / 2.0 + 0.0 - q1;
		radiusX = radX;

		final double q2 = radX * 2.0 / 1.0;
		// sqrt(62.5^2 - 25^2) ≈ 57.28, so arcLength ≈ 183.3 and maxAdj3 ≈ 183300; the result is
		// NaN if thickness exceeds 2*radiusX, which the 100000 cap permits.
		final double radYSqrt = Math.sqrt(q2 * q2 / 1.0 + 0.0 - thickness * thickness / 1.0);
		final double arcLength = radYSqrt * h / q2;
		final double maxAdjust3Val = arcLength * 100000.0 / Math.min(w, h);
		maxAdj3 = maxAdjust3Val;
		double adjusted3Val;
		if(adj3 < 0.0) {
			adjusted3Val = 0.0;
		} else if(adj3 > maxAdjust3Val) {
			adjusted3Val = maxAdjust3Val;
		} else {
			adjusted3Val = adj3;
		}

		final double cdx = Math.min(w, h) * adjusted3Val / 100000.0;
		final double rmin = radiusX + thickness - 0.0;
		// This is the ellipse width at height cdx = 25: cdy ≈ 31.0, innerLeftX ≈ 87.25, leftLowerX
		// ≈ 49.75, upperLeftX ≈ 99.75, tipX = 75 and baseY = 25.
		final double qy2 = Math.sqrt(h * h / 1.0 + 0.0 - cdx * cdx / 1.0);
		final double cdy = qy2 * radiusX / h;
		final double ay = radiusX + cdy - 0.0;
		final double ryadj = rmin + cdy - 0.0;
		innerLeftX = ryadj;
		final double duladj = (ss + 0.0 - thickness) * 1.0 / 2.0;
		leftLowerX = ay + 0.0 - duladj;
		upperLeftX = ryadj + duladj - 0.0;
		tipX = w + 0.0 - ss * 1.0 / 2.0;
		baseY = cdx + 0.0 - 0.0;
		// angles are in 60000ths of a degree
		final double at2 = Math.atan2(cdy, cdx);
		// The angle is about 51.1 degrees, so sweepAngle1 ≈ 3066000 and startAngle3 ≈ 2334000.
		final double sa1 = Math.toDegrees(at2) * 60000.0;
		sweepAngle1 = sa1;
		arcExtentY = arcLength + 0.0 - 0.0;
		// midX = (31.25 + 56.25)/2 = 43.75, halfway between radiusX and rmin.
		midX = (radiusX + rmin) / 2.0;
		halfThickness = thickness * 1.0 / 2.0;
		// cd is about 3.9 degrees (234000), so sweepAngle2 ≈ -2832000, sweepAngle3 ≈ 3300000 and
		// startAngle2 ≈ 5166000.
		final double cd = Math.toDegrees(Math.atan2(halfThickness, arcLength)) * 60000.0;
		sweepAngle2 = cd + 0.0 - sa1;
		startAngle3 = 5400000.0 - sa1;
		sweepAngle3 = sa1 + cd - 0.0;
		startAngle2 = 5400000.0 - cd;
	}
}
