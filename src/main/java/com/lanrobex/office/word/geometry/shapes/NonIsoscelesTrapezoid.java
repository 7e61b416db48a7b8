/*
 * Builds a trapezoid whose bottom edge spans the full width and whose two top corners are inset
 * separately, adj1 from the left and adj2 from the right. update() derives the corner positions,
 * side midpoints, text box and adjust limit into fields that the other methods read, so it must
 * run first. Insets are adjust/100000 of the shorter side, capped so that neither top corner
 * passes the horizontal centre.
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

public class NonIsoscelesTrapezoid extends Geometry {
	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public NonIsoscelesTrapezoid(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public NonIsoscelesTrapezoid(){
	}
	
	/**
	 * Keys missing from the map keep their defaults.
	 */
	public NonIsoscelesTrapezoid(Map<String, Double> adjusts){
		this();
		Double adj1 = adjusts.get(NAME_ADJ1);
		if(adj1 != null){
			this.adj1 = adj1;
		}
		Double adj2 = adjusts.get(NAME_ADJ2);
		if(adj2 != null){
			this.adj2 = adj2;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// x2, x3 and maxAdj are all 0 until update() runs.
		XYAdjustHandle adjustHandle = new XYAdjustHandle(x2, x2);
		adjustHandle.setRefX(adj1);
		adjustHandle.setMinX(0.0);
		adjustHandle.setMaxX(maxAdj);
		
		list.add(adjustHandle);

		XYAdjustHandle adjustHandle2 = new XYAdjustHandle(x3, x3);
		adjustHandle2.setRefX(adj2);
		adjustHandle2.setMinX(0.0);
		adjustHandle2.setMaxX(maxAdj);
		
		list.add(adjustHandle2);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites are at the midpoints of the right and left sides (x4 and x1 at h/2), the bottom
		// centre and the top centre.
		list.add(new ConnectionSite(0, x4, h / (double) 2));
		list.add(new ConnectionSite(5400000, w / (double) 2, h));
		list.add(new ConnectionSite(10800000, x1, h / (double) 2));
		list.add(new ConnectionSite(16200000, w / (double) 2, 0));
		return list;
	}

	public Rectangle getTextRectangle() {
		// The text box reaches down to the bottom edge h.
		return new Rectangle((int)il, (int)it, (int)ir, (int)h);
	}

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double il;
	private double it;
	private double ir;
	private double maxAdj;
	
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// Bottom-left, inset top-left, inset top-right, bottom-right.
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());

		list.add(path);

		return list;
	}

	public void update() {
		
		// The largest inset is min(w, h)*maxAdj/100000 = w/2, so x2 ≤ w/2 ≤ x3 and the top corners
		// never cross; w = 2000, h = 1000 gives maxAdj = 100000.
		maxAdj = w*50000/Math.min(w, h);
		
		double adj1_ = adj1;

		if (adj1 < 0) {
			adj1_ = 0;
		} else if (adj1 > maxAdj) {
			adj1_ = maxAdj;
		}

		double adj2_ = adj2;

		if (adj2 < 0) {
			adj2_ = 0;
		} else if (adj2 > maxAdj) {
			adj2_ = maxAdj;
		}


		// Example with w = 2000, h = 1000 and defaults: x2 = 250, x1 = 125, x5 = 250, x3 = 1750,
		// x4 = 1875.
		x1 = Math.min(w, h) * adj1_ / (double) 200000;
		x2 = Math.min(w, h) * adj1_ / (double) 100000;
		double x5 = Math.min(w, h) * adj2_ / (double) 100000;
		x3 = 0 + w - x5;
		x4 = (w + x3) / (double) 2;
		// Each inset grows linearly up to a third of the width at maxAdj, and the top uses the
		// larger adjust. In the example this gives il ≈ 166.7, it ≈ 83.3 and ir ≈ 1833.3.
		il = w / (double) 3 * adj1_/maxAdj;
		it = h / (double) 3 * Math.max(adj1_, adj2_)/maxAdj;
		ir = 0 + w - w / (double) 3 * adj2_/maxAdj;
	}

}
