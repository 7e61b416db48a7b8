/*
 * Builds a chevron arrow whose notch depth and point length come from one adjust value, measured
 * in thousandths of a percent of the shorter side, so 100000 equals that full side. update clamps
 * the value and stores the derived vertices in fields that the handle, connection-site,
 * text-rectangle and path methods read. It therefore has to run after any change to the size or
 * adj and before those getters.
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
 *
 *六边形 OOXML: chevron Visio: 六边形
 *
 */
public class Chevron extends Geometry {

	private double x1;

	private double x2;

	private double x3;

	private double il;

	private double ir;

	private double maxAdj;

	public static final String NAME_ADJ = "adj";

	public Chevron(double adj) {
		this();
		this.adj = adj;
	}

	public Chevron() {
	}

	/**
	 * Other keys are ignored, and a missing or null "adj" entry keeps the default of 50000.
	 */
	public Chevron(Map<String, Double> avLst) {
		this();
		Double d = avLst.get(NAME_ADJ);
		if (d != null)
			this.adj = d;
	}

	public static final double ADJ = 50000;

	private double adj = ADJ;

	@Override
	public void update() {
		// The upper bound that makes x1 equal w: with w = 200 and h = 100, maxAdj = 200000.
		maxAdj = 100000.0 * w / Math.min(w, h);

		double a = adj;
		if (a < 0) {
			a = 0;
		} else if (a > maxAdj) {
			a = maxAdj;
		}

		// With w = 200, h = 100 and the default 50000: x1 = 50, x2 = 150 and x3 = 75.
		x1 = Math.min(w, h) * a / 100000.0;
		x2 = 1.0 * w + 0 - x1;
		x3 = 1.0 * x2 / 2.0;

		// When the notch reaches or passes the tip (x2 <= x1, e.g. adj = 150000 giving x1 = 150
		// and x2 = 50), the text spans the full width from 0 to w.
		il = 1.0 * x2 + 0 - x1 > 0 ? x1 : 0;
		ir = 1.0 * x2 + 0 - x1 > 0 ? x2 : w;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		double y = 0d;

		// The handle sits at x2, with y on the top edge.
		XYAdjustHandle ah = new XYAdjustHandle(x2, y);
		ah.setRefX(adj);

		ah.setMinX(0d);
		// These bounds match the clamp in update, but the handle reports the raw adj rather than
		// the clamped value.
		ah.setMaxX(maxAdj);

		list.add(ah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cSites = new ArrayList<ConnectionSite>();

		// Angles are in 60000ths of a degree: 270, 180, 90 and 0 degrees, for the top edge, the
		// notch, the bottom edge and the tip.
		cSites.add(new ConnectionSite(60.0 * 270000.0, x3, 0));
		cSites.add(new ConnectionSite(60.0 * 180000.0, x1, h / 2.0));
		cSites.add(new ConnectionSite(60.0 * 90000.0, x3, h));
		cSites.add(new ConnectionSite(0, w, h / 2.0));

		return cSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, 0, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath cp = new CommonPath();

		cp.addCommand(new MoveToCommand(0d + 0, 0d + 0));
		cp.addCommand(new LineToCommand(x2 + 0, 0d + 0));
		cp.addCommand(new LineToCommand(w + 0, h / 2.0));

		cp.addCommand(new LineToCommand(x2 + 0, h + 0));
		cp.addCommand(new LineToCommand(0d + 0, h + 0));
		// The path returns from the bottom-left corner into the notch at (x1, h/2) before closing
		// back to (0, 0).
		cp.addCommand(new LineToCommand(x1 + 0, h / 2.0));

		cp.addCommand(new CloseCommand());

		paths.add(cp);

		return paths;
	}
}
