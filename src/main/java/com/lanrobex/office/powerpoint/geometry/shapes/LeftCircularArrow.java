/*
 * Draws a circular-band arrow from five adjust values that update() clamps and turns into cached
 * coordinates. The band runs between an outer ellipse (rw1, rh1) and an inner ellipse (rw2, rh2).
 * A head sits at the tip angle, and adj4 sets where the tail end starts. update() must run before
 * getPaths, getAdjustHandles, getConnectionSites and getTextRectangle, because all four only read
 * the fields it fills; before that those fields hold Java's default 0. Angles are in 60000ths of a
 * degree, so 21600000 is a full turn and 5400000 a quarter turn.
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

public class LeftCircularArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	/**
	 * These public constants repeat the field defaults below, so callers can read the default for
	 * each adjust value.
	 */
	public static final double ADJ1 = 12500;
	public static final double ADJ2 = -1142319;
	public static final double ADJ3 = 1142319;
	public static final double ADJ4 = 10800000;
	public static final double ADJ5 = 12500;

	private double adj1 = 12500;
	private double adj2 = -1142319;
	private double adj3 = 1142319;
	private double adj4 = 10800000;
	private double adj5 = 12500;

	/**
	 * Upper bound for adj1, recomputed on every update() as twice the clamped adj5;
	 * getAdjustHandles also reports it as the radial limit.
	 */
	private double maxAdj1;
	/**
	 * All of these are results of the last update(); nothing else writes them.
	 */
	private double aA, aB, aI, minAng;
	private double xA, xBp, xGp, xB, yA, yBp, yGp, yB;
	private double ptAng, rw2, rh2, iswAng, rh1, rw1, ir, stAng0, il, ib, xF,
			yF, istAng, xI, yI, it, swAng0, yE, yD, xD, xE;

	public LeftCircularArrow(final double adj1, final double adj2,
			final double adj3, final double adj4, final double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public LeftCircularArrow() {
		super();
	}

	/**
	 * Only keys present in the map with a non-null value replace the defaults; absent keys keep
	 * the field initialisers.
	 */
	public LeftCircularArrow(final Map<String, Double> adjust) {
		this();

		Double a = adjust.get(NAME_ADJ1);
		if (a != null) {
			this.adj1 = a;
		}

		a = adjust.get(NAME_ADJ2);
		if (a != null) {
			this.adj2 = a;
		}

		a = adjust.get(NAME_ADJ3);
		if (a != null) {
			this.adj3 = a;
		}
		a = adjust.get(NAME_ADJ4);
		if (a != null) {
			this.adj4 = a;
		}

		a = adjust.get(NAME_ADJ5);
		if (a != null) {
			this.adj5 = a;
		}
	}

	/**
	 * The handles are built from the points and limits stored by the last update(), so they are
	 * stale if the adjust values changed since.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		{
			// The tip handle moves only by angle, between minAng (zero or below) and 0, relative
			// to adj2.
			final PolarAdjustHandle p = new PolarAdjustHandle(xA, yA);
			p.setRefAngle(adj2);
			p.setMinAngle(minAng);
			p.setMaxAngle(0.);
			ret.add(p);
		}

		{
			final PolarAdjustHandle p = new PolarAdjustHandle(xE, yE);
			p.setRefAngle(adj4);
			p.setMinAngle(0.);
			p.setMaxAngle(21599999.);
			ret.add(p);
		}

		{
			final PolarAdjustHandle p = new PolarAdjustHandle(xF, yF);
			p.setRefRadial(adj1);
			p.setMinRadial(0.);
			p.setMaxRadial(maxAdj1);
			p.setRefAngle(adj3);
			p.setMinAngle(0.);
			p.setMaxAngle(21599999.);
			ret.add(p);
		}

		{
			final PolarAdjustHandle p = new PolarAdjustHandle(xB, yB);
			p.setRefRadial(adj5);
			p.setMinRadial(0.);
			p.setMaxRadial(25000.);
			ret.add(p);
		}

		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// Each site pairs an angle with a point: the tail midpoint I, the two head corners as
		// finally chosen (Gp, Bp), and the tip A.
		ret.add(new ConnectionSite(aI, xI, yI));
		ret.add(new ConnectionSite(ptAng, xGp, yGp));
		ret.add(new ConnectionSite(aA, xA, yA));
		ret.add(new ConnectionSite(aB, xBp, yBp));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate the double bounds toward zero.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath path = new CommonPath();
		// The outline starts at E on the outer arc and steps in to D on the inner arc. It follows
		// the inner arc to the inner head corner, runs Bp → tip A → Gp → F, then returns along the
		// outer arc to the start.
		path.addCommand(new MoveToCommand(xE, yE));
		path.addCommand(new LineToCommand(xD, yD));
		path.addCommand(new ArcToCommand(rw2, rh2, istAng, iswAng));
		path.addCommand(new LineToCommand(xBp, yBp));
		path.addCommand(new LineToCommand(xA, yA));
		path.addCommand(new LineToCommand(xGp, yGp));
		path.addCommand(new LineToCommand(xF, yF));
		path.addCommand(new ArcToCommand(rw1, rh1, stAng0, swAng0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// clamp the adjust values (the fields themselves stay untouched)
		final double a5 = adj5 < 0. ? 0. : adj5 > 25000. ? 25000. : adj5;
		// For example, a5 = 12500 gives maxAdj1 = 25000, so the band can be at most twice as thick
		// as the head offset aw.
		maxAdj1 = a5 * 2. / 1.;
		final double a1 = adj1 < 0. ? 0. : adj1 > maxAdj1 ? maxAdj1 : adj1;
		// a3 ranges over [1, 21599999] and a4 over [0, 21599999], both just under a full turn.
		final double a3 = adj3 < 1. ? 1. : adj3 > 21599999. ? 21599999. : adj3;
		final double a4 = adj4 < 0. ? 0. : adj4 > 21599999. ? 21599999. : adj4;

		// arc thickness and arrow head half-width
		final double th = Math.min(w, h) * a1 / 100000.;
		// With w = h = 1000 and a1 = a5 = 12500, th = aw = 125 and thh = 62.5.
		final double aw = Math.min(w, h) * a5 / 100000.;
		final double thh = th * 1. / 2.;
		// Continuing that example, rw1 = 500 + 62.5 − 125 = 437.5, rw2 = 312.5 and the middle
		// radius rw3 = 375.
		rw1 = w / 2. + thh - aw;
		rh1 = h / 2. + thh - aw;
		rw2 = rw1 + 0. - th;
		rh2 = rh1 + 0. - th;
		final double rw3 = rw2 + thh - 0.;
		final double rh3 = rh2 + thh - 0.;

		// point on the middle arc at adj3 (base of the arrow head)
		final double stradj3 = a3 / 60000.;
		// atan2(rw·sin θ, rh·cos θ) converts the visual angle θ into the ellipse parameter, so
		// (rw3·cos t, rh3·sin t) lies on the ellipse in direction θ. For a circle (w = h), t
		// equals θ.
		final double wtH = rw3 * Math.sin(Math.toRadians(stradj3));
		final double htH = Math.cos(Math.toRadians(stradj3)) * rh3;
		final double dxH = Math.cos(Math.atan2(wtH, htH)) * rw3;
		final double dyH = Math.sin(Math.atan2(wtH, htH)) * rh3;
		final double xH = w / 2. + dxH - 0.;
		final double yH = h / 2. + dyH - 0.;

		// smallest allowed head angle, where the head touches the inner arc
		final double rI = Math.min(rw2, rh2);
		final double u1 = dxH * dxH / 1.;
		final double u2 = dyH * dyH / 1.;
		final double u3 = rI * rI / 1.;
		final double u4 = u1 + 0. - u3;
		final double u5 = u2 + 0. - u3;
		// headAng is converted from degrees to 60000ths of a degree. minSweep then wraps the
		// difference from a3 into (0, 21600000] in two steps.
		final double headAng = Math.toDegrees(Math.atan2(
				(Math.sqrt(1. - u5 * u4 / u1 * 1. / u2) + 1.)
						/ (u4 * 1. / dxH * 1. / dyH), 1.)) * 60000.;
		double minSweep = (headAng > 0. ? headAng : headAng + 21600000. - 0.) + 0. - a3;
		minSweep = minSweep > 0. ? minSweep : minSweep + 21600000. - 0.;
		final double minSweep0 = minSweep + 0.;
		// minAng is always zero or negative. A minSweep above half a turn is first mapped to its
		// negative equivalent, so the magnitude kept is at most half a turn.
		minAng = Math.abs(minSweep0 - 10800000. > 0. ? minSweep0 - 21600000. : minSweep) * -1. / 1.;

		// Only the magnitude of adj2 counts. It is negated and clamped to [minAng, 0], so the tip
		// angle ptAng never exceeds a3.
		double aAng = Math.abs(adj2) * -1. / 1.;
		aAng = aAng < minAng ? minAng : aAng > 0. ? 0. : aAng;
		ptAng = a3 + aAng - 0.;

		// arrow tip on the middle arc
		final double wptH = Math.sin(Math.toRadians(ptAng / 60000.)) * rw3;
		final double hptH = Math.cos(Math.toRadians(ptAng / 60000.)) * rh3;
		final double dxA = Math.cos(Math.atan2(wptH, hptH)) * rw3;
		final double dyA = Math.sin(Math.atan2(wptH, hptH)) * rh3;
		xA = w / 2. + dxA - 0.;
		yA = h / 2. + dyA - 0.;

		// start points on the outer and inner arcs at adj4
		final double stradj4 = a4 / 60000.;
		final double wtE = rw1 * Math.sin(Math.toRadians(stradj4));
		final double htE = rh1 * Math.cos(Math.toRadians(stradj4));
		final double dxE = rw1 * Math.cos(Math.atan2(wtE, htE));
		final double dyE = rh1 * Math.sin(Math.atan2(wtE, htE));
		xE = w / 2. + dxE - 0.;
		yE = h / 2. + dyE - 0.;
		final double wtD = rw2 * Math.sin(Math.toRadians(stradj4));
		final double htD = rh2 * Math.cos(Math.toRadians(stradj4));
		final double dxD = rw2 * Math.cos(Math.atan2(wtD, htD));
		final double dyD = rh2 * Math.sin(Math.atan2(wtD, htD));
		xD = w / 2. + dxD - 0.;
		yD = h / 2. + dyD - 0.;

		// arrow head corners
		final double dxG = Math.cos(Math.toRadians(ptAng / 60000.)) * aw;
		final double dyG = Math.sin(Math.toRadians(ptAng / 60000.)) * aw;
		final double xG = xH + dxG - 0.;
		final double yG = yH + dyG - 0.;
		final double dxB = Math.cos(Math.toRadians(ptAng / 60000.)) * aw;
		final double dyB = Math.sin(Math.toRadians(ptAng / 60000.)) * aw;
		xB = xH + 0. - dxB;
		yB = yH + 0. - dyB;
		final double sx1 = xB + 0. - w / 2.;
		final double sy1 = yB + 0. - h / 2.;
		final double sx2 = xG + 0. - w / 2.;
		final double sy2 = yG + 0. - h / 2.;

		// intersection of the head edge with the outer arc
		final double rO = Math.min(rw1, rh1);
		// Points are rescaled so the outer ellipse becomes a circle of radius rO. The standard
		// line–circle intersection then applies, and 275–276 scale the chosen result back.
		final double x1O = sx1 * rO / rw1;
		final double y1O = sy1 * rO / rh1;
		final double x2O = sx2 * rO / rw1;
		final double y2O = sy2 * rO / rh1;
		final double dxO = x2O + 0. - x1O;
		final double dyO = y2O + 0. - y1O;
		final double dO = Math.sqrt(dxO * dxO + dyO * dyO + 0.);
		final double q1 = x1O * y2O / 1. + 0. - x2O * y1O / 1.;
		final double q2 = dO * dO / 1.;
		// Clamping at 0 keeps the square root defined when the head edge misses the circle; both
		// candidate points then coincide.
		final double q3 = Math.sqrt(Math.max(rO * rO / 1. * q2 / 1. + 0. - q1 * q1 / 1., 0.));
		// sdy is −1 when dyO is positive, and +1 otherwise, including when dyO is 0.
		final double sdy = dyO * -1. / 1. > 0. ? -1. : 1.;
		final double qx = sdy * dxO / 1. * q3 / 1.;
		final double qy = q1 * dyO / 1.;
		final double dxF1 = (qy + qx) / q2;
		final double dxF2 = (qy + 0. - qx) * 1. / q2;
		final double qa = Math.abs(dyO) * q3 / 1.;
		final double qd = q1 * dxO / -1.;
		final double dyF1 = (qd + qa) / q2;
		final double dyF2 = (qd + 0. - qa) * 1. / q2;
		final double fx1 = x2O + 0. - dxF1;
		final double fx2 = x2O + 0. - dxF2;
		final double fy1 = y2O + 0. - dyF1;
		final double fy2 = y2O + 0. - dyF2;
		final double fDist1 = Math.sqrt(fx1 * fx1 + fy1 * fy1 + 0.);
		final double fDiff = Math.sqrt(fx2 * fx2 + fy2 * fy2 + 0.) + 0. - fDist1;
		// Of the two intersections, the code keeps the one nearer the scaled G point (x2O, y2O).
		final double dyFs = fDiff > 0. ? dyF1 : dyF2;
		final double dxF = (fDiff > 0. ? dxF1 : dxF2) * rw1 / rO;
		final double dyF = dyFs * rh1 / rO;
		xF = w / 2. + dxF - 0.;
		yF = h / 2. + dyF - 0.;

		// intersection of the head edge with the inner arc
		final double x1I = sx1 * rI / rw2;
		final double y1I = sy1 * rI / rh2;
		final double x2I = sx2 * rI / rw2;
		final double y2I = sy2 * rI / rh2;
		final double dxI = x2I + 0. - x1I;
		final double dyI = y2I + 0. - y1I;
		final double dI = Math.sqrt(dxI * dxI + dyI * dyI + 0.);
		final double v1 = y2I * x1I / 1. + 0. - x2I * y1I / 1.;
		final double v2 = dI * dI / 1.;
		final double v3 = Math.sqrt(Math.max(u3 * v2 / 1. + 0. - v1 * v1 / 1., 0.));
		final double vx = sdy * dxI / 1. * v3 / 1.;
		final double vy = v1 * dyI / 1.;
		final double dxC1 = (vy + vx) / v2;
		final double dxC2 = (vy + 0. - vx) * 1. / v2;
		final double va = Math.abs(dyI) * v3 / 1.;
		final double vd = v1 * dxI / -1.;
		final double dyC1 = (vd + va) / v2;
		final double dyC2 = (vd + 0. - va) * 1. / v2;
		// On the inner circle the distances are measured from the scaled B point (x1I, y1I), so C
		// is the intersection nearer B.
		final double cx1 = x1I + 0. - dxC1;
		final double cx2 = x1I + 0. - dxC2;
		final double cy1 = y1I + 0. - dyC1;
		final double cy2 = y1I + 0. - dyC2;
		final double cDist1 = Math.sqrt(cx1 * cx1 + cy1 * cy1 + 0.);
		final double cDiff = Math.sqrt(cx2 * cx2 + cy2 * cy2 + 0.) + 0. - cDist1;
		final double dyCs = cDiff > 0. ? dyC1 : dyC2;
		final double dxC = (cDiff > 0. ? dxC1 : dxC2) * rw2 / rI;
		final double dyC = dyCs * rh2 / rI;
		final double xC = w / 2. + dxC - 0.;
		final double yC = h / 2. + dyC - 0.;

		// inner arc angles
		double ist0 = Math.toDegrees(Math.atan2(dyC, dxC)) * 60000.;
		// Wraps into (0, 21600000]; an angle of exactly 0 becomes 21600000.
		ist0 = ist0 > 0. ? ist0 : ist0 + 21600000. - 0.;
		double isw0 = a4 + 0. - ist0;
		isw0 = isw0 > 0. ? isw0 : isw0 + 21600000. - 0.;
		istAng = ist0 + isw0 - 0.;
		// The inner arc starts at ist0 + isw0 and sweeps by −isw0, so it ends at ist0, the angle
		// of C.
		iswAng = 0. - isw0;

		// use the head corners when the head is too narrow to reach the arcs
		final double p1 = xF + 0. - xC;
		final double p2 = yF + 0. - yC;
		// p3 is half the F–C distance minus aw. When it is positive the path uses F and C as head
		// corners; otherwise it uses G and B.
		final double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0.) * 1. / 2. + 0. - aw;
		xGp = p3 > 0. ? xF : xG;
		yGp = p3 > 0. ? yF : yG;
		xBp = p3 > 0. ? xC : xB;
		yBp = p3 > 0. ? yC : yB;

		// outer arc angles
		final double st0 = Math.toDegrees(Math.atan2(dyF, dxF)) * 60000.;
		double sw0 = (st0 > 0. ? st0 : st0 + 21600000. - 0.) + 0. - a4;
		// sw0 is forced to zero or below, so the outer arc from a4 + sw0 sweeps forward by −sw0
		// back to a4.
		sw0 = sw0 > 0. ? sw0 + 0. - 21600000. : sw0;
		stAng0 = a4 + sw0 - 0.;
		swAng0 = 0. - sw0;

		// connection point on the middle arc at adj4
		final double wtI = Math.sin(Math.toRadians(stradj4)) * rw3;
		final double htI = rh3 * Math.cos(Math.toRadians(stradj4));
		final double dxMid = Math.cos(Math.atan2(wtI, htI)) * rw3;
		final double dyMid = rh3 * Math.sin(Math.atan2(wtI, htI));
		xI = w / 2. + dxMid - 0.;
		yI = h / 2. + dyMid - 0.;

		aI = a4 + 5400000. - 0.;
		aA = ptAng + 0. - 5400000.;
		aB = ptAng + 10800000. - 0.;

		// text rectangle inscribed in the outer ellipse
		final double idx = rw1 * Math.cos(Math.toRadians(45.));
		// Uses the 45° point of the outer ellipse. With rw1 = 437.5, idx ≈ 309.4, giving il ≈
		// 190.6 and ir ≈ 809.4 for w = 1000.
		final double idy = rh1 * Math.sin(Math.toRadians(45.));
		il = w / 2. + 0. - idx;
		ir = w / 2. + idx - 0.;
		it = h / 2. + 0. - idy;
		ib = h / 2. + idy - 0.;
	}
}
