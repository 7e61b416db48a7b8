/*
 * Draws a crescent from an outer half-ellipse over the left of the box, closed by an inner
 * elliptical arc whose depth depends on adj. The constructors only store adj. update() clamps adj
 * and keeps the arc sizes, text-box bounds and handle position in fields, which getPaths(),
 * getTextRectangle(), getConnectionSites() and getAdjustHandles() read, so update() must run
 * before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Moon extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000d;
	private double adj = ADJ;
	private double g12w;
	private double g15h;
	private double g16h;
	private double g18w;
	private double g0w;
	private double dy1;
	private double stAng1;
	private double swAng1;

	public Moon(double adj) {
		this();

		this.adj = adj;
	}

	public Moon() {

	}

	public Moon(Map<String, Double> avSet) {
		this();
		Double value;

		if ((value = avSet.get(NAME_ADJ)) != null)
			adj = value.doubleValue();

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle ah1 = new XYAdjustHandle(g0w, h / 2);
		ah1.setRefX(adj);
		ah1.setMinX(0d);
		ah1.setMaxX(87500d);
		handles.add(ah1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		connectionSites.add(new ConnectionSite(16200000d, w, 0));
		connectionSites.add(new ConnectionSite(10800000d, 0, h / 2));
		connectionSites.add(new ConnectionSite(5400000d, w, h));
		connectionSites.add(new ConnectionSite(0, g0w, h / 2));

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) g12w, (int) g15h, (int) g0w, (int) g16h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(w, h));
		// The outer arc has radii w and h/2 and starts at 90 degrees, sweeping 180. It goes from
		// the bottom-right corner round the left edge to the top-right corner.
		path.addCommand(new ArcToCommand(w, h / 2, 5400000d, 10800000d));
		path.addCommand(new ArcToCommand(g18w, dy1, stAng1, swAng1));
		path.addCommand(new CloseCommand());
		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		// The 87500 cap keeps g1=min(w,h)-dr at least 12.5% of min(w,h), so the divisions by g1
		// stay finite for any non-zero size.
		double a = adj;
		if (a < 0) {
			a = 0;
		} else if (a > 87500) {
			a = 87500;
		}
		// dr is the crescent's thickness at its middle, and g0w scales it to the width.
		double dr = Math.min(w, h) * a / 100000;
		g0w = w * dr / Math.min(w, h);
		double g1 = Math.min(w, h) - dr;
		// Example with w=h=100000 and a=50000: dr=50000, g1=50000, g2=350000, g3w=300000,
		// dy1=62500, g18w=125000 and dx=-75000. This gives stAng1≈-146.31 degrees and
		// swAng1≈-67.38 degrees.
		double g2 = Math.min(w, h) * Math.min(w, h) / g1 * 2 / 1 - dr * dr / g1;
		double g3w = (g2 - dr) * w / Math.min(w, h);
		dy1 = (g2 * 1 / 2 - dr) * (h / 2) / Math.min(w, h);
		// The text box's left edge g12w is a fixed fraction of dr. g15 is the outer ellipse's
		// half-height at that x, so the box's top and bottom meet the outer arc.
		double g12 = dr * 9598 / 32768;
		g12w = w * g12 / Math.min(w, h);
		double g13 = Math.min(w, h) - g12;
		double g15 = Math.sqrt(Math.min(w, h) * Math.min(w, h) / 1 - g13 * g13 / 1) * (h / 2) / Math.min(w, h);
		g15h = h / 2 - g15;
		g16h = h / 2 + g15;
		g18w = (g3w - g0w) * 1 / 2;
		double dx = (g0w + g18w - w) * -1 / 1;
		stAng1 = Math.toDegrees(Math.atan2(h / 2 * -1 / 1, dx)) * 60000;
		swAng1 = Math.toDegrees(Math.atan2(h / 2, dx)) * 60000 - 21600000d - stAng1;
	}
}
