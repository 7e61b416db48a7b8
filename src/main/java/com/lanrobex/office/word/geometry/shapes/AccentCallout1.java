/*
 * Builds an accent-callout shape: a filled, unstroked rectangle, a vertical accent line at x1, and
 * a callout segment from (x1, y1) to (x2, y2). The four adjust values scale the inherited width
 * and height. update() turns them into x1, y1, x2 and y2, which getPaths and getAdjustHandles then
 * read, so update() must run after the size is set.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class AccentCallout1 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 18750;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = -8333;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 112500;
	public static final String NAME_ADJ4 = "adj4";
	public static final double ADJ4 = -38333;
	
	/**
	 * Vertical position of the callout line's start,
	 * in 1/100000 of the shape height.
	 */
	private double adj1 = 18750;
	/**
	 * Horizontal position of the callout line's start, in 1/100000 of the shape width; a negative
	 * value places it left of the shape.
	 */
	private double adj2 = -8333;
	private double adj3 = 112500;
	private double adj4 = -38333;
	/**
	 * Derived by update() from the adjust values; they stay zero until update() runs.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;

	public AccentCallout1(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public AccentCallout1() {
	}

	/**
	 * Keys absent from the map keep their defaults, and a null map throws on the first get.
	 */
	public AccentCallout1(Map<String, Double> adjValueMap) {
		this();

		final Double a1 = adjValueMap.get(NAME_ADJ1);
		if (a1 != null) {
			this.adj1 = a1;
		}
		final Double a2 = adjValueMap.get(NAME_ADJ2);
		if (a2 != null) {
			this.adj2 = a2;
		}
		final Double a3 = adjValueMap.get(NAME_ADJ3);
		if (a3 != null) {
			this.adj3 = a3;
		}
		final Double a4 = adjValueMap.get(NAME_ADJ4);
		if (a4 != null) {
			this.adj4 = a4;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<>();

		// The handle limits are the full int range, so in practice a handle is unbounded.
		double neg = -(double) Integer.MAX_VALUE;
		double pos = (double) Integer.MAX_VALUE;

		XYAdjustHandle ah1 = new XYAdjustHandle(x1, x1);
		ah1.setRefX(this.adj2);
		ah1.setMinX(neg);
		ah1.setMaxX(pos);
		ah1.setRefY(this.adj1);
		ah1.setMinY(neg);
		ah1.setMaxY(pos);
		result.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(x2, x2);
		ah2.setRefX(this.adj4);
		ah2.setMinX(neg);
		ah2.setMaxX(pos);
		ah2.setRefY(this.adj3);
		ah2.setMinY(neg);
		ah2.setMaxY(pos);
		result.add(ah2);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<>();

		// There is one site at the midpoint of each side: right, bottom, left and top, with angles
		// in steps of 5400000.
		result.add(new ConnectionSite(0d, w, h / 2.0d));
		result.add(new ConnectionSite(5400000d, w / 2.0d, h));
		result.add(new ConnectionSite(10800000d, 0d, h / 2.0d));
		result.add(new ConnectionSite(16200000d, w / 2.0d, 0d));

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The cast to int truncates a fractional width or height.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath mainPath = new CommonPath();
		// The body is filled but not stroked; only the two lines below are drawn as outlines.
		mainPath.setExtrusionOk(false);
		mainPath.setStroke(false);
		mainPath.addCommand(new MoveToCommand(0, 0));
		mainPath.addCommand(new LineToCommand(w, 0));
		mainPath.addCommand(new LineToCommand(w, h));
		mainPath.addCommand(new LineToCommand(0, h));
		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);

		// This is the vertical accent line at x1, spanning the full height and left unfilled.
		CommonPath vPath = new CommonPath();
		vPath.setExtrusionOk(false);
		vPath.setFill(CommonPath.Fill.None);
		vPath.addCommand(new MoveToCommand(this.x1, 0));
		vPath.addCommand(new CloseCommand());
		vPath.addCommand(new LineToCommand(this.x1, h));
		paths.add(vPath);

		CommonPath segPath = new CommonPath();
		segPath.setExtrusionOk(false);
		segPath.setFill(CommonPath.Fill.None);
		// The callout segment can end outside the body; with the defaults its end lies below and
		// to the left of the shape.
		segPath.addCommand(new MoveToCommand(this.x1, y1));
		segPath.addCommand(new LineToCommand(this.x2, y2));
		paths.add(segPath);

		return paths;
	}

	@Override
	public void update() {
		// Each adjust value is a fraction of 100000. For example, with w = 120000, the default
		// adj2 of -8333 gives x1 = -9999.6, and with h = 80000, an adj3 of 112500 gives y2 =
		// 90000.
		this.y1 = this.h * this.adj1 / 100000d;
		this.x1 = this.w * this.adj2 / 100000d;
		this.y2 = this.h * this.adj3 / 100000d;
		this.x2 = this.w * this.adj4 / 100000d;
	}
}
