/*
 * Supplies a flowchart outline made of one closed path on a 6 by 6 grid that mixes straight lines
 * with an arc. Its four connection sites are at (w / 2, 0), (0, h / 2), (w / 2, h) and (w, h / 2).
 * The text box runs from w / 6 to textRight and from 0 to h. Only update sets textRight, so update
 * must run first or the box ends at 0.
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

public class FlowChartDisplay extends Geometry {

	private double textRight;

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
		return new Rectangle((int) (w / 6D), 0, (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setWidth(6D);
		path0.setHeight(6D);
		path0.addCommand(new MoveToCommand(0D, 3D));
		path0.addCommand(new LineToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(5D, 0D));
		// After this arc the path lines to (1,6) and closes back to (0,3). The left side is
		// therefore two straight edges meeting at (0, h / 2), where the left connection site sits.
		path0.addCommand(new ArcToCommand(1D, 3D, 1.62E07D, 1.08E07D));
		path0.addCommand(new LineToCommand(1D, 6D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);

		return ret;
	}

	@Override
	public void update() {
		textRight = w * 5D / 6D;
	}

}
