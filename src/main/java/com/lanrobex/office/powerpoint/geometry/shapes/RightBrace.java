/*
 * Builds a right brace outline from two adjustment values and the inherited w and h. update()
 * clamps adj1 and adj2 on local copies, so the fields keep what was given, and stores y1 to y4,
 * maxAdj1 and the text bounds in fields. Every getter reads those fields, so update() has to run
 * after any change to the adjustments or size and before the getters, or they see stale or zero
 * values.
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

/**
 * Right Brace
 */
public class RightBrace extends Geometry {

	public static final double ADJ1 = 8333;
	public static final double ADJ2 = 50000;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	/**
	 * Upper limit for adj1, recomputed by each update() from the clamped adj2 and from w and h;
	 * the first handle reports it as its maximum.
	 */
	private double maxAdj1;
	
	private double y1, y2, y3, y4;
	
	private double ir, it, ib;
	
	public RightBrace(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public RightBrace()
	{
		super();
	}
	
	/**
	 * Only keys present in the map replace the defaults, and a null map throws
	 * NullPointerException from get.
	 */
	public RightBrace(Map<String, Double> adjValues) {
		this();
		
		Double value = adjValues.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		
		value = adjValues.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
	}

	/**
	 * Both handles report the raw, unclamped adjustment; the first is bounded by the maxAdj1 of
	 * the last update(), the second by 0 to 100000.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(w/2, w/2);
		adjustHandle1.setRefY(adj1);
		adjustHandle1.setMinY(0d);
		adjustHandle1.setMaxY(maxAdj1);
		result.add(adjustHandle1);
		
		XYAdjustHandle adjustHandle2 = new XYAdjustHandle(w, w);
		adjustHandle2.setRefY(adj2);
		adjustHandle2.setMinY(0d);
		adjustHandle2.setMaxY(100000d);
		result.add(adjustHandle2);
		
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		
		result.add(new ConnectionSite(5400000d, 0, 0));
		result.add(new ConnectionSite(10800000d, w, y3));
		result.add(new ConnectionSite(16200000d, 0, h));
		
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int)it, (int)ir, (int)ib);
	}

	/**
	 * Both paths use the same command sequence: the first is closed and has stroke turned off, the
	 * second has fill None and no CloseCommand, so an outline change must be made in both.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new ArcToCommand(w/2, y1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w/2, y2));
		path.addCommand(new ArcToCommand(w/2, y1, 10800000, -5400000));
		path.addCommand(new ArcToCommand(w/2, y1, 16200000, -5400000));
		path.addCommand(new LineToCommand(w/2, y4));
		path.addCommand(new ArcToCommand(w/2, y1, 0, 5400000));
		path.addCommand(new CloseCommand());
		result.add(path);
		
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new ArcToCommand(w/2, y1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w/2, y2));
		path.addCommand(new ArcToCommand(w/2, y1, 10800000, -5400000));
		path.addCommand(new ArcToCommand(w/2, y1, 16200000, -5400000));
		path.addCommand(new LineToCommand(w/2, y4));
		path.addCommand(new ArcToCommand(w/2, y1, 0, 5400000));
		result.add(path);
		
		return result;
	}

	@Override
	public void update() {
		// Auxiliary Adjust Values
		double _adj2 = adj2;
		if (_adj2 < 0)
			_adj2 = 0;
		else if (_adj2 > 100000)
			_adj2 = 100000;
		// Caps adj1 so y1 is at most half the smaller of y3 and h - y3, which keeps y1 <= y2 and
		// y3 + y1 <= y4. Example: w 100, h 400, adj2 50000 gives 50000 / 2 * 400 / 100 = 100000.
		maxAdj1 = Math.min(100000 - _adj2, _adj2) / 2 * h / Math.min(w, h);
		
		double _adj1 = adj1;
		if (_adj1 < 0)
			_adj1 = 0;
		else if (_adj1 > maxAdj1)
			_adj1 = maxAdj1;
		
		// For w 100, h 400, adj1 8333, adj2 50000 this gives y1 8.333, y3 200, y2 191.667 and y4
		// 391.667.
		y1 = Math.min(w, h) * _adj1 / 100000;
		y3 = h * _adj2 / 100000;
		y2 = y3 + 0 - y1;
		y4 = h + 0 - y1;
		
		double dx1 = w/2 * Math.cos(Math.toRadians(45.0d));
		double dy1 = y1 * Math.sin(Math.toRadians(45.0d));
		
		// For that example ir is about 35.36, it about 2.44 and ib about 397.56;
		// getTextRectangle() truncates them to 35, 2 and 397.
		ir = dx1 + 0 - 0;
		it = 0 + y1 - dy1;
		ib = h + dy1 - y1;
	}
}
