/*
 * Describes a fixed shape of two triangles meeting at the centre, drawn on a 2 by 2 path grid with
 * no adjust handles. update() fills ir and ib from the inherited w and h, and getTextRectangle()
 * reads them, so update() must run before that call.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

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

/**
 * Flow chart collate.
 */
public class FlowChartCollate extends Geometry {

	private double ib;
	private double ir;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		ConnectionSite c1 = new ConnectionSite(1.62E7, w / 2, 0);
		result.add(c1);

		// The second site sits at the shape's centre, where the two triangles meet.
		ConnectionSite c2 = new ConnectionSite(1.62E7, w / 2, h / 2);
		result.add(c2);

		ConnectionSite c3 = new ConnectionSite(5.4E6, w / 2, h);
		result.add(c3);

		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is the middle half: for w=400 and h=200, update() gives ir=300 and ib=150,
		// so the box is 100, 50, 300, 150.
		return new Rectangle((int) (w / 4), (int) (h / 4), (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		// In the 2 by 2 path space, (1,1) is visited twice, so the top and bottom triangles share
		// that centre point.
		p1.setWidth(2.0);
		p1.setHeight(2.0);

		p1.addCommand(new MoveToCommand(0, 0));
		p1.addCommand(new LineToCommand(2.0, 0));
		p1.addCommand(new LineToCommand(1.0, 1.0));
		p1.addCommand(new LineToCommand(2.0, 2.0));
		p1.addCommand(new LineToCommand(0, 2.0));
		p1.addCommand(new LineToCommand(1.0, 1.0));
		p1.addCommand(new CloseCommand());

		result.add(p1);
		return result;
	}

	@Override
	public void update() {
		ir = w * 3 / 4;
		ib = h * 3 / 4;
	}

}
