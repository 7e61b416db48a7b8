/*
 * Computes and draws a thick curved arrow along an ellipse: an outer arc, an arrow head, and an
 * inner arc back to the start, all sized from the inherited w and h and five adjustment values.
 * update() clamps the adjustments, derives radii, angles and key points, and stores them in
 * fields. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those
 * fields, so update must run after any size or adjustment change and before them. Angles are in
 * 60000ths of a degree, with 21600000 as a full turn, and lengths are min(w, h) times a value over
 * 100000.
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
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircularArrow extends Geometry {

	/**
	 * Keys looked up by the map constructor.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	/**
	 * Defaults: a1 sets thickness and a5 head size, both as min(w, h) times value over 100000; a4
	 * is the outer arc's start angle, a3 the angle of the head base and a2 the extra angle from a3
	 * to the tip.
	 */
	public static final double ADJ1 = 12500.;
	public static final double ADJ2 = 1142319.;
	public static final double ADJ3 = 20457681.;
	public static final double ADJ4 = 10800000.;
	public static final double ADJ5 = 12500.;

	/**
	 * Raw values, possibly out of range; update clamps them into locals and never writes the
	 * clamped values back.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	private double pointAX;
	private double pointAY;
	private double pointBX;
	private double pointBY;
	private double pointBpX;
	private double pointBpY;
	private double pointCX;
	private double pointCY;
	private double pointEX;
	private double pointEY;
	private double pointFX;
	private double pointFY;
	private double pointIX;
	private double pointIY;

	private double pointGpX;
	private double pointGpY;
	private double outerRadiusW;
	private double outerRadiusH;
	private double innerRadiusW;
	private double innerRadiusH;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	/**
	 * Upper limits that update derives for adj1 and adj2, reused as the handle limits.
	 */
	private double maxAdj1;
	private double maxAng;
	private double pointAngle;
	private double startAngle;

	private double sweepAngle;

	private double innerStartAngle;
	private double innerSweepAngle;
	private double siteAngleI;
	private double siteAngleA;
	private double siteAngleB;

	public CircularArrow() {
	}

	/**
	 * A missing or null entry keeps its default; a null map throws NullPointerException at the
	 * first get.
	 */
	public CircularArrow(Map<String, Double> params) {
		this();
		if (params.get(NAME_ADJ1) != null) {
			adj1 = params.get(NAME_ADJ1);
		}
		if (params.get(NAME_ADJ2) != null) {
			adj2 = params.get(NAME_ADJ2);
		}
		if (params.get(NAME_ADJ3) != null) {
			adj3 = params.get(NAME_ADJ3);
		}
		if (params.get(NAME_ADJ4) != null) {
			adj4 = params.get(NAME_ADJ4);
		}
		if (params.get(NAME_ADJ5) != null) {
			adj5 = params.get(NAME_ADJ5);
		}
	}

	/**
	 * Values are stored as given; clamping happens only in update.
	 */
	public CircularArrow(double a1, double a2, double a3, double a4, double a5) {
		this();
		adj1 = a1;
		adj2 = a2;
		adj3 = a3;
		adj4 = a4;
		adj5 = a5;
	}

	/**
	 * Reads the points set by update, so before the first update every handle sits at zero.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		PolarAdjustHandle h;
		// Each handle is built with the x and y coordinates of its point.
		h = new PolarAdjustHandle(pointAX, pointAY);
		// The angle limit 0..maxAng matches the clamp update applies to adj2.
		h.setRefAngle(adj2);
		h.setMinAngle(0.);
		h.setMaxAngle(maxAng);
		list.add(h);
		h = new PolarAdjustHandle(pointEX, pointEY);
		h.setRefAngle(adj4);
		h.setMinAngle(0.);
		h.setMaxAngle(21599999.);
		list.add(h);
		h = new PolarAdjustHandle(pointFX, pointFY);
		h.setRefRadial(adj1);
		h.setMinRadial(0.);
		h.setMaxRadial(maxAdj1);
		h.setRefAngle(adj3);
		h.setMinAngle(0.);
		h.setMaxAngle(21599999.);
		list.add(h);
		// The radial limit 0..25000 matches the clamp on adj5 in update.
		h = new PolarAdjustHandle(pointBX, pointBY);
		h.setRefRadial(adj5);
		h.setMinRadial(0.);
		h.setMaxRadial(25000.);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		// Each site pairs a point with a facing angle that update derives by quarter- and
		// half-turn offsets.
		list.add(new ConnectionSite(siteAngleI, pointIX, pointIY));
		list.add(new ConnectionSite(pointAngle, pointGpX, pointGpY));
		list.add(new ConnectionSite(siteAngleA, pointAX, pointAY));
		list.add(new ConnectionSite(siteAngleB, pointBpX, pointBpY));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate toward zero, so 190.6 becomes 190.
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath path;
		path = new CommonPath();
		// Outline order: from E along the outer arc, to Gp, the tip A, Bp, then C, along the inner
		// arc with a non-positive sweep, and closed.
		path.addCommand(new MoveToCommand(pointEX, pointEY));
		path.addCommand(new ArcToCommand(outerRadiusW, outerRadiusH, startAngle,
				sweepAngle));
		path.addCommand(new LineToCommand(pointGpX, pointGpY));
		path.addCommand(new LineToCommand(pointAX, pointAY));
		path.addCommand(new LineToCommand(pointBpX, pointBpY));
		path.addCommand(new LineToCommand(pointCX, pointCY));
		path.addCommand(new ArcToCommand(innerRadiusW, innerRadiusH,
				innerStartAngle, innerSweepAngle));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// a5 is limited to 0..25000 and maxAdj1 = 2 * a5, so with the default 12500 the thickness
		// may reach 25000.
		double a5 = adj5;
		if (a5 < 0.) {
			a5 = 0.;
		} else if (a5 > 25000.) {
			a5 = 25000.;
		}
		maxAdj1 = a5 * 2. / 1.;
		double a1;
		if (adj1 < 0.) {
			a1 = 0.;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}
		double a3 = adj3;
		// The end angle's lower bound is 1, not 0.
		if (a3 < 1.) {
			a3 = 1.;
		} else if (a3 > 21599999.) {
			a3 = 21599999.;
		}
		double a4;
		if (adj4 < 0.) {
			a4 = 0.;
		} else if (adj4 > 21599999.) {
			a4 = 21599999.;
		} else {
			a4 = adj4;
		}
		startAngle = a4;
		// Worked example with w = h = 1000 and defaults: thickness 125, headSize 125, outer radius
		// 500 + 62.5 - 125 = 437.5, inner radius 312.5, centre-line radius 375.
		double thickness = Math.min(w, h) * a1 / 100000.;
		double headSize = Math.min(w, h) * a5 / 100000.;
		double halfThickness = thickness * 1. / 2.;
		outerRadiusW = w / 2. + halfThickness - headSize;
		outerRadiusH = h / 2. + halfThickness - headSize;
		innerRadiusW = outerRadiusW + 0. - thickness;
		innerRadiusH = outerRadiusH + 0. - thickness;
		// radii of the centre line of the arc
		double midRadiusW = innerRadiusW + halfThickness - 0.;
		double midRadiusH = innerRadiusH + halfThickness - 0.;
		// point on the centre line at the end angle
		double endDegrees = a3 / 60000.;
		// The atan2 step turns the visual angle into the ellipse's parametric angle, so the point
		// lies on the ellipse along the ray at endDegrees; for w = h it reduces to radius times
		// cos and sin.
		double endSinW = midRadiusW * Math.sin(Math.toRadians(endDegrees));
		double endCosH = Math.cos(Math.toRadians(endDegrees)) * midRadiusH;
		double endDx = Math.cos(Math.atan2(endSinW, endCosH)) * midRadiusW;
		double endDy = Math.sin(Math.atan2(endSinW, endCosH)) * midRadiusH;
		double endX = w / 2. + endDx - 0.;
		double endY = h / 2. + endDy - 0.;
		double innerRadius = Math.min(innerRadiusW, innerRadiusH);
		double endDx2 = endDx * endDx / 1.;
		double endDy2 = endDy * endDy / 1.;
		double innerRadius2 = innerRadius * innerRadius / 1.;
		double radiusDiff = endDx2 + 0. - innerRadius2;
		// angle of the tangent from the end point to the inner circle
		double tangentAngle = Math.toDegrees(Math.atan2((Math.sqrt(1. - (endDy2 + 0. - innerRadius2) * radiusDiff / endDx2 * 1. / endDy2) + 1.)
				/ (radiusDiff * 1. / endDx * 1. / endDy), 1.)) * 60000.;
		// tangentSweep is wrapped into the range above zero up to a full turn; maxAng then takes
		// the shorter way round, e.g. 15000000 gives |15000000 - 21600000| = 6600000 while 5000000
		// stays 5000000, so it never exceeds 10800000.
		double tangentSweep = (tangentAngle > 0. ? tangentAngle : tangentAngle + 21600000. - 0.) + 0. - a3;
		if (!(tangentSweep > 0.)) {
			tangentSweep = tangentSweep + 21600000. - 0.;
		}
		double shiftedSweep = tangentSweep + 0.;
		maxAng = Math.abs(shiftedSweep - 10800000. > 0. ? shiftedSweep - 21600000. : tangentSweep);
		double a2;
		if (adj2 < 0.) {
			a2 = 0.;
		} else if (adj2 > maxAng) {
			a2 = maxAng;
		} else {
			a2 = adj2;
		}
		// The tip sits a2 further round than the head base angle a3.
		pointAngle = a3 + a2 - 0.;
		// arrow tip on the centre line
		double pointSinW = Math.sin(Math.toRadians(pointAngle / 60000.)) * midRadiusW;
		double pointCosH = Math.cos(Math.toRadians(pointAngle / 60000.)) * midRadiusH;
		double pointDx = Math.cos(Math.atan2(pointSinW, pointCosH)) * midRadiusW;
		double pointDy = Math.sin(Math.atan2(pointSinW, pointCosH)) * midRadiusH;
		pointAX = w / 2. + pointDx - 0.;
		pointAY = h / 2. + pointDy - 0.;
		// start of the outer arc
		double startSinW = outerRadiusW * Math.sin(Math.toRadians(startAngle / 60000.));
		double startCosH = outerRadiusH * Math.cos(Math.toRadians(startAngle / 60000.));
		double startDx = outerRadiusW * Math.cos(Math.atan2(startSinW, startCosH));
		double startDy = outerRadiusH * Math.sin(Math.atan2(startSinW, startCosH));
		pointEX = w / 2. + startDx - 0.;
		pointEY = h / 2. + startDy - 0.;
		// corners of the arrow head base
		double headDx = Math.cos(Math.toRadians(pointAngle / 60000.)) * headSize;
		double headDy = Math.sin(Math.toRadians(pointAngle / 60000.)) * headSize;
		double outerHeadX = endX + headDx - 0.;
		double outerHeadY = endY + headDy - 0.;
		pointBX = endX + 0. - headDx;
		pointBY = endY + 0. - headDy;
		double innerHeadDx = pointBX + 0. - w / 2.;
		double innerHeadDy = pointBY + 0. - h / 2.;
		double outerHeadDx = outerHeadX + 0. - w / 2.;
		double outerHeadDy = outerHeadY + 0. - h / 2.;
		// intersection of the head base line with the outer ellipse
		double outerRadius = Math.min(outerRadiusW, outerRadiusH);
		double outerBx = innerHeadDx * outerRadius / outerRadiusW;
		double outerBy = innerHeadDy * outerRadius / outerRadiusH;
		double outerGx = outerHeadDx * outerRadius / outerRadiusW;
		double outerGy = outerHeadDy * outerRadius / outerRadiusH;
		double outerDx = outerGx + 0. - outerBx;
		double outerDy = outerGy + 0. - outerBy;
		double outerLength = Math.sqrt(outerDx * outerDx + outerDy * outerDy + 0.);
		double outerDet = outerBx * outerGy / 1. + 0. - outerGx * outerBy / 1.;
		double outerLength2 = outerLength * outerLength / 1.;
		// The discriminant is clamped at 0, so a line that misses the circle yields its nearest
		// point instead of NaN.
		double outerDisc = Math.sqrt(Math.max(outerRadius * outerRadius / 1. * outerLength2 / 1. + 0. - outerDet * outerDet / 1., 0.));
		double sign;
		// sign is -1 when outerDy is negative, else 1; the inner intersection reuses it.
		if (outerDy * -1. / 1. > 0.) {
			sign = -1.;
		} else {
			sign = 1.;
		}
		double outerSdx = sign * outerDx / 1. * outerDisc / 1.;
		double outerDetDy = outerDet * outerDy / 1.;
		double outerX1 = (outerDetDy + outerSdx) / outerLength2;
		double outerX2 = (outerDetDy + 0. - outerSdx) * 1. / outerLength2;
		double outerAbsDy = Math.abs(outerDy) * outerDisc / 1.;
		double outerDetDx = outerDet * outerDx / -1.;
		double outerY1 = (outerDetDx + outerAbsDy) / outerLength2;
		double outerY2 = (outerDetDx + 0. - outerAbsDy) * 1. / outerLength2;
		double outerDx1 = outerGx - outerX1;
		double outerDx2 = outerGx - outerX2;
		double outerDy1 = outerGy - outerY1;
		double outerDy2 = outerGy - outerY2;
		double outerDist1 = Math.sqrt(outerDx1 * outerDx1 + outerDy1 * outerDy1 + 0.);
		double outerDistDiff = Math.sqrt(outerDx2 * outerDx2 + outerDy2 * outerDy2 + 0.) + 0. - outerDist1;
		// Of the two roots, the one nearer the outer head corner G is kept: a positive difference
		// means root 1 is closer.
		double outerY = outerDistDiff > 0. ? outerY1 : outerY2;
		double fDx = (outerDistDiff > 0. ? outerX1 : outerX2) * outerRadiusW / outerRadius;
		double fDy = outerY * outerRadiusH / outerRadius;
		pointFX = w / 2. + fDx - 0.;
		pointFY = h / 2. + fDy - 0.;
		// intersection of the head base line with the inner ellipse
		double innerBx = innerHeadDx * innerRadius / innerRadiusW;
		double innerBy = innerHeadDy * innerRadius / innerRadiusH;
		double innerGx = outerHeadDx * innerRadius / innerRadiusW;
		double innerGy = outerHeadDy * innerRadius / innerRadiusH;
		double innerDx = innerGx + 0. - innerBx;
		double innerDy = innerGy + 0. - innerBy;
		double innerLength = Math.sqrt(innerDx * innerDx + innerDy * innerDy + 0.);
		// Same determinant as the outer one, with the products written in the other order.
		double innerDet = innerGy * innerBx / 1. + 0. - innerGx * innerBy / 1.;
		double innerLength2 = innerLength * innerLength / 1.;
		double innerDisc = Math.sqrt(Math.max(innerRadius2 * innerLength2 / 1. + 0. - innerDet * innerDet / 1., 0.));
		double innerSdx = sign * innerDx / 1. * innerDisc / 1.;
		double innerDetDy = innerDet * innerDy / 1.;
		double innerX1 = (innerDetDy + innerSdx) / innerLength2;
		double innerX2 = (innerDetDy + 0. - innerSdx) * 1. / innerLength2;
		double innerAbsDy = Math.abs(innerDy) * innerDisc / 1.;
		double innerDetDx = innerDet * innerDx / -1.;
		double innerY1 = (innerDetDx + innerAbsDy) / innerLength2;
		double innerY2 = (innerDetDx + 0. - innerAbsDy) * 1. / innerLength2;
		double innerDx1 = innerBx - innerX1;
		double innerDx2 = innerBx - innerX2;
		double innerDy1 = innerBy - innerY1;
		double innerDy2 = innerBy - innerY2;
		double innerDist1 = Math.sqrt(innerDx1 * innerDx1 + innerDy1 * innerDy1 + 0.);
		double innerDistDiff = Math.sqrt(innerDx2 * innerDx2 + innerDy2 * innerDy2 + 0.) + 0. - innerDist1;
		// Here the root nearer the inner corner B is kept.
		double innerY = innerDistDiff > 0. ? innerY1 : innerY2;
		double cDx = (innerDistDiff > 0. ? innerX1 : innerX2) * innerRadiusW / innerRadius;
		double cDy = innerY * innerRadiusH / innerRadius;
		pointCX = w / 2. + cDx - 0.;
		pointCY = h / 2. + cDy - 0.;
		double innerAngle = Math.toDegrees(Math.atan2(cDy, cDx)) * 60000.;
		// C's angle is wrapped into the range above zero up to a full turn.
		if (!(innerAngle > 0.)) {
			innerAngle = innerAngle + 21600000. - 0.;
		}
		innerStartAngle = innerAngle;
		double innerSweep = startAngle + 0. - innerAngle;
		// The inner sweep is forced non-positive: startAngle 10800000 with C at 3000000 gives
		// 7800000, which becomes -13800000.
		innerSweepAngle = innerSweep > 0. ? innerSweep + 0. - 21600000. : innerSweep;
		// use the ellipse intersections only when they lie outside the head base
		double fcDx = pointFX + 0. - pointCX;
		double fcDy = pointFY + 0. - pointCY;
		// With F and C 300 apart and headSize 125, the overlap is 25, so F and C are used; at 200
		// apart it is -25 and the head corners are used.
		double headOverlap = Math.sqrt(fcDx * fcDx + fcDy * fcDy + 0.) * 1. / 2. + 0. - headSize;
		pointGpX = headOverlap > 0. ? pointFX : outerHeadX;
		pointGpY = headOverlap > 0. ? pointFY : outerHeadY;
		pointBpX = headOverlap > 0. ? pointCX : pointBX;
		pointBpY = headOverlap > 0. ? pointCY : pointBY;
		double outerEndAngle = Math.toDegrees(Math.atan2(fDy, fDx)) * 60000.;
		double wrappedEndAngle = (outerEndAngle > 0. ? outerEndAngle : outerEndAngle + 21600000. - 0.) + 0.;
		double outerSweep = wrappedEndAngle - startAngle;
		// The outer sweep is made positive: start 10800000 with F at 2000000 gives -8800000, which
		// becomes 12800000.
		sweepAngle = outerSweep > 0. ? outerSweep : 21600000. + outerSweep - 0.;
		double midStartSinW = midRadiusW * Math.sin(Math.toRadians(startAngle / 60000.));
		double midStartCosH = midRadiusH * Math.cos(Math.toRadians(startAngle / 60000.));
		double midStartDx = Math.cos(Math.atan2(midStartSinW, midStartCosH)) * midRadiusW;
		double midStartDy = midRadiusH * Math.sin(Math.atan2(midStartSinW, midStartCosH));
		pointIX = w / 2. + midStartDx - 0.;
		pointIY = h / 2. + midStartDy - 0.;
		// Site angles lie a quarter turn before the start angle, a quarter turn past the tip
		// angle, and half a turn past it.
		siteAngleI = startAngle + 0. - 5400000.;
		siteAngleA = 5400000. + pointAngle - 0.;
		siteAngleB = pointAngle + 10800000. - 0.;
		// The text box corners lie on the outer ellipse at 45 degrees; with outer radius 437.5 and
		// w = 1000, dx is about 309.4, so left is about 190.6 and right about 809.4.
		double textDx = outerRadiusW * Math.cos(Math.toRadians(45.));
		double textDy = outerRadiusH * Math.sin(Math.toRadians(45.));
		textLeft = w / 2. + 0. - textDx;
		textRight = w / 2. + textDx - 0.;
		textTop = h / 2. + 0. - textDy;
		textBottom = h / 2. + textDy - 0.;
	}

}
