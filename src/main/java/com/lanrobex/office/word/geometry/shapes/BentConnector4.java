/*
 * Describes an open, unfilled connector from the top-left to the bottom-right corner with two
 * bends. adj1 places the bend across the width and adj2 places it down the height, each as a
 * fraction of 100000. update turns these into the cached x1, x2, y1 and y2 that getPaths and
 * getAdjustHandles read. So it must run after construction and after any size change.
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

public class BentConnector4 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;
	/**
	 * Never clamped: values below 0 or above 100000 put a bend outside the frame, as the unbounded
	 * handle limits allow.
	 */
	private double adj1 = ADJ1, adj2 = ADJ2;

	private double x1, x2, y1, y2;

	public BentConnector4(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public BentConnector4() {
		super();
	}
	
	/**
	 * Missing or null entries keep the 50000 defaults; a null map throws.
	 */
	public BentConnector4(Map<String, Double> records) {
		this();
		Double adj1 = records.get(NAME_ADJ1);
		if(adj1 != null)
			this.adj1 = adj1;
		Double adj2 = records.get(NAME_ADJ2);
		if(adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<>();

		// Handles sit at cached positions and carry the raw adjust values, with limits of plus or
		// minus Integer.MAX_VALUE.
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
		// Polyline with no close command: right to x1, down to y2, right to w, down to h.
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(w,y2));
		path.addCommand(new LineToCommand(w,h));
		
		result.add(path);
		
		return result;
	}
	
	@Override
	public void update() {
		// With w = 200, h = 100 and the defaults, x1 = 100, x2 = 150, y2 = 50 and y1 = 25.
		x1 = w * adj1/100000;
		x2 = (x1 + w)/2;
		y2 = h * adj2/100000;
		y1 = y2 / 2;
	}
}
