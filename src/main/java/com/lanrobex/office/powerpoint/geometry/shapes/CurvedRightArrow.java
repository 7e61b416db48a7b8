/*
 * Builds a right-pointing curved arrow from three adjustments, each scaled as 1/100000 of the
 * shorter side. update() derives clamped thicknesses, the vertical radius hRadius, head points and
 * arc angles into fields. The handle, connection-site and path getters only read those fields, so
 * update() must run after any size or adjustment change and before they are called. The head
 * length is measured back from the right edge (innerX = w - headLength). Three paths are built: a
 * filled body, a shaded back band and a stroke-only outline.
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

public class CurvedRightArrow extends Geometry {
	/** <a:gd name="adj1" fmla="val 25000"/> */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;

	/** <a:gd name="adj2" fmla="val 50000"/> */
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	/** <a:gd name="adj3" fmla="val 25000"/> */
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;

	/**
	 * Defaults equal the gd values above; the constructors overwrite them before update() reads
	 * them.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public CurvedRightArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedRightArrow() {
	}

	/**
	 * Only keys with non-null values replace the defaults, and other entries are ignored. A null
	 * map throws NullPointerException.
	 */
	public CurvedRightArrow(Map<String, Double> avList) {
		this();

		Double t;

		t = avList.get(NAME_ADJ1);
		if (t != null) {
			this.adj1 = t;
		}

		t = avList.get(NAME_ADJ2);
		if (t != null) {
			this.adj2 = t;
		}

		t = avList.get(NAME_ADJ3);
		if (t != null) {
			this.adj3 = t;
		}
	}

	/**
	 * Handle ranges match the clamps in update(): adj1 goes up to clampedAdj2, adj2 up to maxAdj2,
	 * and adj3 up to maxAdj3.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(innerX, innerX);
		h1.setRefY(adj1);
		h1.setMinY(0.0);
		h1.setMaxY(clampedAdj2);
		ret.add(h1);
		XYAdjustHandle h2 = new XYAdjustHandle(this.w, this.w);
		h2.setRefY(adj2);
		h2.setMinY(0.0);
		h2.setMaxY(maxAdj2);
		ret.add(h2);
		XYAdjustHandle h3 = new XYAdjustHandle(innerX, innerX);
		h3.setRefX(adj3);
		h3.setMinX(0.0);
		h3.setMaxX(maxAdj3);
		ret.add(h3);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// Sites lie on the left edge at innerY, the two head corners at innerX, the tip at (w,
		// tipY), and the right edge at halfShaftThickness.
		ret.add(new ConnectionSite(10800000, 0, innerY));
		ret.add(new ConnectionSite(5400000, innerX, shaftBottomY));
		ret.add(new ConnectionSite(0, w, tipY));
		ret.add(new ConnectionSite(0, innerX, lowerInnerY));
		ret.add(new ConnectionSite(0, w, halfShaftThickness));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is the full bounds, and the int casts truncate fractional sizes.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		{ //path 1
			// Filled body: an arc from the left edge at hRadius, the head from corner to tip to
			// corner, then a second arc and a close.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, hRadius));
			path.addCommand(new ArcToCommand(w, hRadius, 10800000, negSweepAngle));
			path.addCommand(new LineToCommand(innerX, lowerInnerY));
			path.addCommand(new LineToCommand(w, tipY));
			path.addCommand(new LineToCommand(innerX, shaftBottomY));
			path.addCommand(new LineToCommand(innerX, shaftTopY));
			path.addCommand(new ArcToCommand(w, hRadius, startAngle, sweepAngle));
			path.addCommand(new CloseCommand());
			ret.add(path);
		}
		{ //path 2
			// Shaded band: starts at (w, shaftThickness) and runs two arcs whose angles come from
			// angle in update().
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(w, shaftThickness));
			path.addCommand(new ArcToCommand(w, hRadius, 16200000, sweepAngle2));
			path.addCommand(new ArcToCommand(w, hRadius, startAngle3, sweepAngle3));
			path.addCommand(new CloseCommand());
			ret.add(path);
		}
		{ //path 3
			// Outline only, with no fill, retracing the body and then the band edges. It has no
			// CloseCommand, so it ends where its last arc ends.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, hRadius));
			path.addCommand(new ArcToCommand(w, hRadius, 10800000, negSweepAngle));
			path.addCommand(new LineToCommand(innerX, lowerInnerY));
			path.addCommand(new LineToCommand(w, tipY));
			path.addCommand(new LineToCommand(innerX, shaftBottomY));
			path.addCommand(new LineToCommand(innerX, shaftTopY));
			path.addCommand(new ArcToCommand(w, hRadius, startAngle, sweepAngle));
			path.addCommand(new LineToCommand(0, hRadius));
			path.addCommand(new ArcToCommand(w, hRadius, 10800000, 5400000));
			path.addCommand(new LineToCommand(w, shaftThickness));
			path.addCommand(new ArcToCommand(w, hRadius, 16200000, sweepAngle2));
			ret.add(path);
		}
		return ret;
	}

	private double innerX;
	private double innerY;
	private double lowerInnerY;
	private double upperCurveY;
	private double shaftBottomY;
	private double shaftTopY;
	private double shaftThickness;
	private double tipY;
	private double halfShaftThickness;
	private double startAngle;
	private double sweepAngle;
	private double negSweepAngle;
	private double sweepAngle2;
	private double sweepAngle3;
	private double startAngle3;

	private double maxAdj2;
	private double maxAdj3;
	private double clampedAdj2;
	private double hRadius;

	@Override
	public void update() {
		// When w >= h this is 50000; a taller shape allows more. It divides by Math.min(w, h), so
		// both sides are expected to be positive.
		maxAdj2 = h * ADJ2 / Math.min(w, h);
		clampedAdj2 = (adj2 < 0) ? 0 : (adj2 > maxAdj2) ? maxAdj2 : adj2;
		// The shaft is capped at the head thickness; with w=200, h=100 and the defaults, the shaft
		// is 25 and the head 50.
		shaftThickness = Math.min(w, h) * ((adj1 < 0) ? 0 : (adj1 > clampedAdj2) ? clampedAdj2 : adj1) / 100000;
		double headThickness = Math.min(w, h) * clampedAdj2 / 100000;
		// Example: 50 - 75/4 = 31.25. Head thickness is at most h/2, so xRadius stays at least the
		// shaft thickness and the next square root is real.
		hRadius = h / 2 - (shaftThickness + headThickness) / 4;

		double xRadius = (hRadius * 2) / 1;
		// Example: sqrt(62.5² - 25²) * 200 / 62.5 ≈ 183.3.
		double innerW = Math.sqrt(xRadius * xRadius / 1 - shaftThickness * shaftThickness / 1) * w / xRadius;

		// Clamping adj3 keeps headLength at most innerW, which is at most w, so arcDy's square
		// root is real; the default adj3 gives headLength 25.
		maxAdj3 = innerW * 100000 / Math.min(w, h);
		double adj3Value = (adj3 < 0) ? 0 : (adj3 > maxAdj3) ? maxAdj3 : adj3;
		double headLength = Math.min(w, h) * adj3Value / 100000;
		double topCurveY = hRadius + shaftThickness;
		// vertical distance of the arc point at the head's base from the ellipse centre
		double arcDy = Math.sqrt(w * w / 1 - headLength * headLength / 1) * hRadius / w;
		// Example: arcDy ≈ sqrt(200² - 25²) * 31.25 / 200 ≈ 31.0.
		upperCurveY = hRadius + arcDy;
		shaftTopY = topCurveY + arcDy;
		// The head sticks out by half the head-shaft difference on each side of the band, 12.5 in
		// the example.
		double headOverhang = (headThickness - shaftThickness) * 1 / 2;
		lowerInnerY = upperCurveY - headOverhang;
		shaftBottomY = shaftTopY + headOverhang;
		tipY = h - headThickness * 1 / 2;
		// Mirrors the head to the right edge: 200 - 25 = 175 in the example.
		innerX = w - headLength;
		// angles are in 1/60000 degree
		sweepAngle = Math.toDegrees(Math.atan2(arcDy, headLength)) * 60000;
		// Example: sweepAngle ≈ atan2(31.0, 25) ≈ 51.1 degrees, about 3067000 units, so startAngle
		// is about 7733000, measured back from 180 degrees.
		startAngle = 10800000 - sweepAngle;
		negSweepAngle = 0 - sweepAngle;
		innerY = (hRadius + topCurveY) / 2;
		halfShaftThickness = shaftThickness * 1 / 2;
		// Example: atan2(12.5, 183.3) ≈ 3.9 degrees, about 234000, which gives sweepAngle2 ≈
		// -5166000, sweepAngle3 ≈ 5634000 and startAngle3 ≈ 10566000.
		double angle = Math.toDegrees(Math.atan2(halfShaftThickness, innerW)) * 60000;
		sweepAngle2 = angle - 5400000;
		sweepAngle3 = 5400000 + angle;
		startAngle3 = 10800000 - angle;
	}
}
