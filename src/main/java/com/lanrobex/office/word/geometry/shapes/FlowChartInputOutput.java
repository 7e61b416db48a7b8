/*
 * Supplies a parallelogram flowchart outline as one closed path on a 5 by 5 grid. Its top edge
 * runs from x 1 to 5 and its bottom edge from x 0 to 4. update turns the midpoints of those edges
 * and of the slanted sides into x values for getConnectionSites and getTextRectangle, so it must
 * run first.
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

public class FlowChartInputOutput extends Geometry {

	private double textRight;
	private double bottomX;
	private double topX;
	private double sideX;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// The top and the bottom each get two sites: the edge's own midpoint (topX or bottomX) and
		// w / 2. The side sites use the slanted edges' midpoints, w / 10 and sideX.
		ret.add(new ConnectionSite(16200000D, topX, 0D));
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, w / 10D, h / 2D));
		ret.add(new ConnectionSite(5400000D, bottomX, h));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, sideX, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 5D), 0, (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setWidth(5D);
		path0.setHeight(5D);
		path0.addCommand(new MoveToCommand(0D, 5D));
		path0.addCommand(new LineToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(5D, 0D));
		path0.addCommand(new LineToCommand(4D, 5D));
		path0.addCommand(new CloseCommand());

		ret.add(path0);
		return ret;

	}

	@Override
	public void update() {
		// With w = 500: bottomX = 200 (grid 2), topX = 300 (grid 3), textRight = 400 (grid 4) and
		// sideX = 450 (grid 4.5).
		bottomX = w * 2D / 5D;
		topX = w * 3D / 5D;
		textRight = w * 4D / 5D;
		sideX = w * 9D / 10D;
	}

}
