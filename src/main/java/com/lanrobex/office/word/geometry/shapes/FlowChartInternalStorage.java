/*
 * Defines a square flowchart shape from three paths, returned in this order. The first is a filled
 * unit square with stroke off. The second holds two open lines with fill off on an 8 by 8 grid.
 * The third is an unfilled square outline. The class keeps no fields, so update does nothing and
 * every method reads w and h directly, with no call order needed.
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

public class FlowChartInternalStorage extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box starts where the two inner lines cross, at (w / 8, h / 8); w = 800 and h =
		// 400 give (100, 50, 800, 400).
		return new Rectangle((int) (w / 8D), (int) (h / 8D), (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		// Extrusion is switched off for this fill path and for the inner lines, but path2 leaves
		// it at its default.
		path0.setExtrusionOk(false);
		path0.setWidth(1D);
		path0.setHeight(1D);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0D, 0D));
		path0.addCommand(new LineToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(1D, 1D));
		path0.addCommand(new LineToCommand(0D, 1D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		path1.setWidth(8D);
		path1.setHeight(8D);
		// The two moves make two separate segments: a vertical line at grid x 1 and a horizontal
		// line at grid y 1, which matches the w / 8 and h / 8 start of the text box.
		path1.addCommand(new MoveToCommand(1D, 0D));
		path1.addCommand(new LineToCommand(1D, 8D));
		path1.addCommand(new MoveToCommand(0D, 1D));
		path1.addCommand(new LineToCommand(8D, 1D));
		ret.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setFill(CommonPath.Fill.None);
		path2.setWidth(1D);
		path2.setHeight(1D);
		path2.addCommand(new MoveToCommand(0D, 0D));
		path2.addCommand(new LineToCommand(1D, 0D));
		path2.addCommand(new LineToCommand(1D, 1D));
		path2.addCommand(new LineToCommand(0D, 1D));
		path2.addCommand(new CloseCommand());
		ret.add(path2);
		return ret;
	}

	@Override
	public void update() {
	}

}
