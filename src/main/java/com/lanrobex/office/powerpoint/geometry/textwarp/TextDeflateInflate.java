/*
 * Builds a four-path text-warp outline: straight lines on the y=0 and y=h edges and two quadratic
 * curves between them, starting at 45% and 55% of the height and bending toward y=0 by an amount
 * set by one adjust value. update() clamps that value to 5000..95000 and derives the curves'
 * endpoint and control heights into fields that getPaths() reads. It must therefore run after the
 * size is known and before getPaths().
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

public class TextDeflateInflate extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 35000;

	private double adj = ADJ;

	// adj-val *h/100000
	private double dy;
	// h*45/100
	private double dh1;
	// h*55/100
	private double dh2;
	private double y3;// 2*(dy-h*5/100)-dh1
	private double y4;// 2*(dy+h*5/100)-dh2

	public TextDeflateInflate(double adj) {
		this();
		this.adj = adj;
	}

	public TextDeflateInflate() {
	}

	public TextDeflateInflate(Map<String, Double> avLst) {
		this();
		Double a = avLst.get(NAME_ADJ);
		if (a != null)
			adj = a;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahLst = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(w / 2, w / 2);

		ah.setRefY(adj);
		ah.setMinY(5000);
		ah.setMaxY(95000);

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

		p2.addCommand(new MoveToCommand(0, dh1));
		p2.addCommand(new QuadBezToCommand(w / 2, y3, w, dh1));
		paths.add(p2);

		CommonPath p3 = new CommonPath();

		p3.addCommand(new MoveToCommand(0, dh2));
		p3.addCommand(new QuadBezToCommand(w / 2, y4, w, dh2));
		paths.add(p3);

		CommonPath p4 = new CommonPath();

		p4.addCommand(new MoveToCommand(0, h));
		p4.addCommand(new LineToCommand(w, h));
		paths.add(p4);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public void update() {
		double a = adj;

		if (a < 5000)
			a = 5000;
		else if (a > 95000)
			a = 95000;

		// dy is where the centre of the gap between the two curves sits, with yh and yl placed dh
		// either side of it.
		dy = a * h / 100000;
		double dh = h * 5 / 100.0;
		dh1 = h * 45 / 100.0;
		dh2 = h * 55 / 100.0;

		double yh = dy + 0 - dh;
		double yl = dy + dh - 0;

		// Each control y is twice the wanted midpoint minus the endpoint, so the upper curve
		// crosses the centre at yh and the lower at yl; for h=100 and a=35000, dh1=45 and yh=30
		// give y3=15, and dh2=55 and yl=40 give y4=25, keeping the same 10-unit gap the ends have.
		y3 = yh + yh - dh1;
		y4 = yl + yl - dh2;
	}
}
