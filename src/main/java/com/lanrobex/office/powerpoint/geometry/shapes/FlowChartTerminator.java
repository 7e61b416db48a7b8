/*
 * Builds a terminator outline, with a flat top and bottom joined by two half-ellipse ends, in a
 * fixed 21600 by 21600 path space. update() must run before getTextRectangle(), because update()
 * fills the four inset fields from w and h; the path and the connection sites do not read those
 * fields.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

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

public class FlowChartTerminator extends Geometry {

	private double il;
	private double ir;
	private double it;
	private double ib;

	@Override
	public void update() {
		// Each inset is a fixed fraction of w or h, so with w = h = 21600 the text box spans 1018
		// to 20582 across and 3163 to 18437 down, and the int cast then truncates any fraction.
		il = w * 1018. / 21600 + 0;
		ir = w * 20582. / 21600 + 0;
		it = h * 3163. / 21600 + 0;
		ib = h * 18437. / 21600 + 0;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<>();
		connectionSites.add(new ConnectionSite(1.62E07, w / 2, 0));
		connectionSites.add(new ConnectionSite(1.08E07, 0, h / 2));
		connectionSites.add(new ConnectionSite(5.4E06, w / 2, h));
		connectionSites.add(new ConnectionSite(0.0, w, h / 2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		// path coordinates are in a fixed 21600 x 21600 space
		CommonPath commonPath1 = new CommonPath();
		commonPath1.setWidth(21600d);
		commonPath1.setHeight(21600d);
		commonPath1.addCommand(new MoveToCommand(0 + 3475, 0 + 0));
		commonPath1.addCommand(new LineToCommand(18125, 0 + 0));
		// Each arc has radii 3475 by 10800. This one starts at 1.62E07 (270 degrees in 60000ths)
		// and sweeps 1.08E07 (180 degrees), taking the pen from (18125, 0) round the right end to
		// (18125, 21600), where the next line starts.
		commonPath1.addCommand(new ArcToCommand(3475, 10800, 1.62E07, 1.08E07));
		commonPath1.addCommand(new LineToCommand(3475, 21600));
		commonPath1.addCommand(new ArcToCommand(3475, 10800, 5.4E06, 1.08E07));
		commonPath1.addCommand(new CloseCommand());
		paths.add(commonPath1);

		return paths;
	}

}
