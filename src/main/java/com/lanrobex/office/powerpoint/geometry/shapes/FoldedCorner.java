/*
 * Draws a rectangle whose lower-right corner is cut off and shown as a turned-up flap. The single
 * adjustment, adj, sets the flap size; update() clamps it and derives x1, x2, y1 and y2, which
 * getPaths(), getTextRectangle() and getAdjustHandles() all read, so update() must run first.
 * Three paths come out: the unstroked body, the darkened flap, and an unfilled outline that traces
 * both.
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

public class FoldedCorner extends Geometry {

	public static final double ADJ = 16667.0;
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;
	private double x1;
	private double x2;
	private double y1;
	private double y2;

	public FoldedCorner(double adj) {
		this();
		this.adj = adj;
	}

	public FoldedCorner() {
		super();
	}

	/**
	 * A map with no "adj" entry keeps the default 16667; a null map throws NullPointerException
	 * from get.
	 */
	public FoldedCorner(Map<String, Double> gdlfmla) {
		this();
		Double d = gdlfmla.get(NAME_ADJ);
		if (d != null)
			this.adj = d.doubleValue();
	}

	@Override
	public void update() {
		double ad = adj;
		double minAdj = 0;
		double maxAdj = 50000d;
		if (ad < minAdj)
			ad = minAdj;
		if (ad > maxAdj)
			ad = maxAdj;
		// Flap depth is a fraction of the shorter side. With w = 200, h = 100 and adj 16667,
		// folg14 = 16.667 and folg15 = 3.333, which gives x1 = 183.333, x2 = 186.667, y2 = 83.333
		// and y1 = 86.667.
		double folg14 = Math.min(w, h) * ad / 100000 + 0;
		double folg15 = folg14 * 1 / 5 + 0;
		x1 = w + 0 - folg14;
		x2 = x1 + folg15 - 0;
		y2 = h + 0 - folg14;
		y1 = y2 + folg15 - 0;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<>();
		// The handle sits at (x1, h) and reports the raw adj, not the clamped value; its X limits
		// equal the clamp range in update().
		XYAdjustHandle h1 = new XYAdjustHandle(x1, h);
		h1.setRefX(adj);
		h1.setMinX(0.0d);
		h1.setMaxX(50000d);
		adjustHandles.add(h1);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<>();
		connectionSites.add(new ConnectionSite(1.62E07, w / 2, 0));
		connectionSites.add(new ConnectionSite(1.08E07, 0, h / 2));
		connectionSites.add(new ConnectionSite(5.4E06, w / 2, h));
		connectionSites.add(new ConnectionSite(0.0, w, h / 2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text stops at y2, so it stays above the flap.
		return new Rectangle(0, 0, (int) w, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		CommonPath commonPath1 = new CommonPath();
		commonPath1.setExtrusionOk(false);
		commonPath1.setStroke(false);
		commonPath1.addCommand(new MoveToCommand(0 + 0, 0 + 0));
		commonPath1.addCommand(new LineToCommand(w + 0 - 0, 0 + 0));
		// The body runs straight from (w, y2) to (x1, h), which leaves the flap corner outside the
		// fill.
		commonPath1.addCommand(new LineToCommand(w + 0 - 0, y2 + 0 - 0));
		commonPath1.addCommand(new LineToCommand(x1 + 0 - 0, h + 0 - 0));
		commonPath1.addCommand(new LineToCommand(0 + 0, h + 0 - 0));
		commonPath1.addCommand(new CloseCommand());
		paths.add(commonPath1);

		CommonPath commonPath2 = new CommonPath();
		commonPath2.setExtrusionOk(false);
		commonPath2.setFill(CommonPath.Fill.DarkenLess);
		commonPath2.setStroke(false);
		commonPath2.addCommand(new MoveToCommand(x1 + 0 - 0, h + 0 - 0));
		commonPath2.addCommand(new LineToCommand(x2 + 0 - 0, y1 + 0 - 0));
		commonPath2.addCommand(new LineToCommand(w + 0 - 0, y2 + 0 - 0));
		commonPath2.addCommand(new CloseCommand());
		paths.add(commonPath2);

		CommonPath commonPath3 = new CommonPath();
		commonPath3.setExtrusionOk(false);
		commonPath3.setFill(CommonPath.Fill.None);
		// The outline first draws the inner edges of the flap, then walks the whole border back to
		// (w, y2), with no close command.
		commonPath3.addCommand(new MoveToCommand(x1 + 0 - 0, h + 0 - 0));
		commonPath3.addCommand(new LineToCommand(x2 + 0 - 0, y1 + 0 - 0));
		commonPath3.addCommand(new LineToCommand(w + 0 - 0, y2 + 0 - 0));
		commonPath3.addCommand(new LineToCommand(x1 + 0 - 0, h + 0 - 0));
		commonPath3.addCommand(new LineToCommand(0 + 0, h + 0 - 0));
		commonPath3.addCommand(new LineToCommand(0 + 0, 0 + 0));
		commonPath3.addCommand(new LineToCommand(w + 0 - 0, 0 + 0));
		commonPath3.addCommand(new LineToCommand(w + 0 - 0, y2 + 0 - 0));
		paths.add(commonPath3);

		return paths;
	}

}
