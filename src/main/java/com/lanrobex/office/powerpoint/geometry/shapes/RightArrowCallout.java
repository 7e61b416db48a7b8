/*
 * Builds a callout made of a box on the left from 0 to x2 and a right-pointing arrow: a stem from
 * x2 to x3 between y2 and y3, then a head from x3 to the tip at (w, h/2) between y1 and y4.
 * update() clamps the four adjust values in a fixed order, because each later limit depends on a
 * value already clamped, and it stores the coordinates and limits in fields. The handle,
 * connection, text and path methods only read those fields, so update must run after the size is
 * set.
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

public class RightArrowCallout extends Geometry {
	/**
	 * adj4 sets the box width x2 as a share of w, with 100000 being all of it; adj1, adj2 and adj3
	 * scale with the shorter side.
	 */
	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 25000;
	public static final double ADJ3 = 25000;
	public static final double ADJ4 = 64977;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	/**
	 * Limits stored by update so that the handles offer the same ranges update clamps to.
	 */
	private double maxAdj1;
	private double x3;
	private double maxAdj3;
	private double x1;
	private double maxAdj2;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double maxAdj4;
	private double x2;

	public RightArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public RightArrowCallout() {
		super();
	}

	public RightArrowCallout(Map<String, Double> settings) {
		this();
		Double value;
		value = settings.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		value = settings.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
		value = settings.get(NAME_ADJ3);
		if (value != null)
			adj3 = value;
		value = settings.get(NAME_ADJ4);
		if (value != null)
			adj4 = value;
	}

	/**
	 * Each handle limit repeats a clamp in update and is only as current as the last update call.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(x3, x3);
			handle.setRefY(adj1);
			handle.setMinY(0d);
			handle.setMaxY(maxAdj1);
			handles.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(w, w);
			handle.setRefY(adj2);
			handle.setMinY(0d);
			handle.setMaxY(maxAdj2);
			handles.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(x3, x3);
			handle.setRefX(adj3);
			handle.setMinX(0d);
			handle.setMaxX(maxAdj3);
			handles.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(x2, x2);
			handle.setRefX(adj4);
			handle.setMinX(0d);
			handle.setMaxX(maxAdj4);
			handles.add(handle);
		}
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();

		// Top and bottom sites sit at x1, the middle of the box, and the right site is the arrow
		// tip.
		sites.add(new ConnectionSite(16200000, x1, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, x1, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is the whole box part, full height, left of x2.
		return new Rectangle(0, 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			CommonPath path = new CommonPath();

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x2, 0));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x3, y2));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new LineToCommand(w, h / 2));
			path.addCommand(new LineToCommand(x3, y4));
			path.addCommand(new LineToCommand(x3, y3));
			path.addCommand(new LineToCommand(x2, y3));
			path.addCommand(new LineToCommand(x2, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// This limit keeps dy2 at or below h/2, so y1 and y4 stay inside the frame.
		final double _maxAdj2 = 50000 * h / Math.min(w, h);
		this.maxAdj2 = _maxAdj2;

		double _adj2 = adj2;
		if (_adj2 < 0)
			_adj2 = 0;
		else if (_adj2 > _maxAdj2)
			_adj2 = _maxAdj2;

		// adj2 is clamped first because it bounds adj1; maxAdj1 = 2*adj2 keeps dy1 at or below
		// dy2, so the stem is never thicker than the head.
		final double _maxAdj1 = 2 * _adj2 / 1;
		this.maxAdj1 = _maxAdj1;
		double _adj1 = adj1;
		if (_adj1 < 0)
			_adj1 = 0;
		else if (_adj1 > _maxAdj1)
			_adj1 = _maxAdj1;

		final double _maxAdj3 = 100000 * w / Math.min(w, h);
		this.maxAdj3 = _maxAdj3;
		double _adj3 = adj3;
		if (_adj3 < 0)
			_adj3 = 0;
		else if (_adj3 > _maxAdj3)
			_adj3 = _maxAdj3;

		// adj3 has to be clamped before this line: w*maxAdj4/100000 equals w - dx3, which is x3,
		// so the box never reaches past the base of the head.
		final double _maxAdj4 = 100000 - Math.min(w, h) * _adj3 / w;
		this.maxAdj4 = _maxAdj4;
		double _adj4 = adj4;
		if (_adj4 < 0)
			_adj4 = 0;
		else if (_adj4 > _maxAdj4)
			_adj4 = _maxAdj4;

		// With w=400, h=200 and the defaults, dy2=50 and dy1=25 give y1=50, y2=75, y3=125 and
		// y4=150.
		double dy2 = Math.min(w, h) * _adj2 / 100000;
		double dy1 = Math.min(w, h) * _adj1 / 200000;
		y1 = 0 + h / 2 - dy2;
		y2 = 0 + h / 2 - dy1;
		y3 = 0 + h / 2 + dy1 - 0;
		y4 = 0 + h / 2 + dy2 - 0;

		// In the same example dx3=50 gives x3=350, maxAdj4=87500 leaves adj4=64977, so x2≈259.91
		// and x1≈129.95.
		double dx3 = Math.min(w, h) * _adj3 / 100000;
		x3 = 0 + w - dx3;
		x2 = 0 + w * _adj4 / 100000;
		x1 = x2 * 1 / 2;
	}
}
