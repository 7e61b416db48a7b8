/*
 * Describes an unfilled S-shaped connector from (0, 0) to (w, h), made of two cubic Béziers that
 * meet at (midX, h/2); midX is adj1 as a fraction of 100000 of w. update() must set the control
 * points before getPaths() reads them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedConnector3 extends Geometry {

	public CurvedConnector3(double ax) {
		this();
		this.adj1 = ax;
	}

	public CurvedConnector3() {
	}

	public CurvedConnector3(Map<String, Double> adjs) {
		this();
		Double d;
		if ((d = adjs.get(NAME_ADJ1)) != null)
			adj1 = d;
	}

	private double adj1 = ADJ1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		// The handle moves only horizontally and is unbounded, and update() does not clamp adj1,
		// so midX can fall outside 0..w.
		XYAdjustHandle handle = new XYAdjustHandle(midX, midX);
		handle.setRefX(adj1);
		handle.setMinX((double) -Integer.MAX_VALUE);
		handle.setMaxX((double) Integer.MAX_VALUE);
		res.add(handle);
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new CubicBezToCommand(controlX1, 0.0, midX, h / 4, midX, h / 2));
		path.addCommand(new CubicBezToCommand(midX, controlY, controlX2, h, w, h));
		paths.add(path);
		return paths;
	}

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	private double controlX1;
	private double midX;
	private double controlX2;
	private double controlY;

	@Override
	public void update() {
		double ax = adj1;
		// For w = 200, h = 100 and the 50000 default, midX = 100, controlX1 = 50, controlX2 = 150
		// and controlY = 75, so the curves run from (0,0) to (100,50) and on to (200,100).
		midX = w * ax / 100000.0;
		controlX1 = midX / 2;
		controlX2 = (w + midX) / 2;
		controlY = h * 3 / 4;
	}
}
