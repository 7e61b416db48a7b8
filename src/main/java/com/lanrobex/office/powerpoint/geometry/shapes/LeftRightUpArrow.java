/*
 * Builds an arrow with heads pointing left, right and up, from three adjustments in
 * hundred-thousandths. adj2 sizes the heads, adj1 the shaft width and adj3 the head length.
 * update() clamps them and sets the coordinate fields from the inherited w and h. The other
 * methods only read those fields, so they must be called after it.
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

public class LeftRightUpArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double il;
	private double ir;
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

	private double maxAdj1;
	private double maxAdj3;

	public LeftRightUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightUpArrow() {
	}
	
	/**
	 * Missing keys keep their defaults; values are clamped only when update() runs.
	 */
	public LeftRightUpArrow(Map<String, Double> adjustments) {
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

		// Ranges mirror the clamps in setAdjustments, while the references are the raw, unclamped
		// adjustments.
		handle = new XYAdjustHandle(x3, x3);
		handle.setRefX(adj1);
		handle.setMinX(0.0d);
		handle.setMaxX(maxAdj1);
		handles.add(handle);

		handle = new XYAdjustHandle(x2, x2);
		handle.setRefX(adj2);
		handle.setMinX(0.0d);
		handle.setMaxX(50000.0d);
		handles.add(handle);

		handle = new XYAdjustHandle(w, w);
		handle.setRefY(adj3);
		handle.setMinY(0.0d);
		handle.setMaxY(maxAdj3);
		handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// Sites are the top tip (270 degrees, in 60000ths), the left tip, the shaft bottom at
		// centre and the right tip.
		sites.add(new ConnectionSite(16200000.0d, w / 2.0d, 0.0d));
		sites.add(new ConnectionSite(10800000.0d, 0.0d, y4));
		sites.add(new ConnectionSite(5400000.0d, w / 2.0d, y5));
		sites.add(new ConnectionSite(0.0d, w, y4));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il is where the left head's slant crosses the shaft top y3, found by similar triangles
		// as dx*x1/a2; ir mirrors it from the right.
		return new Rectangle((int) il, (int) y3, (int) ir, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		path = new CommonPath();

		// Starts at the left tip and walks the left head, the up head with its tip at (w/2, 0) and
		// the right head, then returns along the shaft bottom at y5.
		path.addCommand(new MoveToCommand(0, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2.0d, 0.0d));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x6, h));
		path.addCommand(new LineToCommand(x6, y5));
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

		// maxAdj3 = (100000-maxAdj1)*1/2;

		max = 50000;
		// adj2 is clamped first because it sets maxAdj1 = 2*adj2, which keeps the shaft no wider
		// than the heads.
		value = adj2;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		adj2Value = value;

		max = adj2Value * 2.0d / 1.0d;
		maxAdj1 = max;
		value = adj1;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		adj1Value = value;

		// This limit uses maxAdj1, so it follows adj2 rather than the clamped adj1; with adj2 at
		// 25000 it is (100000-50000)/2 = 25000. The clamped adj3 feeds only x1.
		max = (100000.0d - maxAdj1) * 1 / 2.0d;
		maxAdj3 = max;
		value = adj3;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}

		// With the defaults and w=h=200: x1=50; a2=50 gives x2=50 and x5=150; dx=25 gives x3=75
		// and x4=125; x6=150, y2=100, y4=150, y3=125, y5=175, il=25 and ir=175.
		x1 = Math.min(w, h) * value / 100000.0d;

		double a2 = Math.min(w, h) * adj2Value / 100000.0d;
		x2 = 0 + w / 2.0d - a2;
		x5 = 0 + w / 2.0d + a2;

		double dx = Math.min(w, h) * adj1Value / 200000.0d;
		x3 = 0 + w / 2.0d - dx;
		x4 = 0 + w / 2.0d + dx;
		x6 = 0 + w - x1;

		double a = Math.min(w, h) * adj2Value / 50000.0d;
		y2 = h + 0 - a;
		y4 = h + 0 - a2;
		y3 = y4 + 0 - dx;
		y5 = y4 + dx - 0;

		il = dx * x1 / a2;
		ir = w + 0 - il;
	}

	@Override
	public void update() {
		setAdjustments();
	}
}
