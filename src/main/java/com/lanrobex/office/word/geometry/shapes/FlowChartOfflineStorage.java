/*
 * Describes a triangle pointing down, with a short horizontal bar near its bottom point. getPaths
 * builds it from three paths: the triangle filled without stroke in a 2 by 2 space, the bar
 * stroked without fill in a 5 by 5 space, and the triangle again stroked without fill, this one
 * with extrusion allowed. x4 feeds the right connection site and the text box; only update() sets
 * it, so update() must run after w and h are set.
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

public class FlowChartOfflineStorage extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites are listed top, left, bottom, right, as in the sibling shapes.
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		// The left edge reaches mid-height at 0.5 of 2 units, which is w/4; x4 = 3w/4 is the right
		// edge at that same height.
		sites.add(new ConnectionSite(54000 * 200, w / 4, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, x4, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// For w = 100 and h = 60 the text box gets 25, 0, 75, 30, the upper half of the triangle.
		return new Rectangle((int) (w / 4), 0, (int) x4, (int) (h / 2));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		p0.setWidth(2.0);
		p0.setHeight(2.0);
		p0.setStroke(false);
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(2.0, 0));
		p0.addCommand(new LineToCommand(1.0, 2.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setFill(CommonPath.Fill.None);
		p1.setWidth(5.0);
		p1.setHeight(5.0);
		// At 4 of 5 units down, the triangle spans x 0.8 to 1.2 of 2 units, which is 2 to 3 of 5,
		// so this bar runs exactly from one side to the other.
		p1.addCommand(new MoveToCommand(2.0, 4.0));
		p1.addCommand(new LineToCommand(3.0, 4.0));
		paths.add(p1);
		CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(true);
		p2.setFill(CommonPath.Fill.None);
		p2.setWidth(2.0);
		p2.setHeight(2.0);
		p2.addCommand(new MoveToCommand(0, 0));
		p2.addCommand(new LineToCommand(2.0, 0));
		p2.addCommand(new LineToCommand(1.0, 2.0));
		p2.addCommand(new CloseCommand());
		paths.add(p2);
		return paths;
	}

	// Calculated Values
	private double x4;

	// Update calculated values
	@Override
	public void update() {
		x4 = w * 3 / 4;
	}

}
