/*
 * Builds an arrow with four heads, one at the midpoint of each frame edge, from the inherited w
 * and h and three adjust values on a 100000 scale. The constructors only record raw values.
 * update() clamps copies of them in a fixed order and fills the coordinate fields and handle
 * bounds that getPaths, getAdjustHandles and getTextRectangle read, so update() must run first.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuadArrow extends Geometry {
	
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 22500.0d;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 22500.0d;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 22500.0d;
	
	/**
	 * These stay unclamped; update() clamps copies, so the handles report the raw values alongside
	 * the computed bounds.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	
	private double il;
	private double ir;
	
	/**
	 * Bounds for adj1 and adj3, derived in update() from adj2 and maxAdj1 respectively.
	 */
	private double maxAdj1;
	private double maxAdj3;

	public QuadArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}
	
	public QuadArrow() {
	}
	
	public QuadArrow(Map<String, Double> adjustValues) {
		this();
		Double adj1 = adjustValues.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = adjustValues.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
		Double adj3 = adjustValues.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle ah = new XYAdjustHandle(x3, x3);
		ah.setRefX(adj1);
		ah.setMinX(0.0d);
		ah.setMaxX(maxAdj1);
		list.add(ah);
		
		ah = new XYAdjustHandle(x2, x2);
		ah.setRefX(adj2);
		ah.setMinX(0.0d);
		ah.setMaxX(50000.0d);
		list.add(ah);
		
		ah = new XYAdjustHandle(w, w);
		ah.setRefY(adj3);
		ah.setMinY(0.0d);
		ah.setMaxY(maxAdj3);
		list.add(ah);
		
		return list;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0.0d));
		list.add(new ConnectionSite(10800000, 0.0d, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(0.0d, w, h / 2));
		return list;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)y3, (int)ir, (int)y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline walks from the left tip past the top, right and bottom heads and the shaft
		// corners between them. x1 also serves as the vertical depth of the top head, because it
		// is a single min(w, h)-based length used on both axes, matching y6 = h - x1 at the
		// bottom.
		path.addCommand(new MoveToCommand(0.0d, h / 2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2, 0.0d));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(x5, y6));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(x2, y6));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// adj2 is clamped first because adj1's upper bound is twice it, and adj3's bound depends
		// on maxAdj1 in turn. Clamping in another order would test against stale bounds.
		double a2 = this.adj2;
		if (a2 < 0.0d) {
			a2 = 0.0d;
		} else if (a2 > 50000.0d) {
			a2 = 50000.0d;
		}
		maxAdj1 = a2 * 2.0d / 1.0d;
		double a1 = this.adj1;
		if (a1 < 0.0d) {
			a1 = 0.0d;
		} else if (a1 > maxAdj1) {
			a1 = maxAdj1;
		}
		// The bound uses maxAdj1, not the clamped a1, so for adj2=22500 it is (100000 - 45000) / 2
		// = 27500 whatever adj1 is.
		maxAdj3 = (100000.0d - maxAdj1) * 1.0d / 2;
		double a3 = this.adj3;
		if (a3 < 0.0d) {
			a3 = 0.0d;
		} else if (a3 > maxAdj3) {
			a3 = maxAdj3;
		}
		this.x1 = Math.min(w, h) * a3 / 100000.0d;
		
		double dx2 = Math.min(w, h) * a2 / 100000.0d;
		x2 = 0.0d + w / 2 - dx2;
		x5 = 0.0d + w / 2 + dx2;
		// With w=h=100 and the defaults: x1=22.5, dx2=22.5 and dx3=11.25, so x2=y2=27.5,
		// x5=y5=72.5, x3=y3=38.75, x4=y4=61.25 and x6=y6=77.5.
		double dx3 = Math.min(w, h) * a1 / 200000.0d;
		x3 = 0.0d + w / 2 - dx3;
		x4 = 0.0d + w / 2 + dx3;
		x6 = w + 0.0d - this.x1;
		y2 = 0.0d + h / 2 - dx2;
		y5 = 0.0d + h / 2 + dx2;
		y3 = 0.0d + h / 2 - dx3;
		y4 = 0.0d + h / 2 + dx3;
		y6 = h + 0.0d - this.x1;
		
		// The horizontal text inset is dx3 * x1 / dx2, which is 11.25 for the default square, so
		// the text rectangle spans 11.25 to 88.75 across and y3 to y4 down.
		il = dx3 * this.x1 / dx2;
		ir = w + 0.0d - il;
	}
}
