/*
 * Builds an L-shaped outline: a vertical bar cornerX wide on the left and a horizontal bar along
 * the bottom, from cornerY to h. update() clamps the two adjustments against the shorter side and
 * fills the guide fields, which the path, handle, site and text getters read. It must run before
 * those getters.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Corner
 */
public class Corner extends Geometry {
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public Corner(double adj1, double adj2) {
		super();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Corner() {
		super();
	}

	public Corner(Map<String, Double> adjustments) {
		this();
		Double v = adjustments.get(NAME_ADJ1);
		if (v != null)
			adj1 = v;
		v = adjustments.get(NAME_ADJ2);
		if (v != null)
			adj2 = v;
	}

	// guide values computed by update()
	private double maxAdj1;
	private double maxAdj2;
	private double cornerX;
	private double cornerY;
	private double textTop;
	private double cornerMidX;
	private double cornerMidY;
	private double textRight;

	/**
	 * Handle bounds come from maxAdj1 and maxAdj2, so they reflect the size at the last update()
	 * call.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(0, 0);
		h.setRefY(adj1);
		h.setMinY(0d);
		h.setMaxY(maxAdj1);
		result.add(h);
		h = new XYAdjustHandle(cornerX, 0);
		h.setRefX(adj2);
		h.setMinX(0d);
		h.setMaxX(maxAdj2);
		result.add(h);
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(0d, w, cornerMidY));
		result.add(new ConnectionSite(5400000d, (w / 2), h));
		result.add(new ConnectionSite(10800000d, 0, (h / 2)));
		result.add(new ConnectionSite(16200000d, cornerMidX, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) textTop, (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.addCommand(new MoveToCommand(0, 0));
		p.addCommand(new LineToCommand(cornerX, 0));
		p.addCommand(new LineToCommand(cornerX, cornerY));
		p.addCommand(new LineToCommand(w, cornerY));
		p.addCommand(new LineToCommand(w, h));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new CloseCommand());
		paths.add(p);
		return paths;
	}

	@Override
	public void update() {
		// The limits let each bar reach the full opposite dimension. For example, with w = 200 and
		// h = 100, maxAdj1 = 100000 and maxAdj2 = 200000, and the default 50000 values give
		// cornerX = 50 and cornerY = 50.
		maxAdj1 = h * 100000 / Math.min(w, h);
		maxAdj2 = w * 100000 / Math.min(w, h);
		double tmpAdj1;
		if (adj1 < 0)
			tmpAdj1 = 0;
		else if (adj1 > maxAdj1)
			tmpAdj1 = maxAdj1;
		else
			tmpAdj1 = adj1;
		double tmpAdj2;
		if (adj2 < 0)
			tmpAdj2 = 0;
		else if (adj2 > maxAdj2)
			tmpAdj2 = maxAdj2;
		else
			tmpAdj2 = adj2;
		cornerX = Math.min(w, h) * tmpAdj2 / 100000;
		cornerY = h + 0 - Math.min(w, h) * tmpAdj1 / 100000;
		cornerMidX = cornerX * 1 / 2;
		cornerMidY = (cornerY + h) / 2;
		// In a wide shape the text sits in the bottom bar, from cornerY down to h, and otherwise
		// in the left bar, up to cornerX; the example above gives the rectangle (0, 50, 200, 100).
		textTop = (w + 0 - h > 0) ? cornerY : 0;
		textRight = (w + 0 - h > 0) ? w : cornerX;
	}
}
