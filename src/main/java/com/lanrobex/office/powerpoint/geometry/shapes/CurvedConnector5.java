/*
 * Draws a connector as one unfilled line of four cubic Bézier segments from (0,0) to (w,h). Three
 * adjust values in 100000ths shape it: adj1 and adj3 place two bend columns as fractions of the
 * width, and adj2 sets the middle height as a fraction of the height. update caches every control
 * point in fields, so it must run after w and h change and before getPaths or getAdjustHandles.
 * Until then those methods read zeros.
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

public class CurvedConnector5 extends Geometry {
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;
	public static final double ADJ3 = 50000;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double x1,x2,x3,x4,x5,x6,x7,y1,y2,y3,y4,y5,y6,y7;

	public CurvedConnector5(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedConnector5() {
	}
	
	/**
	 * A key absent from the map leaves its 50000 default; values are taken unclamped.
	 */
	public CurvedConnector5(Map<String, Double> adjustedValues) {
		this();

		Double adj1 = adjustedValues.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjustedValues.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adjustedValues.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The handles follow the adjust values in order: adj1 at x3, adj2 at x1 and adj3 at x6,
		// with effectively unbounded limits.
		XYAdjustHandle handle = new XYAdjustHandle(x3,x3);
		handle.setRefX(adj1);
		handle.setMinX((double) -Integer.MAX_VALUE);
		handle.setMaxX((double) Integer.MAX_VALUE);
		handles.add(handle);
		
		XYAdjustHandle handle1 = new XYAdjustHandle(x1,x1);
		handle1.setRefY(adj2);
		handle1.setMinY((double) -Integer.MAX_VALUE);
		handle1.setMaxY((double) Integer.MAX_VALUE);
		handles.add(handle1);
		
		XYAdjustHandle handle2 = new XYAdjustHandle(x6,x6);
		handle2.setRefX(adj3);
		handle2.setMinX((double) -Integer.MAX_VALUE);
		handle2.setMaxX((double) Integer.MAX_VALUE);
		handles.add(handle2);

		return handles;
	}

	/**
	 * Always empty, so no connection sites are reported.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		return connectionSites;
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

		// The segments end at (x3,y1), (x1,y4), (x6,y5) and (w,h). The line therefore bends at the
		// adj1 column, crosses at height y4 midway between the columns, and bends again at the
		// adj3 column.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new CubicBezToCommand(x2, 0, x3, y2, x3, y1));
		path.addCommand(new CubicBezToCommand(x3, y3, x4, y4, x1, y4));
		path.addCommand(new CubicBezToCommand(x5, y4, x6, y6, x6, y5));
		path.addCommand(new CubicBezToCommand(x6, y7, x7, h, w, h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100, adj1=25000, adj2=50000 and adj3=75000: x3=50, x6=150, x1=100,
		// x2=25, x4=75, x5=125, x7=175. Then y4=50, y1=25, y2=12.5, y3=37.5, y5=75, y6=62.5 and
		// y7=87.5.
		x3 = w * adj1 / 100000;
		x6 = w * adj3 / 100000;
		// x1 is the midpoint between the two columns, so both x3 and x6 must already be computed.
		// The later x values are midpoints built on x1.
		x1 = (x3 + x6) / 2;
		x2 = (x3 + 0) / 2;
		x4 = (x3 + x1) / 2;
		x5 = (x1 + x6) / 2;
		x7 = (x6 + w) / 2;
		y4 = h * adj2 / 100000;
		y1 = (0 + y4) / 2;
		y2 = (0 + y1) / 2;
		y3 = (y1 + y4) / 2;
		y5 = (h + y4) / 2;
		y6 = (y4 + y5) / 2;
		y7 = (y5 + h) / 2;
	}

}
