/*
 * Computes a parallelogram whose top edge is shifted right relative to the bottom by an amount set
 * by one adjust value, sized from the inherited w and h. update() clamps a copy of the stored
 * value and fills every coordinate field that the path, connection-site, text-rectangle and handle
 * methods read, so it has to run before them.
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

public class Parallelogram extends Geometry {
	
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000.0d;
	
	private double adj = ADJ;
	
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	
	private double y1;
	private double y2;
	
	private double it;
	private double ib;
	private double il;
	private double ir;
	
	private double maxAdj;

	public Parallelogram(double adj) {
		this();
		this.adj = adj;
	}
	
	public Parallelogram() {
	}
	
	public Parallelogram(Map<String, Double> adjustValues) {
		this();
		Double adj = adjustValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle ah = new XYAdjustHandle(x2, x2);
		ah.setRefX(adj);
		ah.setMinX(0.0d);
		ah.setMaxX(maxAdj);
		list.add(ah);
		
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, y2));
		list.add(new ConnectionSite(16200000, x4, 0.0d));
		list.add(new ConnectionSite(0.0d, x6, h / 2));
		list.add(new ConnectionSite(5400000, x3, h));
		list.add(new ConnectionSite(5400000, w / 2, y1));
		list.add(new ConnectionSite(10800000, x1, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0.0d));
		path.addCommand(new LineToCommand(w, 0.0d));
		path.addCommand(new LineToCommand(x5, h));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// This local adj is the upper bound, not the stored value; the stored value is read into
		// a. For w=200 and h=100 the bound is 200000, so x2 may reach w.
		double adj = 100000.0d * w / Math.min(w, h);
		maxAdj = adj;
		double a = this.adj;
		if (a < 0.0d) {
			a = 0.0d;
		} else if (a > adj) {
			a = adj;
		}
		// With w=200, h=100 and adj=25000: dx1=12.5 and dx2=25, so x1=12.5, x2=25, x3=87.5,
		// x4=112.5, x5=175 and x6=187.5. x3 and x4 are the midpoints of the bottom and top edges.
		double dx1 = Math.min(w, h) * a / 200000.0d;
		double dx2 = Math.min(w, h) * a / 100000.0d;
		x1 = 0.0d + dx1;
		x2 = 0.0d + dx2;
		x3 = (w + 0.0d - x2) * 1.0d/2;
		x4 = w + 0.0d - x3;
		x5 = w + 0.0d - x2;
		x6 = w + 0.0d - x1;
		
		il = w / 2.0d * a / maxAdj;
		// The inset fraction f runs from 1/12 at a=0 to 6/12 at a=maxAdj. With a=25000 and
		// maxAdj=200000 it is 1.625/12, about 0.135, so il is about 27.1 and it is about 13.5.
		double f = ((a*5/maxAdj) + 1)/12;
		il = (w - 0.0d) * f / 1.0d;
		ir = w + 0.0d - il;
		it = (h - 0.0d) * f / 1.0d;
		ib = h + 0.0d - it;
		
		// When x2 is 0 and w and h are positive, this double division yields positive infinity,
		// which the clamp turns into h. With x2=25, w=200 and h=100 it gives 400, also clamped to
		// 100, so y1=h and y2=0.
		double dy1 = h * (w / 2.0d) / x2;
		if (dy1 < 0.0d) {
			dy1 = 0.0d;
		} else if (dy1 > h) {
			dy1 = h;
		}
		y1 = 0.0d + dy1;
		y2 = h + 0.0d - dy1;
	}
}
