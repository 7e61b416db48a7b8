/*
 * Supplies a flowchart shape on a 6 by 6 grid from three paths: a filled region with stroke off,
 * one extra unfilled arc, and an unfilled copy of the region's outline. The outline runs from
 * (1,0) to (5,0), arcs, lines to (1,6), arcs again and closes. update sets textRight to 2w/3,
 * which the text box and one right-hand connection site read, so update must run first.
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

import java.util.ArrayList;
import java.util.List;

public class FlowChartMagneticDrum extends Geometry {

	private double textRight;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		// Two sites share this angle value: one at textRight (grid x 4) and one at x = w. With w =
		// 600 they sit at x 400 and 600.
		ret.add(new ConnectionSite(0D, textRight, h / 2D));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 6D), 0, (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setWidth(6D);
		path0.setHeight(6D);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(5D, 0D));
		path0.addCommand(new ArcToCommand(1D, 3D, 1.62E07D, 1.08E07D));
		path0.addCommand(new LineToCommand(1D, 6D));
		path0.addCommand(new ArcToCommand(1D, 3D, 5.4E06, 1.08E07D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		path1.setWidth(6D);
		path1.setHeight(6D);
		// This uses the same arc parameters as path0's closing arc but starts at (5,6) rather than
		// (1,6), so that curve repeats four grid columns to the right.
		path1.addCommand(new MoveToCommand(5D, 6D));
		path1.addCommand(new ArcToCommand(1D, 3D, 5.4E06, 1.08E07D));
		ret.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setFill(CommonPath.Fill.None);
		path2.setWidth(6D);
		path2.setHeight(6D);
		path2.addCommand(new MoveToCommand(1D, 0D));
		path2.addCommand(new LineToCommand(5D, 0D));
		path2.addCommand(new ArcToCommand(1D, 3D, 1.62E07D, 1.08E07D));
		path2.addCommand(new LineToCommand(1D, 6D));
		path2.addCommand(new ArcToCommand(1D, 3D, 5.4E06, 1.08E07D));
		path2.addCommand(new CloseCommand());
		ret.add(path2);

		return ret;
	}

	@Override
	public void update() {
		textRight = w * 2D / 3D;
	}

}
