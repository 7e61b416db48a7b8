/*
 * Describes a fixed lightning-bolt outline that has no adjustment values. getPaths returns one
 * closed eleven-point polygon drawn in a 21600 by 21600 path space. update scales some of that
 * polygon's vertex coordinates, plus four interior points for the text box, to the current w and
 * h. getConnectionSites and getTextRectangle read those scaled fields, so update must run after w
 * or h change and before those getters are called; until then every field is 0.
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

public class LightningBolt extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	/**
	 * All seven sites sit on polygon vertices. For example, x3 and y1 come from 8472 and 3890,
	 * which match the first and last points, and (w, h) is the 21600, 21600 tip.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(1.62E07, x3, 0));
		list.add(new ConnectionSite(1.62E07, 0, y1));

		list.add(new ConnectionSite(1.08E07, x1, y6));
		list.add(new ConnectionSite(1.08E07, x5, y11));

		list.add(new ConnectionSite(5.4E06, w, h));
		list.add(new ConnectionSite(0, x11, y7));
		list.add(new ConnectionSite(0, x8, y2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate toward zero, so with w = 1000, x4 = 8757 * 1000 / 21600 = 405.4
		// becomes 405.
		return new Rectangle((int) x4, (int) y4, (int) x9, (int) y10);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> l = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setWidth((double) (21600));
			path.setHeight((double) (21600));
			path.addCommand(new MoveToCommand(8472.0, 0.0));
			path.addCommand(new LineToCommand(12860.0, 6080.0));
			path.addCommand(new LineToCommand(11050.0, 6797.0));
			path.addCommand(new LineToCommand(16577.0, 12007.0));
			path.addCommand(new LineToCommand(14767.0, 12877.0));
			path.addCommand(new LineToCommand(21600.0, 21600.0));
			path.addCommand(new LineToCommand(10012.0, 14915.0));
			path.addCommand(new LineToCommand(12222.0, 13987.0));
			path.addCommand(new LineToCommand(5022.0, 9705.0));
			path.addCommand(new LineToCommand(7602.0, 8382.0));
			path.addCommand(new LineToCommand(0.0, 3890.0));
			path.addCommand(new CloseCommand());
			l.add(path);
		}
		return l;
	}

	private double x1, x3, x4, x5, x8, x9, x11;
	private double y1, y2, y4, y6, y7, y10, y11;

	@Override
	public void update() {
		x1 = 5022.0 * w / 21600.0;
		x3 = 8472.0 * w / 21600.0;
		x4 = 8757.0 * w / 21600.0;
		x5 = 10012.0 * w / 21600.0;
		x8 = 12860.0 * w / 21600.0;
		x9 = 13917.0 * w / 21600.0;
		x11 = 16577.0 * w / 21600.0;

		y1 = 3890.0 * h / 21600.0;
		y2 = 6080.0 * h / 21600.0;
		y4 = 7437.0 * h / 21600.0;
		y6 = 9705.0 * h / 21600.0;
		y7 = 12007.0 * h / 21600.0;
		y10 = 14277.0 * h / 21600.0;
		y11 = 14915.0 * h / 21600.0;
	}
}
