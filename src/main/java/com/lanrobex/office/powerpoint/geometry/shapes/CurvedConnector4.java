/*
 * Draws a connector as one unfilled line of three cubic Bézier segments from the top-left corner
 * (0,0) to the bottom-right corner (w,h). Two adjust values bend it, each in 100000ths of the
 * width or height. update caches every control point in fields, so it must run after w and h are
 * set and before getPaths or getAdjustHandles; until then those fields are zero.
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

public class CurvedConnector4 extends Geometry {
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	/**
	 * Neither adjust value is ever clamped, so a negative value or one above 100000 is used as
	 * given.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double x1,x2,x3,x4,x5,y1,y2,y3,y4,y5;

	public CurvedConnector4(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public CurvedConnector4() {
	}
	
	/**
	 * Keys missing from the map keep the 50000 defaults; a null map throws NullPointerException at
	 * the first get.
	 */
	public CurvedConnector4(Map<String, Double> adjustedValues) {
		this();

		Double adj1 = adjustedValues.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjustedValues.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle handle = new XYAdjustHandle(x2,x2);
		handle.setRefX(adj1);
		// The range is effectively unbounded, in line with update, which accepts any adj1 or adj2.
		handle.setMinX((double) -Integer.MAX_VALUE);
		handle.setMaxX((double) Integer.MAX_VALUE);
		handles.add(handle);
		
		XYAdjustHandle handle1 = new XYAdjustHandle(x3,x3);
		handle1.setRefY(adj2);
		handle1.setMinY((double) -Integer.MAX_VALUE);
		handle1.setMaxY((double) Integer.MAX_VALUE);
		handles.add(handle1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		// Always empty, so this connector offers nothing to attach to.
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is the whole bounding box, with w and h truncated toward zero by the int
		// cast.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setFill(CommonPath.Fill.None);

		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new CubicBezToCommand(x1, 0, x2, y2, x2, y1));
		path.addCommand(new CubicBezToCommand(x2, y3, x4, y4, x3, y4));
		path.addCommand(new CubicBezToCommand(x5, y4, w, y5, w, h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100 and both defaults: x2=100, x1=50, x3=150, x4=125, x5=175, then
		// y4=50, y1=25, y2=12.5, y3=37.5, y5=75, so the segments end at (100,25), (150,50) and
		// (200,100).
		x2 = w * adj1 / 100000;
		x1 = (0 + x2) / 2;
		x3 = (w + x2) / 2;
		x4 = (x2 + x3) / 2;
		x5 = (x3 + w) / 2;
		y4 = h * adj2 / 100000;
		y1 = (0 + y4) / 2;
		y2 = (0 + y1) / 2;
		y3 = (y1 + y4) / 2;
		y5 = (h + y4) / 2;
	}

}
