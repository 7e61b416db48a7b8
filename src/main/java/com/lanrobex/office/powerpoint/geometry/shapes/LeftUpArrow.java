/*
 * Builds an arrow with one head pointing left and one pointing up, joined by a bent shaft whose
 * corner sits toward the bottom right, from three adjustments in hundred-thousandths. adj2 sizes
 * both heads, adj1 the shaft width and adj3 the head length. update() must run before the path,
 * handle, site and text-box methods, since they only read the fields it derives from the inherited
 * w and h.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftUpArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double cx1;
	private double cy1;
	private double il;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double y2;
	private double y3;
	private double y4;
	private double y5;

	private double maxAdj1;
	private double maxAdj3;

	public LeftUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrow() {
	}
	
	/**
	 * Missing keys keep their defaults; values are clamped only when update() runs.
	 */
	public LeftUpArrow(Map<String, Double> adjustments) {
		this();
		
		Double adj;

		adj = adjustments.get(NAME_ADJ1);
		if (adj != null) {
			adj1 = adj;
		}

		adj = adjustments.get(NAME_ADJ2);
		if (adj != null) {
			adj2 = adj;
		}

		adj = adjustments.get(NAME_ADJ3);
		if (adj != null) {
			adj3 = adj;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle handle;

		// Ranges mirror the clamps in setAdjustments; the references are the raw adjustments.
		handle = new XYAdjustHandle(x3, x3);
		handle.setRefY(adj1);
		handle.setMinY(0.0d);
		handle.setMaxY(maxAdj1);
		handles.add(handle);

		handle = new XYAdjustHandle(x2, x2);
		handle.setRefX(adj2);
		handle.setMinX(0.0d);
		handle.setMaxX(50000.0d);
		handles.add(handle);

		handle = new XYAdjustHandle(x3, x3);
		handle.setRefY(adj3);
		handle.setMinY(0.0d);
		handle.setMaxY(maxAdj3);
		handles.add(handle);

		return handles;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// Sites are the two tips, the four outer corners of the head bases, and the midpoints cx1
		// and cy1 of the shaft's bottom and right edges.
		sites.add(new ConnectionSite(16200000.0d, x4, 0.0d));
		sites.add(new ConnectionSite(10800000.0d, x2, x1));
		sites.add(new ConnectionSite(16200000.0d, x1, y2));
		sites.add(new ConnectionSite(10800000.0d, 0.0d, y4));
		sites.add(new ConnectionSite(5400000.0d, x1, h));
		sites.add(new ConnectionSite(5400000.0d, cx1, y5));
		sites.add(new ConnectionSite(0.0d, x5, cy1));
		sites.add(new ConnectionSite(0.0d, w, x1));

		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		// il is where the left head's slant meets the shaft top y3, by similar triangles as
		// dx*x1/a4; the box runs right to x4, the up shaft's centre line.
		return new Rectangle((int) il, (int) y3, (int) x4, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath path;
		
		path = new CommonPath();
		
		// Starts at the left tip, climbs the left head to the shaft top y3, and rises along x3 to
		// the up head. It then passes its tip at (x4, 0) and comes down the right side x5, back
		// along the shaft bottom y5.
		path.addCommand(new MoveToCommand(0, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(x4, 0.0d));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		
		paths.add(path);
		
		return paths;
	}

	private void setAdjustments() {
		double value;
		double max;
		double adj1Value;
		double adj2Value;

		// maxAdj3 = 100000-maxAdj1;

		max = 50000;
		value = adj2;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		adj2Value = value;

		// adj2 is clamped first because maxAdj1 = 2*adj2 keeps the shaft no wider than the heads.
		max = adj2Value * 2.0d / 1.0d;
		maxAdj1 = max;
		value = adj1;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		adj1Value = value;

		// maxAdj3 depends on adj2 through maxAdj1, not on the clamped adj1; the clamped adj3 feeds
		// only x1.
		max = 100000.0d - maxAdj1;
		maxAdj3 = max;
		value = adj3;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}

		// With the defaults and w=h=200: x1=50, x2=y2=100, x4=y4=150, x3=y3=125, x5=y5=175 and
		// il=25.
		x1 = Math.min(w, h) * value / 100000.0d;

		double a2 = Math.min(w, h) * adj2Value / 50000.0d;
		x2 = 0 + w - a2;
		y2 = h + 0 - a2;

		double a4 = Math.min(w, h) * adj2Value / 100000.0d;
		x4 = 0 + w - a4;
		y4 = h + 0 - a4;

		double dx = Math.min(w, h) * adj1Value / 200000.0d;
		x3 = 0 + x4 - dx;
		x5 = x4 + dx - 0;
		y3 = y4 + 0 - dx;
		y5 = y4 + dx - 0;

		il = dx * x1 / (a4);

		// Midpoints of the shaft's bottom edge (x1 to x5) and right edge (x1 to y5), 112.5 each in
		// the example; they are used only as connection sites.
		cx1 = (x5 + x1) / 2.0d;
		cy1 = (x1 + y5) / 2.0d;
	}
	
	@Override
	public void update() {
		setAdjustments();
	}
}
