/*
 * Defines a flowchart shape with a straight top and sides and a curved bottom, drawn as one closed
 * path on a 21600 by 21600 grid. update scales two grid heights by h: textBottom is where the
 * straight right side ends, and connectionY is where the curve meets the left side. The text box
 * and the bottom connection site read those fields, so update must run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDocument extends Geometry {

	private double textBottom;
	private double connectionY;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		ret.add(new ConnectionSite(10800000D, 0D, h / 2D));
		// This bottom site takes the curve's left-end height rather than h, so it sits above y =
		// h.
		ret.add(new ConnectionSite(5400000D, w / 2D, connectionY));
		ret.add(new ConnectionSite(0D, w, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setWidth(21600D);
		path0.setHeight(21600D);
		path0.addCommand(new MoveToCommand(0D, 0D));
		path0.addCommand(new LineToCommand(21600D, 0D));
		path0.addCommand(new LineToCommand(21600D, 17322D));
		path0.addCommand(new CubicBezToCommand(10800D, 17322D, 10800D, 23922D, 0D, 20172D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);
		return ret;
	}

	@Override
	public void update() {
		// With h = 100, textBottom = 100 * 17322 / 21600 ≈ 80.19, which the text box truncates to
		// 80, and connectionY ≈ 93.39.
		textBottom = h * 17322D / 21600D;
		connectionY = h * 20172D / 21600D;
	}

}
