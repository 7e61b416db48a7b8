/*
 * Builds a flowchart shape on a 6 by 6 grid from three paths: a filled region with stroke off, an
 * extra unfilled arc, and an unfilled copy of the region's outline. The outline starts at (0,1),
 * arcs, lines down to (6,5), arcs again and closes. update sets textBottom to 5h/6, which
 * getTextRectangle reads, so update must run first.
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

public class FlowChartMagneticDisk extends Geometry {

	private double textBottom;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// This extra site at h / 3 (grid row 2) is listed before the site at the top edge.
		ret.add(new ConnectionSite(16200000D, w / 2D, h / 3D));
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is a band from x 0 to w and from h / 3 down to textBottom. With h = 600 it
		// spans 200 to 500, and 500 is grid row 5, reached by the line to (6,5).
		return new Rectangle(0, (int) (h / 3D), (int) w, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setWidth(6D);
		path0.setHeight(6D);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0D, 1D));
		path0.addCommand(new ArcToCommand(3D, 1D, 1.08E07D, 1.08E07D));
		path0.addCommand(new LineToCommand(6D, 5D));
		path0.addCommand(new ArcToCommand(3D, 1D, 0D, 1.08E07D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		path1.setWidth(6D);
		path1.setHeight(6D);
		// This uses the same arc parameters as path0's second arc but starts at (6,1) instead of
		// (6,5), so that curve repeats four grid rows higher.
		path1.addCommand(new MoveToCommand(6D, 1D));
		path1.addCommand(new ArcToCommand(3D, 1D, 0D, 1.08E07D));
		ret.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setFill(CommonPath.Fill.None);
		path2.setWidth(6D);
		path2.setHeight(6D);
		path2.addCommand(new MoveToCommand(0D, 1D));
		path2.addCommand(new ArcToCommand(3D, 1D, 1.08E07D, 1.08E07D));
		path2.addCommand(new LineToCommand(6D, 5D));
		path2.addCommand(new ArcToCommand(3D, 1D, 0D, 1.08E07D));
		path2.addCommand(new CloseCommand());
		ret.add(path2);

		return ret;
	}

	@Override
	public void update() {
		textBottom = h * 5D / 6D;
	}

}
