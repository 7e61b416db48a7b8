/*
 * Builds the outline of a not-equal sign: two horizontal bars crossed by a slanted slash, drawn as
 * one closed polygon. update() clamps the three adjust values, combines them with the inherited
 * width w and height h, and stores every vertex in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so update() must run first and
 * again after any size or adjust change. adj1 sets bar thickness, adj2 the slash tilt and adj3 the
 * gap between the bars.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathNotEqual extends Geometry {
	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 6600000.0;
	public static final double ADJ3 = 11760.0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public MathNotEqual(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}
	
	public MathNotEqual(){
	}
	
	/**
	 * Keys missing from the map keep their defaults; a null map throws NullPointerException at the
	 * first get.
	 */
	public MathNotEqual(Map<String, Double> adjusts){
		this();
		Double adj1 = adjusts.get(NAME_ADJ1);
		if(adj1 != null){
			this.adj1 = adj1;
		}
		Double adj2 = adjusts.get(NAME_ADJ2);
		if(adj2 != null){
			this.adj2 = adj2;
		}
		Double adj3 = adjusts.get(NAME_ADJ3);
		if(adj3 != null){
			this.adj3 = adj3;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle adjustHandle = new XYAdjustHandle(0, 0);
		adjustHandle.setRefY(adj1);
		adjustHandle.setMinY(0.0);
		adjustHandle.setMaxY(50000.0);
		
		list.add(adjustHandle);

		// lx is only set by update(), so before it runs this handle sits at the origin; its angle
		// limits match the clamp in update().
		PolarAdjustHandle adjustHandle2 = new PolarAdjustHandle(lx, lx);
		adjustHandle2.setRefAngle(adj2);
		adjustHandle2.setMinAngle(4200000.0);
		adjustHandle2.setMaxAngle(6600000.0);
		
		list.add(adjustHandle2);

		// maxAdj3 is only set in update(); until then the upper limit is 0.
		XYAdjustHandle adjustHandle3 = new XYAdjustHandle(w, w);
		adjustHandle3.setRefY(adj3);
		adjustHandle3.setMinY(0.0);
		adjustHandle3.setMaxY(maxAdj3);
		
		list.add(adjustHandle3);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites are at the vertical centre of each bar's right (x8) and left (x1) ends, plus the
		// midpoints of the slash's bottom and top caps.
		list.add(new ConnectionSite(0, x8, yC2));
		list.add(new ConnectionSite(0, x8, yC3));
		list.add(new ConnectionSite(5400000, xC2, yC4));
		list.add(new ConnectionSite(10800000, x1, yC2));
		list.add(new ConnectionSite(10800000, x1, yC3));
		list.add(new ConnectionSite(16200000, xC1, yC1));
		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int)x1, (int)y1, (int)x8, (int)y4);
	}

	private double x1; // left
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x8; // right

	private double y1; // top
	private double y2;
	private double y3;
	private double y4; // bottom

	private double yC1, yC2, yC3, yC4;
	private double xC1, xC2;
	

	private double maxAdj3;
	private double dlx, dly, drx, dry;
	private double rx, lx, ry, ly;
	private double rx6, rx5, rx4, rx3;
	
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// The walk runs along the top bar, around the slash's top cap, and down the right ends of
		// both bars. It then goes around the bottom cap and back up the left side. The gap between
		// the bars is covered only by the slash edges (rx5 to rx4 and x4 to x5).
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x6, y1));
		path.addCommand(new LineToCommand(lx, ly));
		path.addCommand(new LineToCommand(rx, ry));
		path.addCommand(new LineToCommand(rx6, y1));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new LineToCommand(rx5, y2));
		path.addCommand(new LineToCommand(rx4, y3));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(rx3, y4));
		path.addCommand(new LineToCommand(drx, dry));
		path.addCommand(new LineToCommand(dlx, dly));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());

		list.add(path);

		return list;
	}

	public void update() {
		
		double a1_ = adj1;

		// Clamping to 0..50000 keeps the bar thickness dy1 = h*a1/100000 at most half the height.
		if (adj1 < 0) {
			a1_ = 0;
		} else if (adj1 > 50000) {
			a1_ = 50000;
		}

		double a2_ = adj2;

		// adj2 is an angle in 60000ths of a degree (see angVal), so stAng stays within ±1200000, a
		// slash tilt of at most 20 degrees either way.
		if (adj2 < 4200000) {
			a2_ = 4200000;
		} else if (adj2 > 6600000) {
			a2_ = 6600000;
		}

		// Two bars plus the gap must fit in h, so a3 is capped at 100000 - 2*a1; the default a1 =
		// 23520 gives 52960, above the default adj3 of 11760.
		maxAdj3 = 100000 - a1_ * 2 / (double) 1;

		double a3_ = adj3;

		if (adj3 < 0) {
			a3_ = 0;
		} else if (adj3 > maxAdj3) {
			a3_ = maxAdj3;
		}

		// For w = h = 1000 with defaults: dy1 = 235.2, y = 58.8, dx1 = 367.45, giving x1 = 132.55,
		// x8 = 867.45, y1 = 206, y2 = 441.2, y3 = 558.8, y4 = 794.
		double dy1 = h * a1_ / (double) 100000;
		double y = h * a3_ / (double) 200000;
		double dx1 = w * 73490 / (double) 200000;

		x1 = 0 + w / (double) 2 - dx1;
		x8 =  w / (double) 2 + dx1 - 0;
		y2 = 0 + h / (double) 2 - y;
		y3 = 0 + h / (double) 2 + y - 0;
		y1 = 0 + y2 - dy1;
		y4 = 0 + y3 + dy1 - 0;

		double stAng = 0 + a2_
				- 5400000;
		double angVal = stAng / (double) 60000;
		// tx is the horizontal drift of the slash's centre line over half the height, and len is
		// that line's length. x is the horizontal width that makes the slash's perpendicular
		// thickness equal dy1. With the defaults above: angVal = 20, tx ≈ 182, len ≈ 532, x ≈ 250.
		double tx = h / (double) 2 * Math.tan(Math.toRadians(angVal));
		double len = Math.sqrt(tx * tx + (h / (double) 2)
				* (h / (double) 2) + 0);
		double x = len * dy1 / (h / (double) 2);

		// left edge of the slash at y = 0
		double xL = w / (double) 2 + tx - 1
				* x / (double) 2;

		// Each xN is the slash's left edge at bar edge yN, shifting left by tx per half height
		// going down; the matching rxN adds the width x.
		x6 = xL - y1 * tx / (h / (double) 2);
		x5 = xL - y2 * tx / (h / (double) 2);
		x4 = xL - y3
				* tx / (h / (double) 2);
		x3 = xL - y4 * tx / (h / (double) 2);

		rx6 = x6 + x - 0;
		rx5 = x5 + x - 0;
		rx4 = x4 + x - 0;
		rx3 = x3 + x - 0;

		double rx_ = xL + x - 0;
		
		// wR and hR are the offsets across a cap of length dy1 perpendicular to the slash. For
		// angVal > 0 the top cap runs from (xL, 0) to (xL + wR, hR); otherwise it runs from (rx_ -
		// wR, -hR) to (rx_, 0). Either way, one cap end sits on y = 0.
		double wR = h/(double)2 * dy1 / len;
		double lx_ = rx_ + 0 - wR;
		rx = angVal>0? xL + wR-0 : rx_;
		lx = angVal>0? xL : lx_;

		double hR = dy1 * tx / len;
		ry = angVal>0? hR : 0;
		ly = angVal>0? 0 : 0 - hR;

		// The bottom cap is the top cap turned half a turn about the box centre, with the end
		// points swapped so the outline keeps its direction.
		dlx = 0 + w - rx;
		drx = 0 + w - lx;
		dly = 0 + h - ry;
		dry = 0 + h - ly;

		// Connection-site coordinates: the midpoints of each cap and of each bar's vertical
		// extent.
		xC2 = (drx + dlx) / (double) 2;
		xC1 = (rx + lx) / (double) 2;
		yC2 = (y1 + y2) / (double) 2;
		yC3 = (y3 + y4) / (double) 2;
		yC1 = (ry + ly) / (double) 2;
		yC4 = (dry + dly) / (double) 2;
	}

}
