/*
 * Builds the outline of a curved band with an arrowhead at each end, from five adjustment values
 * and the inherited width and height, using rays and ellipses about the box centre. The
 * constructors only store the adjustments. update() clamps them, derives every radius, angle and
 * guide point from w and h, and saves the results in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so update() must run after the
 * size or adjustments change and before any of them, or they see zeros or stale values. Angles are
 * in 60000ths of a degree, and adj1 and adj5 are in 100000ths of the shorter side.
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

public class LeftRightCircularArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	/**
	 * Defaults: adj1 and adj5 are 12.5% of the shorter side. adj3 + adj2 is exactly 21600000
	 * (360°) and adj4 − adj2 is exactly 10800000 (180°).
	 */
	public static final double ADJ1 = 12500;
	public static final double ADJ2 = 1142319;
	public static final double ADJ3 = 20457681;
	public static final double ADJ4 = 11942319;
	public static final double ADJ5 = 12500;

	/* Text Rectangle Begin */

	private double ir;
	private double il;
	private double it;
	private double ib;

	/* Text Rectangle End */

	/* Adjustment Values Begin */

	private double adj1;
	/**
	 * The adjustments are kept raw. update() clamps copies into locals, so these fields keep
	 * out-of-range input, and the handles report it unchanged.
	 */
	private double adj2;
	private double adj3;
	private double adj4;
	private double adj5;

	/* Adjustment Values End */

	/* Guide Values Begin */

	private double rw1;
	/**
	 * rw1 and rh1 are the outer ellipse radii; rw2 and rh2 are the inner ones, each hc smaller.
	 */
	private double rh1;
	private double rw2;
	private double rh2;

	/* Guide Values End */

	/* Adjust Values Begin */

	private double maxAng;

	/* Adjust Values End */

	/* Connection Angles Begin */

	private double aB;
	/**
	 * Connection angles in 60000ths of a degree, not wrapped into one turn.
	 */
	private double aA;
	private double aJ;
	private double aL;

	/* Connection Angles End */

	/* Guide Points Begin */

	private double xC;
	/**
	 * Guide points are measured from the box's top-left corner, as the centre plus an offset, and
	 * only update() writes them.
	 */
	private double yC;
	private double xBp;
	private double yBp;
	private double xF;
	private double yF;
	private double xE;
	private double yE;
	private double xGp;
	private double yGp;
	private double ptAng;
	private double xA;
	private double yA;
	private double xB;
	private double yB;
	private double xL;
	private double yL;
	private double lptAng;
	private double xKp;
	private double yKp;
	private double xJp;
	private double yJp;
	private double istAng;
	private double st2;
	private double iswAng;
	private double swAng;
	/**
	 * Upper bound for adj1, twice the clamped adj5, read by the third handle.
	 */
	private double maxAdj1;

	/* Guide Values Ends */

	public LeftRightCircularArrow() {

		// Only the adjustments are set here; every guide field stays 0.0 until update() runs.
		super();

		/* Adjustments Begin */

		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
		this.adj4 = ADJ4;
		this.adj5 = ADJ5;

		/* Adjustments End */
	}

	public LeftRightCircularArrow(double adj1, double adj2, double adj3,
			double adj4, double adj5) {

		// Values are stored as given, without clamping; update() applies the ranges.
		this();

		/* Adjustments Begin */

		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;

		/* Adjustments End */
	}

	/**
	 * Keys that are missing, or mapped to null, keep the defaults from this(). A null map throws
	 * NullPointerException at the first get.
	 */
	public LeftRightCircularArrow(Map<String, Double> adjustmentValues) {

		this();

		/* Adjustments Begin */

		Double adj1 = adjustmentValues.get(NAME_ADJ1);

		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = adjustmentValues.get(NAME_ADJ2);

		if (adj2 != null) {
			this.adj2 = adj2;
		}

		Double adj3 = adjustmentValues.get(NAME_ADJ3);

		if (adj3 != null) {
			this.adj3 = adj3;
		}

		Double adj4 = adjustmentValues.get(NAME_ADJ4);

		if (adj4 != null) {
			this.adj4 = adj4;
		}

		Double adj5 = adjustmentValues.get(NAME_ADJ5);

		if (adj5 != null) {
			this.adj5 = adj5;
		}

		/* Adjustments End */
	}

	/**
	 * The handles sit at points from the last update(). Their angle and radial references are the
	 * raw fields, while the limits maxAng and maxAdj1 come from update().
	 */
	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		/* Adjust Handles Begin */

		PolarAdjustHandle polarAdjustHandle1 = new PolarAdjustHandle(this.xA,
				this.yA);
		polarAdjustHandle1.setRefAngle(this.adj2);
		polarAdjustHandle1.setMinAngle(0.0);
		polarAdjustHandle1.setMaxAngle(this.maxAng);
		adjustHandles.add(0, polarAdjustHandle1);

		PolarAdjustHandle polarAdjustHandle2 = new PolarAdjustHandle(this.xE,
				this.yE);
		polarAdjustHandle2.setRefAngle(this.adj4);
		polarAdjustHandle2.setMinAngle(0.0);
		polarAdjustHandle2.setMaxAngle(21599999.0);
		adjustHandles.add(1, polarAdjustHandle2);

		PolarAdjustHandle polarAdjustHandle3 = new PolarAdjustHandle(this.xF,
				this.yF);
		// This one handle drives two values: its radial part sets adj1, which gives the band
		// thickness hc, and its angular part sets adj3.
		polarAdjustHandle3.setRefRadial(this.adj1);
		polarAdjustHandle3.setMinRadial(0.0);
		polarAdjustHandle3.setMaxRadial(this.maxAdj1);
		polarAdjustHandle3.setRefAngle(this.adj3);
		polarAdjustHandle3.setMinAngle(0.0);
		polarAdjustHandle3.setMaxAngle(21599999.0);
		adjustHandles.add(2, polarAdjustHandle3);

		PolarAdjustHandle polarAdjustHandle4 = new PolarAdjustHandle(this.xB,
				this.yB);
		// Radial-only handle for adj5, which sets the offset tr and, through maxAdj1, the limit
		// for adj1.
		polarAdjustHandle4.setRefRadial(this.adj5);
		polarAdjustHandle4.setMinRadial(0.0);
		polarAdjustHandle4.setMaxRadial(25000.0);
		adjustHandles.add(3, polarAdjustHandle4);

		/* Adjust Handles End */

		return adjustHandles;
	}

	/**
	 * Six sites in path order L, Kp, Gp, A, Bp, Jp. Kp, Gp, Bp and Jp already hold whichever point
	 * update() chose for overlapping or separate heads.
	 */
	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		/* Connection Sites Begin */

		connectionSites.add(0, new ConnectionSite(this.aL, this.xL, this.yL));
		connectionSites.add(1, new ConnectionSite(this.lptAng, this.xKp,
				this.yKp));
		connectionSites.add(2, new ConnectionSite(this.ptAng, this.xGp,
				this.yGp));
		connectionSites.add(3, new ConnectionSite(this.aA, this.xA, this.yA));
		connectionSites.add(4, new ConnectionSite(this.aB, this.xBp, this.yBp));
		connectionSites.add(5, new ConnectionSite(this.aJ, this.xJp, this.yJp));

		/* Connection Sites End */

		return connectionSites;
	}

	/**
	 * The casts truncate toward zero, so 33.71 becomes 33. The bounds are passed in the order il,
	 * it, ir, ib.
	 */
	@Override
	public Rectangle getTextRectangle() {

		/* Text Rectangle Begin */

		return new Rectangle((int) (il), (int) (it), (int) (ir), (int) (ib));

		/* Text Rectangle End */
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> mPaths = new ArrayList<CommonPath>();

		/* Path 0 Begin */

		CommonPath commonPath0 = new CommonPath();
		// Starts at the tip L and runs along the head to Kp and then E, the point at angle st2 on
		// the outer ellipse, which is passed with sweep swAng to the outer arc.
		commonPath0.addCommand(new MoveToCommand(this.xL, this.yL));
		commonPath0.addCommand(new LineToCommand(this.xKp, this.yKp));
		commonPath0.addCommand(new LineToCommand(this.xE, this.yE));
		commonPath0.addCommand(new ArcToCommand(this.rw1, this.rh1, this.st2,
				this.swAng));
		// Crosses the second head through Gp, the tip A and Bp, then reaches C on the inner
		// ellipse.
		commonPath0.addCommand(new LineToCommand(this.xGp, this.yGp));
		commonPath0.addCommand(new LineToCommand(this.xA, this.yA));
		commonPath0.addCommand(new LineToCommand(this.xBp, this.yBp));
		commonPath0.addCommand(new LineToCommand(this.xC, this.yC));
		// The inner arc is given C's angle istAng and sweep iswAng; Jp and the close then finish
		// the first head.
		commonPath0.addCommand(new ArcToCommand(this.rw2, this.rh2,
				this.istAng, this.iswAng));
		commonPath0.addCommand(new LineToCommand(this.xJp, this.yJp));
		commonPath0.addCommand(new CloseCommand());
		mPaths.add(0, commonPath0);

		/* Path 0 End */

		return mPaths;
	}

	@Override
	public void update() {

		/* Adj Values Begin */

		double adj5;

		// Clamps into locals while the fields stay raw. A NaN fails both comparisons and passes
		// through unchanged.
		if (this.adj5 < 0) {
			adj5 = 0;
		} else if (this.adj5 > 25000.0) {
			adj5 = 25000.0;
		} else {
			adj5 = this.adj5;
		}

		// adj1 may be at most twice adj5, so adj5 = 12500 allows adj1 up to 25000.
		this.maxAdj1 = adj5 * 2.0 / 1.0;

		double adj1;

		if (this.adj1 < 0) {
			adj1 = 0;
		} else if (this.adj1 > this.maxAdj1) {
			adj1 = this.maxAdj1;
		} else {
			adj1 = this.adj1;
		}

		double adj3;

		// Keeps adj3 in [1, 21599999], just under one full turn.
		if (this.adj3 < 1) {
			adj3 = 1;
		} else if (this.adj3 > 21599999.0) {
			adj3 = 21599999.0;
		} else {
			adj3 = this.adj3;
		}

		double adj4;

		if (this.adj4 < 0) {
			adj4 = 0;
		} else if (this.adj4 > 21599999.0) {
			adj4 = 21599999.0;
		} else {
			adj4 = this.adj4;
		}

		/* Adj Values End */

		double hc = Math.min(this.w, this.h) * adj1 / 100000.0;
		double tr = Math.min(this.w, this.h) * adj5 / 100000.0;
		double dr = hc * 1.0 / 2.0;

		this.rw1 = this.w / 2.0 + dr - tr;
		this.rh1 = this.h / 2.0 + dr - tr;

		this.rw2 = this.rw1 + 0.0 - hc;
		this.rh2 = this.rh1 + 0.0 - hc;

		// wtH2 and htH2 describe the middle ellipse, halfway between the outer and inner radii;
		// the example gives 87.5 by 37.5.
		double wtH2 = this.rw2 + dr - 0.0;
		double htH2 = this.rh2 + dr - 0.0;

		// atan2(w·sin θ, h·cos θ) gives the parameter t whose point (w cos t, h sin t) lies on the
		// ray at visual angle θ. H is therefore where the ray at adj3 meets the middle ellipse. A,
		// J, L, E and H2 use the same pattern.
		double dxH2 = wtH2
				* Math.sin(Math.toRadians(adj3 / 60000.0));

		double dyH2 = htH2
				* Math.cos(Math.toRadians(adj3 / 60000.0));

		double dxH1 = wtH2
				* Math.cos(Math.atan2(dxH2, dyH2));

		double dyH1 = htH2
				* Math.sin(Math.atan2(dxH2, dyH2));

		double xH;
		double yH;

		xH = this.w / 2.0 + dxH1 - 0.0;
		yH = this.h / 2.0 + dyH1 - 0.0;

		double minR = Math.min(this.rw2, this.rh2);

		double dxH1Sq = dxH1 * dxH1 / 1.0;
		double dyH1Sq = dyH1 * dyH1 / 1.0;
		double minRSq = minR * minR / 1.0;

		double m1 = dxH1Sq + 0.0 - minRSq;

		double m2 = dyH1Sq + 0.0 - minRSq;

		// Limit for adj2, derived from minR and H's offsets. atan2(y, 1) acts as atan(y), so
		// before wrapping the result lies between −90° and 90°, scaled by 60000.
		double htR2Tmp = Math.toDegrees(Math.atan2(
				(Math.sqrt(1.0 - m2 * m1 / dxH1Sq * 1.0 / dyH1Sq) + 1.0)
						/ (m1 * 1.0 / dxH1 * 1.0 / dyH1), 1.0)) * 60000;

		// Only non-positive values are wrapped up by one turn, so 0 becomes 21600000 rather than
		// staying 0. t2, t6, ps3, psi2 and swAng use the same rule.
		double htR2 = htR2Tmp > 0.0 ? htR2Tmp : htR2Tmp + 21600000.0 - 0.0;

		double t2Tmp = htR2 + 0.0 - adj3;

		double t2 = t2Tmp > 0.0 ? t2Tmp : t2Tmp + 21600000.0 - 0.0;

		double t4 = t2 + 0.0;

		// Folds the gap to at most half a turn. If t4 exceeds 180°, the distance the other way is
		// taken: t2 = 12000000 (200°) gives |12000000 − 21600000| = 9600000 (160°).
		maxAng = Math.abs(t4 - 10800000.0 > 0.0 ? t4 - 21600000.0 : t2);

		double adj2;

		if (this.adj2 < 0) {
			adj2 = 0;
		} else if (this.adj2 > maxAng) {
			adj2 = maxAng;
		} else {
			adj2 = this.adj2;
		}

		// With the defaults and adj2 unclamped, ptAng = 20457681 + 1142319 = 21600000, a full
		// turn.
		this.ptAng = adj3 + adj2 - 0.0;

		double rsCosAdj2 = wtH2
				* Math.sin(Math.toRadians(this.ptAng
						/ 60000.0));
		double rsSinAdj2 = htH2
				* Math.cos(Math.toRadians(this.ptAng
						/ 60000.0));

		double xGs = wtH2
				* Math.cos(Math.atan2(rsCosAdj2, rsSinAdj2));
		double yGs = htH2
				* Math.sin(Math.atan2(rsCosAdj2, rsSinAdj2));

		this.xA = this.w / 2.0 + xGs - 0.0;
		this.yA = this.h / 2.0 + yGs - 0.0;

		double trCosAdj2 = tr
				* Math.cos(Math.toRadians(this.ptAng
						/ 60000.0));
		double trSinAdj2 = tr
				* Math.sin(Math.toRadians(this.ptAng
						/ 60000.0));

		double xIg = xH + trCosAdj2 - 0.0;
		double yIg = yH + trSinAdj2 - 0.0;

		double trCosAdj2A = tr
				* Math.cos(Math.toRadians(this.ptAng
						/ 60000.0));
		double trSinAdj2A = tr
				* Math.sin(Math.toRadians(this.ptAng
						/ 60000.0));

		this.xB = xH + 0.0 - trCosAdj2A;

		this.yB = yH + 0.0 - trSinAdj2A;

		double xG = this.xB + 0.0
				- this.w / 2.0;

		double yG = this.yB + 0.0
				- this.h / 2.0;

		double xI = xIg + 0.0
				- this.w / 2.0;

		double yI = yIg + 0.0
				- this.h / 2.0;

		// Each axis is scaled by min(rw1, rh1) over its own radius, which turns the outer ellipse
		// into a circle. F is found on that circle and scaled back afterwards.
		double sdxI = xI * Math.min(this.rw1, this.rh1) / this.rw1;

		double sdyI = yI * Math.min(this.rw1, this.rh1) / this.rh1;

		double sdxG = xG * Math.min(this.rw1, this.rh1) / this.rw1;

		double sdyG = yG * Math.min(this.rw1, this.rh1) / this.rh1;

		double dxi = sdxI + 0.0 - sdxG;

		double dyi = sdyI + 0.0 - sdyG;

		// Line–circle intersection through G and I: det is the cross product of the two points,
		// and r²·dr² − det² decides whether the line meets the circle.
		double dr3 = Math.sqrt(dxi * dxi + dyi * dyi + 0.0);

		double detI = sdxG * sdyI / 1.0 + 0.0 - sdxI * sdyG / 1.0;

		double drs3 = dr3 * dr3 / 1.0;

		double discrimI = Math.min(this.rw1, this.rh1) * Math.min(this.rw1, this.rh1) / 1.0 * drs3
				/ 1.0 + 0.0 - detI * detI / 1.0;

		// Clamping at zero keeps sqrt off negatives. If the line misses the circle, both roots
		// collapse to the point on the line nearest the centre.
		double sqrtDiscrimI = Math.sqrt(Math.max(discrimI, 0.0));

		// sign of dyi, also reused for the inner ellipse intersection
		double sgndy = dyi * -1.0 / 1.0 > 0.0 ? -1.0 : 1.0;

		// A dyi of zero counts as positive here.
		double dxqr1 = sgndy * dxi / 1.0 * sqrtDiscrimI / 1.0;

		double sxIp = detI * dyi / 1.0;

		double sxI1 = (sxIp + dxqr1) / drs3;

		double sxI2 = (sxIp + 0.0 - dxqr1) * 1.0 / drs3;

		double dyqr1 = Math.abs(dyi) * sqrtDiscrimI / 1.0;

		double syIp = detI * dxi / -1.0;

		double syI1 = (syIp + dyqr1) / drs3;

		double syI2 = (syIp + 0.0 - dyqr1) * 1.0 / drs3;

		double dx1 = sdxI - sxI1;
		double dx2 = sdxI - sxI2;
		double dy1 = sdyI - syI1;
		double dy2 = sdyI - syI2;
		double d1 = Math.sqrt(dx1 * dx1 + dy1 * dy1 + 0.0);
		double d2 = Math.sqrt(dx2 * dx2 + dy2 * dy2 + 0.0);

		// Keeps the root closer to I. The first root wins if d2 > d1; otherwise, ties included,
		// the second does.
		double sDfD = d2 + 0.0 - d1;

		double sxF = sDfD > 0.0 ? sxI1 : sxI2;
		double syF = sDfD > 0.0 ? syI1 : syI2;

		double xF = sxF * this.rw1 / Math.min(this.rw1, this.rh1);
		double yF = syF * this.rh1 / Math.min(this.rw1, this.rh1);

		this.xF = this.w / 2.0 + xF - 0.0;
		this.yF = this.h / 2.0 + yF - 0.0;

		// The same intersection against the inner ellipse. min(rw2, rh2) equals minR, so minRSq
		// serves as the squared radius.
		double sdxIMs = xI * Math.min(this.rw2, this.rh2) / this.rw2;

		double sdyIMs = yI * Math.min(this.rw2, this.rh2) / this.rh2;

		double sdxGMs = xG * Math.min(this.rw2, this.rh2) / this.rw2;

		double sdyGMs = yG * Math.min(this.rw2, this.rh2) / this.rh2;

		double dxiMs = sdxIMs + 0.0 - sdxGMs;

		double dyiMs = sdyIMs + 0.0 - sdyGMs;

		double dr4 = Math.sqrt(dxiMs * dxiMs + dyiMs * dyiMs + 0.0);

		double detIR = sdyIMs * sdxGMs / 1.0 + 0.0 - sdxIMs * sdyGMs / 1.0;

		double dr4s = dr4 * dr4 / 1.0;
		double discrimIR = minRSq * dr4s / 1.0 + 0.0 - detIR * detIR / 1.0;
		double sqrtDiscrimIR = Math.sqrt(Math.max(discrimIR, 0.0));
		double dxqr2 = sgndy * dxiMs / 1.0 * sqrtDiscrimIR / 1.0;

		double sxIpR = detIR * dyiMs / 1.0;

		double sxIR1 = (sxIpR + dxqr2) / dr4s;

		double sxIR2 = (sxIpR + 0.0 - dxqr2) * 1.0 / dr4s;

		double dyqr2 = Math.abs(dyiMs) * sqrtDiscrimIR / 1.0;

		double syIpR = detIR * dxiMs / -1.0;

		double syIR1 = (syIpR + dyqr2) / dr4s;

		double syIR2 = (syIpR + 0.0 - dyqr2) * 1.0 / dr4s;

		// Unlike F, this root is chosen by distance from G rather than I.
		double dxR1 = sdxGMs + 0.0 - sxIR1;
		double dxR2 = sdxGMs + 0.0 - sxIR2;
		double dyR1 = sdyGMs + 0.0 - syIR1;
		double dyR2 = sdyGMs + 0.0 - syIR2;
		double dR1 = Math.sqrt(dxR1 * dxR1 + dyR1 * dyR1 + 0.0);
		double dR2 = Math.sqrt(dxR2 * dxR2 + dyR2 * dyR2 + 0.0);

		double sDfDR = dR2 + 0.0 - dR1;

		double sxCM = sDfDR > 0.0 ? sxIR1 : sxIR2;
		double syCM = sDfDR > 0.0 ? syIR1 : syIR2;

		double xCM = sxCM * this.rw2 / Math.min(this.rw2, this.rh2);
		double yCM = syCM * this.rh2 / Math.min(this.rw2, this.rh2);

		this.xC = this.w / 2.0 + xCM - 0.0;
		this.yC = this.h / 2.0 + yCM - 0.0;

		// J is where the ray at adj4 meets the middle ellipse.
		double rjCosAdj4 = wtH2
				* Math.sin(Math.toRadians(adj4 / 60000.0));
		double rjSinAdj4 = htH2
				* Math.cos(Math.toRadians(adj4 / 60000.0));

		double dxJ = wtH2
				* Math.cos(Math.atan2(rjCosAdj4, rjSinAdj4));
		double dyJ = htH2
				* Math.sin(Math.atan2(rjCosAdj4, rjSinAdj4));

		double xJ;
		double yJ;

		xJ = this.w / 2.0 + dxJ - 0.0;
		yJ = this.h / 2.0 + dyJ - 0.0;

		double xJg = xJ + 0.0;

		double yJg = yJ + 0.0;

		double t5 = adj4 + 0.0;

		// lptAng mirrors ptAng, placing the tip L adj2 before adj4; the defaults give 11942319 −
		// 1142319 = 10800000 (180°).
		this.lptAng = t5 - adj2;

		double rsCosPtAng = wtH2
				* Math.sin(Math.toRadians(this.lptAng
						/ 60000.0));
		double rsSinPtAng = htH2
				* Math.cos(Math.toRadians(this.lptAng
						/ 60000.0));

		double xLs = wtH2
				* Math.cos(Math.atan2(rsCosPtAng, rsSinPtAng));
		double yLs = htH2
				* Math.sin(Math.atan2(rsCosPtAng, rsSinPtAng));

		this.xL = this.w / 2.0 + xLs - 0.0;
		this.yL = this.h / 2.0 + yLs - 0.0;

		double jcCosPtAng = tr
				* Math.cos(Math.toRadians(this.lptAng
						/ 60000.0));
		double jcSinPtAng = tr
				* Math.sin(Math.toRadians(this.lptAng
						/ 60000.0));

		// K and DLt sit tr either side of J along lptAng, the base corners of the second head.
		double xK = jcCosPtAng + xJg - 0.0;

		double yK = jcSinPtAng + yJg - 0.0;

		double jcCosPtAngDL = tr
				* Math.cos(Math.toRadians(this.lptAng
						/ 60000.0));
		double jcSinPtAngDL = tr
				* Math.sin(Math.toRadians(this.lptAng
						/ 60000.0));

		double xDLt = xJg + 0.0 - jcCosPtAngDL;

		double yDLt = yJg + 0.0 - jcSinPtAngDL;

		double dxfc = this.xF + 0.0 - this.xC;

		double dyfc = this.yF + 0.0 - this.yC;

		double dfc = Math.sqrt(dxfc * dxfc + dyfc * dyfc + 0.0);

		// positive when the arrow heads do not overlap
		double x = dfc * 1.0 / 2.0 + 0.0 - tr;

		this.xGp = x > 0.0 ? this.xF : xIg;
		this.yGp = x > 0.0 ? this.yF : yIg;

		this.xBp = x > 0.0 ? this.xC : this.xB;

		this.yBp = x > 0.0 ? this.yC : this.yB;

		// F's angle about the centre comes from the local, centre-relative xF and yF, not the
		// fields.
		double fD = Math.toDegrees(Math.atan2(yF, xF));

		double t6Tmp = fD * 60000;

		double t6 = t6Tmp > 0.0 ? t6Tmp : t6Tmp + 21600000.0 - 0.0;

		double t7 = t6 + 0.0;

		double ps3Tmp = t7 - adj3;

		double ps3 = ps3Tmp > 0.0 ? ps3Tmp : ps3Tmp + 21600000.0 - 0.0;

		// st2 is adj4 shifted back by F's angular offset from adj3 (ps3), wrapped up once if it is
		// not positive.
		double ps4 = t5 - ps3;

		double ps5Tmp = ps4 + 21600000.0 - 0.0;

		double ps5 = ps4 > 0.0 ? ps4 : ps5Tmp;

		this.st2 = ps5;

		// swAng runs from st2 to F's angle t7, so the outer arc ends at F.
		double psw6 = t7 - this.st2;

		this.swAng = psw6 > 0.0 ? psw6 : psw6 + 21600000.0 - 0.0;

		// istAng is C's angle, taken from the local xCM and yCM.
		double psi1 = Math.toDegrees(Math.atan2(yCM, xCM));

		double psi2Tmp = psi1 * 60000;

		double psi2 = psi2Tmp > 0.0 ? psi2Tmp : psi2Tmp + 21600000.0 - 0.0;

		this.istAng = psi2;

		double pss3 = psi2 + 0.0 - adj3;

		// pss3 is C's offset from adj3, shifted down a turn when positive. Subtracting it from
		// adj4 gives pss5, which is lowered a turn if it exceeds a full turn.
		double pss4Tmp = pss3 > 0.0 ? pss3 + 0.0 - 21600000.0 : pss3;

		double pss4 = t5 - pss4Tmp;

		double pss5Tmp = pss4 + 0.0 - 21600000.0;

		double pss5 = pss5Tmp > 0.0 ? pss5Tmp : pss4;

		// The sweep from istAng to pss5, shifted down a turn when positive.
		double siwg6 = pss5 + 0.0 - psi2;

		this.iswAng = siwg6 > 0.0 ? siwg6 + 0.0 - 21600000.0 : siwg6;

		// E is where the ray at st2 meets the outer ellipse.
		double sHd = Math.sin(Math.toRadians(this.st2
				/ 60000.0));

		double cHd = Math.cos(Math.toRadians(this.st2
				/ 60000.0));

		double hDx1 = this.rw1
				* Math.cos(Math.atan2(this.rw1 * sHd, this.rh1 * cHd));

		double hDy1 = this.rh1
				* Math.sin(Math.atan2(this.rw1 * sHd, this.rh1 * cHd));

		this.xE = this.w / 2.0 + hDx1 - 0.0;
		this.yE = this.h / 2.0 + hDy1 - 0.0;

		// H2 is where the ray at pss5 meets the inner ellipse.
		double sH = Math.sin(Math.toRadians(pss5
				/ 60000.0));

		double cH = Math.cos(Math.toRadians(pss5
				/ 60000.0));

		double hDx2 = this.rw2
				* Math.cos(Math.atan2(this.rw2 * sH, this.rh2 * cH));

		double hDy2 = this.rh2
				* Math.sin(Math.atan2(this.rw2 * sH, this.rh2 * cH));

		double xH2;
		double yH2;

		xH2 = this.w / 2.0 + hDx2 - 0.0;
		yH2 = this.h / 2.0 + hDy2 - 0.0;

		// The same overlap test picks E and H2 for separate heads, or the corners K and DLt for
		// overlapping ones.
		this.xKp = x > 0.0 ? this.xE : xK;
		this.yKp = x > 0.0 ? this.yE : yK;
		this.xJp = x > 0.0 ? xH2 : xDLt;
		this.yJp = x > 0.0 ? yH2 : yDLt;

		// These angles are never wrapped; the defaults give aA = 5400000 + 21600000 = 27000000,
		// one turn past 90°.
		this.aL = this.lptAng + 0.0 - 5400000.0;
		this.aA = 5400000.0 + this.ptAng - 0.0;
		this.aB = this.ptAng + 10800000.0 - 0.0;
		this.aJ = this.lptAng + 10800000.0 - 0.0;

		// The text box uses the 45° points of the outer ellipse. With rw1 = 93.75 and rh1 = 43.75,
		// idx ≈ 66.29 and idy ≈ 30.94, so il ≈ 33.71, ir ≈ 166.29, it ≈ 19.06 and ib ≈ 80.94.
		double idx = this.rw1 * Math.cos(Math.toRadians(45.0));
		double idy = this.rh1 * Math.sin(Math.toRadians(45.0));

		this.il = this.w / 2.0 + 0.0 - idx;
		this.ir = this.w / 2.0 + idx - 0.0;
		this.it = this.h / 2.0 + 0.0 - idy;
		this.ib = this.h / 2.0 + idy - 0.0;
	}
}
