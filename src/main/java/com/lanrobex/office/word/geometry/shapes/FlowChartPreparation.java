/*
 * Describes a hexagon with pointed left and right ends, drawn by getPaths in a fixed 10 by 10
 * space starting at (0, 5). x2 = 4w/5 is the right end of the top and bottom edges and bounds the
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

public class FlowChartPreparation extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162000 * 100, w / 2, 0.0));
		// The left and right sites land on the hexagon's points, at (0, 5) and (10, 5) in path
		// units.
		sites.add(new ConnectionSite(54000 * 200, 0, h / 2));
		sites.add(new ConnectionSite(54000 * 100, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box runs from the top edge's left corner at 2 of 10 units to x2 at 8 of 10,
		// over the full height; for w = 50 that is x 10 to 40.
		return new Rectangle((int) (w / 5), 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p0 = new CommonPath();
		p0.setWidth(10.0);
		p0.setHeight(10.0);
		p0.addCommand(new MoveToCommand(0, 5.0));
		p0.addCommand(new LineToCommand(2.0, 0));
		p0.addCommand(new LineToCommand(8.0, 0));
		p0.addCommand(new LineToCommand(10.0, 5.0));
		p0.addCommand(new LineToCommand(8.0, 10.0));
		p0.addCommand(new LineToCommand(2.0, 10.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);
		return paths;
	}

	// Calculated Values
	private double x2;

	// Update calculated values
	@Override
	public void update() {
		// 4/5 of w matches the corners at 8 of 10 path units.
		x2 = w * 4 / 5;
	}

}
