/*
 * Builds a ribbon whose raised centre band spans x2 to x9 while its two ends hang lower and curl
 * under, using the inherited w and h as the frame. update() clamps the two adjust values and
 * stores every derived coordinate in fields. getPaths, getAdjustHandles, getConnectionSites and
 * getTextRectangle only read those fields, so update must run after the size is set and before any
 * of them. The shape is drawn as three paths: a stroke-free fill of the whole outline, a darker
 * fill for the folded pieces, and an unfilled path for the outline and fold lines.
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

public class Ribbon2 extends Geometry {
	/**
	 * On a scale where 100000 is the whole dimension, adj1 sets the depth h*adj1/100000 of the
	 * band and the ends, and adj2 sets the centre band width w*adj2/100000.
	 */
	public static final double ADJ1 = 16667;
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	/**
	 * Vertical radius of every arc, a quarter of the band depth; the horizontal radius is always
	 * w/32.
	 */
	private double hR;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double x10;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y6;
	private double y7;

	/**
	 * The values are stored unclamped; update clamps only local copies, so these fields keep what
	 * the caller passed.
	 */
	public Ribbon2(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Ribbon2() {
		super();
	}

	/**
	 * Keys absent from the map keep the defaults, and a null map throws NullPointerException on
	 * the first get.
	 */
	public Ribbon2(Map<String, Double> settings) {
		this();
		Double value;
		value = settings.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		value = settings.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
	}

	/**
	 * These limits repeat the clamp ranges in update, so the two must be changed together or a
	 * handle can reach values that update clips.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(w / 2, w / 2);
			handle.setRefY(adj1);
			handle.setMinY(0d);
			handle.setMaxY(33333d);
			handles.add(handle);
		}
		{
			XYAdjustHandle handle = new XYAdjustHandle(x2, x2);
			handle.setRefX(adj2);
			handle.setMinX(25000d);
			handle.setMaxX(75000d);
			handles.add(handle);
		}
		return handles;
	}

	/**
	 * The sites are top centre, the left end notch at (w/8, y3), the bottom of the centre band at
	 * (w/2, y2) and the right end notch at (x10, y3).
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		sites.add(new ConnectionSite(10800000, w / 8, y3));
		sites.add(new ConnectionSite(5400000, w / 2, y2));
		sites.add(new ConnectionSite(0, x10, y3));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box covers the centre band from x2 to x9 and from the top down to y2; the int
		// casts truncate fractions.
		return new Rectangle((int) x2, 0, (int) x9, (int) (y2));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			// The silhouette starts bottom-left, runs along the lower edge through both curls, out
			// to the notched right end, over the top of the band and back through the notched left
			// end.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(x4, h));
			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, -10800000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, 10800000));
			path.addCommand(new LineToCommand(x8, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, 10800000));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, -10800000));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, -5400000));
			path.addCommand(new LineToCommand(x3, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, -5400000));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		{
			// Two closed pieces, one per side, reach from x5 or x6 out to the curl and are filled
			// darker to read as the underside of each fold.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(x5, y6));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, -5400000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, 10800000));
			path.addCommand(new LineToCommand(x5, y2));
			path.addCommand(new CloseCommand());

			path.addCommand(new MoveToCommand(x6, y6));
			path.addCommand(new ArcToCommand(w / 32, hR, 10800000, 5400000));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, -10800000));
			path.addCommand(new LineToCommand(x6, y2));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		{
			// With no fill this path only draws lines: the closed outline, then separate move and
			// line pairs for the vertical fold edges at x5, x6, x2 and x9.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(x2, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 10800000, 5400000));
			path.addCommand(new LineToCommand(x8, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, 5400000));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(x7, h));

			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, 10800000));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 5400000, -10800000));
			path.addCommand(new LineToCommand(x3, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, -10800000));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 16200000, 10800000));
			path.addCommand(new CloseCommand());

			path.addCommand(new MoveToCommand(x5, y2));
			path.addCommand(new LineToCommand(x5, y6));
			path.addCommand(new MoveToCommand(x6, y6));
			path.addCommand(new LineToCommand(x6, y2));

			path.addCommand(new MoveToCommand(x2, y7));
			path.addCommand(new LineToCommand(x2, y4));

			path.addCommand(new MoveToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y7));

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Clamps work on local copies: adj1 to 0..33333 and adj2 to 25000..75000, the same ranges
		// as the handles.
		double _adj1 = adj1;
		if (_adj1 < 0)
			_adj1 = 0;
		else if (_adj1 > 33333)
			_adj1 = 33333;

		double _adj2 = adj2;
		if (_adj2 < 25000)
			_adj2 = 25000;
		else if (_adj2 > 75000)
			_adj2 = 75000;

		// With w=320, h=200 and the defaults, dx2=80, so x2=80, x9=240, x3=90, x8=230, x5=120,
		// x6=200, x4=110, x7=210 and x10=280.
		x10 = 0 + w - w / 8;
		double dx2 = w * _adj2 / 200000;
		x2 = 0 + w / 2 - dx2;
		x9 = 0 + w / 2 + dx2 - 0;
		x3 = x2 + w / 32 - 0;
		x8 = x9 + 0 - w / 32;
		x5 = x2 + w / 8 - 0;
		x6 = x9 + 0 - w / 8;
		x4 = x5 + 0 - w / 32;
		x7 = x6 + w / 32 - 0;

		// In the same example dy1≈16.67 gives y1≈183.33, dy2≈33.33 gives y2≈166.67 and y4≈33.33,
		// y3≈116.67 lies midway between y4 and the bottom, and hR≈8.33 gives y6≈191.67 and y7=175.
		double dy1 = h * _adj1 / 200000;
		y1 = 0 + h - dy1;
		double dy2 = h * _adj1 / 100000;
		y2 = 0 + h - dy2;
		y4 = dy2 + 0 - 0;
		y3 = (y4 + 0 + 0 + h) / 2;
		hR = h * _adj1 / 400000;

		y6 = 0 + h - hR;
		y7 = y1 + 0 - hR;
	}
}
