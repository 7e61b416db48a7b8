/*
 * Draws a cross-shaped arrow with heads pointing up, down, left and right from a central square.
 * Its three adjust values are measured against the shorter side on a 100000 scale. update() clamps
 * them in a dependent order and fills the cached coordinates and the limits maxAdj1 and maxAdj3.
 * The path, text rectangle, connection sites and three handles only read these, so update has to
 * run first after any size or adjust change.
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

public class QuadArrow extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 22500d;
	public static final double ADJ2 = 22500d;
	public static final double ADJ3 = 22500d;

	/**
	 * Unclamped input; clamping happens on locals in update, and the handles report these raw
	 * values.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double maxAdj1;
	private double maxAdj3;

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double il;
	private double ir;

	public QuadArrow(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public QuadArrow()
	{
	}

	public QuadArrow(Map<String, Double> map)
	{
		this();

		Double d;

		// Each key overrides its default only when present and non-null.
		if ((d = map.get(NAME_ADJ1)) != null)
		{
			this.adj1 = d.doubleValue();
		}

		if ((d = map.get(NAME_ADJ2)) != null)
		{
			this.adj2 = d.doubleValue();
		}

		if ((d = map.get(NAME_ADJ3)) != null)
		{
			this.adj3 = d.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> hdls = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyhdl;

		xyhdl = new XYAdjustHandle(x3, x3);
		xyhdl.setRefX(adj1);
		xyhdl.setMinX(0d);
		xyhdl.setMaxX(maxAdj1);
		hdls.add(xyhdl);

		xyhdl = new XYAdjustHandle(x2, x2);
		xyhdl.setRefX(adj2);
		xyhdl.setMinX(0d);
		xyhdl.setMaxX(50000d);
		hdls.add(xyhdl);

		// The third handle's upper bound, maxAdj3, comes from update and depends on the clamped
		// adj2.
		xyhdl = new XYAdjustHandle(w, w);
		xyhdl.setRefY(adj3);
		xyhdl.setMinY(0d);
		xyhdl.setMaxY(maxAdj3);
		hdls.add(xyhdl);

		return hdls;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();
		// The sites sit at the four arrow tips.
		cxnList.add(new ConnectionSite(16200000d, w / 2d, 0d));
		cxnList.add(new ConnectionSite(10800000d, 0d, h / 2d));
		cxnList.add(new ConnectionSite(5400000d, w / 2d, h));
		cxnList.add(new ConnectionSite(0d, w, h / 2d));
		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) il, (int) y3, (int) ir, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		path = new CommonPath();
		// The outline starts at the left tip and runs clockwise through the top, right and bottom
		// heads. The top head's base uses x1 as its y coordinate, and the bottom one uses y6,
		// since both lie x1 from their edge.
		path.addCommand(new MoveToCommand(0d, h / 2d));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2d, 0d));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, h / 2d));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(x5, y6));
		path.addCommand(new LineToCommand(w / 2d, h));
		path.addCommand(new LineToCommand(x2, y6));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update()
	{
		double pw, ph;
		pw = 0d;
		ph = 0d;
		double dx1, dx3;
		double adj1, adj2, adj3;
		adj2 = this.adj2;
		adj1 = this.adj1;
		adj3 = this.adj3;
		// adj2 is clamped first because it caps adj1 at twice its value, and maxAdj1 in turn caps
		// adj3 at (100000 - maxAdj1) / 2. With all three at 22500 the limits are 45000 and 27500,
		// so nothing is cut.
		if (adj2 < 0d)
		{
			adj2 = 0d;
		}
		else if (adj2 > 50000d)
		{
			adj2 = 50000d;
		}
		maxAdj1 = adj2 * 2d / 1d;
		if (adj1 < 0d)
		{
			adj1 = 0d;
		}
		else if (adj1 > maxAdj1)
		{
			adj1 = maxAdj1;
		}
		maxAdj3 = (100000d - maxAdj1) * 1d / 2d;
		if (adj3 < 0d)
		{
			adj3 = 0d;
		}
		else if (adj3 > maxAdj3)
		{
			adj3 = maxAdj3;
		}
		// x1 is the head length from each edge, dx1 half the head width and dx3 half the shaft
		// width; with w = h = 100 and the defaults they are 22.5, 22.5 and 11.25.
		x1 = Math.min(w, h) * adj3 / 100000d;
		dx1 = Math.min(w, h) * adj2 / 100000d;
		// In that example the head bases end at 27.5 and 72.5 on both axes, the shaft edges lie at
		// 38.75 and 61.25, and x6 and y6 are 77.5.
		x2 = pw + w / 2d - dx1;
		x5 = pw + w / 2d + dx1 - (pw);
		dx3 = Math.min(w, h) * adj1 / 200000d;
		x3 = pw + w / 2d - dx3;
		x4 = pw + w / 2d + dx3 - (pw);
		x6 = pw + w - x1;
		y2 = ph + h / 2d - dx1;
		y5 = ph + h / 2d + dx1 - (ph);
		y3 = ph + h / 2d - dx3;
		y4 = ph + h / 2d + dx3 - (ph);
		y6 = ph + h - x1;
		// The text inset scales x1 by shaft width over head width: 11.25 * 22.5 / 22.5 = 11.25.
		// The text box then truncates to 11, 38, 88, 61.
		il = dx3 * x1 / dx1;
		ir = pw + w - il;
	}

}
