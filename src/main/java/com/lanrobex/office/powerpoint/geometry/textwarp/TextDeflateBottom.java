/*
 * Builds a text-warp outline from a straight line along the y=0 edge and a quadratic curve along
 * the y=h edge that bends inward to a height set by one adjust value. update() clamps the value
 * and stores the curve's control height in fields that getPaths() reads, so it must run after the
 * size is set and before getPaths(); until then every derived field is 0.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextDeflateBottom extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000;

	/**
	 * Kept exactly as given; the 6250 to 100000 range is applied only inside update(), so an
	 * out-of-range value is stored but never drawn.
	 */
	private double adj = ADJ;

	// adj-val *h/100000
	private double y1;
	private double cp;

	public TextDeflateBottom(double adj) {
		this();
		this.adj = adj;
	}

	public TextDeflateBottom() {
	}

	/**
	 * A missing "adj" key keeps the default of 50000, and other keys are ignored.
	 */
	public TextDeflateBottom(Map<String, Double> avLst) {
		this();
		Double a = avLst.get(NAME_ADJ);
		if (a != null)
			adj = a;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahLst = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(w / 2, w / 2);

		ah.setRefY(adj);
		ah.setMinY(6250);
		ah.setMaxY(100000);

		ahLst.add(ah);
		return ahLst;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxnLst = new ArrayList<ConnectionSite>();

		return cxnLst;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(0, 0));
		p1.addCommand(new LineToCommand(w, 0));
		paths.add(p1);

		CommonPath p2 = new CommonPath();

		p2.addCommand(new MoveToCommand(0, h));
		p2.addCommand(new QuadBezToCommand(w / 2, cp, w, h));
		paths.add(p2);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public void update() {
		double a = adj;

		if (a < 6250)
			a = 6250;
		else if (a > 100000)
			a = 100000;

		// Example: a=50000, h=100 gives y1=50; the result scales with h alone, so the apex sits at
		// the fraction a of the height whatever the width.
		y1 = 0 + a * h / 100000;

		// The control y is 2*y1-h so the curve's midpoint, the average of endpoint h and the
		// control, lands on y1; with y1=50 and h=100 cp is 0, and at a=100000 cp equals h and the
		// curve is flat.
		cp = 0 + y1 - (0 + h - y1);
	}
}
