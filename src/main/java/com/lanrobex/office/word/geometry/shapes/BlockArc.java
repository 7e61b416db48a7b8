/*
 * Builds a thick arc band: an outer elliptical arc of radii w/2 and h/2 and an inner arc shrunk by
 * a thickness from adj3, joined into one closed path. adj1 is the start angle and adj2 the angle
 * where the band ends, both in 60000ths of a degree, since update() divides them by 60000 before
 * Math.toRadians. update() clamps the inputs and derives the sweep, the endpoints on both ellipses
 * and a text box bounded by the band's extreme points, so it must run after w and h are set.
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

public class BlockArc extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	/**
	 * 10800000 is 180 degrees, so with adj2 at 0 the default band is a half ring a quarter of
	 * min(w, h) thick.
	 */
	public static final double ADJ1 = 1.08E7;
	public static final double ADJ2 = 0;
	public static final double ADJ3 = 25000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public BlockArc(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BlockArc() {
		super();
	}

	public BlockArc(Map<String, Double> adj) {
		this();
		Double newAdj1 = adj.get(NAME_ADJ1);
		if (newAdj1 != null) {
			this.adj1 = newAdj1;
		}
		Double newAdj2 = adj.get(NAME_ADJ2);
		if (newAdj2 != null) {
			this.adj2 = newAdj2;
		}
		Double newAdj3 = adj.get(NAME_ADJ3);
		if (newAdj3 != null) {
			this.adj3 = newAdj3;
		}
	}

	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x5;
	private double y5;
	private double x6;
	private double y6;

	private double ir;
	private double ib;
	private double il;
	private double it;

	private double iwd2;
	private double ihd2;
	private double stAng;
	private double istAng;
	private double cang1;
	private double cang2;
	private double cang3;
	private double swAng;
	private double iswAng;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		// The second handle moves both the inner angle (adj2) and the thickness (adj3). Both
		// handles refer to the raw adj fields, not to the clamped copies.
		PolarAdjustHandle p1 = new PolarAdjustHandle(x1, y1);
		p1.setRefAngle(adj1);
		p1.setMinAngle(0.0);
		p1.setMaxAngle(21599999.0);
		ret.add(p1);
		PolarAdjustHandle p2 = new PolarAdjustHandle(x2, y2);
		p2.setRefRadial(adj3);
		p2.setMinRadial(0.0);
		p2.setMaxRadial(50000.0);
		p2.setRefAngle(adj2);
		p2.setMinAngle(0.0);
		p2.setMaxAngle(21599999.0);
		ret.add(p2);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(cang1, x5, y5));
		ret.add(new ConnectionSite(cang2, x6, y6));
		ret.add(new ConnectionSite(cang3, w / 2.0, h / 2.0));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		// The inner arc runs -swAng back from (x2, y2), which brings it to the inner start point,
		// so the close returns to (x1, y1).
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stAng, swAng));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, istAng, iswAng));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double updateAdj1 = adj1;
		if (updateAdj1 < 0) {
			updateAdj1 = 0;
		} else if (updateAdj1 > 21599999) {
			updateAdj1 = 21599999;
		}
		stAng = updateAdj1;

		double updateAdj2 = adj2;
		if (updateAdj2 < 0) {
			updateAdj2 = 0;
		} else if (updateAdj2 > 21599999) {
			updateAdj2 = 21599999;
		}
		istAng = updateAdj2;

		double updateAdj3 = adj3;
		if (updateAdj3 < 0) {
			updateAdj3 = 0;
		} else if (updateAdj3 > 50000) {
			updateAdj3 = 50000;
		}

		cang1 = stAng + 0 - 5400000;
		cang2 = istAng + 5400000 - 0;
		// sweep from the start angle to the inner angle, wrapped into a positive range
		double swAngTmp = istAng + 0 - stAng;
		// A zero difference, when istAng equals stAng, takes the else branch and gives a full
		// 21600000 sweep. With the defaults, 0 - 10800000 becomes 10800000.
		if (swAngTmp > 0) {
			swAng = swAngTmp;
		} else {
			swAng = swAngTmp + 21600000 - 0;
		}
		iswAng = 0 - swAng;
		cang3 = (cang1 + cang2) / 2.0;

		// points on the outer ellipse at the start angle and at the inner angle
		double sinSt = w / 2.0 * Math.sin(Math.toRadians(stAng / 60000.0));
		double cosSt = h / 2.0 * Math.cos(Math.toRadians(stAng / 60000.0));
		double sinIst = w / 2.0 * Math.sin(Math.toRadians(istAng / 60000.0));
		double cosIst = h / 2.0 * Math.cos(Math.toRadians(istAng / 60000.0));
		// atan2 turns the angle into the ellipse's parameter angle, so the point lies on the ray
		// from the centre at that angle even when w and h differ. With w=h=200 and 180 degrees,
		// (x1, y1) is (0, 100).
		double dxSt = w / 2.0 * Math.cos(Math.atan2(sinSt, cosSt));
		double dySt = h / 2.0 * Math.sin(Math.atan2(sinSt, cosSt));
		double dxIst = w / 2.0 * Math.cos(Math.atan2(sinIst, cosIst));
		double dyIst = h / 2.0 * Math.sin(Math.atan2(sinIst, cosIst));
		x1 = w / 2.0 + dxSt - 0;
		y1 = h / 2.0 + dySt - 0;
		double x1_ist = w / 2.0 + dxIst - 0;
		double y1_ist = h / 2.0 + dyIst - 0;

		// With w=h=200 and adj3 at 25000, both inner radii are 50.
		double dx = Math.min(w, h) * updateAdj3 / 100000.0;
		iwd2 = w/2.0+0-dx;
		ihd2 = h/2.0+0-dx;
		
		// points on the inner ellipse at the inner angle and at the start angle
		double iSinIst = iwd2*Math.sin(Math.toRadians(istAng/60000.0));
		double iCosIst = ihd2*Math.cos(Math.toRadians(istAng/60000.0));
		double iSinSt = iwd2*Math.sin(Math.toRadians(stAng/60000.0));
		double iCosSt = ihd2*Math.cos(Math.toRadians(stAng/60000.0));
		double idxIst = iwd2 * Math.cos(Math.atan2(iSinIst, iCosIst));
		double idyIst = ihd2 * Math.sin(Math.atan2(iSinIst, iCosIst));
		double idxSt = iwd2 * Math.cos(Math.atan2(iSinSt, iCosSt));
		double idySt = ihd2 * Math.sin(Math.atan2(iSinSt, iCosSt));
		
		x2 = w / 2.0 + idxIst - 0;
		y2 = h / 2.0 + idyIst - 0;
		double x2_st = w / 2.0 + idxSt - 0;
		double y2_st = h / 2.0 + idySt - 0;
		
		// Each of the four tests asks whether the sweep crosses an axis angle (0, 90, 180, 270
		// degrees). If it does, the box uses that edge. If not, it uses the extreme of the four
		// endpoints.
		double twImpl = 21600000 - stAng + 0;
		double cd1Impl = swAng + 0 - twImpl; 
		if(cd1Impl > 0)
		{
			ir = w;
		}
		else
		{
			ir = Math.max(Math.max(x1, x2), Math.max(x1_ist, x2_st));
		}
		
		// Past 90 degrees, 27000000 - stAng measures the distance to the next crossing instead.
		// With the defaults the sweep falls short of it, so ib is 100.
		double cd2Impl = 5400000 - stAng;
		if(!(cd2Impl > 0))
		{
			cd2Impl = 27000000 - stAng;
		}
		cd2Impl = swAng + 0 - cd2Impl;
		
		if(cd2Impl > 0)
		{
			ib = h;
		}
		else
		{
			ib = Math.max(Math.max(y1, y2), Math.max(y1_ist, y2_st));			
		}
		
		cd2Impl = 10800000 - stAng;
		if(!(cd2Impl > 0))
		{
			cd2Impl = 32400000 - stAng;			
		}
		cd2Impl = swAng + 0 - cd2Impl;
		
		if(cd2Impl > 0)
		{
			il = 0;
		}
		else
		{
			il = Math.min(Math.min(x1, x2), Math.min(x1_ist, x2_st));
		}
		
		// With the defaults, 270 degrees is 5400000 ahead and the sweep passes it, so it = 0. For
		// w=h=200 the box is 0, 0, 200, 100.
		cd2Impl = 16200000 - stAng;
		if(!(cd2Impl > 0))
		{
			cd2Impl = 37800000 - stAng;
		}
		cd2Impl = swAng + 0 - cd2Impl;
		
		if(cd2Impl > 0)
		{
			it = 0;
		}
		else
		{
			it = Math.min(Math.min(y1, y2), Math.min(y1_ist, y2_st));
		}
		
		// With the defaults the two end connection points are (25, 100) and (175, 100).
		x5 = (x1 + x2_st) / 2.0;
		y5 = (y1 + y2_st) / 2.0;
		x6 = (x1_ist + x2) / 2.0;
		y6 = (y2 + y1_ist) / 2.0;		
	}
}
