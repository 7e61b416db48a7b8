/*
 * Builds a ribbon that points both left and right, from three adjustments in hundred-thousandths.
 * The constructors only store raw values. update() clamps them and derives every coordinate field
 * from the inherited w and h. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle
 * only read those fields, so they see zeros until update() has run and stale values after a resize
 * until it runs again. getPaths returns three layers: an unstroked fill, a darker fold piece, and
 * an unfilled stroked outline.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class LeftRightRibbon extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;
	public static final double ADJ3 = 16667;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double ly1;
	private double ly2;
	private double ly3;
	private double ly4;
	private double ry1;
	private double ry2;
	private double ry3;
	private double ry4;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double hR;

	/**
	 * Upper limits for the first two handles, stored by setAdjustments: maxAdj1 shrinks as adj3
	 * grows, and maxAdj2 keeps x1 from passing the fold side x2.
	 */
	private double maxAdj1;
	private double maxAdj2;

	public LeftRightRibbon(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightRibbon() {
	}

	/**
	 * Keys missing from the map keep their defaults; values are stored unchecked and only clamped
	 * when update() runs.
	 */
	public LeftRightRibbon(Map<String, Double> adjustments) {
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

		// Each handle takes the raw adjustment as its reference and a range matching the clamps in
		// setAdjustments; 33333 is the same adj3 cap used there.
		handle = new XYAdjustHandle(x4, ry4);
		handle.setRefY(adj1);
		handle.setMinY(0.0d);
		handle.setMaxY(maxAdj1);
		handles.add(handle);

		handle = new XYAdjustHandle(x1, 0.0d);
		handle.setRefX(adj2);
		handle.setMinX(0.0d);
		handle.setMaxX(maxAdj2);
		handles.add(handle);

		handle = new XYAdjustHandle(x3, y2);
		handle.setRefY(adj3);
		handle.setMinY(0.0d);
		handle.setMaxY(33333.0d);
		handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// Angles are in 60000ths of a degree: the right tip faces 0, the two bottom sites 90, the
		// left tip 180 and the two top sites 270.
		sites.add(new ConnectionSite(0.0d, w, ry3));
		sites.add(new ConnectionSite(5400000.0d, x4, h));
		sites.add(new ConnectionSite(5400000.0d, x1, ly4));
		sites.add(new ConnectionSite(10800000.0d, 0.0d, ly2));
		sites.add(new ConnectionSite(16200000.0d, x1, 0.0d));
		sites.add(new ConnectionSite(16200000.0d, x4, ry1));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Casting truncates each coordinate toward zero.
		return new Rectangle((int) x1, (int) ly1, (int) x4, (int) ry4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		// background
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		path.addCommand(new MoveToCommand(0, ly2));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x1, ly1));
		path.addCommand(new LineToCommand(w / 2.0d, ly1));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 16200000.0d, 10800000.0d));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 16200000.0d, -10800000.0d));
		path.addCommand(new LineToCommand(x4, ry2));
		path.addCommand(new LineToCommand(x4, ry1));
		path.addCommand(new LineToCommand(w, ry3));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(x4, ry4));
		path.addCommand(new LineToCommand(w / 2.0d, ry4));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 5400000.0d, 5400000.0d));
		path.addCommand(new LineToCommand(x2, ly3));
		path.addCommand(new LineToCommand(x1, ly3));
		path.addCommand(new LineToCommand(x1, ly4));
		path.addCommand(new CloseCommand());

		paths.add(path);

		// ribbon
		path = new CommonPath();
		path.setExtrusionOk(false);
		// Only this fold piece gets DarkenLess; it starts at (x3, y1) and closes back at (x3,
		// ry2).
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);

		path.addCommand(new MoveToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 0.0d, 5400000.0d));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 16200000.0d, -10800000.0d));
		path.addCommand(new LineToCommand(x3, ry2));
		path.addCommand(new CloseCommand());

		paths.add(path);

		// outline
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);

		// The outline repeats the background commands step for step, so an edit to one must be
		// mirrored in the other or the stroke will not follow the fill.
		path.addCommand(new MoveToCommand(0, ly2));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x1, ly1));
		path.addCommand(new LineToCommand(w / 2.0d, ly1));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 16200000.0d, 10800000.0d));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 16200000.0d, -10800000.0d));
		path.addCommand(new LineToCommand(x4, ry2));
		path.addCommand(new LineToCommand(x4, ry1));
		path.addCommand(new LineToCommand(w, ry3));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(x4, ry4));
		path.addCommand(new LineToCommand(w / 2.0d, ry4));
		path.addCommand(new ArcToCommand(w / 32.0d, hR, 5400000.0d, 5400000.0d));
		path.addCommand(new LineToCommand(x2, ly3));
		path.addCommand(new LineToCommand(x1, ly3));
		path.addCommand(new LineToCommand(x1, ly4));
		path.addCommand(new CloseCommand());

		// These two open subpaths stroke the fold's vertical edges at x3 and x2.
		path.addCommand(new MoveToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, ry2));

		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, ly3));

		paths.add(path);

		return paths;
	}

	private void setAdjustments() {
		double value;
		double max;
		double adj1Value;
		double adj3Value;

		// adj3 is clamped first, to 0..33333, because it caps adj1 at 100000 - adj3.
		value = adj3;
		if (value < 0) {
			value = 0;
		} else if (value > 33333) {
			value = 33333;
		}
		adj3Value = value;

		max = 100000 - adj3Value;
		maxAdj1 = max;
		value = adj1;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		adj1Value = value;

		// With w=320 and h=160 this gives (160-10)*100000/160 = 93750, so x1 can reach at most 150
		// = x2.
		max = (0 + w / 2.0d - w / 32.0d) * 100000 / Math.min(w, h);
		maxAdj2 = max;
		value = adj2;
		if (value < 0) {
			value = 0;
		} else if (value > max) {
			value = max;
		}
		x1 = Math.min(w, h) * value / 100000.0d;
		x4 = w + 0 - x1;

		// With the defaults and w=320, h=160: x1=80, x4=240, ly1≈26.67, ly2≈66.67, ly3≈106.67,
		// ly4≈133.33 and hR≈6.67. Each ry value is h minus an ly value (ry4=h-ly1, ry3=h-ly2,
		// ry2=h-ly3, ry1=h-ly4).
		ly1 = h / 2.0d + h * (-adj3Value) / 200000.0d - h * adj1Value / 200000.0d;
		ry4 = h / 2.0d + h * adj1Value / 200000.0d - h * (-adj3Value) / 200000.0d;
		ly2 = ly1 + h * adj1Value / 200000.0d - 0;
		ry3 = h + 0 - ly2;
		ly4 = ly2 * 2.0d / 1.0d;
		ry1 = h + 0 - ly4;
		ly3 = ly4 + 0 - ly1;
		ry2 = h + 0 - ly3;
		hR = adj3Value * Math.min(w, h) / 400000.0d;

		// x2 and x3 lie w/32 either side of the centre (150 and 170 in the example); y1 and y2 sit
		// hR inside ly1 and ry2.
		x2 = 0 + w / 2.0d - w / 32.0d;
		x3 = w / 2.0d + w / 32.0d - 0;
		y1 = ly1 + hR - 0;
		y2 = ry2 + 0 - hR;
	}

	@Override
	public void update() {
		setAdjustments();
	}
}
