/*
 * Computes the outline of an arrow pointing at the right edge, with a notch cut into its left end,
 * from the inherited frame size w and h and two adjust values on a 100000 scale. The constructors
 * only store raw adjust values. update() clamps copies of them and derives every coordinate field
 * that getPaths, getConnectionSites, getTextRectangle and getAdjustHandles read, so it must run
 * after w and h are set and before those methods.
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

public class NotchedRightArrow extends Geometry {
	
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000.0d;
	
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000.0d;
	
	/**
	 * Raw adjust values as supplied; they stay unclamped here and are clamped only into locals
	 * inside update().
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	
	private double maxAdj2;

	public NotchedRightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public NotchedRightArrow() {
	}
	
	/**
	 * A key that is absent, or mapped to null, keeps its default.
	 */
	public NotchedRightArrow(Map<String, Double> adjustValues) {
		this();
		Double adj1 = adjustValues.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = adjustValues.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle ah = new XYAdjustHandle(w, w);
		ah.setRefY(adj1);
		ah.setMinY(0.0d);
		ah.setMaxY(100000.0d);
		list.add(ah);
		
		ah = new XYAdjustHandle(x2, x2);
		ah.setRefX(adj2);
		ah.setMinX(0.0d);
		ah.setMaxX(maxAdj2);
		list.add(ah);
		
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, x2, 0.0d));
		list.add(new ConnectionSite(10800000, x1, h / 2));
		list.add(new ConnectionSite(5400000, x2, h));
		list.add(new ConnectionSite(0.0d, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)x1, (int)y1, (int)x3, (int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0d, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x2, 0.0d));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(0.0d, y2));
		// Returning to (x1, h/2) before closing cuts the notch into the tail.
		path.addCommand(new LineToCommand(x1, h / 2));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// adj2 is scaled by min(w, h) below, so this bound lets dx2 reach the full width: for
		// w=200, h=100 it is 200000, and dx2 could then be 100 * 200000 / 100000 = 200.
		maxAdj2 = 100000.0d * w / Math.min(w, h);
		double adj1 = this.adj1;
		if (adj1 < 0.0d) {
			adj1 = 0.0d;
		} else if (adj1 > 100000.0d) {
			adj1 = 100000.0d;
		}
		double adj2 = this.adj2;
		if (adj2 < 0.0d) {
			adj2 = 0.0d;
		} else if (adj2 > maxAdj2) {
			adj2 = maxAdj2;
		}
		double dx2 = Math.min(w, h) * adj2 / 100000.0d;
		double dy1 = h * adj1 / 200000.0d;
		// The notch depth is proportional to the shaft half-thickness dy1. With w=200, h=100 and
		// the defaults: dx2=50, dy1=25, dx1=50*25/50=25, which gives x1=25, x2=150, x3=175, y1=25
		// and y2=75.
		double dx1 = dx2 * dy1 / (h / 2.0d);
		
		x1 = 0.0d + dx1;
		x2 = w + 0.0d - dx2;
		x3 = w + 0.0d - dx1;
		y1 = 0.0d + h / 2 - dy1;
		y2 = 0.0d + h / 2 + dy1;
	}
}
