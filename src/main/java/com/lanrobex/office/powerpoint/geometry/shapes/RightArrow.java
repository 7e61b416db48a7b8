/*
 * Builds a right-pointing block arrow: a shaft from the left edge to x1 whose thickness comes from
 * adj1, and a triangular head from x1 to the tip at (w, h/2) whose length comes from adj2 relative
 * to the shorter side. update() clamps both values and stores the coordinates and the adj2 limit
 * in fields. The other methods only read those fields, so update must run first.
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

public class RightArrow extends Geometry {
	/**
	 * On a scale where 100000 is the whole, adj1 is the shaft thickness as a share of h and adj2
	 * the head length as a share of the shorter side.
	 */
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double x1;
	private double y1;
	private double y2;
	private double x2;
	/**
	 * Set by update so that the second handle's upper limit matches the clamp on adj2.
	 */
	private double maxAdj2;

	public RightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public RightArrow() {
		super();
	}

	public RightArrow(Map<String, Double> settings) {
		this();
		Double value;
		value = settings.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		value = settings.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(0, 0);
			handle.setRefY(adj1);
			handle.setMinY(0d);
			handle.setMaxY(100000d);
			handles.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(x1, x1);
			handle.setRefX(adj2);
			handle.setMinX(0d);
			// This limit is whatever the last update computed for the current size.
			handle.setMaxX(maxAdj2);
			handles.add(handle);
		}
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// Top and bottom sites sit at x1, the base of the head; the right one is the tip.
		sites.add(new ConnectionSite(16200000, x1, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, x1, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans the shaft height and runs right to x2, where the head's slanted edge
		// crosses the shaft's top line y1.
		return new Rectangle(0, (int) y1, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			CommonPath path = new CommonPath();

			path.addCommand(new MoveToCommand(0, y1));
			path.addCommand(new LineToCommand(x1, y1));
			path.addCommand(new LineToCommand(x1, 0));
			path.addCommand(new LineToCommand(w, h / 2));
			path.addCommand(new LineToCommand(x1, h));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new LineToCommand(0, y2));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// This limit caps dx1 at w, so x1 never moves left of 0.
		double _maxAdj2 = 100000 * w / Math.min(w, h);
		this.maxAdj2 = _maxAdj2;
		double _adj1 = adj1;
		if (_adj1 < 0)
			_adj1 = 0;
		else if (_adj1 > 100000)
			_adj1 = 100000;
		double _adj2 = adj2;
		if (_adj2 < 0)
			_adj2 = 0;
		else if (_adj2 > _maxAdj2)
			_adj2 = _maxAdj2;

		// With w=300, h=100 and the defaults, maxAdj2=300000, dx1=50, dy1=25, x1=250, y1=25, y2=75
		// and x2=250+25*50/50=275.
		double dx1 = Math.min(w, h) * _adj2 / 100000;
		double dy1 = h * _adj1 / 200000;
		x1 = 0 + w - dx1;
		y1 = 0 + h / 2 - dy1;
		y2 = 0 + h / 2 + dy1 - 0;
		x2 = x1 + y1 * dx1 / (h / 2) - 0;
	}
}
