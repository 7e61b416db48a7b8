/*
 * Builds a diamond flowchart shape for the Geometry base: getPaths returns one closed outline on a
 * 2 by 2 grid, and getConnectionSites marks its four corners. getTextRectangle returns the box
 * inside the diamond. Call update before getTextRectangle, because textRight and textBottom stay
 * 0.0 until update derives them from w and h.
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

public class FlowChartDecision extends Geometry {

	private double textRight;
	private double textBottom;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// The four sites are the diamond's corners, grid points (1,0), (0,1), (1,2) and (2,1),
		// multiplied by w / 2 and h / 2.
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Each corner of this box lies on a diamond edge. With w = 400 and h = 200 it is (100, 50,
		// 300, 150), and the int casts drop any fraction.
		return new Rectangle((int) (w / 4D), (int) (h / 4D), (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setWidth(2D);
		path0.setHeight(2D);
		path0.addCommand(new MoveToCommand(0D, 1D));
		path0.addCommand(new LineToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(2D, 1D));
		path0.addCommand(new LineToCommand(1D, 2D));
		path0.addCommand(new CloseCommand());

		ret.add(path0);
		return ret;
	}

	@Override
	public void update() {
		textRight = w * 3D / 4D;
		textBottom = h * 3D / 4D;
	}

}
