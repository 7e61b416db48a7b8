/*
 * Builds a triangular flowchart outline as one closed path on a 2 by 2 grid, from (0,2) to (1,0)
 * to (2,2). update sets textRight to 3w/4. Both the right connection site and the text box read
 * textRight, so update must run before them.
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

public class FlowChartExtract extends Geometry {

	private double textRight;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000D, w / 2D, 0D));
		// The side sites sit where the slanted edges cross h / 2. Grid x 0.5 gives w / 4, and grid
		// x 1.5 gives textRight.
		ret.add(new ConnectionSite(10800000D, w / 4D, h / 2D));
		ret.add(new ConnectionSite(5400000D, w / 2D, h));
		ret.add(new ConnectionSite(0D, textRight, h / 2D));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// This box covers the lower half between the side sites, which keeps it inside the
		// triangle; w = 400 and h = 200 give (100, 100, 300, 200).
		return new Rectangle((int) (w / 4D), (int) (h / 2D), (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();

		CommonPath path0 = new CommonPath();
		path0.setWidth(2D);
		path0.setHeight(2D);
		path0.addCommand(new MoveToCommand(0D, 2D));
		path0.addCommand(new LineToCommand(1D, 0D));
		path0.addCommand(new LineToCommand(2D, 2D));
		path0.addCommand(new CloseCommand());
		ret.add(path0);

		return ret;
	}

	@Override
	public void update() {
		textRight = w * 3D / 4D;
	}

}
