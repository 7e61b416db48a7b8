/*
 * Builds a bent-up arrow outline: a horizontal bar along the bottom whose right end turns into an
 * upright shaft topped by an arrowhead at the upper right. update() reads w and h from Geometry,
 * clamps the three adj values and fills the private coordinate fields. The other getters only read
 * those fields, so they return zeros until update() has run after the size is set. adj1 sets the
 * bar and shaft thickness, adj2 the arrowhead width and adj3 its height, each in 100000ths of
 * min(w, h).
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

public class BentUpArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	/**
	 * The 25000 defaults give each part a quarter of min(w, h). With w=200 and h=100, the bar and
	 * shaft are 25 thick and the arrowhead is 50 wide and 25 tall.
	 */
	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public BentUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentUpArrow() {
		super();
	}

	/**
	 * Keys missing from the map keep their defaults, and a null map throws NullPointerException.
	 */
	public BentUpArrow(Map<String, Double> adj) {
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
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double x4;
	private double y15;
	private double x0;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		// Each handle refers to the raw adj field but sits at a computed point, and its 0–50000
		// range matches the clamp in update().
		XYAdjustHandle adjHandle1 = new XYAdjustHandle(0.0, y2);
		adjHandle1.setRefY(adj1);
		adjHandle1.setMinY(0.0);
		adjHandle1.setMaxY(50000.0);
		ret.add(adjHandle1);
		XYAdjustHandle adjHandle2 = new XYAdjustHandle(x1, 0.0);
		adjHandle2.setRefX(adj2);
		adjHandle2.setMinX(0.0);
		adjHandle2.setMaxX(50000.0);
		ret.add(adjHandle2);
		XYAdjustHandle adjHandle3 = new XYAdjustHandle(x3, y1);
		adjHandle3.setRefY(adj3);
		adjHandle3.setMinY(0.0);
		adjHandle3.setMaxY(50000.0);
		ret.add(adjHandle3);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000, x3, 0));
		ret.add(new ConnectionSite(10800000, x1, y1));
		ret.add(new ConnectionSite(10800000, 0, y3));
		ret.add(new ConnectionSite(5400000, x0, h));
		ret.add(new ConnectionSite(0, x4, y15));
		ret.add(new ConnectionSite(0, w, y1));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Built from the bar's edges 0, y2, x4 and h, each truncated by the int cast.
		return new Rectangle(0, (int) y2, (int) x4, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		// Starts at the bar's upper-left corner and runs to the shaft, up to the arrowhead base,
		// to the tip (x3, 0), down the head's right side, back in to x4, then down and along the
		// bottom.
		path.addCommand(new MoveToCommand(0f, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// keep the adjust values within [0, 50000]
		double updateAdj1 = adj1;
		if (updateAdj1 < 0) {
			updateAdj1 = 0;
		} else if (updateAdj1 > 50000) {
			updateAdj1 = 50000;
		}

		double updateAdj2 = adj2;
		if (updateAdj2 < 0) {
			updateAdj2 = 0;
		} else if (updateAdj2 > 50000) {
			updateAdj2 = 50000;
		}

		double updateAdj3 = adj3;
		if (updateAdj3 < 0) {
			updateAdj3 = 0;
		} else if (updateAdj3 > 50000) {
			updateAdj3 = 50000;
		}

		// With w=200, h=100 and every adj at 25000, this gives y1=25, x1=150, x3=175, x2=162.5,
		// x4=187.5 and y2=75, so the shaft spans x 162.5 to 187.5.
		y1 = Math.min(w, h)*updateAdj3/100000.0;
		
		double dx1 = Math.min(w, h)*updateAdj2/50000.0;
		x1 = w+0-dx1;
		
		double dx3 = Math.min(w, h)*updateAdj2/100000.0;
		x3 = w+0-dx3;
		
		double dx2 = Math.min(w, h)*updateAdj1/200000.0;
		x2 = x3+0-dx2;
						
		x4 = x3+dx2-0;
		
		double dy2 = Math.min(w, h)*updateAdj1/100000.0;
		
		y2 = h+0-dy2;
		
		// x0 is the middle of the bottom edge from 0 to x4, y3 the middle of the bar's left end,
		// and y15 the middle of the shaft's right side.
		x0 = x4*1/2;
		
		y3 = (h+y2)/2.0;
		
		y15 = (h+y1)/2.0;
		
	}

}
