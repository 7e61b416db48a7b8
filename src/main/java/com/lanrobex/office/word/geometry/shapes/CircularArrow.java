/*
 * Builds a ring-shaped arrow: a band of adjustable thickness curving around the centre of w by h
 * and ending in a triangular head. The five adjustment values come from a constructor and are
 * clamped only inside update. update derives every point, radius and angle into fields, and
 * getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those fields. So
 * update must run after any change to the adjustments or to w and h, or those methods return zeros
 * or stale values. Angles are in 60000ths of a degree, so 21600000 is a full turn, and lengths
 * such as thickness are fractions of min(w, h) over 100000.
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

public class CircularArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	/**
	 * With the default adj5 of 12500, the clamp in update allows adj1 up to 25000, so the default
	 * adj1 is accepted unchanged.
	 */
	public static final double ADJ1 = 12500;
	public static final double ADJ2 = 1142319;
	public static final double ADJ3 = 20457681;
	public static final double ADJ4 = 10800000;
	public static final double ADJ5 = 12500;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	/**
	 * Derived geometry, all written by update and read by the getters; nothing here is valid
	 * before the first update call.
	 */
	private double pointCX;
	private double pointCY;
	private double radiusX1;
	private double radiusY1;
	private double radiusX2;
	private double radiusY2;
	private double pointIX;
	private double pointIY;
	private double angleI;
	private double pointAngle;
	private double pointAX;
	private double pointAY;
	private double angleA;
	private double startAngle;
	private double sweepAngle;
	private double pointEX;
	private double pointEY;
	private double pointFX;
	private double pointFY;
	private double pointGPrimeX;
	private double pointGPrimeY;
	private double pointBPrimeX;
	private double pointBX;
	private double pointBY;
	private double pointBPrimeY;
	private double angleB;
	private double maxAdj1;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double maxAng;
	private double innerStartAngle;
	private double innerSweepAngle;
	
	public CircularArrow() {
		super();
	}
	
	/**
	 * Keys missing from the map keep their defaults, and the values stored are not clamped; limits
	 * apply only when update runs.
	 */
	public CircularArrow(Map<String, Double> adjustments) {
		this();
		Double adj = adjustments.get(NAME_ADJ1);
		if(adj != null) {
			adj1 = adj;
		}
		
		adj = adjustments.get(NAME_ADJ2);
		if(adj != null) {
			adj2 = adj;
		}

		adj = adjustments.get(NAME_ADJ3);
		if(adj != null) {
			adj3 = adj;
		}
		
		adj = adjustments.get(NAME_ADJ4);
		if(adj != null) {
			adj4 = adj;
		}
		
		adj = adjustments.get(NAME_ADJ5);
		if(adj != null) {
			adj5 = adj;
		}
	}

	public CircularArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	/**
	 * Four polar handles sit at points computed by update. The tip A moves adj2 within 0..maxAng,
	 * and E moves the start angle adj4. F moves thickness adj1 radially up to maxAdj1 together
	 * with the end angle adj3, and B moves the head size adj5 radially up to 25000.
	 */
	@Override
	public List<AdjustHandle> getAdjustHandles() {
		final ArrayList<AdjustHandle> list = new ArrayList<>();
		PolarAdjustHandle ah = new PolarAdjustHandle(pointAX, pointAY);
		ah.setRefAngle(adj2);
		ah.setMinAngle(0.0);
		ah.setMaxAngle(maxAng);
		list.add(ah);
		ah = new PolarAdjustHandle(pointEX, pointEY);
		ah.setRefAngle(adj4);
		ah.setMinAngle(0.0);
		ah.setMaxAngle(21599999.0);
		list.add(ah);
		ah = new PolarAdjustHandle(pointFX, pointFY);
		ah.setRefRadial(adj1);
		ah.setMinRadial(0.0);
		ah.setMaxRadial(maxAdj1);
		ah.setRefAngle(adj3);
		ah.setMinAngle(0.0);
		ah.setMaxAngle(21599999.0);
		list.add(ah);
		ah = new PolarAdjustHandle(pointBX, pointBY);
		ah.setRefRadial(adj5);
		ah.setMinRadial(0.0);
		ah.setMaxRadial(25000.0);
		list.add(ah);
		return list;
	}

	/**
	 * Sites are the start of the band's middle line, the outer head corner, the tip and the inner
	 * head corner, each facing the angle update derived for it.
	 */
	@Override
	public List<ConnectionSite> getConnectionSites() {
		final ArrayList<ConnectionSite> list = new ArrayList<>();
		list.add(new ConnectionSite(angleI, pointIX, pointIY));
		list.add(new ConnectionSite(pointAngle, pointGPrimeX, pointGPrimeY));
		list.add(new ConnectionSite(angleA, pointAX, pointAY));
		list.add(new ConnectionSite(angleB, pointBPrimeX, pointBPrimeY));
		return list;
	}

	/**
	 * The int casts truncate any fractional coordinate toward zero.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)textLeft,
				(int)textTop,
				(int)textRight,
				(int)textBottom);
	}

	/**
	 * One closed outline: the outer arc runs from E by the positive sweepAngle, then lines go
	 * across the head through G-prime, tip A and B-prime and in to C on the inner ellipse. The
	 * inner arc then runs back by the negative innerSweepAngle, and close joins its end to E.
	 */
	@Override
	public List<CommonPath> getPaths() {
		final ArrayList<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(pointEX, pointEY));
		path.addCommand(new ArcToCommand(radiusX1, radiusY1,
				startAngle, sweepAngle));
		path.addCommand(new LineToCommand(pointGPrimeX, pointGPrimeY));
		path.addCommand(new LineToCommand(pointAX, pointAY));
		path.addCommand(new LineToCommand(pointBPrimeX, pointBPrimeY));
		path.addCommand(new LineToCommand(pointCX, pointCY));
		path.addCommand(new ArcToCommand(radiusX2, radiusY2,
				innerStartAngle, innerSweepAngle));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		/*************
		 * Constraints *
		 *************/
		// Arrow head size: 0 .. 25000
		double a5 = adj5 < 0.0 ? 0.0 : (adj5 > 25000.0 ? 25000.0 : adj5);
		// Thickness may be at most twice the head size, so a5 must be clamped before a1; with the
		// default adj5 of 12500, maxAdj1 is 25000.
		maxAdj1 = a5 * 2.0 / 1.0;
		// Arc thickness: 0 .. maxAdj1
		double a1 = adj1 < 0.0 ? 0.0 : (adj1 > maxAdj1 ? maxAdj1 : adj1);
		// End angle: 1 .. 21599999
		double a3 = adj3 < 1.0 ? 1.0 : (adj3 > 21599999.0 ? 21599999.0 : adj3);
		// Start angle: 0 .. 21599999
		startAngle = adj4 < 0.0 ? 0.0 : (adj4 > 21599999.0 ? 21599999.0 : adj4);

		/*****************
		 * Calculations *
		 *****************/

		// Get thickness and head size
		double thickness = Math.min(w, h) * a1 / 100000.0;
		// Example with w = h = 100000 and the defaults: thickness 12500, headSize 12500,
		// halfThickness 6250.
		double headSize = Math.min(w, h) * a5 / 100000.0;
		double halfThickness = thickness * 1.0 / 2.0;
		// Get outer and inner radii
		radiusX1 = w / 2.0 + halfThickness - headSize;
		// The outer ellipse is pulled in by the head size and pushed out by half the band, leaving
		// room for the head to reach past it. In the example, radiusX1 = 50000 + 6250 - 12500 =
		// 43750, radiusX2 = 31250 and the middle radius is 37500.
		radiusY1 = h / 2.0 + halfThickness - headSize;
		radiusX2 = radiusX1 + 0.0 - thickness;
		radiusY2 = radiusY1 + 0.0 - thickness;
		// Get radii of the middle of the arc
		double midRadiusX = radiusX2 + halfThickness - 0.0;
		double midRadiusY = radiusY2 + halfThickness - 0.0;
		// Get end point on the middle of the arc
		double endDegrees = a3 / 60000.0;
		// The sine and cosine pair goes through atan2 to get the ellipse parameter t whose point
		// (rx cos t, ry sin t) lies in the direction of the given angle from the centre; the same
		// pattern recurs below. The default adj3 gives about 340.96 degrees.
		double endSinX = midRadiusX * Math.sin(Math.toRadians(endDegrees));
		double endCosY = Math.cos(Math.toRadians(endDegrees)) * midRadiusY;
		double endDx = Math.cos(Math.atan2(endSinX, endCosY)) * midRadiusX;
		double endDy = Math.sin(Math.atan2(endSinX, endCosY)) * midRadiusY;
		double endX = w / 2.0 + endDx - 0.0;
		double endY = h / 2.0 + endDy - 0.0;
		// Get angle where the head meets the inner ellipse
		double innerMin = Math.min(radiusX2, radiusY2);
		double endDxSquared = endDx * endDx / 1.0;
		double endDySquared = endDy * endDy / 1.0;
		double innerMinSquared = innerMin * innerMin / 1.0;
		double xDiff = endDxSquared + 0.0 - innerMinSquared;
		double innerLimitAngle = Math.toDegrees(Math.atan2((Math.sqrt(1.0 - (endDySquared + 0.0 - innerMinSquared) * xDiff / endDxSquared * 1.0 / endDySquared) + 1.0)
				/ (xDiff * 1.0 / endDx * 1.0 / endDy), 1.0)) * 60000.0;
		// The limit angle and the sweep from the end angle to it are each moved into (0, 21600000]
		// by adding a full turn when they are not positive.
		double sweepToInner = (!(innerLimitAngle > 0.0) ? innerLimitAngle + 21600000.0 - 0.0 : innerLimitAngle) + 0.0 - a3;
		if (!(sweepToInner > 0.0)) {
			sweepToInner = sweepToInner + 21600000.0 - 0.0;
		}
		// Get maximum head angle
		maxAng = Math.abs(sweepToInner - 10800000.0 > 0.0 ? sweepToInner - 21600000.0 : sweepToInner);
		// maxAng takes the shorter way round: a sweep over half a turn becomes the sweep minus a
		// full turn, then abs, so 15000000 gives 6600000. adj2 is clamped to 0..maxAng, the same
		// bound its handle uses.
		double a2 = adj2 < 0.0 ? 0.0 : (adj2 > maxAng ? maxAng : adj2);
		// Get arrow tip
		pointAngle = a3 + a2 - 0.0;
		// Tip A lies on the middle ellipse at the end angle plus the head's angular width a2.
		double pointSinX = Math.sin(Math.toRadians(pointAngle / 60000.0)) * midRadiusX;
		double pointCosY = Math.cos(Math.toRadians(pointAngle / 60000.0)) * midRadiusY;
		double pointDx = Math.cos(Math.atan2(pointSinX, pointCosY)) * midRadiusX;
		double pointDy = Math.sin(Math.atan2(pointSinX, pointCosY)) * midRadiusY;
		pointAX = w / 2.0 + pointDx - 0.0;
		pointAY = h / 2.0 + pointDy - 0.0;
		// Get start of the outer arc
		double startSinX = radiusX1 * Math.sin(Math.toRadians(startAngle / 60000.0));
		// E is where the outer arc, and so the whole path, starts.
		double startCosY = radiusY1 * Math.cos(Math.toRadians(startAngle / 60000.0));
		double startDx = radiusX1 * Math.cos(Math.atan2(startSinX, startCosY));
		double startDy = radiusY1 * Math.sin(Math.atan2(startSinX, startCosY));
		pointEX = w / 2.0 + startDx - 0.0;
		pointEY = h / 2.0 + startDy - 0.0;
		// Get head base points
		double headDx = Math.cos(Math.toRadians(pointAngle / 60000.0)) * headSize;
		// The head base is a segment of length 2 * headSize centred on the band's end point and
		// pointed along pointAngle; B is its inner end and headOuter its outer end.
		double headDy = Math.sin(Math.toRadians(pointAngle / 60000.0)) * headSize;
		double headOuterX = endX + headDx - 0.0;
		double headOuterY = endY + headDy - 0.0;
		pointBX = endX + 0.0 - headDx;
		pointBY = endY + 0.0 - headDy;
		double headInnerRelX = pointBX + 0.0 - w / 2.0;
		double headInnerRelY = pointBY + 0.0 - h / 2.0;
		double headOuterRelX = headOuterX + 0.0 - w / 2.0;
		double headOuterRelY = headOuterY + 0.0 - h / 2.0;

		// Intersect the head base line with the outer ellipse
		double outerMin = Math.min(radiusX1, radiusY1);
		// Scaling x by outerMin / radiusX1 and y by outerMin / radiusY1 turns the outer ellipse
		// into a circle of radius outerMin. That lets the line-circle intersection work from the
		// determinant and discriminant, and the chosen point is scaled back afterwards.
		double outerX1 = headInnerRelX * outerMin / radiusX1;
		double outerY1 = headInnerRelY * outerMin / radiusY1;
		double outerX2 = headOuterRelX * outerMin / radiusX1;
		double outerY2 = headOuterRelY * outerMin / radiusY1;
		double outerDx = outerX2 + 0.0 - outerX1;
		double outerDy = outerY2 + 0.0 - outerY1;
		double outerLength = Math.sqrt(outerDx * outerDx + outerDy * outerDy + 0.0);
		double outerDet = outerX1 * outerY2 / 1.0 + 0.0 - outerX2 * outerY1 / 1.0;
		double outerLengthSquared = outerLength * outerLength / 1.0;
		// A negative discriminant, where the line misses the ellipse, is clamped to 0, which
		// yields the foot of the perpendicular from the centre instead of NaN.
		double outerRoot = Math.sqrt(Math.max(outerMin * outerMin / 1.0 * outerLengthSquared / 1.0 + 0.0 - outerDet * outerDet / 1.0, 0.0));
		double sign;
		// sign follows outerDy but is 1 when outerDy is 0; the inner intersection below reuses it.
		if (outerDy * -1.0 / 1.0 > 0.0) {
			sign = -1.0;
		} else {
			sign = 1.0;
		}
		double outerSignedTerm = sign * outerDx / 1.0 * outerRoot / 1.0;
		double outerDetDy = outerDet * outerDy / 1.0;
		// A and B are the two candidate crossings, differing only in the sign of the root term.
		double outerXA = (outerDetDy + outerSignedTerm) / outerLengthSquared;
		double outerXB = (outerDetDy + 0.0 - outerSignedTerm) * 1.0 / outerLengthSquared;
		double outerAbsTerm = Math.abs(outerDy) * outerRoot / 1.0;
		double outerDetDx = outerDet * outerDx / -1.0;
		double outerYA = (outerDetDx + outerAbsTerm) / outerLengthSquared;
		double outerYB = (outerDetDx + 0.0 - outerAbsTerm) * 1.0 / outerLengthSquared;
		double outerDxA = outerX2 + 0.0 - outerXA;
		double outerDxB = outerX2 + 0.0 - outerXB;
		double outerDyA = outerY2 + 0.0 - outerYA;
		double outerDyB = outerY2 + 0.0 - outerYB;
		double outerDistA = Math.sqrt(outerDxA * outerDxA + outerDyA * outerDyA + 0.0);
		double outerDistDiff = Math.sqrt(outerDxB * outerDxB + outerDyB * outerDyB + 0.0) + 0.0 - outerDistA;
		// Take the intersection nearer to the head
		double outerYNear = !(outerDistDiff > 0.0) ? outerYB : outerYA;
		double arrowOuterDx = (!(outerDistDiff > 0.0) ? outerXB : outerXA) * radiusX1 / outerMin;
		double arrowOuterDy = outerYNear * radiusY1 / outerMin;
		pointFX = w / 2.0 + arrowOuterDx - 0.0;
		pointFY = h / 2.0 + arrowOuterDy - 0.0;

		// Intersect the head base line with the inner ellipse
		double innerX1 = headInnerRelX * innerMin / radiusX2;
		double innerY1 = headInnerRelY * innerMin / radiusY2;
		double innerX2 = headOuterRelX * innerMin / radiusX2;
		double innerY2 = headOuterRelY * innerMin / radiusY2;
		double innerDx = innerX2 + 0.0 - innerX1;
		double innerDy = innerY2 + 0.0 - innerY1;
		double innerLength = Math.sqrt(innerDx * innerDx + innerDy * innerDy + 0.0);
		double innerDet = innerY2 * innerX1 / 1.0 + 0.0 - innerX2 * innerY1 / 1.0;
		double innerLengthSquared = innerLength * innerLength / 1.0;
		double innerRoot = Math.sqrt(Math.max(innerMinSquared * innerLengthSquared / 1.0 + 0.0 - innerDet * innerDet / 1.0, 0.0));
		double innerSignedTerm = sign * innerDx / 1.0 * innerRoot / 1.0;
		double innerDetDy = innerDet * innerDy / 1.0;
		double innerXA = (innerDetDy + innerSignedTerm) / innerLengthSquared;
		double innerXB = (innerDetDy + 0.0 - innerSignedTerm) * 1.0 / innerLengthSquared;
		double innerAbsTerm = Math.abs(innerDy) * innerRoot / 1.0;
		double innerDetDx = innerDet * innerDx / -1.0;
		double innerYA = (innerDetDx + innerAbsTerm) / innerLengthSquared;
		double innerYB = (innerDetDx + 0.0 - innerAbsTerm) * 1.0 / innerLengthSquared;
		double innerDxA = innerX1 + 0.0 - innerXA;
		double innerDxB = innerX1 + 0.0 - innerXB;
		double innerDyA = innerY1 + 0.0 - innerYA;
		double innerDyB = innerY1 + 0.0 - innerYB;
		double innerDistA = Math.sqrt(innerDxA * innerDxA + innerDyA * innerDyA + 0.0);
		double innerDistDiff = Math.sqrt(innerDxB * innerDxB + innerDyB * innerDyB + 0.0) + 0.0 - innerDistA;
		// Take the intersection nearer to the inner base point
		double innerYNear = !(innerDistDiff > 0.0) ? innerYB : innerYA;
		double arrowInnerDx = (!(innerDistDiff > 0.0) ? innerXB : innerXA) * radiusX2 / innerMin;
		double arrowInnerDy = innerYNear * radiusY2 / innerMin;
		pointCX = w / 2.0 + arrowInnerDx - 0.0;
		pointCY = h / 2.0 + arrowInnerDy - 0.0;

		// Get inner arc angles
		double innerStart = Math.toDegrees(Math.atan2(arrowInnerDy, arrowInnerDx)) * 60000.0;
		if (!(innerStart > 0.0)) {
			innerStart = innerStart + 21600000.0 - 0.0;
		}
		this.innerStartAngle = innerStart;
		double innerSweep = startAngle + 0.0 - innerStart;
		this.innerSweepAngle = innerSweep > 0.0 ? innerSweep + 0.0 - 21600000.0 : innerSweep;
		// Use the ellipse intersections unless the head is wider than the arc
		double gapX = pointFX + 0.0 - pointCX;
		double gapY = pointFY + 0.0 - pointCY;
		// Example: if F and C are 30000 apart, headGap is 15000 - 12500 = 2500, which is positive,
		// so F and C are used.
		double headGap = Math.sqrt(gapX * gapX + gapY * gapY + 0.0) * 1.0 / 2.0 + 0.0 - headSize;
		pointGPrimeX = headGap > 0.0 ? pointFX : headOuterX;
		pointGPrimeY = headGap > 0.0 ? pointFY : headOuterY;
		pointBPrimeX = headGap > 0.0 ? pointCX : pointBX;
		pointBPrimeY = headGap > 0.0 ? pointCY : pointBY;
		// Get outer arc sweep
		double outerEnd = Math.toDegrees(Math.atan2(arrowOuterDy, arrowOuterDx)) * 60000.0;
		double outerEndPositive = (!(outerEnd > 0.0) ? outerEnd + 21600000.0 - 0.0 : outerEnd) + 0.0;
		double outerSweep = outerEndPositive - startAngle;
		this.sweepAngle = !(outerSweep > 0.0) ? 21600000.0 + outerSweep - 0.0 : outerSweep;
		// Get start point on the middle of the arc
		double startMidSinX = midRadiusX * Math.sin(Math.toRadians(startAngle / 60000.0));
		double startMidCosY = midRadiusY * Math.cos(Math.toRadians(startAngle / 60000.0));
		double startMidDx = Math.cos(Math.atan2(startMidSinX, startMidCosY)) * midRadiusX;
		double startMidDy = midRadiusY * Math.sin(Math.atan2(startMidSinX, startMidCosY));
		pointIX = w / 2.0 + startMidDx - 0.0;
		pointIY = h / 2.0 + startMidDy - 0.0;
		// Get connection angles
		angleI = startAngle + 0.0 - 5400000.0;
		angleA = 5400000.0 + pointAngle - 0.0;
		angleB = pointAngle + 10800000.0 - 0.0;
		// Get text rectangle
		double textDx = radiusX1 * Math.cos(Math.toRadians(45.0));
		double textDy = radiusY1 * Math.sin(Math.toRadians(45.0));
		textLeft = w / 2.0 + 0.0 - textDx;
		textRight = w / 2.0 + textDx - 0.0;
		textTop = h / 2.0 + 0.0 - textDy;
		textBottom = h / 2.0 + textDy - 0.0;
	}
}
