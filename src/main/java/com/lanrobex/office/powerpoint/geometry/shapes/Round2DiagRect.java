/*
 * Builds a closed outline of straight edges and arcs whose sizes are x1 from adj1 and adj2Offset
 * from adj2, using the inherited w and h. update() clamps both adjustments to 0 to 50000 on local
 * copies and stores the derived points and the text inset in fields. getPaths(),
 * getAdjustHandles() and getTextRectangle() read those fields, so update() must run first.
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
 * Round 2 Diag Rect
 */
public class Round2DiagRect extends Geometry {

	public static final double ADJ1 = 16667;
	public static final double ADJ2 = 0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double x1, y1, x2;
	private double dx;
	
	/**
	 * Used as both radii of the arcs after (x2, 0) and after (adj2Offset, h); with the default
	 * adj2 of 0 both radii are zero.
	 */
	private double adj2Offset;
	
	private double ir, ib;
	
	public Round2DiagRect(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public Round2DiagRect()
	{
		super();
	}
	
	public Round2DiagRect(Map<String, Double> adjValues) {
		this();
		
		Double value = adjValues.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		
		value = adjValues.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(x1, x1);
		adjustHandle1.setRefX(adj1);
		adjustHandle1.setMinX(0d);
		adjustHandle1.setMaxX(50000d);
		result.add(adjustHandle1);
		
		XYAdjustHandle adjustHandle2 = new XYAdjustHandle(x2, x2);
		adjustHandle2.setRefX(adj2);
		adjustHandle2.setMinX(0d);
		adjustHandle2.setMaxX(50000d);
		result.add(adjustHandle2);
		
		return result;
	}

	/**
	 * The four sites are the midpoints of the sides of the w by h box.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		
		result.add(new ConnectionSite(0, w, h/2));
		result.add(new ConnectionSite(5400000d, w/2, h));
		result.add(new ConnectionSite(10800000d, 0, h/2));
		result.add(new ConnectionSite(16200000d, w/2, 0));		
		
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)dx, (int)dx, (int)ir, (int)ib);
	}

	/**
	 * Straight edges stop x1 or adj2Offset short of the box edges, at x2 = w - adj2Offset and y1 =
	 * h - x1, leaving room for the arcs of the matching size.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, 0));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new ArcToCommand(adj2Offset, adj2Offset, 16200000, 5400000));
		
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));
		path.addCommand(new LineToCommand(adj2Offset, h));
		
		path.addCommand(new ArcToCommand(adj2Offset, adj2Offset, 5400000, 5400000));
		
		path.addCommand(new LineToCommand(0, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
		
		path.addCommand(new CloseCommand());
		result.add(path);
		
		return result;
	}

	@Override
	public void update() {
		double _adj1 = adj1;
		if (_adj1 < 0)
			_adj1 = 0;
		else if (_adj1 > 50000)
			_adj1 = 50000;
		
		double _adj2 = adj2;
		if (_adj2 < 0)
			_adj2 = 0;
		else if (_adj2 > 50000)
			_adj2 = 50000;
		
		// Both sizes scale with min(w, h) and, after clamping, are at most half of it. Example: w
		// 200, h 100, adj1 16667, adj2 0 gives x1 16.667, y1 83.333, adj2Offset 0 and x2 200.
		x1 = Math.min(w, h) * _adj1 / 100000;
		y1 = h + 0 - x1;
		adj2Offset = Math.min(w, h) * _adj2 / 100000;
		x2 = w + 0 - adj2Offset;
		
		dx = x1 * 29289 / 100000;
		double dx2 = adj2Offset * 29289 / 100000;
		// dx ends as the larger of x1 and adj2Offset scaled by 29289 / 100000; in the example dx
		// is about 4.88 and dx2 is 0.
		if (!(dx + 0 - dx2 > 0))
			dx = dx2;
		
		// The text box uses dx on all four sides; the example gives 4.88, 4.88, 195.12 and 95.12,
		// truncated to 4, 4, 195 and 95.
		ir = w + 0 - dx;
		ib = h + 0 - dx;
	}
}
