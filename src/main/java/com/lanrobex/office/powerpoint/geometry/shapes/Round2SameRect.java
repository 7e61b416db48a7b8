/*
 * Builds a closed outline of straight edges and arcs with two sizes, tx1 from adj1 and bx1 from
 * adj2, using the inherited w and h. update() clamps both adjustments to 0 to 50000 on local
 * copies and stores the points and text insets in fields. getPaths(), getAdjustHandles() and
 * getTextRectangle() read those fields, so update() must run first.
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
 * Round 2 Same Rect
 */
public class Round2SameRect extends Geometry {

	public static final double ADJ1 = 16667;
	public static final double ADJ2 = 0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double tx1, tx2;
	private double bx1, by1;
	
	/**
	 * Inset for the text box at y 0; it is also the left inset when tx1 is the larger size.
	 */
	private double tdx;
	
	private double il, ir, ib;
	
	public Round2SameRect(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public Round2SameRect()
	{
		super();
	}
	
	public Round2SameRect(Map<String, Double> adjValues) {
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
		
		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(tx2, tx2);
		adjustHandle1.setRefX(adj1);
		adjustHandle1.setMinX(0d);
		adjustHandle1.setMaxX(50000d);
		result.add(adjustHandle1);
		
		XYAdjustHandle adjustHandle2 = new XYAdjustHandle(bx1, bx1);
		adjustHandle2.setRefX(adj2);
		adjustHandle2.setMinX(0d);
		adjustHandle2.setMaxX(50000d);
		result.add(adjustHandle2);
		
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
		return new Rectangle((int)il, (int)tdx, (int)ir, (int)ib);
	}

	/**
	 * The arcs after (tx2, 0) and (0, tx1) use tx1, and those after (w, by1) and (bx1, h) use bx1,
	 * so each size affects only the two arcs next to one of the edges at y 0 and y h.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(tx1, 0));
		path.addCommand(new LineToCommand(tx2, 0));
		path.addCommand(new ArcToCommand(tx1, tx1, 16200000, 5400000));
		
		path.addCommand(new LineToCommand(w, by1));
		path.addCommand(new ArcToCommand(bx1, bx1, 0, 5400000));
		path.addCommand(new LineToCommand(bx1, h));
		
		path.addCommand(new ArcToCommand(bx1, bx1, 5400000, 5400000));
		
		path.addCommand(new LineToCommand(0, tx1));
		path.addCommand(new ArcToCommand(tx1, tx1, 10800000, 5400000));
		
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
		
		// Example: w 200, h 100, adj1 16667, adj2 0 gives tx1 16.667, tx2 183.333, bx1 0 and by1
		// 100.
		tx1 = Math.min(w, h) * _adj1 / 100000;
		tx2 = w + 0 - tx1;
		bx1 = Math.min(w, h) * _adj2 / 100000;
		by1 = h + 0 - bx1;
		
		tdx = tx1 * 29289 / 100000;
		double dx2 = bx1 * 29289 / 100000;
		// The left inset comes from whichever of tx1 and bx1 is larger, with ties going to dx2.
		// The right inset mirrors it, while the bottom inset uses dx2 alone.
		il = tdx;
		if (!(tx1 + 0 - bx1 > 0))
			il = dx2;
		
		// For the example il and tdx are about 4.88, ir 195.12 and ib 100, truncated to 4, 4, 195
		// and 100.
		ir = w + 0 - il;
		ib = h + 0 - dx2;
	}
}
