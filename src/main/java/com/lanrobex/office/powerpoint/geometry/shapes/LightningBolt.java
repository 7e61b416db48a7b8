/*
 * Describes a fixed lightning-bolt outline: getPaths draws an eleven-point polygon in a 21600 by
 * 21600 unit box, and update scales chosen vertices and inset points to the current w and h for
 * the connection sites and text rectangle. The getters read the fields that update fills. Until
 * update has run, every scaled field is zero.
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

public class LightningBolt extends Geometry {
	/**
	 * No adjust handles, since the outline has no adjustable values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		// Each site sits on a polygon vertex scaled to w and h; for example, (x3, 0) is the start
		// point (8472, 0). The first argument is an angle in 60000ths of a degree, so 16200000 is
		// 270.
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, x3, 0));
		list.add(new ConnectionSite(16200000, 0, y1));
		list.add(new ConnectionSite(10800000, x1, y6));
		list.add(new ConnectionSite(10800000, x5, y11));
		list.add(new ConnectionSite(5400000, w, h));
		list.add(new ConnectionSite(0, x11, y7));
		list.add(new ConnectionSite(0, x8, y2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The corners are inset points that are not polygon vertices, and the int casts truncate
		// the scaled doubles.
		return new Rectangle((int) x4, (int) y4, (int) x9, (int) y10);
	}

	private double x1, x3, x4, x5, x8, x9, x11;
	private double y1, y2, y4, y6, y7, y10, y11;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The commands below use this 21600-unit box, not w and h.
		path.setWidth(21600d);
		path.setHeight(21600d);

		path.addCommand(new MoveToCommand(8472, 0));
		path.addCommand(new LineToCommand(12860, 6080));
		path.addCommand(new LineToCommand(11050, 6797));
		path.addCommand(new LineToCommand(16577, 12007));
		path.addCommand(new LineToCommand(14767, 12877));
		path.addCommand(new LineToCommand(21600, 21600));
		path.addCommand(new LineToCommand(10012, 14915));
		path.addCommand(new LineToCommand(12222, 13987));
		path.addCommand(new LineToCommand(5022, 9705));
		path.addCommand(new LineToCommand(7602, 8382));
		path.addCommand(new LineToCommand(0, 3890));
		path.addCommand(new CloseCommand());

		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// Each value is the matching 21600-unit coordinate scaled linearly; with w = 216, x3 = 216
		// * 8472 / 21600 = 84.72.
		x1 = w * 5022d / 21600d;
		x3 = w * 8472d / 21600d;
		x4 = w * 8757d / 21600d;
		x5 = w * 10012d / 21600d;
		x8 = w * 12860d / 21600d;
		x9 = w * 13917d / 21600d;
		x11 = w * 16577d / 21600d;

		y1 = h * 3890d / 21600d;
		y2 = h * 6080d / 21600d;
		y4 = h * 7437d / 21600d;
		y6 = h * 9705d / 21600d;
		y7 = h * 12007d / 21600d;
		y10 = h * 14277d / 21600d;
		y11 = h * 14915d / 21600d;
	}

}
