/*
 * Draws a horizontal double-headed arrow whose shaft height comes from adj1 and whose head length
 * comes from adj2. update() clamps both values and stores the x and y breakpoints, and getPaths,
 * getAdjustHandles, getConnectionSites and getTextRectangle read those fields afterwards. update()
 * therefore has to run first, or every breakpoint is 0.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	private double adj1 = 50000;
	private double adj2 = 50000;

	/**
	 * maxAdj2 caps the head length at half the width. It is recomputed in update() and used as the
	 * second handle's x limit.
	 */
	private double maxAdj2;
	private double x4, x3, x2, x1, y1, y2;

	public LeftRightArrow(final double adj1, final double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftRightArrow() {
		super();
	}

	public LeftRightArrow(final Map<String, Double> adjust) {
		this();

		// Keys missing from the map, or mapped to null, leave the default of 50000.
		Double a = adjust.get(NAME_ADJ1);
		if (a != null) {
			this.adj1 = a;
		}

		a = adjust.get(NAME_ADJ2);
		if (a != null) {
			this.adj2 = a;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		{
			// The handle locations come from x2 and x3 as of the last update(). The first handle
			// is limited to y in [0, 100000] for adj1, the second to x in [0, maxAdj2] for adj2.
			final XYAdjustHandle p = new XYAdjustHandle(x3, x3);
			p.setRefY(adj1);
			p.setMinY(0.);
			p.setMaxY(100000.);
			ret.add(p);
		}

		{
			final XYAdjustHandle p = new XYAdjustHandle(x2, x2);
			p.setRefX(adj2);
			p.setMinX(0.);
			p.setMaxX(maxAdj2);
			ret.add(p);
		}
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		// Sites lie at both tips, facing 0 and 10800000, and at the four head corners, facing down
		// (5400000) or up (16200000).
		ret.add(new ConnectionSite(0., w, h / 2.));
		ret.add(new ConnectionSite(5400000., x3, h));
		ret.add(new ConnectionSite(5400000., x2, h));
		ret.add(new ConnectionSite(10800000., 0., h / 2.));
		ret.add(new ConnectionSite(16200000., x2, 0.));
		ret.add(new ConnectionSite(16200000., x3, 0.));
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x4, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath path = new CommonPath();
		// The outline goes from the left tip to the top of the left head, along the upper shaft
		// edge y1 to the right head, to the right tip, and back along y2.
		path.addCommand(new MoveToCommand(0, h / 2.));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h / 2.));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {

		// For example, w = 2000 and h = 1000 give maxAdj2 = 100000, so the two heads together can
		// span the full width.
		maxAdj2 = w * 50000. / Math.min(w, h);
		// clamp the adjust values (the fields themselves stay untouched)
		final double a1 = ((adj1 < 0) ? ((0)) : adj1 > 100000 ? ((100000)) : ((adj1)));
		final double a2 = ((adj2 < 0) ? ((0)) : adj2 > maxAdj2 ? ((maxAdj2)) : ((adj2)));
		// arrow head length
		x2 = Math.min(w, h) * a2 / 100000;
		x3 = w + 0. - x2;
		// half the shaft height
		final double dy1 = h * a1 / 200000;
		y1 = h / 2. + 0. - dy1;
		y2 = h / 2. + dy1 - 0.;

		// text rectangle reaches into the arrow heads
		final double dx1 = y1 * x2 / (h / 2.);
		x1 = x2 + 0. - dx1;
		x4 = x3 + dx1 - 0.;
	}
}
