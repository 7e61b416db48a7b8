/*
 * Draws a ring crossed by a diagonal bar as one path with three closed sub-paths. The first is the
 * outer ellipse built from four quarter arcs; the other two are inner arcs, one on each side of
 * the bar, each closed by a straight chord. update() clamps adj and works out the ring thickness,
 * inner radii, arc angles and text box. It keeps these in fields that getPaths(),
 * getConnectionSites(), getTextRectangle() and getAdjustHandles() read, so update() must come
 * first. Angles are in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoSmoking extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 18750d;
	private double adj = ADJ;
	private double il;
	private double it;
	private double ir;
	private double ib;
	private double iwd2;
	private double swAng;
	private double ihd2;
	private double dr;
	private double stAng1;
	private double stAng2;
	private double x1;
	private double y1;
	private double x2;
	private double y2;

	public NoSmoking(double adj) {
		this();

		this.adj = adj;
	}

	public NoSmoking() {

	}

	public NoSmoking(Map<String, Double> avSet) {
		this();
		Double value;

		if ((value = avSet.get(NAME_ADJ)) != null)
			adj = value.doubleValue();

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		PolarAdjustHandle ah1 = new PolarAdjustHandle(dr, h / 2);
		// The radial handle reports the same 0..50000 range that update() clamps adj to.
		ah1.setRefRadial(adj);
		ah1.setMinRadial(0d);
		ah1.setMaxRadial(50000d);
		handles.add(ah1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		connectionSites.add(new ConnectionSite(16200000d, w / 2, 0));
		connectionSites.add(new ConnectionSite(16200000d, il, it));
		connectionSites.add(new ConnectionSite(10800000d, 0, h / 2));
		connectionSites.add(new ConnectionSite(5400000d, il, ib));
		connectionSites.add(new ConnectionSite(5400000d, w / 2, h));
		connectionSites.add(new ConnectionSite(5400000d, ir, ib));
		connectionSites.add(new ConnectionSite(0, w, h / 2));
		connectionSites.add(new ConnectionSite(16200000d, ir, it));

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Four 90-degree arcs, starting from the left point, go round the bounding ellipse through
		// the top, right and bottom.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000d, 5400000d));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000d, 5400000d));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000d));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000d, 5400000d));
		path.addCommand(new CloseCommand());
		// Each inner piece starts on the inner ellipse beside the bar and sweeps swAng away from
		// it. The closing chord joins two points dr/2 off the diagonal, so it forms one edge of
		// the bar.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng1, swAng));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng2, swAng));
		path.addCommand(new CloseCommand());
		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		double a = adj;
		if (a < 0) {
			a = 0;
		} else if (a > 50000) {
			a = 50000;
		}
		// dr is the ring thickness, and the inner ellipse's radii iwd2 and ihd2 are shrunk by dr
		// on every side.
		dr = Math.min(w, h) * a / 100000;
		iwd2 = w / 2 + 0 - dr;
		ihd2 = h / 2 + 0 - dr;
		// ang is the direction of the box diagonal. n is the inner ellipse's radius along that
		// direction, from the polar form r = ab / sqrt((b cos)^2 + (a sin)^2).
		double ang = Math.toDegrees(Math.atan2(h, w)) * 60000;
		double ct = ihd2 * Math.cos(Math.toRadians(ang / 60000));
		double st = iwd2 * Math.sin(Math.toRadians(ang / 60000));
		double m = Math.sqrt(ct * ct + st * st + 0);
		double n = iwd2 * ihd2 / m;
		// dang is the angle at which a point dr/2 off the diagonal meets the inner ellipse, which
		// makes the bar dr wide for a circle. Example with w=h=100000 and a=18750: dr=18750, both
		// radii 31250, ang=45 degrees and dang≈16.70. That gives swAng≈-146.60, stAng1≈28.30 and
		// stAng2≈-151.70 degrees.
		double dang = Math.toDegrees(Math.atan2(dr * 1 / 2, n)) * 60000;
		swAng = dang * 2 / 1 - 10800000d;
		stAng1 = ang - dang;
		// stAng2 is half a turn from stAng1, and (x2,y2) mirrors (x1,y1) through the centre, so
		// the second piece is the first turned 180 degrees.
		stAng2 = stAng1 - 10800000d;
		double ct1 = ihd2 * Math.cos(Math.toRadians(stAng1 / 60000));
		double st1 = iwd2 * Math.sin(Math.toRadians(stAng1 / 60000));
		double m1 = Math.sqrt(ct1 * ct1 + st1 * st1 + 0);
		double n1 = iwd2 * ihd2 / m1;
		// The same polar radius, now taken at stAng1, places the first piece's start point on the
		// inner ellipse.
		double dx1 = Math.cos(Math.toRadians(stAng1 / 60000)) * n1;
		double dy1 = n1 * Math.sin(Math.toRadians(stAng1 / 60000));
		x1 = w / 2 + dx1 - 0;
		y1 = h / 2 + dy1 - 0;
		x2 = w / 2 + 0 - dx1;
		y2 = h / 2 + 0 - dy1;
		// text box inscribed at 45 degrees
		double idx = w / 2 * Math.cos(Math.toRadians(45));
		double idy = h / 2 * Math.sin(Math.toRadians(45));
		il = w / 2 + 0 - idx;
		ir = w / 2 + idx - 0;
		it = h / 2 + 0 - idy;
		ib = h / 2 + idy - 0;
	}
}
