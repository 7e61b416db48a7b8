/*
 * Draws a parallelogram whose top edge is shifted right of the bottom edge by a slant, set through
 * one adjust value measured against the shorter side on a 100000 scale. update() clamps that value
 * and fills the cached corner, edge-midpoint and text-inset fields. The path, text rectangle,
 * connection sites and single handle only read those fields, so update has to run first after any
 * change.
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

public class Parallelogram extends Geometry
{
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000d;

	private double adj = ADJ;

	private double maxAdj;

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y1;
	private double y2;
	private double il;
	private double ib;
	private double ir;
	private double it;

	public Parallelogram(double adj)
	{
		this();
		this.adj = adj;
	}

	public Parallelogram()
	{
	}

	public Parallelogram(Map<String, Double> map)
	{
		this();

		Double d;

		// Only a present, non-null value replaces the default 25000.
		if ((d = map.get(NAME_ADJ)) != null)
		{
			this.adj = d.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> hdls = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyhdl;

		xyhdl = new XYAdjustHandle(x2, x2);
		xyhdl.setRefX(adj);
		xyhdl.setMinX(0d);
		xyhdl.setMaxX(maxAdj);
		hdls.add(xyhdl);

		return hdls;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();
		cxnList.add(new ConnectionSite(16200000d, w / 2d, y2));
		cxnList.add(new ConnectionSite(16200000d, x4, 0d));
		cxnList.add(new ConnectionSite(0d, x6, h / 2d));
		cxnList.add(new ConnectionSite(5400000d, x3, h));
		cxnList.add(new ConnectionSite(5400000d, w / 2d, y1));
		cxnList.add(new ConnectionSite(10800000d, x1, h / 2d));
		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path;

		path = new CommonPath();
		// Corners are visited bottom-left, top-left at x2, top-right, then bottom-right at x5.
		path.addCommand(new MoveToCommand(0d, h));
		path.addCommand(new LineToCommand(x2, 0d));
		path.addCommand(new LineToCommand(w, 0d));
		path.addCommand(new LineToCommand(x5, h));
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
		// The limit lets the slant span the whole width; w 200 and h 100 give 200000.
		maxAdj = 100000d * w / Math.min(w, h);

		double adj, dx1, dx2;
		adj = this.adj;
		if (adj < 0d)
		{
			adj = 0d;
		}
		else if (adj > maxAdj)
		{
			adj = maxAdj;
		}
		// dx2 is the full slant and dx1 half of it; with w 200, h 100 and adj 25000 they are 25
		// and 12.5, so x2 is 25, x5 175, x1 12.5, x6 187.5, x3 87.5 and x4 112.5.
		dx1 = Math.min(w, h) * adj / 200000d;
		dx2 = Math.min(w, h) * adj / 100000d;
		x1 = dx1;
		x2 = dx2;
		x6 = pw + w - dx1;
		x3 = (x5 = pw + w - dx2) * 1d / 2d;
		x4 = pw + w - (x3);
		il = w / 2d * adj / maxAdj;
		// The inset grows linearly from a twelfth of each side at adj 0 to half at maxAdj; the
		// example gives il about 27.1 and it about 13.5.
		il = (w * ((1d + (5d * adj) / maxAdj) / 12d)) / 1d;
		it = (h * ((1d + (5d * adj) / maxAdj) / 12d)) / 1d;
		ir = pw + w - (il);
		ib = ph + h - (it);
		double f;
		// f is clamped to 0..h before it becomes y1. The example yields 400, cut to 100, so y1 is
		// 100 and y2 0. At adj 0, dx2 is 0 and f is positive infinity for positive w, which the
		// clamp also turns into h.
		f = h * (w / 2d) / dx2;
		{
			if (f < 0d)
			{
				f = 0d;
			}
			else if (f > h)
			{
				f = h;
			}
			y1 = f;
		}
		y2 = ph + h - (y1);
	}

}
