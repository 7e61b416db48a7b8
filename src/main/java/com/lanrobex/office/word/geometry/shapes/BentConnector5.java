/*
 * Describes an open, unfilled connector from the top-left to the bottom-right corner with three
 * bends. Vertical runs at x1 and x3, set by adj1 and adj3 across the width, are joined by a
 * horizontal run at y2, set by adj2 down the height. Each value is a fraction of 100000. update
 * caches the coordinates that getPaths and getAdjustHandles read, so it must run after
 * construction and after any size change.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class BentConnector5 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 50000;
	/**
	 * Never clamped: any value is accepted and a bend may fall outside the frame, as the handle
	 * limits allow.
	 */
	private double adj1 = ADJ1, adj2 = ADJ2, adj3 = ADJ3;

	private double x1, x2, y2, x3, y1, y3;

	public BentConnector5(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentConnector5() {
		super();
	}
	
	/**
	 * Missing or null entries keep the 50000 defaults; a null map throws.
	 */
	public BentConnector5(Map<String, Double> records) {
		this();
		Double adj1 = records.get(NAME_ADJ1);
		if(adj1 != null)
			this.adj1 = adj1;
		Double adj2 = records.get(NAME_ADJ2);
		if(adj2 != null)
			this.adj2 = adj2;
		Double adj3 = records.get(NAME_ADJ3);
		if(adj3 != null)
			this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<>();

		// Each handle carries its raw adjust value. The adj2 handle sets Y reference and limits,
		// the other two set X.
		XYAdjustHandle adj1Handle = new XYAdjustHandle(x1,x1);
		adj1Handle.setRefX(adj1);
		adj1Handle.setMinX((double) -Integer.MAX_VALUE);
		adj1Handle.setMaxX((double) Integer.MAX_VALUE);
		result.add(adj1Handle);

		XYAdjustHandle adj2Handle = new XYAdjustHandle(x2,x2);
		adj2Handle.setRefY(adj2);
		adj2Handle.setMinY((double) -Integer.MAX_VALUE);
		adj2Handle.setMaxY((double) Integer.MAX_VALUE);
		result.add(adj2Handle);

		XYAdjustHandle adj3Handle = new XYAdjustHandle(x3,x3);
		adj3Handle.setRefX(adj3);
		adj3Handle.setMinX((double) -Integer.MAX_VALUE);
		adj3Handle.setMaxX((double) Integer.MAX_VALUE);
		result.add(adj3Handle);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		// The connector offers no sites, so the list is empty.
		List<ConnectionSite> result = new ArrayList<>();
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0,0,(int)w,(int)h);
	}
	
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		// Five segments with no close: right to x1, down to y2, across to x3, down to h, right to
		// w. When x1 equals x3 the middle segment has zero length.
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x3,y2));
		path.addCommand(new LineToCommand(x3,h));
		path.addCommand(new LineToCommand(w,h));
		result.add(path);
		return result;
	}
	
	@Override
	public void update() {
	
		// With w = 200, h = 100 and the defaults, x1 = x3 = x2 = 100 and y2 = 50. Setting adj3 to
		// 80000 moves x3 to 160 and x2 to 130.
		x1 = w * adj1 / 100000;
		x3 = w * adj3 / 100000;
		x2 = (x1 + x3)/2;
		y2 = h * adj2 / 100000;
		// y1 and y3 are the midpoints above and below y2: 25 and 75 in that example.
		y1 = y2 / 2;
		y3 = (h + y2)/2;
	}
}
