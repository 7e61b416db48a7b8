/*
 * Builds a downward block arrow: a shaft whose width is set by adj1 in 100000ths of w, and a head
 * whose length is set by adj2 in 100000ths of min(w, h). update() clamps both values and stores
 * the shaft edges, the head base and the text bottom. The path, handles, sites and text box read
 * those fields, so update() must run after any size or adjust change.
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

public class DownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 50000;

	public static final double ADJ2 = 50000;

	private double x1;

	private double x2;

	private double y1;

	private double y2;

	/**
	 * This is the upper limit for adj2 at which the head fills the full height h.
	 */
	private double maxAdj2;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public DownArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DownArrow() {
		super();
	}

	public DownArrow(Map<String, Double> map) {
		this();
		Double adj1 = map.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = map.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		AdjustHandle handle;
		XYAdjustHandle xyHandle;
		handle = xyHandle = new XYAdjustHandle(x1, x1);
		xyHandle.setRefX(adj1);
		xyHandle.setMinX(0d);
		xyHandle.setMaxX(100000d);
		list.add(handle);
		handle = xyHandle = new XYAdjustHandle(0d, 0d);
		xyHandle.setRefY(adj2);
		xyHandle.setMinY(0d);
		xyHandle.setMaxY(maxAdj2);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000d, w / 2d, 0d));
		list.add(new ConnectionSite(10800000d, 0d, y1));
		list.add(new ConnectionSite(5400000d, w / 2d, h));
		list.add(new ConnectionSite(0d, w, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text covers the shaft from x1 to x2 and reaches down to y2, where the shaft edges
		// meet the head's slanted sides.
		return new Rectangle((int) x1, 0, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, 0d));
		path.addCommand(new LineToCommand(x2, 0d));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new LineToCommand(w / 2d, h));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// With w = 100, h = 200 and the defaults: maxAdj2 = 200000, head length 50, y1 = 150, dx2
		// = 25, x1 = 25 and x2 = 75. A zero w or h makes the division by min(w, h) non-finite.
		maxAdj2 = 100000d * h / Math.min(w, h);
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 100000) {
			a1 = 100000;
		}
		double a2 = Math.min(maxAdj2, (adj2 < 0) ? 0 : ((adj2 > maxAdj2) ? maxAdj2 : adj2));
		// This local y2 is the head length and shadows the field y2, which is assigned below.
		double y2 = Math.min(w, h) * a2 / 100000d;
		this.y1 = h + 0d - (y2);
		double dx2 = w * a1 / 200000d;
		x1 = w / 2d + 0d - dx2;
		x2 = w / 2d + dx2 - 0d;
		// This moves down the head side from (0, y1) toward (w/2, h) by the distance x1: 150 + 25
		// · 50 / 50 = 175.
		this.y2 = y1 + x1 * y2 / (w / 2d) - 0d;
	}
}
