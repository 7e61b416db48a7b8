/*
 * Builds a rectangular callout box with a downward arrow under its centre, drawn as one closed
 * outline. The constructors only store the four adjust values. update() clamps them against w and
 * h and caches the derived coordinates in fields, which getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read. So update() must run before those methods,
 * and again after w, h or an adjust value changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class DownArrowCallout extends Geometry {
	
	// Define the names of the ADJs.
	public static final String NAME_ADJ1="adj1";
	public static final String NAME_ADJ2="adj2";
	public static final String NAME_ADJ3="adj3";
	public static final String NAME_ADJ4="adj4";
	
	// Define the default values of the ADJs.
	public static final double ADJ1=25000.0;
	public static final double ADJ2=25000.0;
	public static final double ADJ3=25000.0;
	public static final double ADJ4=64977.0;
	
	// Define the actual values for the ADJs.
	private double adj1=ADJ1;
	private double adj2=ADJ2;
	private double adj3=ADJ3;
	private double adj4=ADJ4;

	/**
	 * Written only by update(); before its first call these hold Java's default 0.0.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	/**
	 * Values are stored raw; clamping happens only in update().
	 */
	public DownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1=adj1;
		this.adj2=adj2;
		this.adj3=adj3;
		this.adj4=adj4;
	}

	public DownArrowCallout() {
		super();
	}
		
	/**
	 * Keys absent from params, or mapped to null, keep the defaults; a null map throws
	 * NullPointerException.
	 */
	public DownArrowCallout(Map<String, Double> params) {
		this();
		// Set the actual values for the ADJs (if any).
		Double value=params.get(NAME_ADJ1);
		if(value!=null)adj1=value;
		value=params.get(NAME_ADJ2);
		if(value!=null)adj2=value;
		value=params.get(NAME_ADJ3);
		if(value!=null)adj3=value;
		value=params.get(NAME_ADJ4);
		if(value!=null)adj4=value;
	}

	/**
	 * The handle limits come from the maxAdj fields set by the last update(), while each handle
	 * gets the raw, unclamped adj value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret=new ArrayList<AdjustHandle>();
		XYAdjustHandle handle;
		handle=new XYAdjustHandle(x2,x2);
		handle.setRefX(adj1);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj1);
		ret.add(handle);
		handle=new XYAdjustHandle(x1,x1);
		handle.setRefX(adj2);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj2);
		ret.add(handle);
		handle=new XYAdjustHandle(w,w);
		handle.setRefY(adj3);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj3);
		ret.add(handle);
		handle=new XYAdjustHandle(0.0,0.0);
		handle.setRefY(adj4);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj4);
		ret.add(handle);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret=new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(162.0E5, w/2.0, 0.0));
		ret.add(new ConnectionSite(108.0E5, 0.0, y1));
		ret.add(new ConnectionSite(54.0E5, w/2.0, h));
		ret.add(new ConnectionSite(0.0, w, y1));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate; the area stops at y2, the box bottom, so no text goes into the
		// arrow.
		return new Rectangle(0,0,(int)w,(int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret=new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath=new CommonPath();
		// Goes right along the top and down to y2, then in to the shaft at x3 and down to the head
		// base y3. From there it goes out to x4, to the tip (w/2, h), and back up the mirrored
		// left side.
		commonPath.addCommand(new MoveToCommand(0.0,0.0));
		commonPath.addCommand(new LineToCommand(w,0.0));
		commonPath.addCommand(new LineToCommand(w,y2));
		commonPath.addCommand(new LineToCommand(x3,y2));
		commonPath.addCommand(new LineToCommand(x3,y3));
		commonPath.addCommand(new LineToCommand(x4,y3));
		commonPath.addCommand(new LineToCommand(w/2.0,h));
		commonPath.addCommand(new LineToCommand(x1,y3));
		commonPath.addCommand(new LineToCommand(x2,y3));
		commonPath.addCommand(new LineToCommand(x2,y2));
		commonPath.addCommand(new LineToCommand(0.0,y2));
		commonPath.addCommand(new CloseCommand());
		ret.add(commonPath);
		return ret;
	}

	@Override
	public void update() {
		double ss=Math.min(w, h);

		// Clamp the ADJs to their allowed ranges.
		maxAdj2=w*50000.0/ss;
		double a2=adj2<0.0?0.0:(adj2>maxAdj2?maxAdj2:adj2);
		maxAdj1=a2*2.0/1.0;
		double a1=adj1<0.0?0.0:(adj1>maxAdj1?maxAdj1:adj1);
		maxAdj3=h*100000.0/ss;
		double a3=adj3<0.0?0.0:(adj3>maxAdj3?maxAdj3:adj3);
		maxAdj4=100000.0-ss*a3/h;
		double a4=adj4<0.0?0.0:(adj4>maxAdj4?maxAdj4:adj4);

		// Calculate the X coordinates.
		double dx2 = ss*a2/100000.0;
		double dx1 = ss*a1/200000.0;
		x1=(w/2.0+0.0)-dx2;
		x2=(w/2.0+0.0)-dx1;
		x3=(w/2.0+dx1)-0.0;
		x4=(w/2.0+dx2)-0.0;

		// Calculate the Y coordinates.
		double dy1 = ss*a3/100000.0;
		y3=(h+0.0)-dy1;
		y2=h*a4/100000.0;
		y1=y2*1.0/2.0;
	}

}
