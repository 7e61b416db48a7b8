/*
 * Describes a parallelogram whose top edge is shifted right by one fifth of the width against the
 * bottom, with no adjust handles. update() derives x3 to x6 as fractions of w, and the connection
 * sites and text box read them, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow chart input-output.
 */
public class FlowChartInputOutput extends Geometry {

	private double x3;
	private double x4;
	private double x5;
	private double x6;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Top and bottom each get two sites (x4 and w/2 on top, x3 and w/2 below), and the side
		// sites at w/10 and x6 are the slanted edges' mid-height points.
		ConnectionSite c1 = new ConnectionSite(1.62E7, x4, 0);
		result.add(c1);

		ConnectionSite c2 = new ConnectionSite(1.62E7, w / 2, 0);
		result.add(c2);

		ConnectionSite c3 = new ConnectionSite(1.08E7, w / 10, h / 2);
		result.add(c3);

		ConnectionSite c4 = new ConnectionSite(5.4E6, x3, h);
		result.add(c4);

		ConnectionSite c5 = new ConnectionSite(5.4E6, w / 2, h);
		result.add(c5);

		ConnectionSite c6 = new ConnectionSite(0, x6, h / 2);
		result.add(c6);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans from w/5 to x5, the width inside both slanted edges, for example 100 to 400
		// when w=500.
		return new Rectangle((int) (w / 5), 0, (int) x5, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		// In the 5 by 5 path space, each unit is a fifth of the size.
		p1.setWidth(5.0);
		p1.setHeight(5.0);

		p1.addCommand(new MoveToCommand(0, 5));
		p1.addCommand(new LineToCommand(1, 0));
		p1.addCommand(new LineToCommand(5, 0));
		p1.addCommand(new LineToCommand(4, 5));
		p1.addCommand(new CloseCommand());

		result.add(p1);
		return result;
	}

	@Override
	public void update() {
		// For w=500, x3=200, x4=300, x5=400 and x6=450.
		x3 = w * 2 / 5;
		x4 = w * 3 / 5;
		x5 = w * 4 / 5;
		x6 = w * 9 / 10;
	}

}
