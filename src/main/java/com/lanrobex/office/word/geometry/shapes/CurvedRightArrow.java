/*
 * Builds a right-pointing arrow whose shaft follows elliptical arcs, from three adjustments in
 * 100000ths of the shorter side of the w by h box. The constructors store raw values. update
 * clamps them and computes thickness, radius, head points and arc angles into fields read by
 * getPaths, getAdjustHandles and getConnectionSites, so those must be called after update.
 * getPaths yields an unstroked body, a DarkenLess band and an unfilled outline that retraces both.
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

public class CurvedRightArrow extends Geometry {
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

	private double midY;
	private double leftLowerY;
	private double upperLeftY;
	private double innerX;

	private double lowerArcY;
	private double tipY;
	private double innerBottomY;

	private double radiusY;
	private double sweepAngle3;
	private double sweepAngle1;
	private double sweepAngle2;

	private double startAngleOuter;
	private double startAngle;
	private double clampedAdj2;
	private double halfThickness;
	private double negatedSweepAngle;

	private double maxAdj2;
	private double maxAdj3;
	private double thickness;

	/**
	 * this() sets the defaults, which are then overwritten; the values stay unclamped until update
	 * runs.
	 */
	public CurvedRightArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedRightArrow() {
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	/**
	 * A missing or null-valued key keeps its default; a null map throws NullPointerException.
	 */
	public CurvedRightArrow(Map<String, Double> adjVal) {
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
	 * adj1 (up to clampedAdj2) and adj2 (up to maxAdj2) get Y bounds, and adj3 (up to maxAdj3)
	 * gets X bounds; every floor is 0 and every bound comes from update.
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
	 * The sites are the left edge at midY, two points at innerX, the tip at (w, tipY) and the
	 * right edge at halfThickness; on update's angle scale 10800000 is 180 degrees and 5400000 is
	 * 90.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(10800000.0, 0.0, midY));
		sites.add(new ConnectionSite(5400000.0, innerX, upperLeftY));
		sites.add(new ConnectionSite(0.0, w, tipY));
		sites.add(new ConnectionSite(0.0, innerX, leftLowerY));
		sites.add(new ConnectionSite(0.0, w, halfThickness));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is the whole box; the int casts drop any fraction of w and h.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath outerPath = new CommonPath();
		outerPath.setExtrusionOk(false);
		outerPath.setStroke(false);
		// The body starts at (0, radiusY) with an arc from 180 degrees of sweep -sweepAngle1,
		// passes the tip at (w, tipY), then arcs back from startAngle.
		outerPath.addCommand(new MoveToCommand(0.0, radiusY));
		outerPath.addCommand(new ArcToCommand(w, radiusY, 10800000.0, negatedSweepAngle));
		outerPath.addCommand(new LineToCommand(innerX, leftLowerY));
		outerPath.addCommand(new LineToCommand(w, tipY));
		outerPath.addCommand(new LineToCommand(innerX, upperLeftY));
		outerPath.addCommand(new LineToCommand(innerX, innerBottomY));
		outerPath.addCommand(new ArcToCommand(w, radiusY, startAngle,
				sweepAngle1));
		outerPath.addCommand(new CloseCommand());
		paths.add(outerPath);

		// The unstroked band starts at (w, thickness) and is built from sweepAngle2 and
		// sweepAngle3, which both depend on cd.
		final CommonPath fillPath = new CommonPath();
		fillPath.setExtrusionOk(false);
		fillPath.setFill(CommonPath.Fill.DarkenLess);
		fillPath.setStroke(false);
		fillPath.addCommand(new MoveToCommand(w, thickness));
		fillPath.addCommand(new ArcToCommand(w, radiusY, 16200000.0, sweepAngle2));
		fillPath.addCommand(new ArcToCommand(w, radiusY, startAngleOuter,
				sweepAngle3));
		fillPath.addCommand(new CloseCommand());
		paths.add(fillPath);

		// The outline repeats the body and then the band edges; with no CloseCommand it ends open
		// after the last arc.
		final CommonPath innerPath = new CommonPath();
		innerPath.setExtrusionOk(false);
		innerPath.setFill(CommonPath.Fill.None);
		innerPath.addCommand(new MoveToCommand(0.0, radiusY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 10800000.0, negatedSweepAngle));
		innerPath.addCommand(new LineToCommand(innerX, leftLowerY));
		innerPath.addCommand(new LineToCommand(w, tipY));
		innerPath.addCommand(new LineToCommand(innerX, upperLeftY));
		innerPath.addCommand(new LineToCommand(innerX, innerBottomY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, startAngle,
				sweepAngle1));
		innerPath.addCommand(new LineToCommand(0.0, radiusY));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 10800000.0, 5400000.0));
		innerPath.addCommand(new LineToCommand(w, thickness));
		innerPath.addCommand(new ArcToCommand(w, radiusY, 16200000.0, sweepAngle2));
		paths.add(innerPath);
		return paths;
	}


	@Override
	public void update() {
		// For w=200 and h=100 the ceiling is 50000. A zero w or h gives infinity or NaN here and
		// in every derived field.
		final double maxAdjust2Val = h * 50000.0 / Math.min(this.w, h);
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
		// adj1 is capped by the clamped adj2, so thickness never exceeds ss.
		double adjusted1Val;
		if (adj1 < 0.0) {
			adjusted1Val = 0.0;
		} else if (adj1 > adjusted2Val) {
			adjusted1Val = adjusted2Val;
		} else {
			adjusted1Val = adj1;
		}

		// With the defaults in the example, thickness = 25, ss = 50, q1 = 18.75 and radiusY =
		// 31.25.
		thickness = Math.min(this.w, h) * adjusted1Val / 100000.0;
		final double ss = Math.min(this.w, h) * adjusted2Val / 100000.0;
		final double q1 = (thickness + ss) / 4.0;
		final double radY = h / 2.0 + 0.0 - q1;
		radiusY = radY;

		final double q2 = radY * 2.0 / 1.0;
		// sqrt(62.5^2 - 25^2) ≈ 57.28, so cw ≈ 183.3 and maxAdj3 ≈ 183300; the result is NaN if
		// thickness exceeds 2*radiusY.
		final double radXSqrt = Math.sqrt(q2 * q2 / 1.0 + 0.0 - thickness * thickness / 1.0);
		final double cw = radXSqrt * this.w / q2;
		final double maxAdjust3Val = cw * 100000.0 / Math.min(this.w, h);
		maxAdj3 = maxAdjust3Val;
		double adjusted3Val;
		if (adj3 < 0.0) {
			adjusted3Val = 0.0;
		} else if (adj3 > maxAdjust3Val) {
			adjusted3Val = maxAdjust3Val;
		} else {
			adjusted3Val = adj3;
		}

		final double cdx = Math.min(this.w, h) * adjusted3Val / 100000.0;
		final double rmin = radiusY + thickness - 0.0;
		// cdy is the ellipse height at distance cdx = 25, about 31.0, giving lowerArcY ≈ 62.25 and
		// innerBottomY ≈ 87.25.
		final double qy2 = Math.sqrt(this.w * this.w / 1.0 + 0.0 - cdx * cdx / 1.0);
		final double cdy = qy2 * radiusY / this.w;
		final double ay = radiusY + cdy - 0.0;
		lowerArcY = ay;
		final double ry = rmin + cdy - 0.0;
		innerBottomY = ry;
		// duladj = 12.5 moves the head to leftLowerY ≈ 49.75 and upperLeftY ≈ 99.75, with tipY =
		// 100 - 25 = 75.
		final double duladj = (ss + 0.0 - thickness) * 1.0 / 2.0;
		leftLowerY = ay + 0.0 - duladj;
		upperLeftY = ry + duladj - 0.0;
		tipY = h + 0.0 - ss * 1.0 / 2.0;
		// innerX is measured in from the right edge: 200 - 25 = 175.
		innerX = this.w + 0.0 - cdx;
		// angles are in 60000ths of a degree
		final double at2 = Math.atan2(cdy, cdx);
		// The angle is about 51.1 degrees, so sweepAngle1 ≈ 3066000, startAngle ≈ 7734000 and
		// negatedSweepAngle ≈ -3066000.
		final double sa1 = Math.toDegrees(at2) * 60000.0;
		sweepAngle1 = sa1;
		startAngle = 10800000.0 - sa1;
		negatedSweepAngle = 0.0 - sa1;
		// midY is halfway between radiusY and rmin: (31.25 + 56.25)/2 = 43.75.
		midY = (radiusY + rmin) / 2.0;
		halfThickness = thickness * 1.0 / 2.0;
		// cd is about 3.9 degrees (234000), so sweepAngle2 ≈ -5166000, sweepAngle3 ≈ 5634000 and
		// startAngleOuter ≈ 10566000.
		final double cd6Degrees = Math.toDegrees(Math.atan2(halfThickness, cw));
		final double cd = 60000.0 * cd6Degrees;
		sweepAngle2 = cd + 0.0 - 5400000.0;
		sweepAngle3 = 5400000.0 + cd - 0.0;
		startAngleOuter = 10800000.0 - cd;
	}
}
