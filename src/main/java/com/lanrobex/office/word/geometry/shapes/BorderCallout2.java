/*
 * Builds a bordered callout with a two-segment leader: a rectangle over the whole w by h box plus
 * an unfilled polyline through (x1, y1), (x2, y2) and (x3, y3). update() turns the six adj values
 * into those coordinates by scaling by h or w over 100000, without clamping, so any point may lie
 * outside the box. The getters only read the stored fields, so update() must run after w and h are
 * set. Both paths are flagged with setExtrusionOk(false).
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

public class BorderCallout2 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";

	/**
	 * For w=h=1000 the defaults give (-83.33, 187.5), (-166.67, 187.5) and (-466.67, 1125).
	 * Because adj1 equals adj3, the first segment is horizontal, and the second then drops below
	 * the box.
	 */
	public static final double ADJ1 = 18750.0;
	public static final double ADJ2 = -8333.0;
	public static final double ADJ3 = 18750.0;
	public static final double ADJ4 = -16667.0;
	public static final double ADJ5 = 112500.0;
	public static final double ADJ6 = -46667.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;

	public BorderCallout2(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public BorderCallout2() {
		super();
	}

	/**
	 * Absent keys keep their defaults, so a map holding only adj5 and adj6 moves just the leader's
	 * end point.
	 */
	public BorderCallout2(Map<String, Double> adj) {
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
		Double newAdj4 = adj.get(NAME_ADJ4);
		if (newAdj4 != null) {
			this.adj4 = newAdj4;
		}
		Double newAdj5 = adj.get(NAME_ADJ5);
		if (newAdj5 != null) {
			this.adj5 = newAdj5;
		}
		Double newAdj6 = adj.get(NAME_ADJ6);
		if (newAdj6 != null) {
			this.adj6 = newAdj6;
		}
	}

	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		// Handles follow update()'s pairing: adj2, adj4 and adj6 drive X, and adj1, adj3 and adj5
		// drive Y. The ±Integer.MAX_VALUE limits leave them effectively unbounded.
		XYAdjustHandle adjHandle1 = new XYAdjustHandle(x1, y1);
		adjHandle1.setRefX(adj2);
		adjHandle1.setMinX((double) -Integer.MAX_VALUE);
		adjHandle1.setMaxX((double) Integer.MAX_VALUE);
		adjHandle1.setRefY(adj1);
		adjHandle1.setMinY((double) -Integer.MAX_VALUE);
		adjHandle1.setMaxY((double) Integer.MAX_VALUE);
		ret.add(adjHandle1);
		XYAdjustHandle adjHandle2 = new XYAdjustHandle(x2, y2);
		adjHandle2.setRefX(adj4);
		adjHandle2.setMinX((double) -Integer.MAX_VALUE);
		adjHandle2.setMaxX((double) Integer.MAX_VALUE);
		adjHandle2.setRefY(adj3);
		adjHandle2.setMinY((double) -Integer.MAX_VALUE);
		adjHandle2.setMaxY((double) Integer.MAX_VALUE);
		ret.add(adjHandle2);
		XYAdjustHandle adjHandle3 = new XYAdjustHandle(x3, y3);
		adjHandle3.setRefX(adj6);
		adjHandle3.setMinX((double) -Integer.MAX_VALUE);
		adjHandle3.setMaxX((double) Integer.MAX_VALUE);
		adjHandle3.setRefY(adj5);
		adjHandle3.setMinY((double) -Integer.MAX_VALUE);
		adjHandle3.setMaxY((double) Integer.MAX_VALUE);
		ret.add(adjHandle3);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// The sites are the midpoints of the four sides, so connectors never attach to the leader
		// points.
		ret.add(new ConnectionSite(0, w, h / 2.0));
		ret.add(new ConnectionSite(5400000, w / 2.0, h));
		ret.add(new ConnectionSite(10800000, 0, h / 2.0));
		ret.add(new ConnectionSite(16200000, w / 2.0, 0));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text uses the full box, truncated to int, wherever the leader lies.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.addCommand(new MoveToCommand(0f, 0f));
		path0.addCommand(new LineToCommand(w, 0f));
		path0.addCommand(new LineToCommand(w, h));
		path0.addCommand(new LineToCommand(0f, h));
		path0.addCommand(new CloseCommand());
		paths.add(path0);
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		// The leader is open, with no close command and no fill, so only its two strokes render.
		path1.setFill(CommonPath.Fill.None);
		path1.addCommand(new MoveToCommand(x1, y1));
		path1.addCommand(new LineToCommand(x2, y2));
		path1.addCommand(new LineToCommand(x3, y3));
		paths.add(path1);
		return paths;
	}

	@Override
	public void update() {
		// Each line sets one coordinate on its own. For example, adj6 of -50000 with w=400 puts x3
		// at -200.
		y1 = h * adj1 / 100000.0;
		x1 = w * adj2 / 100000.0;
		y2 = h * adj3 / 100000.0;
		x2 = w * adj4 / 100000.0;
		y3 = h * adj5 / 100000.0;
		x3 = w * adj6 / 100000.0;
	}
}
