/*
 * Builds a shape of two triangles that meet at the centre, with no adjust values. The outline is
 * drawn in its own 2 x 2 coordinate space. update() sets the text box's far corner at three
 * quarters of w and h, so it must run before getTextRectangle().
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

public class FlowChartCollate extends Geometry {

	private double ib;

	private double ir;

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// The angle is given in degrees times 60000, and the centre site uses the same 270 angle
		// as the top one.
		sites.add(new ConnectionSite(270 * 60000, w / 2 - 0, 0));
		sites.add(new ConnectionSite(270 * 60000, w / 2 - 0, h / 2 - 0));
		sites.add(new ConnectionSite(90 * 60000, w / 2 - 0, h - 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The box spans the middle half of the shape; for w=200 and h=100 it runs from (50, 25) to
		// (150, 75).
		return new Rectangle((int) (0 + w / 4), (int) (0 + h / 4),
				(int) (0 + ir), (int) (0 + ib));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		{
			CommonPath path = new CommonPath();
			// the path is drawn in a 2 x 2 coordinate space
			path.setWidth(2.0);
			path.setHeight(2.0);
			// The top edge runs to the centre (1, 1), then down to the bottom-right corner, along
			// the bottom edge and back to the centre.
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(2, 0));
			path.addCommand(new LineToCommand(1, 1));
			path.addCommand(new LineToCommand(2, 2));
			path.addCommand(new LineToCommand(0, 2));
			path.addCommand(new LineToCommand(1, 1));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Until this runs, ir and ib keep the field default of 0.
		this.ir = w * 3 / 4;
		this.ib = h * 3 / 4;
	}
}
