/*
 * Builds a right bracket outline from one adjustment value and the inherited w and h. update()
 * clamps adj on a local copy into 0 to maxAdj and stores y1, y2, maxAdj and the text bounds in
 * fields. The paths, the handle and the text box read those fields, so update() must run after any
 * change and before them.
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
 * Right Bracket
 */
public class RightBracket extends Geometry {

	public static final double ADJ = 8333;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	private double maxAdj;
	
	private double y1, y2;
	
	private double ir, it, ib;
	
	public RightBracket(double adj)
	{
		this();
		this.adj = adj;
	}
	
	public RightBracket()
	{
		super();
	}
	
	public RightBracket(Map<String, Double> adjValues) {
		this();
		
		Double value = adjValues.get(NAME_ADJ);
		if (value != null)
			adj = value;
	}

	/**
	 * The handle sits at (w, y1) from the last update(), reports the raw adj and is bounded by
	 * that update's maxAdj.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(w, y1);
		adjustHandle1.setRefY(adj);
		adjustHandle1.setMinY(0d);
		adjustHandle1.setMaxY(maxAdj);
		result.add(adjustHandle1);
		
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		
		result.add(new ConnectionSite(5400000d, 0, 0));
		result.add(new ConnectionSite(16200000d, 0, h));
		result.add(new ConnectionSite(10800000d, w, h/2));
		
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int)it, (int)ir, (int)ib);
	}

	/**
	 * The first path is closed and has stroke off; the second repeats the same commands with fill
	 * None and no CloseCommand.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new ArcToCommand(w, y1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(w, y1, 0, 5400000));
		path.addCommand(new CloseCommand());
		result.add(path);
		
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new ArcToCommand(w, y1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(w, y1, 0, 5400000));
		result.add(path);
		
		return result;
	}

	/**
	 * maxAdj is chosen so y1 never exceeds h / 2, keeping y2 >= y1; with w 100 and h 400 it is 400
	 * * 50000 / 100 = 200000. If w or h is 0 the double division gives infinity or NaN rather than
	 * throwing.
	 */
	@Override
	public void update() {
		// Auxiliary Adjust Values
		maxAdj = h*50000 / Math.min(w, h);
		
		double _adj = adj;
		if (_adj < 0)
			_adj = 0;
		else if (_adj > maxAdj)
			_adj = maxAdj;
		
		// Example: w 100, h 400, adj 8333 gives y1 8.333 and y2 391.667.
		y1 = Math.min(w, h) * _adj / 100000;
		y2 = h + 0 - y1;
		
		// For that example dx1 is about 70.71 and dy1 about 5.89, so ir is about 70.71, it about
		// 2.44 and ib about 397.56.
		double dx1 = w * Math.cos(Math.toRadians(45.0d));
		double dy1 = y1 * Math.sin(Math.toRadians(45.0d));
		
		ir = dx1 + 0 - 0;
		it = 0 + y1 - dy1;
		ib = h + dy1 - y1;
	}
}
