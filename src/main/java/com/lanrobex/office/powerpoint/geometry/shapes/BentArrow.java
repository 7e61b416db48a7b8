/*
 * Builds a filled bent-arrow outline from four adjustments, each scaled by min(w, h) / 100000. The
 * constructors only store adjustments. update() turns them into the cached coordinates that
 * getPaths(), getAdjustHandles() and getConnectionSites() read. So update() must run after w, h or
 * an adjustment changes and before those getters, or they see zeros or stale values.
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

public class BentArrow extends Geometry {
	public BentArrow(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public BentArrow() {
	}

	/**
	 * Keys missing from the map keep their defaults, and a null map throws NullPointerException on
	 * the first get.
	 */
	public BentArrow(Map<String, Double> adjustments) {
		this();
		Double adj1Double = adjustments.get(NAME_ADJ1);
		if (adj1Double != null)
			adj1 = adj1Double;
		Double adj2Double = adjustments.get(NAME_ADJ2);
		if (adj2Double != null)
			adj2 = adj2Double;
		Double adj3Double = adjustments.get(NAME_ADJ3);
		if (adj3Double != null)
			adj3 = adj3Double;
		Double adj4Double = adjustments.get(NAME_ADJ4);
		if (adj4Double != null)
			adj4 = adj4Double;
	}

	/**
	 * The upper bounds maxAdj1 and maxAdj4 are cached by update(), so they are stale unless
	 * update() ran after the last change.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(th, th);
		h1.setRefX(adj1);
		h1.setMinX(0.0);
		h1.setMaxX(maxAdj1);
		adjustHandles.add(h1);
		XYAdjustHandle h2 = new XYAdjustHandle(w, w);
		h2.setRefY(adj2);
		h2.setMinY(0.0);
		h2.setMaxY(50000.0);
		adjustHandles.add(h2);
		XYAdjustHandle h3 = new XYAdjustHandle(x4, x4);
		h3.setRefX(adj3);
		h3.setMinX(0.0);
		h3.setMaxX(50000.0);
		adjustHandles.add(h3);
		XYAdjustHandle h4 = new XYAdjustHandle(bd, bd);
		h4.setRefX(adj4);
		h4.setMinX(0.0);
		h4.setMaxX(maxAdj4);
		adjustHandles.add(h4);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000.0, x4, 0.0));
		sites.add(new ConnectionSite(5400000.0, x4, y4));
		sites.add(new ConnectionSite(5400000.0, th2, h));
		sites.add(new ConnectionSite(0.0, w, aw2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath fillPath = new CommonPath();
		fillPath.addCommand(new MoveToCommand(0.0, h));
		fillPath.addCommand(new LineToCommand(0.0, y5));
		// The first arc uses bd, and the second arc at the later step uses bd2, which update()
		// sets to bd - th, floored at 0 when bd < th.
		fillPath.addCommand(new ArcToCommand(bd, bd, 10800000.0, 5400000.0));
		fillPath.addCommand(new LineToCommand(x4, dh2));
		fillPath.addCommand(new LineToCommand(x4, 0.0));
		fillPath.addCommand(new LineToCommand(w, aw2));
		fillPath.addCommand(new LineToCommand(x4, y4));
		fillPath.addCommand(new LineToCommand(x4, y3));
		fillPath.addCommand(new LineToCommand(x3, y3));
		fillPath.addCommand(new ArcToCommand(bd2, bd2, 16200000.0, -5400000.0));
		fillPath.addCommand(new LineToCommand(th, h));
		fillPath.addCommand(new CloseCommand());

		paths.add(fillPath);
		return paths;
	}

	@Override
	public void update() {
		// Each clamp works on a local copy, so the fields keep the caller's raw values, and
		// getAdjustHandles() still reports those.
		double adj2 = this.adj2;
		if (adj2 < 0.0) {
			adj2 = 0.0;
		}
		if (adj2 > 50000.0) {
			adj2 = 50000.0;
		}
		// adj1 may be at most twice adj2: adj2 = 25000 gives maxAdj1 = 50000.
		maxAdj1 = (adj2 * 2.0) / 1.0;
		double adj1 = this.adj1;
		if (adj1 < 0.0) {
			adj1 = 0.0;
		} else if (adj1 > maxAdj1) {
			adj1 = maxAdj1;
		}
		double adj3 = this.adj3;
		if (adj3 < 0.0) {
			adj3 = 0.0;
		} else if (adj3 > 50000.0) {
			adj3 = 50000.0;
		}

		th = Math.min(w, h) * adj1 / 100000.0;
		aw2 = Math.min(w, h) * adj2 / 100000.0;
		dh2 = aw2 - (th2 = th * 1.0 / 2.0);
		double ah = Math.min(w, h) * adj3 / 100000.0;
		double xB = w;
		// This caps bd at no more than w - ah or h - dh2. With w = 200, h = 100 and the defaults,
		// th = 25, aw2 = 25, dh2 = 12.5 and ah = 25, so maxAdjust4 = min(175, 87.5) * 100000 / 100
		// = 87500, adj4 stays 43750 and bd = 43.75. If w or h is 0, this is 0/0 (NaN), neither
		// clamp fires, and bd still becomes 0.
		double maxAdjust4 = Math.min(xB - ah, h - dh2) * 100000.0 / Math.min(w, h);
		maxAdj4 = maxAdjust4;
		double adj4 = this.adj4;
		if (adj4 < 0.0) {
			adj4 = 0.0;
		} else if (adj4 > maxAdjust4) {
			adj4 = maxAdjust4;
		}
		bd = Math.min(w, h) * adj4 / 100000.0;
		bd2 = Math.max(bd - th, 0.0);
		// Continuing the example: bd2 = 18.75, x3 = 43.75, x4 = 175, y3 = 37.5, y4 = 50, y5 =
		// 56.25.
		x3 = bd2 + th - 0.0;
		x4 = xB - ah;
		y3 = th + dh2 - 0.0;
		y4 = y3 + dh2 - 0.0;
		y5 = dh2 + bd - 0.0;
	}

	/**
	 * These defaults apply when a constructor or map supplies no value.
	 */
	public static final double ADJ1 = 25000.0;

	public static final double ADJ2 = 25000.0;

	public static final double ADJ3 = 25000.0;

	public static final double ADJ4 = 43750.0;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	// Adjusters.
	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double adj4 = ADJ4;

	private double maxAdj1;

	private double maxAdj4;

	/**
	 * These coordinates are derived by update() and stay 0 until it first runs.
	 */
	private double th;

	private double dh2;

	private double th2;

	private double bd;

	private double bd2;

	private double aw2;

	private double x3;

	private double y3;

	private double x4;

	private double y4;

	private double y5;
}
