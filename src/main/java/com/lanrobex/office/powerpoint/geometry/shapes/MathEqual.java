/*
 * Builds an equals sign from two horizontal bars whose thickness and separation come from two
 * adjustments. update clamps the adjustments and stores the bar edges, the shared left and right x
 * and the bar midlines. The path, connection-site, text-rectangle and handle getters only read
 * those fields, so update must run before them. The map constructor overrides only the keys
 * present.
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

public class MathEqual extends Geometry {
	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 11760;
	public static final String NAME_ADJ1 = "adj1", NAME_ADJ2 = "adj2";

	public MathEqual(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public MathEqual(Map<String, Double> adj) {
		this();
		Double real = adj.get(NAME_ADJ1);
		if (real != null) {
			adj1 = real;
		}
		real = adj.get(NAME_ADJ2);
		if (real != null) {
			adj2 = real;
		}
	}

	public MathEqual() {
	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	/**
	 * update sets this upper limit for adj2 to 100000 - 2 * a1, so both bars plus the gap never
	 * exceed h.
	 */
	private double mAdj2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(0, 0);
		h1.setRefY(adj1);
		h1.setMinY(0d);
		h1.setMaxY(36745d);
		list.add(h1);

		XYAdjustHandle h2 = new XYAdjustHandle(w, w);
		h2.setRefY(adj2);
		h2.setMinY(0d);
		h2.setMaxY(mAdj2);
		list.add(h2);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// There are two sites on each side at the bar midlines, plus one at the bottom edge and
		// one at the top edge.
		list.add(new ConnectionSite(0, x2, yC1));
		list.add(new ConnectionSite(0, x2, yC2));
		list.add(new ConnectionSite(5400000d, w / 2, y4));
		list.add(new ConnectionSite(10800000d, x1, yC1));
		list.add(new ConnectionSite(10800000d, x1, yC2));
		list.add(new ConnectionSite(16200000d, w / 2, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area spans both bars, from top edge y1 to bottom edge y4.
		return new Rectangle((int) x1, (int) y1, (int) x2, (int) y4);
	}

	private double x1, y1, yC1, x2, y2, yC2, y3, y4;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(x1, y3));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());

		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a1, a2, a3;
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > 36745) {
			a1 = 36745;
		} else {
			a1 = adj1;
		}
		a3 = 73490;
		mAdj2 = 100000 - (2 * a1) / 1;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > mAdj2) {
			a2 = mAdj2;
		} else {
			a2 = adj2;
		}
		// dy1 is one bar's thickness and dy2 is half the gap, while the bar width is fixed at
		// 73490 / 100000 of w. With w = h = 1000 and defaults: dy1 = 235.2, dy2 = 58.8, y2 =
		// 441.2, y3 = 558.8, y1 = 206, y4 = 794, x1 = 132.55 and x2 = 867.45.
		double dy1 = h * a1 / 100000;
		double dy2 = h * a2 / 200000;
		
		double dx = w * a3 / 200000;
		y2 = h / 2 + 0 - dy2;
		y3 = h / 2 + dy2 - 0;
		y1 = y2 + 0 - dy1;
		y4 = y3 + dy1 - 0;
		x1 = w / 2 + 0 - dx;
		x2 = w / 2 + dx - 0;
		// These bar midlines are used only as connection-site heights, and they are 323.6 and
		// 676.4 in that example.
		yC1 = (y1 + y2) / 2;
		yC2 = (y3 + y4) / 2;
	}

}
