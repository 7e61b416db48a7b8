/*
 * Defines a flowchart outline as one closed four-sided path on a 5 by 5 grid whose top edge runs
 * from (0,1) to (5,0). The class holds no fields, so update is empty and each result depends only
 * on w and h.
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

public class FlowChartManualInput extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// The top site follows the sloped edge. At grid x 2.5 the edge is halfway between y 1 and
		// y 0, so y = 0.5 of 5, which gives h / 10.
		ret.add(new ConnectionSite(16200000D, w / 2D, h / 10D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text starts at grid row 1 (h / 5), the edge's height at x = 0; h = 500 gives a top
		// of 100.
		return new Rectangle(0, (int) (h / 5D), (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setWidth(5D);
		path0.setHeight(5D);

		path0.addCommand(new MoveToCommand(0D, 1D));
		path0.addCommand(new LineToCommand(5D, 0D));
		path0.addCommand(new LineToCommand(5D, 5D));
		path0.addCommand(new LineToCommand(0D, 5D));
		path0.addCommand(new CloseCommand());

		ret.add(path0);
		return ret;
	}

	@Override
	public void update() {
	}

}
