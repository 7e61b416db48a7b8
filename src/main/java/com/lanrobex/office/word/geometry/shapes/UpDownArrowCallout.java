/*
 * Builds a vertical double-headed arrow whose wide middle band is a callout box. The values adj1
 * to adj4 come from a constructor and are clamped by update() into shaft width, head width, head
 * length and band height. The same method then stores the outline coordinates in fields. getPaths,
 * getAdjustHandles and getTextRectangle only read those fields, so update() must run after w or h
 * change and before any of them is called.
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

public class UpDownArrowCallout extends Geometry {
	/**
	 * Default adjust values; the map constructor looks entries up by the matching NAME_ strings.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 25000;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = 48123;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	/**
	 * Upper limits found by update() for each adjust value and reused as handle ranges; they stay
	 * 0 until update() first runs.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	// Intermediate variable
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	/**
	 * Stores the raw values; clamping to legal ranges happens only in update().
	 */
	public UpDownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public UpDownArrowCallout() {
	}

	/**
	 * A key that is missing or mapped to null keeps its default; a null map throws
	 * NullPointerException on the first get.
	 */
	public UpDownArrowCallout(Map<String, Double>GdList) {
		this();
		{
			Double t = GdList.get(UpDownArrowCallout.NAME_ADJ1);
			if (t != null) {
				adj1 = t;
			}
		}
		{
			Double t = GdList.get(UpDownArrowCallout.NAME_ADJ2);
			if (t != null) {
				adj2 = t;
			}
		}
		{
			Double t = GdList.get(UpDownArrowCallout.NAME_ADJ3);
			if (t != null) {
				adj3 = t;
			}
		}
		{
			Double t = GdList.get(UpDownArrowCallout.NAME_ADJ4);
			if (t != null) {
				adj4 = t;
			}
		}
	}

	/**
	 * Each handle is tied to one adjust value, ranging from 0 to the limit stored by the last
	 * update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle tmp = new XYAdjustHandle(x2, x2);
			tmp.setRefX(adj1);
			tmp.setMinX(0.0d);
			tmp.setMaxX(maxAdj1);
			ret.add(tmp);
		}

		{
			XYAdjustHandle tmp = new XYAdjustHandle(x1, x1);
			tmp.setRefX(adj2);
			tmp.setMinX(0.0d);
			tmp.setMaxX(maxAdj2);
			ret.add(tmp);
		}
		{
			XYAdjustHandle tmp = new XYAdjustHandle(w, w);
			tmp.setRefY(adj3);
			tmp.setMinY(0.0d);
			tmp.setMaxY(maxAdj3);
			ret.add(tmp);
		}

		{
			XYAdjustHandle tmp = new XYAdjustHandle(0.0d, 0.0d);
			tmp.setRefY(adj4);
			tmp.setMinY(0.0d);
			tmp.setMaxY(maxAdj4);
			ret.add(tmp);
		}

		return ret;
	}

	/**
	 * Sites sit at the top tip, the left band edge, the bottom tip and the right band edge, each
	 * at the centre of its side.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		ret.add(new ConnectionSite(1.62E07, w / 2, 0.0d));
		ret.add(new ConnectionSite(1.08E07, 0.0d, h / 2));
		ret.add(new ConnectionSite(5.4E06, w / 2, h));
		ret.add(new ConnectionSite(0.0d, w, h / 2));

		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Built from the body band's edges y2 and y3, truncated to int.
		return new Rectangle(0, (int) y2, (int) w, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();

		// Traces 18 points clockwise from the band's left edge. The path goes in to the shaft at
		// x2, up to the head base y1, out to x1, and to the top tip. It mirrors down the right
		// side, then runs the same way past the bottom tip at (w/2, h) before closing.
		p.addCommand(new MoveToCommand(0.0d, y2));
		p.addCommand(new LineToCommand(x2, y2));
		p.addCommand(new LineToCommand(x2, y1));
		p.addCommand(new LineToCommand(x1, y1));
		p.addCommand(new LineToCommand(w / 2, 0.0d));
		p.addCommand(new LineToCommand(x4, y1));
		p.addCommand(new LineToCommand(x3, y1));
		p.addCommand(new LineToCommand(x3, y2));
		p.addCommand(new LineToCommand(w, y2));
		p.addCommand(new LineToCommand(w, y3));
		p.addCommand(new LineToCommand(x3, y3));
		p.addCommand(new LineToCommand(x3, y4));
		p.addCommand(new LineToCommand(x4, y4));
		p.addCommand(new LineToCommand(w / 2, h));
		p.addCommand(new LineToCommand(x1, y4));
		p.addCommand(new LineToCommand(x2, y4));
		p.addCommand(new LineToCommand(x2, y3));
		p.addCommand(new LineToCommand(0.0d, y3));

		p.addCommand(new CloseCommand());

		ret.add(p);

		return ret;
	}

	@Override
	public void update() {
		// Each adjust value is clamped to [0, max] into a local; the fields stay untouched.
		double a1;
		double a2;
		double a3;
		double a4;

		{
			double v;
			// Caps a2 so the head's half-width dx1 never exceeds w/2, keeping x1 >= 0 and x4 <= w;
			// with w = h = 100 the limit is 50000. A min(w, h) of 0 makes these divisions Infinity
			// or NaN.
			maxAdj2 = v = w * 50000 / Math.min(w, h);

			if (adj2 < 0.0d) {
				v = 0.0d;
			} else if (adj2 > v) {
				// above the maximum: keep it
			} else {
				v = adj2;
			}
			a2 = v;
		}

		{
			double v;
			// Shaft width may not exceed head width, so a1 is capped at twice a2; dx2 is then at
			// most dx1.
			maxAdj1 = v = a2 * 2 / 1;

			if (adj1 < 0.0d) {
				v = 0.0d;
			} else if (adj1 > v) {
				// above the maximum: keep it
			} else {
				v = adj1;
			}

			a1 = v;
		}

		{
			double v;
			// Caps a3 so the head length y1 is at most h/2, keeping the two heads from crossing.
			maxAdj3 = v = h * 50000 / Math.min(w, h);

			if (adj3 < 0.0d) {
				v = 0.0d;
			} else if (adj3 > v) {
				// above the maximum: keep it
			} else {
				v = adj3;
			}
			a3 = v;
		}

		{
			double v;
			// Keeps y2 at or below y1 so the band never overlaps a head. For w = h = 100 and a3 =
			// 25000 the limit is 100000 - 100 * 25000 / 50 = 50000, so the default 48123 passes.
			maxAdj4 = v = 100000 - Math.min(w, h) * a3 / (h / 2);

			if (adj4 < 0.0d) {
				v = 0.0d;
			} else if (adj4 > v) {
				// above the maximum: keep it
			} else {
				v = adj4;
			}
			a4 = v;
		}

		{
			// With w = h = 100 and defaults, dx1 = 25 and dx2 = 12.5, giving x1 = 25, x2 = 37.5,
			// x3 = 62.5 and x4 = 75.
			double dx1 = Math.min(w, h) * a2 / 100000;
			double dx2 = Math.min(w, h) * a1 / 200000;

			x1 = w / 2 + 0.0 - dx1;
			x2 = w / 2 + 0.0 - dx2;
			x3 = w / 2 + dx2 - 0.0;
			x4 = w / 2 + dx1 - 0.0;
		}

		{
			y1 = Math.min(w, h) * a3 / 100000;
		}

		{
			y4 = h + 0.0 - y1;

			// With h = 100 and a4 = 48123, dy2 = 24.0615, so the band runs from y2 = 25.9385 to y3
			// = 74.0615, just inside y1 = 25 and y4 = 75.
			double dy2 = h * a4 / 200000;
			y2 = h / 2 + 0.0 - dy2;
			y3 = h / 2 + dy2 - 0.0;
		}

	}

}
