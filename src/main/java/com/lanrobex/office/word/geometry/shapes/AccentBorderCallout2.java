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

/**
 * A filled rectangle, a vertical accent bar at x1, and an unfilled two-segment callout line
 * through (x1,y1), (x2,y2) and (x3,y3). Adjust values are fractions of the box in units of
 * 1/100000.
 */
public class AccentBorderCallout2 extends Geometry {
	/* adj1 : Specifies the Y-coordinate for the callout line start. */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 18750.0;
	private double adj1 = ADJ1;

	/* adj2 : Constant measurement for the X offset of the first segment of the callout line from the left of this shape. */
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = -8333;
	private double adj2 = ADJ2;

	/* adj3 : Constant measurement for the Y offset of the second callout line segment from the top of this shape. */
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 18750;
	private double adj3 = ADJ3;

	/* adj4 : Specifies the X-coordinate for the second segment of the callout line. */
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = -16667;
	private double adj4 = ADJ4;

	/* adj5 : Constant measurement for the Y offset of the last segment of the callout line from the top of this shape. */
	public static final String NAME_ADJ5 = "adj5";
	public static final double ADJ5 = 112500.0;
	private double adj5 = ADJ5;

	/* adj6 : Specifies the X-coordinate for the last segment of the callout line. */
	public static final String NAME_ADJ6 = "adj6";
	public static final double ADJ6 = -46667;
	private double adj6 = ADJ6;

	private double x1, x2, x3;
	private double y1, y2, y3;

	public AccentBorderCallout2(){}
	public AccentBorderCallout2(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}
	
	/**
	 * Keys missing from the map keep their defaults. A null map throws NullPointerException.
	 */
	public AccentBorderCallout2(Map<String, Double> adjust) {
		this();
		Double adj;
		adj = adjust.get(NAME_ADJ1);
		if (adj != null) {
			adj1 = adj;
		}
		adj = adjust.get(NAME_ADJ2);
		if (adj != null) {
			adj2 = adj;
		}
		adj = adjust.get(NAME_ADJ3);
		if (adj != null) {
			adj3 = adj;
		}
		adj = adjust.get(NAME_ADJ4);
		if (adj != null) {
			adj4 = adj;
		}
		adj = adjust.get(NAME_ADJ5);
		if (adj != null) {
			adj5 = adj;
		}
		adj = adjust.get(NAME_ADJ6);
		if (adj != null) {
			adj6 = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// There is one handle per line point. The even adjust value is its X reference and the
		// preceding odd one its Y reference.
		XYAdjustHandle handle0 = new XYAdjustHandle(x1, y1);
		handle0.setRefX(adj2);
		// The bounds span the whole int range, so the handle may move well outside the shape box.
		handle0.setMinX(-2147483647.0);
		handle0.setMaxX(2147483647.0);
		handle0.setRefY(adj1);
		handle0.setMinY(-2147483647.0);
		handle0.setMaxY(2147483647.0);
		handles.add(handle0);

		XYAdjustHandle handle1 = new XYAdjustHandle(x2, y2);
		handle1.setRefX(adj4);
		handle1.setMinX(-2147483647.0);
		handle1.setMaxX(2147483647.0);
		handle1.setRefY(adj3);
		handle1.setMinY(-2147483647.0);
		handle1.setMaxY(2147483647.0);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(x3,y3);
		handle2.setRefX(adj6);
		handle2.setMinX(-2147483647.0);
		handle2.setMaxX(2147483647.0);
		handle2.setRefY(adj5);
		handle2.setMinY(-2147483647.0);
		handle2.setMaxY(2147483647.0);
		handles.add(handle2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		// Angles are in 60000ths of a degree: 0, 90, 180 and 270 degrees, at the right, bottom,
		// left and top midpoints.
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(1.08E7, 0, h / 2));
		list.add(new ConnectionSite(1.62E7, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text uses the whole box, with w and h truncated to int.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		// MoveTo (l,t)
		p0.addCommand(new MoveToCommand(0, 0));
		// lnTo (r,t)
		p0.addCommand(new LineToCommand(w, 0));
		// lnTo (r,b)
		p0.addCommand(new LineToCommand(w, h));
		// lnTo (l,b)
		p0.addCommand(new LineToCommand(0, h));
		p0.addCommand(new CloseCommand());
		list.add(p0);

		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setFill(CommonPath.Fill.None);
		// MoveTo (x1,t)
		p1.addCommand(new MoveToCommand(x1, 0));
		// lnTo (x1,b)
		p1.addCommand(new CloseCommand());
		p1.addCommand(new LineToCommand(x1, h));
		list.add(p1);

		CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(false);
		// Unfilled, so the callout line is only stroked.
		p2.setFill(CommonPath.Fill.None);
		// MoveTo (x1,y1)
		p2.addCommand(new MoveToCommand(x1, y1));
		// lnTo (x2,y2)
		p2.addCommand(new LineToCommand(x2, y2));
		// lnTo (x3,y3)
		p2.addCommand(new LineToCommand(x3, y3));
		list.add(p2);

		return list;
	}

	@Override
	public void update() {
		// Run this before getPaths or getAdjustHandles, which read these fields; they are 0 until
		// then. With w=200, h=100 and the defaults: (x1,y1)=(-16.666,18.75),
		// (x2,y2)=(-33.334,18.75), (x3,y3)=(-93.334,112.5). The first segment runs level, left of
		// the box, and the second drops below it.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
		y3 = h * adj5 / 100000;
		x3 = w * adj6 / 100000;
	}
}
