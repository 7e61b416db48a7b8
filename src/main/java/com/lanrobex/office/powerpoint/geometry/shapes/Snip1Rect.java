/*
 * Builds a five-point polygon from a w by h box in which the corner at (w, 0) is replaced by a
 * diagonal from (x1, 0) to (w, dx1). update() clamps adj to 0 to 50000 on a local copy and stores
 * dx1, x1 and the text bounds in fields. The path, the handle and the text box read those fields,
 * so update() must run first.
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

/**
 * Snip 1 Rect
 */
public class Snip1Rect extends Geometry {

	public static final double ADJ = 16667;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	
	private double x1, dx1;
	
	private double it, ir;
	
	public Snip1Rect(double adj)
	{
		this();
		this.adj = adj;
	}
	
	public Snip1Rect()
	{
		super();
	}
	
	public Snip1Rect(Map<String, Double> adjValues) {
		this();
		
		Double value = adjValues.get(NAME_ADJ);
		if (value != null)
			adj = value;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(x1, x1);
		adjustHandle1.setRefX(adj);
		adjustHandle1.setMinX(0d);
		adjustHandle1.setMaxX(50000d);
		result.add(adjustHandle1);
		
		return result;
	}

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
		return new Rectangle(0, (int)it, (int)ir, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(w, dx1));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		result.add(path);
		
		return result;
	}

	@Override
	public void update() {
		double _adj = adj;
		if (_adj < 0)
			_adj = 0;
		else if (_adj > 50000)
			_adj = 50000;
		
		// After clamping, dx1 is at most half of min(w, h). Example: w 200, h 100, adj 16667 gives
		// dx1 16.667 and x1 183.333.
		dx1 = Math.min(w, h) * _adj / 100000;
		x1 = w + 0 - dx1;
		
		// (ir, it) is the midpoint of the diagonal, so the text box runs from x 0 to that point's
		// x and from its y down to h. The example gives 8.333 and 191.667, truncated to 8 and 191.
		it = dx1 * 1 / 2;
		ir = (x1 + w) / 2;
	}
}
