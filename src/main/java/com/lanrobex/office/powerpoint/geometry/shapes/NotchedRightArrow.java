/*
 * Draws a right-pointing block arrow with a V-shaped notch cut into its tail, sized by two adjust
 * values on a 0..100000 scale. update() turns the stored values and the inherited w and h into
 * cached fields x1..x3, y1, y2 and the limit maxAdj2. getPaths, getTextRectangle,
 * getConnectionSites and getAdjustHandles only read those fields, so update must run after any
 * size or adjust change; until it runs they read zeros.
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

public class NotchedRightArrow extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 50000d;
	public static final double ADJ2 = 50000d;

	/**
	 * Raw values as given; update clamps only local copies, so out-of-range input stays here and
	 * is what the handles report.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double maxAdj2;

	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;

	public NotchedRightArrow(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public NotchedRightArrow()
	{
	}

	public NotchedRightArrow(Map<String, Double> map)
	{
		this();

		Double d;

		// A key that is absent or maps to null keeps the default 50000.
		if ((d = map.get(NAME_ADJ1)) != null)
		{
			this.adj1 = d.doubleValue();
		}

		if ((d = map.get(NAME_ADJ2)) != null)
		{
			this.adj2 = d.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> hdls = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyhdl;

		xyhdl = new XYAdjustHandle(w, w);
		xyhdl.setRefY(adj1);
		xyhdl.setMinY(0d);
		xyhdl.setMaxY(100000d);
		hdls.add(xyhdl);

		xyhdl = new XYAdjustHandle(x2, x2);
		xyhdl.setRefX(adj2);
		xyhdl.setMinX(0d);
		xyhdl.setMaxX(maxAdj2);
		hdls.add(xyhdl);

		return hdls;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();
		cxnList.add(new ConnectionSite(16200000d, x2, 0d));
		cxnList.add(new ConnectionSite(10800000d, x1, h / 2d));
		cxnList.add(new ConnectionSite(5400000d, x2, h));
		cxnList.add(new ConnectionSite(0d, w, h / 2d));
		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) x1, (int) y1, (int) x3, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		path = new CommonPath();
		// The outline runs along the top of the shaft to the head, round the tip and back along
		// the bottom, then in to the notch point (x1, h/2) before closing.
		path.addCommand(new MoveToCommand(0d, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x2, 0d));
		path.addCommand(new LineToCommand(w, h / 2d));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(0d, y2));
		path.addCommand(new LineToCommand(x1, h / 2d));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update()
	{
		// pw and ph stay 0, so every offset term added with them drops out.
		double pw, ph;
		pw = 0d;
		ph = 0d;
		// The head may reach the full width: maxAdj2 scales 100000 by w over the shorter side, so
		// w 200 and h 100 give 200000.
		maxAdj2 = 100000d * w / Math.min(w, h);

		double adj1, adj2, dx1, dy1;
		adj1 = this.adj1;
		adj2 = this.adj2;
		if (adj1 < 0d)
		{
			adj1 = 0d;
		}
		else if (adj1 > 100000d)
		{
			adj1 = 100000d;
		}
		if (adj2 < 0d)
		{
			adj2 = 0d;
		}
		else if (adj2 > maxAdj2)
		{
			adj2 = maxAdj2;
		}
		// dx1 is the head length and dy1 half the shaft thickness; with w 200, h 100 and both
		// adjusts 50000 this gives dx1 50, x2 150, dy1 25, y1 25 and y2 75.
		dx1 = Math.min(w, h) * adj2 / 100000d;
		x2 = pw + w - dx1;
		dy1 = h * adj1 / 200000d;
		y1 = ph + h / 2d - dy1;
		y2 = ph + h / 2d + dy1;
		// Similar triangles set the notch depth by scaling dx1 by dy1 over h/2: 25 * 50 / 50 = 25,
		// so the text box spans x 25 to 175.
		x1 = dy1 * dx1 / (h / 2d);
		x3 = pw + w - x1;
	}

}
