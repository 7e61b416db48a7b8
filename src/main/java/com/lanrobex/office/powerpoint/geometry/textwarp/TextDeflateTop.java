/*
 * Builds a text-warp outline from a quadratic curve along the y=0 edge that bends inward by an
 * amount set by one adjust value, plus a straight line along the y=h edge. update() clamps the
 * value to 0..93750 and stores the control height that getPaths() reads, so it must run after the
 * size is set and before getPaths().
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

public class TextDeflateTop extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000;

	private double adj = ADJ;

	// adj-val *h/100000
	private double y1;
	private double cp;

	public TextDeflateTop(double adj) {
		this();
		this.adj = adj;
	}

	public TextDeflateTop() {
	}

	public TextDeflateTop(Map<String, Double> avLst) {
		this();
		Double a = avLst.get(NAME_ADJ);
		if (a != null)
			adj = a;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahLst = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(w / 2, w / 2);

		ah.setRefY(adj);
		ah.setMinY(0);
		ah.setMaxY(93750);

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
		p1.addCommand(new QuadBezToCommand(w / 2, cp, w, 0));
		paths.add(p1);

		CommonPath p2 = new CommonPath();

		p2.addCommand(new MoveToCommand(0, h));
		p2.addCommand(new LineToCommand(w, h));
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

		if (a < 0)
			a = 0;
		else if (a > 93750)
			a = 93750;

		y1 = 0 + a * h / 100000;
		// The control sits at 2*y1 so the curve's midpoint, half of 0 plus the control, is y1;
		// with a=50000 and h=100, y1=50 and cp=100, while a=0 keeps the edge flat.
		cp = 0 + y1 + y1 - 0;
	}
}
