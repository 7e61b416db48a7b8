/*
 * Builds a prohibition sign as one path. An outer ellipse fills the box, with two pieces of a
 * smaller inner ellipse inside it, each bounded by an arc and a straight chord near the top-left
 * to bottom-right diagonal. update() clamps adj and derives the ring thickness dr, the inner
 * radii, the arc angles and the chord start points. It stores them in fields read by getPaths,
 * getAdjustHandles and getTextRectangle, so it must run before them. Angles are in 60000ths of a
 * degree, as the divisions before Math.toRadians show.
 */
package com.lanrobex.office.word.geometry.shapes;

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
	public static final double ADJ = 18750.0;
	public static final String NAME_ADJ = "adj";
	private double adj = ADJ;

	public NoSmoking(double adj) {
		this();
		this.adj = adj;
	}
	
	public NoSmoking(){
	}
	
	/**
	 * Keys missing from the map keep the default.
	 */
	public NoSmoking(Map<String, Double> adjusts){
		this();
		Double adj = adjusts.get(NAME_ADJ);
		if(adj != null){
			this.adj = adj;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// dr is 0 until update() runs; the radial limits match the clamp there.
		PolarAdjustHandle adjustHandle = new PolarAdjustHandle(dr, dr);
		adjustHandle.setRefRadial(adj);
		adjustHandle.setMinRadial(0.0);
		adjustHandle.setMaxRadial(50000.0);
		
		list.add(adjustHandle);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Eight sites: the four outer extremes and the four text-box corners, which sit at 45
		// degrees on the outer ellipse.
		list.add(new ConnectionSite(16200000, w / (double) 2, 0));
		list.add(new ConnectionSite(16200000, il, it));
		list.add(new ConnectionSite(10800000, 0, h / (double) 2));
		list.add(new ConnectionSite(5400000, il, ib));
		list.add(new ConnectionSite(5400000, w / (double) 2, h));
		list.add(new ConnectionSite(5400000, ir, ib));
		list.add(new ConnectionSite(0, w, h / (double) 2));
		list.add(new ConnectionSite(16200000, ir, it));
		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	private double il;
	private double ir;
	private double it;
	private double ib;
	private double dr;
	
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double iwd2;
	private double ihd2;
	private double stAng2;
	private double swAng;
	private double stAng1;
	
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Four quarter arcs with radii w/2 and h/2, starting from the left point, trace the full
		// outer ellipse.
		path.addCommand(new MoveToCommand(0, h / (double) 2));
		path.addCommand(new ArcToCommand(w / (double) 2, h / (double) 2, 10800000, 5400000));
		path.addCommand(new ArcToCommand(w / (double) 2, h / (double) 2, 16200000, 5400000));
		path.addCommand(new ArcToCommand(w / (double) 2,
				h / (double) 2, 0, 5400000));
		path.addCommand(new ArcToCommand(w / (double) 2,
				h / (double) 2, 5400000, 5400000));
		path.addCommand(new CloseCommand());

		// Each inner piece starts on the inner ellipse, arcs by swAng and closes with a chord; the
		// second piece is the first turned half a turn about the centre.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng1, swAng));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng2, swAng));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	public void update() {
		double adj_ = adj;

		if (adj < 0) {
			adj_ = 0;
		} else if (adj > 50000) {
			adj_ = 50000;
		}

		// Example with w = h = 1000 and adj = 18750: dr = 187.5, iwd2 = ihd2 = 312.5, cd = 45
		// degrees, sw_ = 312.5, sw1 ≈ 16.7 degrees, swAng ≈ -146.6 degrees, stAng1 ≈ 28.3 degrees,
		// stAng2 ≈ -151.7 degrees.
		dr = 0
				+ (Math.min(w, h)) * adj_
				/ (double) 100000;
		iwd2 = 0 + w / (double) 2 - dr;
		ihd2 = 0 + h / (double) 2 - dr;
		
		// cd is the angle of the box diagonal; sw_ is the inner ellipse's radius along it, using
		// the polar form a*b/sqrt((b cos)^2 + (a sin)^2).
		double cd = Math.toDegrees(Math.atan2(h, w)) * 60000;
		double t1 = ihd2
				* Math.cos(Math.toRadians(cd / (double) 60000));
		double t2 = iwd2
				* Math.sin(Math.toRadians(cd / (double) 60000));
		double u1 = Math.sqrt(t1 * t1 + t2 * t2 + 0);
		double sw_ = iwd2 * ihd2 / u1;
		// sw1 = atan2(dr/2, sw_), so a thicker ring moves the arc ends further from the diagonal;
		// swAng = 2*sw1 - 180 degrees is negative and shorter than a half turn.
		double sw1 = Math.toDegrees(Math
				.atan2(dr * 1 / (double) 2, sw_)) * 60000;
		swAng = -10800000 + sw1 * 2 / (double) 1 - 0;

		stAng1 = 0
				+ Math.toDegrees(Math.atan2(h, w)) * 60000 - sw1 + 0;
		double stAng1_ = stAng1;
		stAng2 = stAng1_ + 0 - 10800000;

		// sw2 is the inner ellipse's radius at stAng1, giving the first piece's start point (cr1,
		// cr2) relative to the centre; the second piece starts at its reflection through the
		// centre.
		double t3 = ihd2
				* Math.cos(Math.toRadians(stAng1_ / (double) 60000));
		double t4 = iwd2
				* Math.sin(Math.toRadians(stAng1 / (double) 60000));
		double u2 = Math.sqrt(t3 * t3 + t4 * t4 + 0);
		double sw2 = iwd2 * ihd2 / u2;
		double cr1 = sw2
				* Math.cos(Math.toRadians(stAng1 / (double) 60000));
		double cr2 = sw2
				* Math.sin(Math.toRadians(stAng1 / (double) 60000));
		x1 = 0 + w / (double) 2 + cr1 - 0;
		x2 = 0 + w / (double) 2 + 0 - cr1;
		y1 = 0 + h / (double) 2 + cr2 - 0;
		y2 = 0 + h / (double) 2 + 0 - cr2;
		// For w = 1000, g1 ≈ 353.6, so il ≈ 146.4 and ir ≈ 853.6.
		double g1 = w / (double) 2
				* Math.cos(Math.toRadians(45));
		double g2 = h / (double) 2
				* Math.sin(Math.toRadians(45));

		il = 0 + w / (double) 2 - g1;
		ir = 0 + w / (double) 2 + g1 - 0;
		it = 0 + h / (double) 2 - g2;
		ib = 0 + h / (double) 2 + g2 - 0;
	}
}
