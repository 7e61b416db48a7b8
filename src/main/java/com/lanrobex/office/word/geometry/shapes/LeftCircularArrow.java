/*
 * Computes the outline of a circular arrow whose shaft follows an ellipse centred in the w-by-h
 * box and ends in a pointed head. update() clamps the five adjust values and derives the outer,
 * inner and middle radii, the head points and the arc angles, storing them all in fields.
 * getPaths(), getAdjustHandles(), getConnectionSites() and getTextRectangle() only read those
 * fields, so update() must run after the size is set and before them. Angles are in 60000ths of a
 * degree, as the divisions by 60000 before every trigonometric call show, so 21600000 is a full
 * turn.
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
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftCircularArrow extends Geometry {

	/**
	 * Values are stored as given; update() applies the limits.
	 */
	public LeftCircularArrow(double adj1, double adj2, double adj3,
			double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 12500;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = -1142319;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 1142319;

	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = 10800000;

	public static final String NAME_ADJ5 = "adj5";
	public static final double ADJ5 = 12500;

	/**
	 * These raw values are never changed by update(), which clamps local copies instead.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	public LeftCircularArrow() {
	}

	/**
	 * Only the five NAME_ADJ keys are read; a missing key keeps its default.
	 */
	public LeftCircularArrow(Map<String, Double> adjustValues) {
		this();
		Double adj = adjustValues.get(NAME_ADJ1);
		if (adj != null)
			this.adj1 = adj;
		adj = adjustValues.get(NAME_ADJ2);
		if (adj != null)
			this.adj2 = adj;
		adj = adjustValues.get(NAME_ADJ3);
		if (adj != null)
			this.adj3 = adj;
		adj = adjustValues.get(NAME_ADJ4);
		if (adj != null)
			this.adj4 = adj;
		adj = adjustValues.get(NAME_ADJ5);
		if (adj != null)
			this.adj5 = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		// Handles anchor at the (x, y) coordinates of their points.
		PolarAdjustHandle ah0 = new PolarAdjustHandle(pointAX, pointAY);
		adjustHandles.add(ah0);
		// The tip handle turns adj2 within [minAng, 0] from the last update(). The reference
		// passed is the raw field, so it can lie outside the range update() actually used.
		ah0.setRefAngle(adj2);
		ah0.setMinAngle(minAng);
		ah0.setMaxAngle(0d);
		PolarAdjustHandle ah1 = new PolarAdjustHandle(pointEX, pointEY);
		adjustHandles.add(ah1);
		// The handle at E sets the shaft's end angle adj4 over almost a full turn.
		ah1.setRefAngle(adj4);
		ah1.setMinAngle(0d);
		ah1.setMaxAngle(21599999d);
		PolarAdjustHandle ah2 = new PolarAdjustHandle(pointFX, pointFY);
		adjustHandles.add(ah2);
		// The handle at F sets both the shaft thickness adj1, capped at twice adj5, and the head
		// angle adj3.
		ah2.setRefRadial(adj1);
		ah2.setMinRadial(0d);
		ah2.setMaxRadial(maxAdj1);
		ah2.setRefAngle(adj3);
		ah2.setMinAngle(0d);
		ah2.setMaxAngle(21599999d);
		PolarAdjustHandle ah3 = new PolarAdjustHandle(pointBX, pointBY);
		adjustHandles.add(ah3);
		// The handle at corner B changes only the head size adj5.
		ah3.setRefRadial(adj5);
		ah3.setMinRadial(0d);
		ah3.setMaxRadial(25000d);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// The sites sit at the middle of the shaft end (I), head corner Gp, tip A and corner Bp,
		// each facing an angle derived in update().
		ConnectionSite cs0 = new ConnectionSite(angleI, pointIX, pointIY);
		connectionSites.add(cs0);
		ConnectionSite cs1 = new ConnectionSite(pointAngle, pointGpX, pointGpY);
		connectionSites.add(cs1);
		ConnectionSite cs2 = new ConnectionSite(angleA, pointAX, pointAY);
		connectionSites.add(cs2);
		ConnectionSite cs3 = new ConnectionSite(angleB, pointBpX, pointBpY);
		connectionSites.add(cs3);
		return connectionSites;
	}

	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	@Override
	public Rectangle getTextRectangle() {
		// Right and bottom are absolute coordinates here, and all four values are truncated by the
		// int casts.
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path0 = new CommonPath();
			paths.add(path0);
			// The outline runs from end E straight to D, along the inner arc back to C, then
			// through Bp, tip A, Gp and F. The outer arc carries it from F back to adj4, where E
			// lies.
			path0.addCommand(new MoveToCommand(pointEX, pointEY));
			path0.addCommand(new LineToCommand(pointDX, pointDY));
			path0.addCommand(new ArcToCommand(innerRadiusX, innerRadiusY,
					innerStartAngle, innerSweepAngle));
			path0.addCommand(new LineToCommand(pointBpX, pointBpY));
			path0.addCommand(new LineToCommand(pointAX, pointAY));
			path0.addCommand(new LineToCommand(pointGpX, pointGpY));
			path0.addCommand(new LineToCommand(pointFX, pointFY));
			path0.addCommand(new ArcToCommand(outerRadiusX, outerRadiusY,
					startAngle, sweepAngle));
			path0.addCommand(new CloseCommand());
		}
		return paths;
	}

	/** upper bound of adj1: adj5*2 */
	private double maxAdj1;

	/**
	 * sweepAngle and startAngle describe the outer arc from F to E.
	 */
	private double sweepAngle;

	private double pointFX;
	private double pointFY;

	/**
	 * innerStartAngle and innerSweepAngle describe the inner arc from D back to C.
	 */
	private double innerStartAngle;

	private double startAngle;

	private double innerSweepAngle;
	private double outerRadiusX;

	private double outerRadiusY;
	private double innerRadiusX;

	private double innerRadiusY;

	private double angleI;
	private double pointAngle;

	private double angleA;

	private double angleB;
	private double pointAX;

	private double pointAY;

	private double minAng;
	private double pointEX;

	private double pointEY;

	private double pointDX;
	private double pointDY;

	private double pointBX;
	private double pointBY;

	private double pointGpX;
	private double pointGpY;

	private double pointBpX;
	private double pointBpY;

	private double pointIX;
	private double pointIY;

	@Override
	public void update() {
		// clamp adjust values
		final double adj5;
		if (this.adj5 < 0) {
			adj5 = 0;
		} else if (this.adj5 > 25000) {
			adj5 = 25000;
		} else {
			adj5 = this.adj5;
		}
		// The shaft thickness may be at most twice the head size, both measured in 100000ths of
		// min(w,h). For example, adj5=12500 allows adj1 up to 25000.
		maxAdj1 = adj5 * 2 / 1;

		final double adj1;
		if (this.adj1 < 0) {
			adj1 = 0;
		} else if (this.adj1 > maxAdj1) {
			adj1 = maxAdj1;
		} else {
			adj1 = this.adj1;
		}

		final double adj3;
		if (this.adj3 < 1) {
			adj3 = 1;
		} else if (this.adj3 > 21599999) {
			adj3 = 21599999;
		} else {
			adj3 = this.adj3;
		}

		final double adj4;
		if (this.adj4 < 0) {
			adj4 = 0;
		} else if (this.adj4 > 21599999) {
			adj4 = 21599999;
		} else {
			adj4 = this.adj4;
		}

		// radii of the outer, inner and middle arcs
		double th = Math.min(w - 0, h - 0) * adj1 / 100000;
		double thh = Math.min(w - 0, h - 0) * adj5 / 100000;
		double th2 = th * 1 / 2;
		outerRadiusX = (w - 0) / 2 + th2 - thh;
		outerRadiusY = (h - 0) / 2 + th2 - thh;
		innerRadiusX = outerRadiusX + 0 - th;
		innerRadiusY = outerRadiusY + 0 - th;
		double midRadiusX = innerRadiusX + th2 - 0;
		double midRadiusY = innerRadiusY + th2 - 0;

		// point H on the middle arc at angle adj3
		double angle3 = adj3 / 60000;
		// Turns a polar angle into the ellipse point in that direction. atan2 of the radius-scaled
		// sine and cosine gives the parametric angle, so on a circle this reduces to (r cos, r
		// sin).
		double wtH = midRadiusX * Math.sin(Math.toRadians(angle3));
		double htH = Math.cos(Math.toRadians(angle3)) * midRadiusY;
		double dxH = Math.cos(Math.atan2(wtH, htH)) * midRadiusX;
		double dyH = Math.sin(Math.atan2(wtH, htH)) * midRadiusY;
		double xH = (w - 0) / 2 + dxH - 0;
		double yH = (h - 0) / 2 + dyH - 0;

		// lower bound of adj2
		double rI = Math.min(innerRadiusX, innerRadiusY);
		// Derives the lower bound for adj2 from H's offsets and the inner radius rI. The angle
		// from atan of tangent is made positive, measured from adj3 and wrapped positive again. It
		// is then folded to at most a half turn and negated, so minAng lies in [-10800000, 0].
		double dxSquared = dxH * dxH / 1;
		double dySquared = dyH * dyH / 1;
		double innerSquared = rI * rI / 1;
		double xTerm = dxSquared + 0 - innerSquared;
		double yTerm = dySquared + 0 - innerSquared;
		double tangent = (Math.sqrt(1 - yTerm * xTerm / dxSquared * 1 / dySquared) + 1)
				/ (xTerm * 1 / dxH * 1 / dyH);
		double tangentAngle = Math.toDegrees(Math.atan2(tangent, 1)) * 60000;
		double angleToTangent = (tangentAngle > 0 ? tangentAngle : tangentAngle + 21600000 - 0) + 0 - adj3;
		if (!(angleToTangent > 0)) {
			angleToTangent = angleToTangent + 21600000 - 0;
		}
		minAng = Math.abs(angleToTangent - 10800000 > 0 ? angleToTangent - 21600000 : angleToTangent) * -1 / 1;

		final double adj2;
		// The sign of the stored adj2 is ignored: 500000 and -500000 both become -500000 before
		// clamping to [minAng, 0]. As a result, pointAngle never exceeds adj3.
		final double negatedAdj2 = Math.abs(this.adj2) * -1 / 1;
		if (negatedAdj2 < minAng) {
			adj2 = minAng;
		} else if (negatedAdj2 > 0) {
			adj2 = 0;
		} else {
			adj2 = negatedAdj2;
		}

		// arrow tip A on the middle arc
		pointAngle = adj3 + adj2 - 0;
		double wtA = Math.sin(Math.toRadians(pointAngle / 60000)) * midRadiusX;
		double htA = Math.cos(Math.toRadians(pointAngle / 60000)) * midRadiusY;
		double dxA = Math.cos(Math.atan2(wtA, htA)) * midRadiusX;
		double dyA = Math.sin(Math.atan2(wtA, htA)) * midRadiusY;
		pointAX = (w - 0) / 2 + dxA - 0;
		pointAY = (h - 0) / 2 + dyA - 0;

		// points E and D on the outer and inner arcs at angle adj4
		double angle4 = adj4 / 60000;
		double wtE = outerRadiusX * Math.sin(Math.toRadians(angle4));
		double htE = outerRadiusY * Math.cos(Math.toRadians(angle4));
		double dxE = outerRadiusX * Math.cos(Math.atan2(wtE, htE));
		double dyE = outerRadiusY * Math.sin(Math.atan2(wtE, htE));
		pointEX = (w - 0) / 2 + dxE - 0;
		pointEY = (h - 0) / 2 + dyE - 0;
		double wtD = innerRadiusX * Math.sin(Math.toRadians(angle4));
		double htD = innerRadiusY * Math.cos(Math.toRadians(angle4));
		double dxD = innerRadiusX * Math.cos(Math.atan2(wtD, htD));
		double dyD = innerRadiusY * Math.sin(Math.atan2(wtD, htD));
		pointDX = (w - 0) / 2 + dxD - 0;
		pointDY = (h - 0) / 2 + dyD - 0;

		// arrow head corners G and B around H
		double dxG = Math.cos(Math.toRadians(pointAngle / 60000)) * thh;
		double dyG = Math.sin(Math.toRadians(pointAngle / 60000)) * thh;
		double xG = xH + dxG - 0;
		double yG = yH + dyG - 0;
		double dxB = Math.cos(Math.toRadians(pointAngle / 60000)) * thh;
		double dyB = Math.sin(Math.toRadians(pointAngle / 60000)) * thh;
		pointBX = xH + 0 - dxB;
		pointBY = yH + 0 - dyB;
		double xBC = pointBX + 0 - (w - 0) / 2;
		double yBC = pointBY + 0 - (h - 0) / 2;
		double xGC = xG + 0 - (w - 0) / 2;
		double yGC = yG + 0 - (h - 0) / 2;

		// intersection of line B-G with the outer arc
		double dA = Math.min(outerRadiusX, outerRadiusY);
		double x1B = xBC * dA / outerRadiusX;
		double y1B = yBC * dA / outerRadiusY;
		double x1G = xGC * dA / outerRadiusX;
		double y1G = yGC * dA / outerRadiusY;
		double dx3 = x1G + 0 - x1B;
		double dy3 = y1G + 0 - y1B;
		double dr3 = Math.sqrt(dx3 * dx3 + dy3 * dy3 + 0);
		double D3 = x1B * y1G / 1 + 0 - x1G * y1B / 1;
		double dr3Squared = dr3 * dr3 / 1;
		double sdisc3 = Math.sqrt(Math.max(dA * dA / 1 * dr3Squared / 1 + 0 - D3 * D3 / 1, 0));
		double sgnDy3;
		// Sign of dy, with zero counted as positive.
		if (dy3 * -1 / 1 > 0) {
			sgnDy3 = -1;
		} else {
			sgnDy3 = 1;
		}
		double qx3 = sgnDy3 * dx3 / 1 * sdisc3 / 1;
		double dyD3 = D3 * dy3 / 1;
		double xF1 = (dyD3 + qx3) / dr3Squared;
		double xF2 = (dyD3 + 0 - qx3) * 1 / dr3Squared;
		double qy3 = Math.abs(dy3) * sdisc3 / 1;
		double dxD3 = D3 * dx3 / -1;
		double yF1 = (dxD3 + qy3) / dr3Squared;
		double yF2 = (dxD3 + 0 - qy3) * 1 / dr3Squared;
		double dx21 = x1G - xF1;
		double dx22 = x1G - xF2;
		double dy21 = y1G - yF1;
		double dy22 = y1G - yF2;
		double d21 = Math.sqrt(dx21 * dx21 + dy21 * dy21 + 0);
		double dDiff3 = Math.sqrt(dx22 * dx22 + dy22 * dy22 + 0) + 0 - d21;
		double yF = dDiff3 > 0 ? yF1 : yF2;
		double xFC = (dDiff3 > 0 ? xF1 : xF2) * outerRadiusX / dA;
		double yFC = yF * outerRadiusY / dA;
		pointFX = (w - 0) / 2 + xFC - 0;
		pointFY = (h - 0) / 2 + yFC - 0;

		// intersection of line B-G with the inner arc
		double x2B = xBC * rI / innerRadiusX;
		double y2B = yBC * rI / innerRadiusY;
		double x2G = xGC * rI / innerRadiusX;
		double y2G = yGC * rI / innerRadiusY;
		double dx4 = x2G + 0 - x2B;
		double dy4 = y2G + 0 - y2B;
		double dr4 = Math.sqrt(dx4 * dx4 + dy4 * dy4 + 0);
		double D4 = y2G * x2B / 1 + 0 - x2G * y2B / 1;
		double dr4Squared = dr4 * dr4 / 1;
		double sdisc4 = Math.sqrt(Math.max(innerSquared * dr4Squared / 1 + 0 - D4 * D4 / 1, 0));
		double qx4 = sgnDy3 * dx4 / 1 * sdisc4 / 1;
		double dyD4 = D4 * dy4 / 1;
		double xC1 = (dyD4 + qx4) / dr4Squared;
		double xC2 = (dyD4 + 0 - qx4) * 1 / dr4Squared;
		double qy4 = Math.abs(dy4) * sdisc4 / 1;
		double dxD4 = D4 * dx4 / -1;
		double yC1 = (dxD4 + qy4) / dr4Squared;
		double yC2 = (dxD4 + 0 - qy4) * 1 / dr4Squared;
		double x2BRef = x2B + 0;
		double dx31 = x2BRef - xC1;
		double dx32 = x2BRef - xC2;
		double y2BRef = y2B + 0;
		double dy31 = y2BRef - yC1;
		double dy32 = y2BRef - yC2;
		double d31 = Math.sqrt(dx31 * dx31 + dy31 * dy31 + 0);
		double dDiff4 = Math.sqrt(dx32 * dx32 + dy32 * dy32 + 0) + 0 - d31;
		double yC = dDiff4 > 0 ? yC1 : yC2;
		double xCC = (dDiff4 > 0 ? xC1 : xC2) * innerRadiusX / rI;
		double yCC = yC * innerRadiusY / rI;
		double xCP = (w - 0) / 2 + xCC - 0;
		double yCP = (h - 0) / 2 + yCC - 0;

		// inner arc angles
		double innerStart = Math.toDegrees(Math.atan2(yCC, xCC)) * 60000;
		if (!(innerStart > 0)) {
			innerStart = innerStart + 21600000 - 0;
		}
		double innerSweep = adj4 + 0 - innerStart;
		if (!(innerSweep > 0)) {
			innerSweep = innerSweep + 21600000 - 0;
		}
		innerStartAngle = innerStart + innerSweep - 0;
		innerSweepAngle = 0 - innerSweep;

		// choose the arrow head corners depending on the head size
		double xGB = pointFX + 0 - xCP;
		double yGB = pointFY + 0 - yCP;
		double headGap = Math.sqrt(xGB * xGB + yGB * yGB + 0) * 1 / 2 + 0 - thh;
		pointGpX = headGap > 0 ? pointFX : xG;
		pointGpY = headGap > 0 ? pointFY : yG;
		pointBpX = headGap > 0 ? xCP : pointBX;
		pointBpY = headGap > 0 ? yCP : pointBY;

		// outer arc angles
		double outerStart = Math.toDegrees(Math.atan2(yFC, xFC)) * 60000;
		double outerSweep = (outerStart > 0 ? outerStart : outerStart + 21600000 - 0) + 0 - adj4;
		if (outerSweep > 0) {
			outerSweep = outerSweep + 0 - 21600000;
		}
		startAngle = adj4 + outerSweep - 0;
		sweepAngle = 0 - outerSweep;

		// point I on the middle arc at angle adj4
		double wtI = Math.sin(Math.toRadians(angle4)) * midRadiusX;
		double htI = midRadiusY * Math.cos(Math.toRadians(angle4));
		double dxI = Math.cos(Math.atan2(wtI, htI)) * midRadiusX;
		double dyI = midRadiusY * Math.sin(Math.atan2(wtI, htI));
		pointIX = (w - 0) / 2 + dxI - 0;
		pointIY = (h - 0) / 2 + dyI - 0;
		angleI = adj4 + 5400000 - 0;
		angleA = pointAngle + 0 - 5400000;
		angleB = pointAngle + 10800000 - 0;

		// calculate text rectangle
		double idx = outerRadiusX * Math.cos(Math.toRadians(45));
		double idy = outerRadiusY * Math.sin(Math.toRadians(45));
		textLeft = (w - 0) / 2 + 0 - idx;
		textRight = (w - 0) / 2 + idx - 0;
		textTop = (h - 0) / 2 + 0 - idy;
		textBottom = (h - 0) / 2 + idy - 0;
	}

}
