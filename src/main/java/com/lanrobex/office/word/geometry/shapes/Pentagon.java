/*
 * Computes a five-sided outline with its apex at the top centre, from the inherited w and h and
 * two factors hf and vf that scale the horizontal and vertical radii on a 100000 scale. The
 * factors are never clamped and there are no adjust handles. update() derives the vertices and the
 * text top from the factors, and the path, connection-site and text-rectangle methods read those
 * results, so update() has to run first.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pentagon extends Geometry {
	
	public static final String NAME_HF = "hf";
	public static final double HF = 105146.0d;
	public static final String NAME_VF = "vf";
	public static final double VF = 110557.0d;
	
	private double hf = HF;
	private double vf = VF;
	
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	
	private double y1;
	private double y2;
	
	private double it;

	public Pentagon(double hf, double vf) {
		this();
		this.hf = hf;
		this.vf = vf;
	}
	
	public Pentagon() {
	}
	
	public Pentagon(Map<String, Double> adjustValues) {
		this();
		Double hf = adjustValues.get(NAME_HF);
		if (hf != null) {
			this.hf = hf;
		}
		Double vf = adjustValues.get(NAME_VF);
		if (vf != null) {
			this.vf = vf;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0.0d));
		list.add(new ConnectionSite(10800000, x1, y1));
		list.add(new ConnectionSite(5400000, x2, y2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(5400000, x3, y2));
		list.add(new ConnectionSite(0.0d, x4, y1));
		return list;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)x2, (int)it, (int)x3, (int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(w / 2, 0.0d));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double dx1 = w / 2 * hf / 100000.0d;
		double dy1 = h / 2 * vf / 100000.0d;
		double dy2 = h / 2 * vf / 100000.0d;
		// The side vertices lie at 18 and 306 degrees on an ellipse with radii dx1 and dy1. sin
		// 306 is negative, so by is negative and y2 = dy2 - by is greater than dy2.
		double tx = dx1 * Math.cos(Math.toRadians(18.0d));
		double bx = dx1 * Math.cos(Math.toRadians(306.0d));
		double ty = dy1 * Math.sin(Math.toRadians(18.0d));
		double by = dy1 * Math.sin(Math.toRadians(306.0d));
		x1 = 0.0d + w / 2 - tx;
		x2 = 0.0d + w / 2 - bx;
		x3 = 0.0d + w / 2 + bx;
		x4 = 0.0d + w / 2 + tx;
		// With w=h=100 and the defaults, dx1≈52.57 and dy1≈55.28, which gives x1≈0, x2≈19.1,
		// x3≈80.9, x4≈100, y1≈38.2 and y2≈100.
		y1 = 0.0d + dy2 - ty;
		y2 = 0.0d + dy2 - by;
		// The text top scales y1 by bx/tx; with the numbers above it is about 30.9*38.2/50 ≈ 23.6.
		it = bx * y1 / tx;
	}
}
