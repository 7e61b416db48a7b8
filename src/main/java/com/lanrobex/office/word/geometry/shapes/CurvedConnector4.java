/*
 * Describes a connector drawn as one unfilled S-shaped curve from the top-left corner (0,0) to the
 * bottom-right corner (w,h). The curve is made of three cubic Bézier segments. update turns adj1
 * and adj2, given in 100000ths of the width and height, into the control points that getPaths and
 * getAdjustHandles read. update must therefore run after w, h or an adjustment changes, and before
 * those getters, or they see stale or zero coordinates.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedConnector4 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	public CurvedConnector4(double adj1,double adj2){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

    /**
     * @wbp.parser.constructor
     */
	public CurvedConnector4() {

	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	/**
	 * Keys missing from the map keep their 50000 defaults, so an empty map gives the same shape as
	 * the no-argument constructor; a null map throws NullPointerException.
	 */
	public CurvedConnector4(Map<String,Double> dic) {
		this();
		Double value = dic.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}
		value = dic.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
	}

	/**
	 * adj1 drives a horizontal handle and adj2 a vertical one, and both are bounded only by the
	 * int range, so the bends may leave the box.
	 */
	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x2, x2);
			adjHandle.setRefX(adj1);
			adjHandle.setMinX((double) -Integer.MAX_VALUE);
			adjHandle.setMaxX((double) Integer.MAX_VALUE);
			list.add(adjHandle);
		}

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x3, x3);
			adjHandle.setRefY(adj2);
			adjHandle.setMinY((double) -Integer.MAX_VALUE);
			adjHandle.setMaxY((double) Integer.MAX_VALUE);
			list.add(adjHandle);
		}

		return list;
	}

    public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		return list;
    }

	@Override
    public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int)w, (int)h);
	}

	@Override
    public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		{
			CommonPath path = new CommonPath();
			paths.add(path);

			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0.0, 0.0));

			// The curve passes through (x2,y1) and (x3,y4) before ending at (w,h). The control
			// points either side of each join lie on one vertical or horizontal line, which keeps
			// the bends smooth.
			path.addCommand(new CubicBezToCommand(x1, 0.0, x2, y2, x2, y1));

			path.addCommand(new CubicBezToCommand(x2, y3, x4, y4, x3, y4));

			path.addCommand(new CubicBezToCommand(x5, y4, w,  y5, w, h ));
		}
		return paths;
	}

	private double x1 , x2 , x3, x4 , x5;
	private double y1 , y2 , y3  ,y4 ,y5;

	@Override
    public void update() {
		// Example with w=200, h=100 and the defaults: x2=100, x3=150, x1=50, x4=125, x5=175;
		// y4=50, y1=25, y2=12.5, y3=37.5, y5=75.
		x2 = (w * adj1 / 100000);
		x3 = (w  + x2 )/2;
		x4 = (x3+x2)/2;
		x5 = (x3+w)/2;
		x1 = (x2+0)/2;
		y4 = h * adj2/100000;
		y1 = (y4+0)/2;
		y2 = (y1+0)/2;
		y3 = (y4+y1)/2;
		y5 = (h+y4)/2;

	}


}
