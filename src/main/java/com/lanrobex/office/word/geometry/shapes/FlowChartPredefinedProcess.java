/*
 * Describes a rectangle with a vertical bar one eighth of the width in from each side. getPaths
 * stacks three paths: the unit square filled without stroke, the two bars stroked without fill in
 * an 8 by 8 space, and the same square stroked without fill. x2 = 7w/8 marks the right bar for the
 * text box; only update() sets it, so update() must run after w and h are set.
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

import java.util.ArrayList;
import java.util.List;

public class FlowChartPredefinedProcess extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites sit at the middle of each edge of the w by h box.
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		sites.add(new ConnectionSite(54000 * 200, 0, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box lies between the bars; for w = 80 it spans x 10 to 70.
		return new Rectangle((int) (w / 8), 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		p0.setWidth(1.0);
		p0.setHeight(1.0);
		p0.setStroke(false);
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(1.0, 0));
		p0.addCommand(new LineToCommand(1.0, 1.0));
		p0.addCommand(new LineToCommand(0, 1.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setFill(CommonPath.Fill.None);
		p1.setWidth(8.0);
		p1.setHeight(8.0);
		// The bars stand at x 1 and 7 of 8 units and run the full height; the second MoveToCommand
		// starts a new segment, so no line joins them.
		p1.addCommand(new MoveToCommand(1.0, 0));
		p1.addCommand(new LineToCommand(1.0, 8.0));
		p1.addCommand(new MoveToCommand(7.0, 0));
		p1.addCommand(new LineToCommand(7.0, 8.0));
		paths.add(p1);
		CommonPath p2 = new CommonPath();
		// Unlike p0 this square is stroked, and setExtrusionOk is not called on it.
		p2.setFill(CommonPath.Fill.None);
		p2.setWidth(1.0);
		p2.setHeight(1.0);
		p2.addCommand(new MoveToCommand(0, 0));
		p2.addCommand(new LineToCommand(1.0, 0));
		p2.addCommand(new LineToCommand(1.0, 1.0));
		p2.addCommand(new LineToCommand(0, 1.0));
		p2.addCommand(new CloseCommand());
		paths.add(p2);
		return paths;
	}

	// Calculated Values
	private double x2;

	// Update calculated values
	@Override
	public void update() {
		x2 = w * 7 / 8;
	}

}
