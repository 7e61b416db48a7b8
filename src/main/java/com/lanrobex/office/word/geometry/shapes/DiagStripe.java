/*
 * Builds a diagonal band outline from one adjust value, scaled so that 100000 means the full width
 * or height. update clamps the value and caches the cut points from the inherited w and h. The
 * path, the text box and the connection sites read those cached fields, which hold zero until
 * update runs.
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

public class DiagStripe extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 50000.0;

	private double adj = 50000.0;

	public DiagStripe(double adj) {
		this();
		this.adj = adj;
	}

	public DiagStripe() {
		super();
	}

	/**
	 * Keys that are absent or mapped to null leave the default of 50000 in place.
	 */
	public DiagStripe(Map<String, Double> gd) {
		this();
		Double tmp_adj = gd.get(NAME_ADJ);
		if (tmp_adj != null) {
			this.adj = tmp_adj.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<>();
		XYAdjustHandle h = new XYAdjustHandle(0, 0);
		h.setRefY(adj);
		h.setMinY(0.0);
		h.setMaxY(100000.0);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		list.add(new ConnectionSite(0, w / 2, h / 2));
		list.add(new ConnectionSite(10800000, 0, y3));
		list.add(new ConnectionSite(10800000, x1, y1));
		list.add(new ConnectionSite(16200000, x3, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box runs from the origin to the midpoints x3 and y3, and the int casts truncate
		// them.
		return new Rectangle(0, 0, (int) x3, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<>();
		CommonPath p = new CommonPath();
		// The path starts on the left edge at y2, goes up to x2 on the top, across to the
		// top-right corner, then down to the bottom-left corner.
		p.addCommand(new MoveToCommand(0, y2));
		p.addCommand(new LineToCommand(x2, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

	private double x1;
	private double x2;
	private double x3;
	@SuppressWarnings("unused")
	private double y1;
	private double y2;
	private double y3;

	@Override
	public void update() {
		// Only the working copy is clamped to 0..100000, and adj keeps its value. With adj 50000,
		// w 200 and h 100, this gives x2 100, x1 50, x3 150, y2 50, y1 25 and y3 75.
		double a = adj;
		if (a < 0) {
			a = 0;
		} else if (a > 100000) {
			a = 100000;
		}
		double _x2 = a * w / 100000;
		x2 = _x2;
		x1 = _x2 * 1 / 2;
		x3 = (_x2 + w) / 2;
		double _y2 = a * h / 100000;
		y2 = _y2;
		y1 = _y2 * 1 / 2;
		y3 = (_y2 + h) / 2;
	}
}
