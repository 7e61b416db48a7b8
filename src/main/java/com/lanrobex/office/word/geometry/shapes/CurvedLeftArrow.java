/*
 * Builds a left-pointing arrow whose shaft follows elliptical arcs, from three adjustments given
 * in 100000ths of the shorter side of the w by h box. The constructors only store raw values.
 * update clamps them and derives the radius, head points and arc angles into fields. getPaths,
 * getAdjustHandles and getConnectionSites then read those fields, so update must run first; before
 * it, every derived field is 0.0. getPaths yields an unstroked body, a band shaded with
 * DarkenLess, and an unfilled outline.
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

public class CurvedLeftArrow extends Geometry {
	/**
	 * Map keys; each ADJ constant is the default used when its key is absent.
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

	private double clampedAdj2;
	private double radiusY;
	private double midY;
	private double maxAdj2;
	private double maxAdj3;
	private double halfThickness;
	private double startAngleOuter;
	private double sweepAngle1;
	private double sweepAngle2;
	private double sweepAngle3;
	private double innerX;
	private double innerTopY;
	private double leftLowerY;
	private double lowerArcY;
	private double tipY;
	private double upperLeftY;

	/**
	 * this() sets the defaults, which are then overwritten; the values stay unclamped until update
	 * runs.
	 */
	public CurvedLeftArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedLeftArrow() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	/**
	 * A missing or null-valued key keeps its default; a null map throws NullPointerException at
	 * the first get.
	 */
	public CurvedLeftArrow(Map<String, Double> adjVal) {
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
	 * Handles one and two carry adj1 and adj2 on Y, capped by clampedAdj2 and maxAdj2; handle
	 * three carries adj3 on X, capped by maxAdj3; every floor is 0.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle handle1 = new XYAdjustHandle(innerX, innerX);
		handle1.setRefY(adj1);
		handle1.setMinY(0.0);
		handle1.setMaxY(clampedAdj2);
		handles.add(handle1);
		final XYAdjustHandle handle2 = new XYAdjustHandle(w, w);
		handle2.setRefY(adj2);
		handle2.setMinY(0.0);
		handle2.setMaxY(maxAdj2);
		handles.add(handle2);
		final XYAdjustHandle handle3 = new XYAdjustHandle(innerX, innerX);
		handle3.setRefX(adj3);
		handle3.setMinX(0.0);
		handle3.setMaxX(maxAdj3);
		handles.add(handle3);
		return handles;
	}

	/**
	 * The first argument uses update's angle scale, so 10800000 is 180 degrees, 7200000 is 120 and
	 * 5400000 is 90.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(10800000.0, 0.0, halfThickness));
		sites.add(new ConnectionSite(10800000.0, innerX, leftLowerY));
		sites.add(new ConnectionSite(7200000.0, 0.0, tipY));
		sites.add(new ConnectionSite(5400000.0, innerX, upperLeftY));
		sites.add(new ConnectionSite(0.0, w, midY));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public void update() {
		// For w=200 and h=100 the ceiling is 100*50000/100 = 50000. A zero w or h gives infinity
		// or NaN here, which spreads to every derived field.
		final double maxAdjust2Val = h * 50000.0 / (Math.min(w, h));
		maxAdj2 = maxAdjust2Val;
		double adjusted2Val;
		if (adj2 < 0.0) {
			adjusted2Val = 0.0;
		} else if (adj2 > maxAdjust2Val) {
			adjusted2Val = maxAdjust2Val;
		} else {
			adjusted2Val = adj2;
		}
		clampedAdj2 = adjusted2Val;
		// adj1 is capped by the clamped adj2, so dy1 never exceeds dy2.
		double adjusted1Val;
		if (adj1 < 0.0) {
			adjusted1Val = 0.0;
		} else if (adj1 > adjusted2Val) {
			adjusted1Val = adjusted2Val;
		} else {
			adjusted1Val = adj1;
		}
		// With the defaults in that box, dy1 = 25, dy2 = 50, q1 = 18.75 and radiusY = 50 - 18.75 =
		// 31.25.
		final double dy1 = (Math.min(w, h)) * adjusted1Val / 100000.0;
		final double dy2 = (Math.min(w, h)) * adjusted2Val / 100000.0;
		final double q1 = (dy1 + dy2) / 4.0;
		final double radY = h / 2.0 + 0.0 - q1;
		radiusY = radY;
		final double q2 = radY * 2.0 / 1.0;
		// sqrt(62.5^2 - 25^2) ≈ 57.28, so cw ≈ 183.3 and maxAdj3 ≈ 183300; if dy1 exceeds
		// 2*radiusY the result is NaN.
		final double radXSqrt = Math.sqrt(q2 * q2 / 1.0 + 0.0 - dy1 * dy1 / 1.0);
		final double cw = radXSqrt * w / q2;
		final double maxAdjust3Val = cw * 100000.0 / (Math.min(w, h));
		maxAdj3 = maxAdjust3Val;
		double adjusted3Val;
		if (adj3 < 0.0) {
			adjusted3Val = 0.0;
		} else if (adj3 > maxAdjust3Val) {
			adjusted3Val = maxAdjust3Val;
		} else {
			adjusted3Val = adj3;
		}
		final double cdx = (Math.min(w, h)) * adjusted3Val / 100000.0;
		final double sty = radiusY + dy1 - 0.0;
		innerTopY = sty;
		// This is the height of an ellipse with radii w and radiusY at distance cdx; with cdx = 25
		// it gives cdy ≈ 31.0, lowerArcY ≈ 62.25 and innerTopY = 56.25.
		final double qy2 = Math.sqrt(w * w / 1.0 + 0.0 - cdx * cdx / 1.0);
		final double cdy = qy2 * radiusY / w;
		final double ay = radiusY + cdy - 0.0;
		lowerArcY = ay;
		final double upperLeftYVal = sty + cdy - 0.0;
		// ty = 12.5 spreads the head to leftLowerY ≈ 49.75 and upperLeftY ≈ 99.75, with tipY = 75
		// and innerX = 25.
		final double ty = (dy2 + 0.0 - dy1) * 1.0 / 2.0;
		leftLowerY = ay + 0.0 - ty;
		upperLeftY = upperLeftYVal + ty - 0.0;
		tipY = h + 0.0 - dy2 * 1.0 / 2.0;
		innerX = cdx + 0.0 - 0.0;
		// angles are in 60000ths of a degree
		sweepAngle1 = Math.toDegrees(Math.atan2(cdy, cdx)) * 60000.0;
		midY = (radiusY + sty) / 2.0;
		halfThickness = dy1 * 1.0 / 2.0;
		// cd is about 3.9 degrees (234000), giving sweepAngle2 ≈ -2832000, sweepAngle3 ≈ 3300000
		// and startAngleOuter ≈ -234000.
		final double cd = Math.toDegrees(Math.atan2(halfThickness, cw)) * 60000.0;
		sweepAngle2 = cd + 0.0 - sweepAngle1;
		sweepAngle3 = sweepAngle1 + cd - 0.0;
		startAngleOuter = 0.0 - cd;
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		// The filled, unstroked body runs from the tip through both points at innerX and two arcs
		// of radii w and radiusY.
		final CommonPath outerPath = new CommonPath();
		outerPath.setExtrusionOk(false);
		outerPath.setStroke(false);
		outerPath.addCommand(new MoveToCommand(0.0, tipY));
		outerPath.addCommand(new LineToCommand(innerX, leftLowerY));
		outerPath.addCommand(new LineToCommand(innerX, lowerArcY));
		outerPath.addCommand(new ArcToCommand(w, radiusY, sweepAngle1, sweepAngle2));
		outerPath.addCommand(new ArcToCommand(w, radiusY, startAngleOuter,
				sweepAngle3));
		outerPath.addCommand(new LineToCommand(innerX, upperLeftY));
		outerPath.addCommand(new CloseCommand());
		paths.add(outerPath);

		// The unstroked band is a -90 degree arc and a +90 degree arc joined through (0, 0).
		final CommonPath fillPath = new CommonPath();
		fillPath.setExtrusionOk(false);
		fillPath.setFill(CommonPath.Fill.DarkenLess);
		fillPath.setStroke(false);
		fillPath.addCommand(new MoveToCommand(w, innerTopY));
		fillPath.addCommand(new ArcToCommand(w, radiusY, 0.0, -5400000.0));
		fillPath.addCommand(new LineToCommand(0.0, 0.0));
		fillPath.addCommand(new ArcToCommand(w, radiusY, 16200000.0, 5400000.0));
		fillPath.addCommand(new CloseCommand());
		paths.add(fillPath);

		// The unfilled outline retraces the band and the body edges; with no CloseCommand it ends
		// open on the body's first arc.
		final CommonPath innerPath = new CommonPath();
		innerPath.setExtrusionOk(false);
		innerPath.setFill(CommonPath.Fill.None);
		innerPath.addCommand(new MoveToCommand(w, innerTopY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 0.0, -5400000.0));
		innerPath.addCommand(new LineToCommand(0.0, 0.0));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 16200000.0, 5400000.0));
		innerPath.addCommand(new LineToCommand(w, innerTopY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 0.0, sweepAngle1));
		innerPath.addCommand(new LineToCommand(innerX, upperLeftY));
		innerPath.addCommand(new LineToCommand(0.0, tipY));
		innerPath.addCommand(new LineToCommand(innerX, leftLowerY));
		innerPath.addCommand(new LineToCommand(innerX, lowerArcY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, sweepAngle1, sweepAngle2));
		paths.add(innerPath);
		return paths;
	}
}
