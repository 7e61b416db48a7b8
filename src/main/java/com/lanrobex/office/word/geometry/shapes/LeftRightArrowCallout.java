/*
 * Builds a horizontal callout box with an arrow head on each side, inside the inherited w-by-h
 * box. Four adjust values in 1/100000 units set the shaft thickness (adj1), the head half-height
 * (adj2), the head length (adj3) and the box width (adj4). update clamps them in a chain where
 * later limits depend on earlier clamped values, then caches x1..x4, y1..y4 and the four limits.
 * The handle, site, text-box and path methods only read these caches, so update must run before
 * them.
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

public class LeftRightArrowCallout extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;
	public static final double ADJ4 = 48123.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	private double x1, x2, x3, x4;
	private double y1, y2, y3, y4;

	private double maxAdj1, maxAdj2, maxAdj3, maxAdj4;

	public LeftRightArrowCallout(double adj1, double adj2, double adj3,
			double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public LeftRightArrowCallout() {
	}

	/**
	 * Keys missing from the map keep their defaults; nothing is clamped until update.
	 */
	public LeftRightArrowCallout(Map<String, Double> adj) {
		this();
		Double value = adj.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
		value = adj.get(NAME_ADJ2);
		if (value != null) {
			this.adj2 = value;
		}
		value = adj.get(NAME_ADJ3);
		if (value != null) {
			this.adj3 = value;
		}
		value = adj.get(NAME_ADJ4);
		if (value != null) {
			this.adj4 = value;
		}
	}

	/**
	 * Each handle moves along one axis and is bounded by a limit cached in the last update. adj1
	 * and adj2 move vertically at the shaft edge and the head corner. adj3 and adj4 move
	 * horizontally at the head base and at the box's left edge on the bottom.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(x1, y2);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj1);
		result.add(handle);

		handle = new XYAdjustHandle(0, y1);
		handle.setRefY(adj2);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj2);
		result.add(handle);

		handle = new XYAdjustHandle(x1, 0);
		handle.setRefX(adj3);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj3);
		result.add(handle);

		handle = new XYAdjustHandle(x2, h);
		handle.setRefX(adj4);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj4);
		result.add(handle);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(16200000d, w / 2, 0d));
		result.add(new ConnectionSite(10800000d, 0d, h / 2));
		result.add(new ConnectionSite(5400000d, w / 2, h));
		result.add(new ConnectionSite(0d, w, h / 2));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x2, 0, (int) x3, (int) h);
	}

	/**
	 * The outline starts at the left tip and goes up the left head, along the shaft top into the
	 * box, over the box top and out to the right tip. It then mirrors back along the bottom.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	@Override
	public void update() {

		double adjA100kh2 = 100d * 1000d;
		// This limit caps dy2 at h/2, so y1 never rises above the top edge and y4 never drops
		// below the bottom.
		this.maxAdj2 = (50d * 1000d * this.h) / (Math.min(this.w, this.h));
		double adjA2 = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2;

		// adj2 must be clamped first. A limit of twice the clamped adj2 keeps dy1 no larger than
		// dy2, so the shaft fits inside the heads (y1 <= y2).
		this.maxAdj1 = adjA2 * 2 / 1;
		double adjA1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;

		this.maxAdj3 = (50d * 1000d * this.w) / (Math.min(this.w, this.h));
		double adjA3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;

		// The limit uses the clamped adj3 so that dx2 never exceeds w/2 - x1. This keeps the box
		// edge x2 from crossing the head base x1.
		this.maxAdj4 = adjA100kh2
				- ((Math.min(this.w, this.h)) * adjA3) / (this.w / 2);
		double adjA4 = adj4 < 0 ? 0 : adj4 > maxAdj4 ? maxAdj4 : adj4;

		// For example, w=200 and h=100 with the defaults give maxAdj2=50000, maxAdj1=50000,
		// maxAdj3=100000 and maxAdj4=75000. Then dy2=25 and dy1=12.5 give y1..y4 = 25, 37.5, 62.5,
		// 75. Finally x1=25, x4=175 and dx2=48.123, so x2=51.877 and x3=148.123.
		double dy2 = (Math.min(this.w, this.h)) * adjA2 / (adjA100kh2);
		double dy1 = (Math.min(this.w, this.h)) * adjA1 / (200d * 1000d);
		this.y1 = 0 + h / 2 - dy2;
		this.y2 = 0 + h / 2 - dy1;
		this.y3 = h / 2 + dy1 - 0;
		this.y4 = h / 2 + dy2 - 0;

		this.x1 = ((Math.min(this.w, this.h)) * adjA3) / (adjA100kh2);
		this.x4 = 0 + w - x1;
		double dx2 = ((this.w) * adjA4) / (2d * adjA100kh2);
		this.x2 = (this.w) / 2 + 0 - dx2;
		this.x3 = 0 + (this.w) / 2 + dx2 - 0;

	}

}
