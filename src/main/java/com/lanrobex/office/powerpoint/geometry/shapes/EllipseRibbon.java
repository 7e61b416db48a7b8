/*
 * Builds a ribbon whose top and bottom edges are parabolic arcs, with a centre band between x2 and
 * x5 and notched, folded ends. update() clamps the three adjust values and caches every coordinate
 * in fields; the other methods only read them, so update() must run first and again after w, h or
 * an adjust value changes. getPaths returns three paths over the same points: an unstroked fill of
 * the outline, an unstroked DarkenLess fill of the fold area, and an unfilled stroke of the
 * outline plus the fold lines.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon extends Geometry {
	
	// Define the names of the ADJs.
	public static final String NAME_ADJ1="adj1";
	public static final String NAME_ADJ2="adj2";
	public static final String NAME_ADJ3="adj3";

	// Define the default values of the ADJs.
	public static final double ADJ1=25000.0;
	public static final double ADJ2=50000.0;
	public static final double ADJ3=12500.0;

	// Define the actual values for the ADJs.
	private double adj1=ADJ1;
	private double adj2=ADJ2;
	private double adj3=ADJ3;
	
	private double a1;
	private double minAdj3;
	private double q1;
	
	private double cx1;
	private double cy1;
	private double cx2;
	private double cx4;
	private double cy4;
	private double cx5;
	private double cy6;
	private double cy7;
	
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y1;
	private double y2;
	private double y3;
	private double y5;
	private double y6;
	private double y7;
	private double y8;
	private double rh;
	private double cy3;

	public EllipseRibbon(double adj1, double adj2, double adj3) {
		this();
		this.adj1=adj1;
		this.adj2=adj2;
		this.adj3=adj3;
	}

	public EllipseRibbon() {
		super();
	}
	
	public EllipseRibbon(Map<String, Double> params) {
		this();
		// Set the actual values for the ADJs (if any).
		Double value;
		value=params.get(NAME_ADJ1);
		if(value!=null){adj1=value;}
		value=params.get(NAME_ADJ2);
		if(value!=null){adj2=value;}
		value=params.get(NAME_ADJ3);
		if(value!=null){adj3=value;}
	}

	/**
	 * The third handle's range [minAdj3, a1] comes from the last update(); the second repeats
	 * update()'s clamp of adj2.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret=new ArrayList<AdjustHandle>();
		XYAdjustHandle handle;
		handle=new XYAdjustHandle(w/2.0, w/2.0);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(100000.0);
		ret.add(handle);
		handle=new XYAdjustHandle(x2,x2);
		handle.setRefX(adj2);
		handle.setMinX(0.25*100000);
		handle.setMaxX(0.75*100000);
		ret.add(handle);
		handle=new XYAdjustHandle(0.0,0.0);
		handle.setRefY(adj3);
		handle.setMinY(minAdj3);
		handle.setMaxY(a1);
		ret.add(handle);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret=new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(162.0E5, w/2.0,q1));
		ret.add(new ConnectionSite(108.0E5, w/8.0, y2));
		ret.add(new ConnectionSite(54.0E5, w/2.0, h));
		ret.add(new ConnectionSite(0.0, x6, y2));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate; the box covers the centre band from x2 to x5 and from q1 down to
		// y6.
		return new Rectangle((int) x2, (int)q1, (int) x5, (int) y6);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret=new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath=new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(0.0,0.0));
		commonPath.addCommand(new QuadBezToCommand(cx1,cy1,x3,y1));
		commonPath.addCommand(new LineToCommand(x2,y3));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy3,x5,y3));
		commonPath.addCommand(new LineToCommand(x4,y1));
		commonPath.addCommand(new QuadBezToCommand(cx2,cy1,w,0.0));
		commonPath.addCommand(new LineToCommand(x6,y2));
		commonPath.addCommand(new LineToCommand(w,rh));
		commonPath.addCommand(new QuadBezToCommand(cx5,cy4,x5,y5));
		commonPath.addCommand(new LineToCommand(x5,y6));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy6,x2,y6));
		commonPath.addCommand(new LineToCommand(x2,y5));
		commonPath.addCommand(new QuadBezToCommand(cx4,cy4,0.0,rh));
		commonPath.addCommand(new LineToCommand(w/8.0, y2));
		commonPath.addCommand(new CloseCommand());
		ret.add(commonPath);
		// Shades the fold area between x3 and x4, from the upper edges down to an arc at y7.
		commonPath=new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.DarkenLess);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(x3,y7));
		commonPath.addCommand(new LineToCommand(x3,y1));
		commonPath.addCommand(new LineToCommand(x2,y3));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy3,x5,y3));
		commonPath.addCommand(new LineToCommand(x4,y1));
		commonPath.addCommand(new LineToCommand(x4,y7));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy7,x3,y7));
		commonPath.addCommand(new CloseCommand());
		ret.add(commonPath);
		commonPath=new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(0.0,0.0));
		commonPath.addCommand(new QuadBezToCommand(cx1,cy1,x3,y1));
		commonPath.addCommand(new LineToCommand(x2,y3));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy3,x5,y3));
		commonPath.addCommand(new LineToCommand(x4,y1));
		commonPath.addCommand(new QuadBezToCommand(cx2,cy1,w,0.0));
		commonPath.addCommand(new LineToCommand(x6,y2));
		commonPath.addCommand(new LineToCommand(w,rh));
		commonPath.addCommand(new QuadBezToCommand(cx5,cy4,x5,y5));
		commonPath.addCommand(new LineToCommand(x5,y6));
		commonPath.addCommand(new QuadBezToCommand(w/2.0,cy6,x2,y6));
		commonPath.addCommand(new LineToCommand(x2,y5));
		commonPath.addCommand(new QuadBezToCommand(cx4,cy4,0.0,rh));
		commonPath.addCommand(new LineToCommand(w/8.0, y2));
		commonPath.addCommand(new CloseCommand());
		// After the close, four open MoveTo/LineTo pairs draw the vertical fold lines at x2, x5,
		// x3 and x4.
		commonPath.addCommand(new MoveToCommand(x2,y5));
		commonPath.addCommand(new LineToCommand(x2,y3));
		commonPath.addCommand(new MoveToCommand(x5,y3));
		commonPath.addCommand(new LineToCommand(x5,y5));
		commonPath.addCommand(new MoveToCommand(x3,y1));
		commonPath.addCommand(new LineToCommand(x3,y7));
		commonPath.addCommand(new MoveToCommand(x4,y7));
		commonPath.addCommand(new LineToCommand(x4,y1));
		ret.add(commonPath);
		return ret;
	}

	@Override
	public void update() {
		// Clamp adj1 to [0, 100000].
		a1 = adj1<0.0?0.0:(adj1>100000.0?100000.0:adj1);
		
		// Clamp adj2 to [25000, 75000] and adj3 to [minAdj3, a1].
		double a2 = adj2<25000.0?25000.0:(adj2>75000.0?75000.0:adj2);
		// minAdj3 never exceeds a1 because a1 is at most 100000, so the a3 range is never empty.
		// For example, a1=25000 gives minAdj3=0, while a1=100000 forces a3 to 100000.
		minAdj3 = Math.max(0.0, (a1 + 0.0) - (100000.0 - a1)*1.0/2.0);
		double a3 = adj3<minAdj3?minAdj3:(adj3>a1?a1:adj3);

		// Calculate the X coordinates.
		double dx2=w*a2/200000.0;
		x2 = (w/2.0 + 0.0) - dx2;
		x3 = (x2 + w/8.0) - 0.0;
		x4 = (w + 0.0) - x3;
		x5 = (w + 0.0) - x2;
		x6 = (w + 0.0) - w/8.0;
		
		// Calculate the curve of the upper edge at x3.
		double dy1 = h*a3/100000.0;
		double f1 = 4.0*dy1/w;
		double qx3 = x3*x3/w;
		y1 = ((x3 + 0.0) - qx3)*f1/1.0;
		cx1 = x3*1.0/2.0;
		cy1 = cx1*f1/1.0;
		cx2 = (w + 0.0) - cx1;

		// Calculate the curve of the upper edge at x2.
		q1 = h*a1/100000.0;
		double dy3 = (q1 + 0.0) - dy1;
		double qx2 = x2*x2/w;
		double qy2 = ((x2 + 0.0) - qx2)*f1/1.0;
		y3 = (qy2 + dy3) - 0.0;
		cy3 = dy1 + dy3 - y3 + dy1 - 0.0 + dy3 - 0.0;

		// Calculate the lower edge.
		rh = (h + 0.0) - q1;
		y2 = (14.0*dy1/16.0 + rh)/2.0;
		y5 = (qy2 + rh) - 0.0;
		y6 = (y3 + rh) - 0.0;
		cx4 = x2*1.0/2.0;
		cy4 = f1*cx4/1.0 + rh - 0.0;
		cx5 = (w + 0.0) - cx4;
		cy6 = (cy3 + rh) - 0.0;

		// Calculate the folds.
		y7 = (y1 + dy3) - 0.0;
		cy7 = q1 + q1 - y7;
		y8 = (h + 0.0) - dy1;
	}
}
