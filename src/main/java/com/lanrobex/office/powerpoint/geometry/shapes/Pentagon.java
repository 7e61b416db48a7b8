/*
 * Draws a five-vertex polygon with its apex at the top centre, placing the other vertices at 18
 * and 306 degree angles around the point (w/2, svc). hf and vf scale the horizontal and vertical
 * reach on a 100000 scale. update() computes the cached coordinates that the path, connection
 * sites and text rectangle read, so it must run first; the shape has no adjust handles.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pentagon extends Geometry
{
	public static final String NAME_HF = "hf";
	public static final String NAME_VF = "vf";
	public static final double HF = 105146d;
	public static final double VF = 110557d;

	private double hf = HF;
	private double vf = VF;

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double it;

	public Pentagon(double hf, double vf)
	{
		this();
		this.hf = hf;
		this.vf = vf;
	}

	public Pentagon()
	{
	}

	public Pentagon(Map<String, Double> map)
	{
		this();

		Double d;

		// Absent keys keep the default factors.
		if ((d = map.get(NAME_HF)) != null)
		{
			this.hf = d.doubleValue();
		}

		if ((d = map.get(NAME_VF)) != null)
		{
			this.vf = d.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		// Returns a fresh empty list on every call.
		List<AdjustHandle> hdls = new ArrayList<AdjustHandle>();

		return hdls;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();
		cxnList.add(new ConnectionSite(16200000d, w / 2d, 0d));
		cxnList.add(new ConnectionSite(10800000d, x1, y1));
		cxnList.add(new ConnectionSite(5400000d, x2, y2));
		cxnList.add(new ConnectionSite(5400000d, w / 2d, h));
		cxnList.add(new ConnectionSite(5400000d, x3, y2));
		cxnList.add(new ConnectionSite(0d, x4, y1));
		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) x2, (int) it, (int) x3, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		path = new CommonPath();
		// The outline starts at the upper-left vertex, rises to the apex, then goes down the right
		// side and across the base.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(w / 2d, 0d));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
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
		double swd2, shd2, svc;
		double dx1, dx2, dy1, dy2;
		swd2 = w / 2d * hf / 100000d;
		shd2 = h / 2d * vf / 100000d;
		// svc equals shd2, so the apex at y 0 lies exactly shd2 above the centre.
		svc = h / 2d * vf / 100000d;
		// cos 306 degrees is positive and sin 306 degrees negative, so x2 and x3 lie inside x1 and
		// x4 while y2 falls below the centre. With w = h = 200 and both factors 100000 this gives
		// x1 about 4.9, x2 41.2, x3 158.8, x4 195.1, y1 69.1 and y2 180.9.
		dx1 = (Math.cos(Math.toRadians(18)) * swd2);
		dx2 = (swd2 * Math.cos(Math.toRadians(306)));
		dy1 = (Math.sin(Math.toRadians(18)) * shd2);
		dy2 = (shd2 * Math.sin(Math.toRadians(306)));
		x1 = pw + w / 2d - (dx1);
		x2 = pw + w / 2d - (dx2);
		x3 = pw + w / 2d + dx2 - (pw);
		x4 = pw + w / 2d + dx1 - (pw);
		y1 = ph + svc - (dy1);
		y2 = ph + svc - (dy2);
		// The text top scales y1 by dx2/dx1, about 0.618, which gives roughly 42.7 in the example.
		it = y1 * dx2 / dx1;
	}

}
