/*
 * Builds a left-bracket outline for a w-by-h box from one adjust value. update() clamps adj and
 * turns it into the height of the two corner arcs and the text box. These values are kept in
 * fields that getPaths(), getTextRectangle(), getAdjustHandles() and getConnectionSites() read, so
 * update() must run after the size is set and before those getters.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class LeftBracket extends Geometry {

	/**
	 * @param adj
	 *            adjust value, clamped to [0, maxAdj] in {@link #update()}
	 */
	public LeftBracket(double adj){
		this();
		this.adj = adj;
	}

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 8333;
	private double adj = ADJ;

	public LeftBracket() {
	}

	/**
	 * Only NAME_ADJ is read from the map; a missing key keeps the default 8333.
	 */
	public LeftBracket(Map<String, Double> adjustValues) {
		this();
		Double adj = adjustValues.get(NAME_ADJ);
		if (adj != null)
			this.adj = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		// Single handle at the origin that moves only in y, limited by the maxAdj computed in the
		// last update().
		XYAdjustHandle ah0 = new XYAdjustHandle(0d, 0d);
		adjustHandles.add(ah0);
		ah0.setRefY(adj);
		ah0.setMinY(0d);
		ah0.setMaxY(maxAdj);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		ConnectionSite cs0 = new ConnectionSite(5400000d, w, 0d);
		connectionSites.add(cs0);
		ConnectionSite cs1 = new ConnectionSite(10800000d, 0d, h / 2);
		connectionSites.add(cs1);
		ConnectionSite cs2 = new ConnectionSite(16200000d, w, h);
		connectionSites.add(cs2);
		return connectionSites;
	}

	private double textLeft;
	private double textTop;
	private double textBottom;

	@Override
	public Rectangle getTextRectangle() {
		// The third argument is w itself, not a computed edge; every value is truncated toward
		// zero by the int casts.
		return new Rectangle((int) textLeft, (int) textTop, (int) w,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{ // for filling
			// Both paths trace the same outline. This one is closed and only filled, while the
			// stroked one stays open, so its closing edge is never drawn.
			CommonPath path0 = new CommonPath();
			path0.setExtrusionOk(false);
			path0.setStroke(false);
			paths.add(path0);
			path0.addCommand(new MoveToCommand(w, h));
			path0.addCommand(new ArcToCommand((w - 0), arcOffset, 5400000d,
					5400000d));
			path0.addCommand(new LineToCommand(0d, arcOffset));
			path0.addCommand(new ArcToCommand((w - 0), arcOffset, 10800000d,
					5400000d));
			path0.addCommand(new CloseCommand());
		}
		{ // for stroking
			CommonPath path0 = new CommonPath();
			path0.setFill(CommonPath.Fill.None);
			paths.add(path0);
			path0.addCommand(new MoveToCommand(w, h));
			path0.addCommand(new ArcToCommand((w - 0), arcOffset, 5400000d,
					5400000d));
			path0.addCommand(new LineToCommand(0d, arcOffset));
			path0.addCommand(new ArcToCommand((w - 0), arcOffset, 10800000d,
					5400000d));
		}
		return paths;
	}

	/** upper bound of adj: h*50000/min{w,h} */
	private double maxAdj;

	private double arcOffset;

	@Override
	public void update() {
		// Chosen so that adj = maxAdj makes arcOffset = min(w,h)*maxAdj/100000 = h/2, and the two
		// arcs meet at mid-height. For w=100 and h=400, maxAdj = 200000, and the default 8333
		// gives arcOffset = 8.333.
		maxAdj = (h - 0) * 50000 / (Math.min(w - 0, h - 0));
		final double adj;
		if (this.adj < 0) {
			adj = 0;
		} else if (this.adj > maxAdj) {
			adj = maxAdj;
		} else {
			adj = this.adj;
		}
		double a2 = adj;
		double a3 = 100000;
		a2 = Math.min(w - 0, h - 0) * a2 / a3;
		arcOffset = a2;

		// calculate text rectangle
		double x2 = w;
		double y2 = h;
		// The insets come from the arc's 45-degree point: left = w*(1-cos45) ≈ 0.293w, top =
		// 0.293*arcOffset and bottom = h - 0.293*arcOffset. With w=100 and arcOffset=8.333, left ≈
		// 29.3 and top ≈ 2.44.
		double dX = (x2 - 0) * Math.cos(Math.toRadians(45));
		double dY = a2 * Math.sin(Math.toRadians(45));
		textLeft = x2 + 0 - dX;
		textTop = a2 + 0 - dY;
		textBottom = y2 + dY - a2;
	}

}
