/*
 * Describes a band that curves over the top of its box and ends in an arrowhead pointing down at
 * the bottom. update clamps the three adjustments, given in 100000ths of min(w,h), and derives the
 * arc width wR, the head points and the arc angles into fields. getPaths, getAdjustHandles and
 * getConnectionSites read those fields, so update must run first after any size or adjustment
 * change. Angles are in 60000ths of a degree, so 5.4e6 is 90°, 1.08e7 is 180° and 1.62e7 is 270°.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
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

public class CurvedDownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;

    public CurvedDownArrow(double adj1,double adj2,double adj3){
    	this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

    /**
     * @wbp.parser.constructor
     */
	public CurvedDownArrow() {

	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Absent keys keep the defaults 25000, 50000 and 25000; a null map throws
	 * NullPointerException.
	 */
	public CurvedDownArrow(Map<String, Double> dic) {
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
	 * Unlike the connectors, these handles carry real bounds: adj1 up to adj2, adj2 up to maxAdj2,
	 * and adj3 up to maxAdj3. The two max values come from the last update.
	 */
	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x7, x7);
			adjHandle.setRefX(adj1);
			adjHandle.setMinX(0.0);
			adjHandle.setMaxX(adj2);
			list.add(adjHandle);
		}

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(x4, x4);
			adjHandle.setRefX(adj2);
			adjHandle.setMinX(0.0);
			adjHandle.setMaxX(maxAdj2);
			list.add(adjHandle);
		}

		{
			XYAdjustHandle adjHandle = new XYAdjustHandle(w, w);
			adjHandle.setRefY(adj3);
			adjHandle.setMinY(0.0);
			adjHandle.setMaxY(maxAdj3);
			list.add(adjHandle);
		}

		return list;
	}

    public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Points used: the band's inner top at ix, the bottom middle of the left end at q12, the
		// two outer head corners at y1, and the tip at (x6,h).
		list.add(new ConnectionSite(1.62e7 , ix , 0.0));
		list.add(new ConnectionSite(5.4e6 , q12 , h));
		list.add(new ConnectionSite(5.4e6 , x4 , y1));
		list.add(new ConnectionSite(5.4e6 , x6 , h));
		list.add(new ConnectionSite(0.0 , x8 , y1));
		return list;
    }

	@Override
    public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
    public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		{ // path 1
			// The filled, unstroked front face runs from the tip, up the head, over the outer arc
			// to (x3,0), back along the inner arc and down to the head's right corner.
			CommonPath path = new CommonPath();
			paths.add(path);

			path.setExtrusionOk(false);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(x6, h));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(x5, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng,mswAng));
			path.addCommand(new LineToCommand(x3 , 0));
			path.addCommand(new ArcToCommand(wR , h , 1.62e7 , swAng));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new CloseCommand());
		}

		{ // path 2
			// The darker inner face sits under the band and fills the region between the inner arc
			// from (ix,iy) and the left arc down to (0,h).
			CommonPath path = new CommonPath();
			paths.add(path);

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(ix, iy));
			path.addCommand(new ArcToCommand(wR, h, stAng2,swAng2));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new ArcToCommand(wR, h, 1.08e7, swAng3));
			path.addCommand(new CloseCommand());
		}


		{ // path 3
			// Only this unfilled path is stroked, tracing the whole outline once so the seam
			// between the two filled faces is not drawn.
			CommonPath path = new CommonPath();
			paths.add(path);

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(ix, iy));
			path.addCommand(new ArcToCommand(wR, h, stAng2,swAng2));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new ArcToCommand(wR, h, 1.08e7, 5.4e6));
			path.addCommand(new LineToCommand(x3 , 0));
			path.addCommand(new ArcToCommand(wR , h , 1.62e7 , swAng));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new LineToCommand(x6, h));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(x5, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng,mswAng));
		}
		return paths;
	}

	private double q12 , x3 , x4 , ix;
	private double wR , x5 , x6 , x7 , x8 , y1;
	private double  swAng , swAng2 , swAng3 , mswAng , iy ,stAng,stAng2;
	private double maxAdj2 , maxAdj3;

	@Override
    public void  update() {
		// maxAdj2 lets the head width dx2 reach half of w: with w=200 and h=100 it is 100000,
		// giving dx2 up to 100.
		maxAdj2 = (w * 50000.0) / Math.min(w, h);

		double a2;
		if (adj2 < 0)
			a2 = 0;
		else if (adj2 > maxAdj2)
			a2 = maxAdj2;
		else
			a2 = adj2;

		double a1 ;
		if ( adj1 < 0)
			a1 = 0;
		else if (adj1 > 100000)
			a1 = 100000;
		else
			a1 = adj1;



		// dx1 is the band's thickness and dx2 the head's width. Subtracting a quarter of their sum
		// from w/2 gives wR, the arc width that leaves room for the head on the right.
		double dx1 = Math.min(w, h) * a1 / 100000.0;
		double dx2 = Math.min(w, h) * a2 / 100000.0;
		wR = (w / 2.0 + 0.0) - (dx1 + dx2) / 4.0;
		// full width of the outer arc
		double aw = wR * 2.0 / 1.0;
		// dy1 is the height where the inner arc, offset dx1 inward, meets the left edge. maxAdj3
		// keeps the head height dy3 at or below it, so the head cannot rise past the arc.
		double dy1 = Math.sqrt((aw * aw / 1.0 +0.0) - (dx1 * dx1 / 1.0)) * h / aw;
		maxAdj3 = dy1 * 100000.0 / Math.min(w, h);

		double a3;
		if ( adj3 < 0) a3 =  0;
		else if ( adj3 > maxAdj3) a3 = maxAdj3;
		else a3 = adj3;


		double dy3 = Math.min(w, h) * a3 / 100000.0;

		// With w=200, h=100 and the defaults: dx1=25, dx2=50, wR=81.25, dy1≈98.81, maxAdj3≈98810,
		// dy3=25, x3=106.25, dh≈78.67, x5≈159.92, x7≈184.92.
		x3 = (wR + dx1 - 0.0);
		double dh = Math.sqrt((h * h / 1.0 + 0.0) - (dy3 * dy3 / 1.0)) * wR / h;
		x5 = (wR + dh - 0.0);
		x7 = (x3 + dh - 0.0);

		// q5 centres the head on the band: with dx2=50 and dx1=25 it is 12.5, giving x4≈147.42 and
		// x8≈197.42, which is 50 apart, and the tip x6=175 halfway between them.
		double q5 = (dx2 + 0.0 - dx1) * 1.0 / 2.0;
		x4 = (x5 + 0.0 - q5);
		x8 = (x7 + q5 - 0.0);
		x6 = (w + 0.0 - dx2 * 1.0 / 2.0);

		// y1 is where the head's flat side meets the arcs; it sits dy3 above the bottom, 75 in the
		// example.
		y1 = (h + 0.0 - dy3);

		// swAng is the sweep from the top of the arc down to the head, about 4.34e6 (≈72.4°) in
		// the example; mswAng sweeps the same arc back in reverse.
		swAng = Math.toDegrees(Math.atan2(dh, dy3)) * 60000.0;
		mswAng = (0.0 - swAng);

		// (ix,iy) is the top of the inner face, midway between wR and x3, at (93.75, ≈1.19) in the
		// example.
		iy = (h + 0.0 - dy1);
		ix = (wR + x3) / 2.0;

		q12 = dx1 * 1.0 / 2.0;
		// dang2 is the angle of the inner face's edge, about 7.2° in the example. The start and
		// sweep values below combine it with the 270° top and the 90° quarter turn.
		double dang2 = Math.toDegrees(Math.atan2(q12, dy1)) * 60000.0;

		stAng = (swAng + 1.62e7 - 0.0);
		stAng2 = (1.62e7 - dang2);
		swAng2 = (dang2 + 0.0 - 5.4e6);
		swAng3 = (dang2 + 5.4e6 - 0.0);
	}
}
