/*
 * Draws a six-tooth gear around an ellipse with radii rw and rh centred at (w/2, h/2). update()
 * clamps adj1 (which scales th) and adj2 (which scales lFD), builds tooth 1 at 330 degrees and
 * tooth 6 at 270 degrees from the geometry, and gets the other four teeth by mirroring those
 * points across the centre lines. getPaths() walks the teeth at 330, 30, 90, 150, 210 and 270
 * degrees and joins them with elliptical arcs, so update() must run before any getter that reads
 * the fields.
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

public class Gear6 extends Geometry {

	public static final double ADJ1 = 15000.0d;
	public static final double ADJ2 = 3526.0d;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double bD1;
	private double bD2;
	private double bD3;
	private double bD4;
	private double bD5;
	private double bD6;
	private double rh;
	private double rw;
	private double swAng1;
	private double swAng2;
	private double xA1;
	private double xA6;
	private double xB1;
	private double xB4;
	private double xB5;
	private double xC1;
	private double xC4;
	private double xC5;
	private double xCxn1;
	private double xCxn4;
	private double xD1;
	private double xD4;
	private double xD5;
	private double xD6;
	private double xE6;
	private double xF6;
	private double yA1;
	private double yA2;
	private double yB1;
	private double yB2;
	private double yB3;
	private double yC1;
	private double yC2;
	private double yC6;
	private double yCxn1;
	private double yCxn2;
	private double yD1;
	private double yD2;
	private double yD3;
	private double yD6;

	public Gear6(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Gear6() {
		super();
	}

	/**
	 * Keys missing from the map keep the defaults 15000 and 3526.
	 */
	public Gear6(Map<String, Double> gdlfmla) {
		this();
		Double d1 = gdlfmla.get(NAME_ADJ1);
		if (d1 != null)
			this.adj1 = d1.doubleValue();
		Double d2 = gdlfmla.get(NAME_ADJ2);
		if (d2 != null)
			this.adj2 = d2.doubleValue();
	}

	@Override
	public void update() {
		double ad1 = adj1;
		double minAdj1 = 0;
		double maxAdj1 = 20000d;
		if (ad1 < minAdj1)
			ad1 = minAdj1;
		if (ad1 > maxAdj1)
			ad1 = maxAdj1;
		double ad2 = adj2;
		double minAdj2 = 0;
		double maxAdj2 = 5358d;
		if (ad2 < minAdj2)
			ad2 = minAdj2;
		if (ad2 > maxAdj2)
			ad2 = maxAdj2;
		double pp = 100000;
		double hd2 = h / 2 + 0;
		double wd2 = w / 2 + 0;
		// tooth height and land width
		double th = Math.min(w, h) * ad1 / pp;
		double lFD = Math.min(w, h) * ad2 / pp;
		rh = hd2 - th;
		rw = wd2 - th;
		// maxr is the smaller of rw and rh. In that example ha = atan(9.263 / 35), about 14.82
		// degrees, stored in 60000ths.
		double maxr = rw - rh > 0 ? rh : rw;
		// half angle of one tooth
		double ha = Math.toDegrees(Math.atan2(th / 2 + lFD / 2, maxr)) * 60000;
		double aA1 = 1.98E07 - ha;
		double aD1 = 1.98E07 + ha;
		double ta1;
		{
			double ang = aA1 / 60000;
			// atan2 on the scaled sine and cosine turns a circle angle into the matching ellipse
			// angle. The next block then places the point with the polar-radius formula, so A1 and
			// D1 are the two base corners of tooth 1.
			ta1 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		{
			double ang = ta1 / 60000;
			double t = rh * Math.cos(Math.toRadians(ang));
			double s = rw * Math.sin(Math.toRadians(ang));
			double c = Math.sqrt(t * t + s * s + 0);
			double d = rw * rh / c;
			xA1 = wd2 + Math.cos(Math.toRadians(ang)) * d - 0;
			yA1 = hd2 + d * Math.sin(Math.toRadians(ang)) - 0;
		}
		{
			double ang = aD1 / 60000;
			bD1 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		{
			double ang = bD1 / 60000;
			double t = rh * Math.cos(Math.toRadians(ang));
			double s = rw * Math.sin(Math.toRadians(ang));
			double c = Math.sqrt(t * t + s * s + 0);
			double d = rw * rh / c;
			xD1 = wd2 + Math.cos(Math.toRadians(ang)) * d - 0;
			yD1 = hd2 + d * Math.sin(Math.toRadians(ang)) - 0;
		}
		double xdd = xA1 - xD1;
		double ydd = yA1 - yD1;
		double dd = Math.sqrt(xdd * xdd + ydd * ydd + 0);
		// psi is the direction of the chord from D1 to A1. lDx and lDy step lFD along that chord
		// to pull the F points in from each base corner, and thSin and thCos offset th across the
		// chord to reach the tip corners B1 and C1.
		double psi = Math.toDegrees(Math.atan2(xdd, ydd)) * 60000;
		double lDx = Math.sin(Math.toRadians(psi / 60000)) * lFD;
		double lDy = Math.cos(Math.toRadians(psi / 60000)) * lFD;
		double xFD = xD1 + lDx - 0;
		double yFD = yD1 + lDy - 0;
		double xFA = xA1 + 0 - lDx;
		double yFA = yA1 + 0 - lDy;
		double thSin = Math.sin(Math.toRadians(psi / 60000)) * th;
		double thCos = Math.cos(Math.toRadians(psi / 60000)) * th;
		yC1 = yFD + thSin - 0;
		xC1 = xFD + 0 - thCos;
		yB1 = yFA + thSin - 0;
		xB1 = xFA + 0 - thCos;
		{
			double ang = (ha + 1.62E07) / 60000;
			bD6 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		double dx6;
		{
			double ang = bD6 / 60000;
			double t = rh * Math.cos(Math.toRadians(ang));
			double s = rw * Math.sin(Math.toRadians(ang));
			double c = Math.sqrt(t * t + s * s + 0);
			double d = rw * rh / c;
			dx6 = Math.cos(Math.toRadians(ang)) * d;
			xD6 = wd2 + dx6 - 0;
			yD6 = hd2 + d * Math.sin(Math.toRadians(ang)) - 0;
		}
		// Tooth 6 points straight up, so its corners need no rotation: A6 mirrors D6 about w/2, F6
		// and E6 step lFD inward, and yC6 rises by th.
		xA6 = wd2 + 0 - dx6;
		xF6 = xD6 + 0 - lFD;
		xE6 = xA6 + lFD - 0;
		yC6 = yD6 + 0 - th;
		// Math.atan2 returns angles within 180 degrees either way, so 330 + ha comes back negative
		// and the differences stay positive. For a circle, swAng1 = (-30 - ha) - (-90 + ha) = 60 -
		// 2ha, about 30.36 degrees in the example, and swAng2 works out the same.
		swAng1 = ta1 + 0 - bD6;
		double ta2;
		{
			double ang = (1.8E06 - ha) / 60000;
			ta2 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		// Tooth 2 at 30 degrees is tooth 1 mirrored about h/2, so each y value swaps partners (D1
		// gives A2, A1 gives D2, C1 gives B2, B1 gives C2), which keeps the corners in order along
		// the path.
		yA2 = h + 0 - yD1;
		{
			double ang = (ha + 1.8E06) / 60000;
			bD2 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		yD2 = h + 0 - yA1;
		yC2 = h + 0 - yB1;
		yB2 = h + 0 - yC1;
		swAng2 = ta2 + 0 - bD1;
		{
			double ang = (ha + 5.4E06) / 60000;
			bD3 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		yD3 = h + 0 - yD6;
		yB3 = h + 0 - yC6;
		{
			double ang = (ha + 9e6) / 60000;
			bD4 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		// Teeth 4 and 5 mirror teeth 2 and 1 about w/2 with the same swap, and they reuse the y
		// values of tooth 2 and tooth 1.
		xD4 = w + 0 - xD1;
		xC4 = w + 0 - xC1;
		xB4 = w + 0 - xB1;
		{
			double ang = (ha + 1.26E07) / 60000;
			bD5 = Math.toDegrees(Math.atan2(rh * Math.sin(Math.toRadians(ang)), rw * Math.cos(Math.toRadians(ang))))
					* 60000;
		}
		xD5 = w + 0 - xA1;
		xC5 = w + 0 - xB1;
		xB5 = w + 0 - xC1;
		// The connection points sit at the midpoint of each tooth tip and are mirrored like the
		// teeth; the top and bottom points use w/2 at yC6 and yB3.
		xCxn1 = (xB1 + xC1) / 2;
		yCxn1 = (yB1 + yC1) / 2;
		yCxn2 = h + 0 - yCxn1;
		xCxn4 = w + 0 - xCxn1;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<>();
		// h1 refers to adj1 with Y limits and h2 refers to adj2 with X limits, each matching its
		// clamp range in update().
		XYAdjustHandle h1 = new XYAdjustHandle(xD6, xD6);
		h1.setRefY(adj1);
		h1.setMinY(0.0d);
		h1.setMaxY(20000d);
		adjustHandles.add(h1);
		XYAdjustHandle h2 = new XYAdjustHandle(xA6, xA6);
		h2.setRefX(adj2);
		h2.setMinX(0.0d);
		h2.setMaxX(5358d);
		adjustHandles.add(h2);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<>();
		connectionSites.add(new ConnectionSite(1.98E07, xCxn1, yCxn1));
		connectionSites.add(new ConnectionSite(1.8E06, xCxn1, yCxn2));
		connectionSites.add(new ConnectionSite(5.4E06, w / 2, yB3));
		connectionSites.add(new ConnectionSite(9E06, xCxn4, yCxn2));
		connectionSites.add(new ConnectionSite(1.26E07, xCxn4, yCxn1));
		connectionSites.add(new ConnectionSite(1.62E07, w / 2, yC6));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is bounded by xD5 to xA1 across and yA1 to yD2 down, which are the base
		// corner A1 of tooth 1 and its mirror images.
		return new Rectangle((int) xD5, (int) yA1, (int) xA1, (int) yD2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		CommonPath commonPath1 = new CommonPath();
		commonPath1.addCommand(new MoveToCommand(xA1, yA1));
		commonPath1.addCommand(new LineToCommand(xB1, yB1));
		commonPath1.addCommand(new LineToCommand(xC1, yC1));
		commonPath1.addCommand(new LineToCommand(xD1, yD1));
		// Each arc starts at the ellipse angle of the tooth just drawn and sweeps the gap to the
		// base corner of the next tooth.
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD1, swAng2));
		commonPath1.addCommand(new LineToCommand(xC1, yB2));
		commonPath1.addCommand(new LineToCommand(xB1, yC2));
		commonPath1.addCommand(new LineToCommand(xA1, yD2));
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD2, swAng1));
		commonPath1.addCommand(new LineToCommand(xF6, yB3));
		commonPath1.addCommand(new LineToCommand(xE6, yB3));
		commonPath1.addCommand(new LineToCommand(xA6, yD3));
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD3, swAng1));
		commonPath1.addCommand(new LineToCommand(xB4, yC2));
		commonPath1.addCommand(new LineToCommand(xC4, yB2));
		commonPath1.addCommand(new LineToCommand(xD4, yA2));
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD4, swAng2));
		commonPath1.addCommand(new LineToCommand(xB5, yC1));
		commonPath1.addCommand(new LineToCommand(xC5, yB1));
		commonPath1.addCommand(new LineToCommand(xD5, yA1));
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD5, swAng1));
		commonPath1.addCommand(new LineToCommand(xE6, yC6));
		commonPath1.addCommand(new LineToCommand(xF6, yC6));
		commonPath1.addCommand(new LineToCommand(xD6, yD6));
		commonPath1.addCommand(new ArcToCommand(rw, rh, bD6, swAng1));
		commonPath1.addCommand(new CloseCommand());
		paths.add(commonPath1);

		return paths;
	}

}
