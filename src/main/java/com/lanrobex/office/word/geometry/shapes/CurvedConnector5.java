/*
 * Describes a connector drawn as one unfilled curve from (0,0) to (w,h), built from four cubic
 * Bézier segments that bend three times. adj1 and adj3 place the two vertical runs as fractions of
 * the width, and adj2 places the horizontal run as a fraction of the height, all in 100000ths.
 * update derives every control point from w, h and these values into fields that getPaths and
 * getAdjustHandles read. update must run before those getters whenever the size or an adjustment
 * changes.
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

public class CurvedConnector5 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 50000;

	public CurvedConnector5(double adj1,double adj2, double adj3){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

    /**
     * @wbp.parser.constructor
     */
	public CurvedConnector5() {

	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Each key absent from the map leaves that adjustment at 50000; a null map throws
	 * NullPointerException.
	 */
	public CurvedConnector5(Map<String,Double> dic) {
		this();
		Double value = dic.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}
		value = dic.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
		value = dic.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value.doubleValue();
		}
	}

	/**
	 * adj1 and adj3 drive horizontal handles and adj2 a vertical one, each limited only by the int
	 * range rather than by the box.
	 */
	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x3, x3);
			adjHandle.setRefX(adj1);
			adjHandle.setMinX((double) -Integer.MAX_VALUE);
			adjHandle.setMaxX((double) Integer.MAX_VALUE);
			list.add(adjHandle);
		}

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x1, x1);
			adjHandle.setRefY(adj2);
			adjHandle.setMinY((double) -Integer.MAX_VALUE);
			adjHandle.setMaxY((double) Integer.MAX_VALUE);
			list.add(adjHandle);
		}

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x6, x6);
			adjHandle.setRefX(adj3);
			adjHandle.setMinX((double) -Integer.MAX_VALUE);
			adjHandle.setMaxX((double) Integer.MAX_VALUE);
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

			// The curve passes through (x3,y1), then (x1,y4), then (x6,y5), ending at (w,h). At
			// each join the control points on both sides share a vertical or horizontal line, so
			// the tangent stays continuous.
			path.addCommand(new CubicBezToCommand(x2  , 0.0 , x3 , y2 , x3 , y1 ));

			path.addCommand(new CubicBezToCommand(x3 , y3 , x4 , y4 , x1 , y4 ));

			path.addCommand(new CubicBezToCommand(x5 , y4 , x6 , y6 , x6 , y5 ));

			path.addCommand(new CubicBezToCommand(x6 , y7 , x7 , h, w , h));
		}
		return paths;
	}

	private double x1 , x2 , x3, x4 , x5, x6, x7;
	private double y1 , y2 , y3  ,y4 ,y5, y6 , y7;

	@Override
    public void update() {
		// Example with w=200, h=100, adj1=50000, adj2=50000 and adj3=80000: x3=100, x6=160,
		// x1=130, x2=50, x4=115, x5=145, x7=180; y4=50, y1=25, y2=12.5, y3=37.5, y5=75, y6=62.5,
		// y7=87.5.
		x3 =  (w * adj1 / 100000);
		x6 = (w * adj3/100000);
		x1 = (x3 + x6)/2;
		x2 = (x3 + 0)/2;
		x4 = (x3 + x1)/2;
		x5 = (x1 + x6)/2;
		x7 = (x6+w)/2;
		// y values halve or average toward y4 the same way the x values do toward x3 and x6, so
		// every control point stays between its neighbouring anchors.
		y4 = h * adj2/100000;
		y1 = (y4+0)/2;
		y2 = (y1+0)/2;
		y3 = (y1+y4)/2;
		y5 = (h+y4)/2;
		y6 = (y4+y5)/2;
		y7 = (y5+h)/2;
	}
}
