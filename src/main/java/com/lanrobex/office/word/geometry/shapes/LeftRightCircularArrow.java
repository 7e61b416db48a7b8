/*
 * Builds the outline of a thick elliptical arc band with an arrowhead at each end, from the width
 * w and height h it inherits and five adjust values. Angles are in 60000ths of a degree, so 2.16E7
 * is a full turn, and lengths are in 100000ths of min(w, h). update() clamps the adjust values and
 * stores every point, radius and angle in fields. getPaths, getAdjustHandles, getConnectionSites
 * and getTextRectangle only read those fields, so update() must run after the size or adjust
 * values change, or they return stale or zero coordinates.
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

/**
 * adj1 sets the band thickness and adj5 the arrowhead size, both relative to min(w, h); adj3 is
 * the start angle, adj4 the end angle, and adj2 how far each tip is carried past its end.
 */
public class LeftRightCircularArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	/**
	 * Working adjust values; constructors may overwrite them, and update() clamps copies of them
	 * rather than the fields themselves.
	 */
	private double adj1 = 12500.0;
	private double adj2 = 1142319.0;
	private double adj3 = 20457681.0;
	private double adj4 = 11942319.0;
	private double adj5 = 12500.0;

	///////////////////////////////////////////////////////

	public static final double ADJ1 = 12500.0;
	public static final double ADJ2 = 1142319.0;
	public static final double ADJ3 = 20457681.0;
	public static final double ADJ4 = 11942319.0;
	public static final double ADJ5 = 12500.0;

	///////////////////////////////////////////////////////

	private double outerRadiusW;
	private double outerRadiusH;

	private double innerRadiusW;
	private double innerRadiusH;

	/**
	 * Angle of tip A, equal to adj3 plus the clamped adj2; stored because the connection sites
	 * reuse it.
	 */
	private double pointAngle;

	private double pointAX;
	private double pointAY;

	private double leftPointAngle;

	private double pointLX;
	private double pointLY;

	private double innerStartAngle;
	private double innerSweepAngle;

	private double outerStartAngle;
	private double outerSweepAngle;

	/**
	 * Text box edges in shape coordinates; getTextRectangle truncates them to int.
	 */
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	private double pointBX;
	private double pointBY;
	private double pointEX;
	private double pointEY;
	private double pointFX;
	private double pointFY;
	private double maxAng;
	private double maxAdj1;
	private double pointKpX;
	private double pointKpY;
	private double pointGpX;
	private double pointGpY;
	private double pointCX;
	private double pointCY;
	private double pointJpX;
	private double pointJpY;
	private double pointBpX;
	private double pointBpY;

	// 连接点角度
	private double angleL, angleA, angleB, angleJ;

	///////////////////////////////////////////////////////

	public LeftRightCircularArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		// this() runs first so the field defaults are in place before these five assignments
		// replace them.
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public LeftRightCircularArrow() {
		super();
	}

	/**
	 * A key missing from the map, or mapped to null, leaves that default in place; a null map
	 * throws NullPointerException at the first get.
	 */
	public LeftRightCircularArrow(Map<String, Double> avList) {
		this();
		Double result;
		result = avList.get(NAME_ADJ1);
		if (result != null) {
			this.adj1 = result;
		}
		result = avList.get(NAME_ADJ2);
		if (result != null) {
			this.adj2 = result;
		}
		result = avList.get(NAME_ADJ3);
		if (result != null) {
			this.adj3 = result;
		}
		result = avList.get(NAME_ADJ4);
		if (result != null) {
			this.adj4 = result;
		}
		result = avList.get(NAME_ADJ5);
		if (result != null) {
			this.adj5 = result;
		} 
	}

	/**
	 * Handle positions and bounds are read from fields that update() fills, so maxAng and maxAdj1
	 * reflect the last update, not the current adj values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rst = new ArrayList<AdjustHandle>();
		PolarAdjustHandle handleA = new PolarAdjustHandle(pointAX, pointAY);
		handleA.setRefAngle(adj2);
		handleA.setMinAngle(0d);
		handleA.setMaxAngle(maxAng);
		rst.add(handleA);
		PolarAdjustHandle handleE = new PolarAdjustHandle(pointEX, pointEY);
		handleE.setRefAngle(adj4);
		handleE.setMinAngle(0d);
		// One unit short of 2.16E7, so the handle angle stays below a full turn.
		handleE.setMaxAngle(2.1599999E7);
		rst.add(handleE);
		PolarAdjustHandle handleF = new PolarAdjustHandle(pointFX, pointFY);
		handleF.setRefRadial(adj1);
		handleF.setMinRadial(0d);
		handleF.setMaxRadial(maxAdj1);
		handleF.setRefAngle(adj3);
		handleF.setMinAngle(0d);
		handleF.setMaxAngle(2.1599999E7);
		rst.add(handleF);
		PolarAdjustHandle handleB = new PolarAdjustHandle(pointBX, pointBY);
		handleB.setRefRadial(adj5);
		handleB.setMinRadial(0d);
		handleB.setMaxRadial(25000d);
		rst.add(handleB);
		return rst;
	}

	/**
	 * Six sites in path order: tip L, barb Kp, barb Gp, tip A, barb Bp, barb Jp, each with its
	 * angle from update().
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> rst = new ArrayList<ConnectionSite>();
		rst.add(new ConnectionSite(angleL, pointLX, pointLY));
		rst.add(new ConnectionSite(leftPointAngle, pointKpX, pointKpY));
		rst.add(new ConnectionSite(pointAngle, pointGpX, pointGpY));
		rst.add(new ConnectionSite(angleA, pointAX, pointAY));
		rst.add(new ConnectionSite(angleB, pointBpX, pointBpY));
		rst.add(new ConnectionSite(angleJ, pointJpX, pointJpY));
		return rst;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate toward zero, e.g. edges 33.71, 19.06, 166.29, 80.94 become 33,
		// 19, 166, 80.
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		// The single closed outline runs from tip L over barb Kp to E, along the outer arc to F,
		// through Gp to tip A and back through Bp to C, then along the inner arc and through Jp
		// back to L.
		CommonPath p = new CommonPath();
		p.addCommand(new MoveToCommand(pointLX, pointLY));
		p.addCommand(new LineToCommand(pointKpX, pointKpY));
		p.addCommand(new LineToCommand(pointEX, pointEY));
		p.addCommand(new ArcToCommand(outerRadiusW, outerRadiusH, outerStartAngle, outerSweepAngle));
		p.addCommand(new LineToCommand(pointGpX, pointGpY));
		p.addCommand(new LineToCommand(pointAX, pointAY));
		p.addCommand(new LineToCommand(pointBpX, pointBpY));
		p.addCommand(new LineToCommand(pointCX, pointCY));

		// innerSweepAngle is zero or negative, so this arc runs backward, returning toward the
		// end-angle side.
		p.addCommand(new ArcToCommand(innerRadiusW, innerRadiusH, innerStartAngle, innerSweepAngle));
		p.addCommand(new LineToCommand(pointJpX, pointJpY));
		p.addCommand(new CloseCommand());

		paths.add(p);

		return paths;
	}

	/**
	 * Clamps the adjust values, then derives the radii, both arrowheads, the arc angles, the
	 * connection-site angles and the text box, in that order, because later steps read values from
	 * earlier ones.
	 */
	@Override
	public void update() {

		// 调整值限制
		double a5 = this.adj5;
		// adj5 is held to [0, 25000], i.e. up to a quarter of min(w, h) per head-size unit.
		if (a5 < 0.0) {
			a5 = 0.0;
		} else if (a5 > 25000.0) {
			a5 = 25000.0;
		}
		// The band may be at most twice the head size; the default a5 of 12500 gives maxAdj1 =
		// 25000, so the default adj1 of 12500 passes unchanged.
		maxAdj1 = a5 * 2.0 / 1.0;
		double a1 = maxAdj1;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (!(adj1 > maxAdj1)) {
			a1 = adj1;
		}
		double a3 = this.adj3;
		// The start angle is held to [1, 21599999]; a4 below is held to [0, 21599999].
		if (a3 < 1.0) {
			a3 = 1.0;
		} else if (a3 > 2.1599999E7) {
			a3 = 2.1599999E7;
		}
		double a4 = 2.1599999E7;
		if (adj4 < 0.0) {
			a4 = 0.0;
		} else if (!(adj4 > 2.1599999E7)) {
			a4 = adj4;
		}

		// 箭身宽度、箭头尺寸与半径
		double thickness = Math.min(w, h) * a1 / 100000.0;
		double headSize = Math.min(w, h) * a5 / 100000.0;
		double halfThickness = thickness * 1.0 / 2.0;
		// Continuing w = 200, h = 100: the outer radii are 93.75 and 43.75, the inner radii 81.25
		// and 31.25, and the midline radii 87.5 and 37.5.
		outerRadiusW = w / 2.0 + halfThickness - headSize;
		outerRadiusH = h / 2.0 + halfThickness - headSize;
		innerRadiusW = outerRadiusW + 0.0 - thickness;
		innerRadiusH = outerRadiusH + 0.0 - thickness;
		double midRadiusW = innerRadiusW + halfThickness - 0.0;
		double midRadiusH = innerRadiusH + halfThickness - 0.0;

		// 起始角在中线上的点
		double startDeg = a3 / 60000.0;
		// Scaling sin by the x radius and cos by the y radius before atan2 yields the parameter
		// whose ellipse point lies on the ray at the requested angle; the same pattern recurs for
		// every point taken on an ellipse below.
		double startSin = midRadiusW * Math.sin(Math.toRadians(startDeg));
		double startCos = Math.cos(Math.toRadians(startDeg)) * midRadiusH;
		double startDx = Math.cos(Math.atan2(startSin, startCos)) * midRadiusW;
		double startDy = Math.sin(Math.atan2(startSin, startCos)) * midRadiusH;
		double startX = w / 2.0 + startDx - 0.0;
		double startY = h / 2.0 + startDy - 0.0;

		// 箭头可转动的最大角度
		double innerRadius = Math.min(innerRadiusW, innerRadiusH);
		double startDx2 = startDx * startDx / 1.0;
		double startDy2 = startDy * startDy / 1.0;
		double innerRadius2 = innerRadius * innerRadius / 1.0;
		double diffX2 = startDx2 + 0.0 - innerRadius2;
		double tangentAngle = Math.toDegrees(Math.atan2(
				(Math.sqrt(1.0 - (startDy2 + 0.0 - innerRadius2) * diffX2 / startDx2 * 1.0 / startDy2) + 1.0)
						/ (diffX2 * 1.0 / startDx * 1.0 / startDy), 1.0)) * 60000.0;
		// tangentAngle is brought to a positive angle, a3 is subtracted and the result is made
		// positive again; anything above half a turn is folded back by a full turn and the
		// absolute value becomes maxAng, so maxAng never exceeds 1.08E7.
		double sweep = (!(tangentAngle > 0.0) ? tangentAngle + 2.16E7 - 0.0 : tangentAngle) + 0.0 - a3;
		double wrappedSweep = sweep + 2.16E7 - 0.0;
		if (!(sweep > 0.0)) {
			sweep = wrappedSweep;
		}
		double shiftedSweep = sweep + 0.0;
		double maxSweep = Math.abs(shiftedSweep - 1.08E7 > 0.0 ? shiftedSweep - 2.16E7 : sweep);
		maxAng = maxSweep;
		// adj2 is held to [0, maxAng]; a value above maxAng falls through to maxAng.
		double a2 = maxSweep;
		if (adj2 < 0.0) {
			a2 = 0.0;
		} else if (!(adj2 > maxSweep)) {
			a2 = adj2;
		}

		// 箭头尖端 A
		pointAngle = a3 + a2 - 0.0;
		double tipSin = Math.sin(Math.toRadians(pointAngle / 60000.0)) * midRadiusW;
		double tipCos = Math.cos(Math.toRadians(pointAngle / 60000.0)) * midRadiusH;
		double tipDx = Math.cos(Math.atan2(tipSin, tipCos)) * midRadiusW;
		double tipDy = Math.sin(Math.atan2(tipSin, tipCos)) * midRadiusH;
		pointAX = w / 2.0 + tipDx - 0.0;
		pointAY = h / 2.0 + tipDy - 0.0;

		// 箭头两翼 G 与 B
		double headDx = Math.cos(Math.toRadians(pointAngle / 60000.0)) * headSize;
		double headDy = Math.sin(Math.toRadians(pointAngle / 60000.0)) * headSize;
		// G and B sit headSize on either side of the start point, along the direction of
		// pointAngle; relB and relG are the same points relative to the centre.
		double pointGX = startX + headDx - 0.0;
		double pointGY = startY + headDy - 0.0;
		double backDx = Math.cos(Math.toRadians(pointAngle / 60000.0)) * headSize;
		double backDy = Math.sin(Math.toRadians(pointAngle / 60000.0)) * headSize;
		pointBX = startX + 0.0 - backDx;
		pointBY = startY + 0.0 - backDy;
		double relBX = pointBX + 0.0 - w / 2.0;
		double relBY = pointBY + 0.0 - h / 2.0;
		double relGX = pointGX + 0.0 - w / 2.0;
		double relGY = pointGY + 0.0 - h / 2.0;

		// 直线 BG 与外圆的交点 F
		double outerRadius = Math.min(outerRadiusW, outerRadiusH);
		// Dividing by each ellipse radius and multiplying by their minimum maps the ellipse onto a
		// circle, so the circle-line intersection formula below applies; the result is scaled back
		// afterwards.
		double outerBX = relBX * outerRadius / outerRadiusW;
		double outerBY = relBY * outerRadius / outerRadiusH;
		double outerGX = relGX * outerRadius / outerRadiusW;
		double outerGY = relGY * outerRadius / outerRadiusH;
		double outerEndX = outerGX + 0.0;
		double outerDx = outerEndX - outerBX;
		double outerEndY = outerGY + 0.0;
		double outerDy = outerEndY - outerBY;
		double outerDist = Math.sqrt(outerDx * outerDx + outerDy * outerDy + 0.0);
		// outerCross is the determinant of B and G; the discriminant r² times squared length minus
		// that determinant squared is clamped at 0, so a line that misses the circle yields a
		// single point instead of NaN.
		double outerCross = outerBX * outerGY / 1.0 + 0.0 - outerGX * outerBY / 1.0;
		double outerDist2 = outerDist * outerDist / 1.0;
		double outerDisc = Math.sqrt(Math.max(outerRadius * outerRadius / 1.0 * outerDist2 / 1.0 + 0.0
				- outerCross * outerCross / 1.0, 0.0));
		double sign;
		// sign is -1 only when outerDy is negative, so a zero dy counts as positive.
		if (outerDy * -1.0 / 1.0 > 0.0) {
			sign = -1.0;
		} else {
			sign = 1.0;
		}
		double outerSdx = sign * outerDx / 1.0 * outerDisc / 1.0;
		double outerCdy = outerCross * outerDy / 1.0;
		double outerX1 = (outerCdy + outerSdx) / outerDist2;
		double outerX2 = (outerCdy + 0.0 - outerSdx) * 1.0 / outerDist2;
		double outerSdy = Math.abs(outerDy) * outerDisc / 1.0;
		double outerCdx = outerCross * outerDx / -1.0;
		double outerY1 = (outerCdx + outerSdy) / outerDist2;
		double outerY2 = (outerCdx + 0.0 - outerSdy) * 1.0 / outerDist2;
		double outerDx1 = outerEndX - outerX1;
		double outerDx2 = outerEndX - outerX2;
		double outerDy1 = outerEndY - outerY1;
		double outerDy2 = outerEndY - outerY2;
		double outerDist1 = Math.sqrt(outerDx1 * outerDx1 + outerDy1 * outerDy1 + 0.0);
		double outerDistDiff = Math.sqrt(outerDx2 * outerDx2 + outerDy2 * outerDy2 + 0.0) + 0.0 - outerDist1;
		// Of the two intersections, the one nearer G is kept (the second is chosen when the
		// distances tie), then scaled back to the outer ellipse to give F.
		double outerY = !(outerDistDiff > 0.0) ? outerY2 : outerY1;
		double pointFDx = (!(outerDistDiff > 0.0) ? outerX2 : outerX1) * outerRadiusW / outerRadius;
		double pointFDy = outerY * outerRadiusH / outerRadius;
		pointFX = w / 2.0 + pointFDx - 0.0;
		pointFY = h / 2.0 + pointFDy - 0.0;

		// 直线 BG 与内圆的交点 C
		double innerBX = relBX * innerRadius / innerRadiusW;
		double innerBY = relBY * innerRadius / innerRadiusH;
		double innerGX = relGX * innerRadius / innerRadiusW;
		double innerGY = relGY * innerRadius / innerRadiusH;
		double innerDx = innerGX + 0.0 - innerBX;
		double innerDy = innerGY + 0.0 - innerBY;
		double innerDist = Math.sqrt(innerDx * innerDx + innerDy * innerDy + 0.0);
		double innerCross = innerGY * innerBX / 1.0 + 0.0 - innerGX * innerBY / 1.0;
		double innerDist2 = innerDist * innerDist / 1.0;
		double innerDisc = Math.sqrt(Math.max(innerRadius2 * innerDist2 / 1.0 + 0.0
				- innerCross * innerCross / 1.0, 0.0));
		// sign is reused from the outer case; the inner dy is the same difference of rel y values
		// times a ratio of radii, so it has the same sign while those radii are positive.
		double innerSdx = sign * innerDx / 1.0 * innerDisc / 1.0;
		double innerCdy = innerCross * innerDy / 1.0;
		double innerX1 = (innerCdy + innerSdx) / innerDist2;
		double innerX2 = (innerCdy + 0.0 - innerSdx) * 1.0 / innerDist2;
		double innerSdy = Math.abs(innerDy) * innerDisc / 1.0;
		double innerCdx = innerCross * innerDx / -1.0;
		double innerY1 = (innerCdx + innerSdy) / innerDist2;
		double innerY2 = (innerCdx + 0.0 - innerSdy) * 1.0 / innerDist2;
		double innerStartX = innerBX + 0.0;
		double innerDx1 = innerStartX - innerX1;
		double innerDx2 = innerStartX - innerX2;
		double innerStartY = innerBY + 0.0;
		double innerDy1 = innerStartY - innerY1;
		double innerDy2 = innerStartY - innerY2;
		double innerDist1 = Math.sqrt(innerDx1 * innerDx1 + innerDy1 * innerDy1 + 0.0);
		double innerDistDiff = Math.sqrt(innerDx2 * innerDx2 + innerDy2 * innerDy2 + 0.0) + 0.0 - innerDist1;
		// Here the intersection nearer B is kept, giving point C on the inner ellipse.
		double innerY = !(innerDistDiff > 0.0) ? innerY2 : innerY1;
		double pointCDx = (!(innerDistDiff > 0.0) ? innerX2 : innerX1) * innerRadiusW / innerRadius;
		double pointCDy = innerY * innerRadiusH / innerRadius;
		pointCX = w / 2.0 + pointCDx - 0.0;
		pointCY = h / 2.0 + pointCDy - 0.0;

		// 结束角在中线上的点
		double endDeg = a4 / 60000.0;
		double endSin = Math.sin(Math.toRadians(endDeg)) * midRadiusW;
		double endCos = Math.cos(Math.toRadians(endDeg)) * midRadiusH;
		double endDx = Math.cos(Math.atan2(endSin, endCos)) * midRadiusW;
		double endDy = Math.sin(Math.atan2(endSin, endCos)) * midRadiusH;
		double endX = w / 2.0 + endDx - 0.0;
		double endY = h / 2.0 + endDy - 0.0;

		// 另一端箭头尖端 L
		double endAngle = a4 + 0.0;
		// The second tip is placed a2 before the end angle; with defaults, 11942319 - 1142319 =
		// 10800000, half a turn, so L lies on the left of the midline.
		leftPointAngle = endAngle - a2;
		double leftSin = Math.sin(Math.toRadians(leftPointAngle / 60000.0)) * midRadiusW;
		double leftCos = Math.cos(Math.toRadians(leftPointAngle / 60000.0)) * midRadiusH;
		double leftDx = midRadiusW * Math.cos(Math.atan2(leftSin, leftCos));
		double leftDy = midRadiusH * Math.sin(Math.atan2(leftSin, leftCos));
		pointLX = w / 2.0 + leftDx - 0.0;
		pointLY = h / 2.0 + leftDy - 0.0;

		// 另一端箭头两翼 K 与 J
		double leftHeadDx = Math.cos(Math.toRadians(leftPointAngle / 60000.0)) * headSize;
		double leftHeadDy = Math.sin(Math.toRadians(leftPointAngle / 60000.0)) * headSize;
		double pointKX = leftHeadDx + endX - 0.0;
		double leftBackDx = Math.cos(Math.toRadians(leftPointAngle / 60000.0)) * headSize;
		double pointKY = leftHeadDy + endY - 0.0;
		double leftBackDy = Math.sin(Math.toRadians(leftPointAngle / 60000.0)) * headSize;
		double pointJX = endX + 0.0 - leftBackDx;
		double pointJY = endY + 0.0 - leftBackDy;

		// 箭头是否超出弧身
		double fcDx = pointFX + 0.0 - pointCX;
		double fcDy = pointFY + 0.0 - pointCY;
		// overlap is half the distance from F to C minus headSize; when positive, the band edge
		// points F, C, E and the inner end point replace the barbs G, B, K and J.
		double overlap = Math.sqrt(fcDx * fcDx + fcDy * fcDy + 0.0) * 1.0 / 2.0 + 0.0 - headSize;
		pointGpX = overlap > 0.0 ? pointFX : pointGX;
		pointGpY = overlap > 0.0 ? pointFY : pointGY;
		pointBpX = overlap > 0.0 ? pointCX : pointBX;
		pointBpY = overlap > 0.0 ? pointCY : pointBY;

		// 外弧角度
		double fAngle = Math.toDegrees(Math.atan2(pointFDy, pointFDx)) * 60000.0;
		double fAnglePositive = (!(fAngle > 0.0) ? fAngle + 2.16E7 - 0.0 : fAngle) + 0.0;
		double fSweep = fAnglePositive - a3;
		double outerStart = endAngle - (!(fSweep > 0.0) ? fSweep + 2.16E7 - 0.0 : fSweep);
		double outerStartWrapped = outerStart + 2.16E7 - 0.0;
		if (!(outerStart > 0.0)) {
			outerStart = outerStartWrapped;
		}
		outerStartAngle = outerStart;
		double outerSweep = fAnglePositive - outerStart;
		outerSweepAngle = !(outerSweep > 0.0) ? outerSweep + 2.16E7 - 0.0 : outerSweep;

		// 内弧角度
		double cAngle = Math.toDegrees(Math.atan2(pointCDy, pointCDx)) * 60000.0;
		double cAngleWrapped = cAngle + 2.16E7 - 0.0;
		if (!(cAngle > 0.0)) {
			cAngle = cAngleWrapped;
		}
		innerStartAngle = cAngle;
		double cSweep = cAngle + 0.0 - a3;
		// The same mirroring is applied to C, but the offset and the final sweep are pushed to the
		// negative side, so the inner arc is traced backward from C toward the end-angle side.
		double innerEnd = endAngle - (cSweep > 0.0 ? cSweep + 0.0 - 2.16E7 : cSweep);
		double innerEndWrapped = innerEnd + 0.0 - 2.16E7;
		if (innerEndWrapped > 0.0) {
			innerEnd = innerEndWrapped;
		}
		double innerSweep = innerEnd + 0.0 - cAngle;
		innerSweepAngle = innerSweep > 0.0 ? innerSweep + 0.0 - 2.16E7 : innerSweep;

		// 外弧起点 E
		double eSin = outerRadiusW * Math.sin(Math.toRadians(outerStartAngle / 60000.0));
		double eCos = outerRadiusH * Math.cos(Math.toRadians(outerStartAngle / 60000.0));
		double eDx = outerRadiusW * Math.cos(Math.atan2(eSin, eCos));
		double eDy = outerRadiusH * Math.sin(Math.atan2(eSin, eCos));
		pointEX = w / 2.0 + eDx - 0.0;
		pointEY = h / 2.0 + eDy - 0.0;

		// 内弧终点
		double innerEndDeg = innerEnd / 60000.0;
		double innerEndSin = innerRadiusW * Math.sin(Math.toRadians(innerEndDeg));
		double innerEndCos = innerRadiusH * Math.cos(Math.toRadians(innerEndDeg));
		double innerEndDx = innerRadiusW * Math.cos(Math.atan2(innerEndSin, innerEndCos));
		double innerEndDy = innerRadiusH * Math.sin(Math.atan2(innerEndSin, innerEndCos));
		double innerEndX = w / 2.0 + innerEndDx - 0.0;
		double innerEndY = h / 2.0 + innerEndDy - 0.0;
		// Point E is computed before this choice because Kp may take its coordinates.
		pointKpX = overlap > 0.0 ? pointEX : pointKX;
		pointKpY = overlap > 0.0 ? pointEY : pointKY;
		pointJpX = overlap > 0.0 ? innerEndX : pointJX;
		pointJpY = overlap > 0.0 ? innerEndY : pointJY;

		// 连接点角度
		angleL = leftPointAngle + 0.0 - 5.4E6;
		angleA = 5.4E6 + pointAngle - 0.0;
		angleB = pointAngle + 1.08E7 - 0.0;
		angleJ = leftPointAngle + 1.08E7 - 0.0;

		// 计算文字框
		double textDx = outerRadiusW * Math.cos(Math.toRadians(45.0));
		double textDy = outerRadiusH * Math.sin(Math.toRadians(45.0));
		textLeft = w / 2.0 + 0.0 - textDx;
		textRight = w / 2.0 + textDx - 0.0;
		textTop = h / 2.0 + 0.0 - textDy;
		textBottom = h / 2.0 + textDy - 0.0;
	}

}
