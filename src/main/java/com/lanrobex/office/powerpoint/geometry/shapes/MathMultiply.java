/*
 * Builds a multiplication sign as one twelve-point polygon of two arms crossing along the box
 * diagonals, with thickness set by one adjustment. update clamps it, finds the diagonal angle and
 * derives the points of the upper-left arm. It then mirrors those points across the vertical and
 * horizontal centre lines. The getters read those fields, so update must run first.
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

public class MathMultiply extends Geometry {
	public static final double ADJ1 = 23520;
	public static final String NAME_ADJ1 = "adj1";

	public MathMultiply(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public MathMultiply(Map<String, Double> adj) {
		this();
		Double real = adj.get(NAME_ADJ1);
		if (real != null) {
			adj1 = real;
		}
	}

	public MathMultiply() {
	}

	private double adj1 = ADJ1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(0, 0);
		h1.setRefY(adj1);
		h1.setMinY(0d);
		h1.setMaxY(51965d);
		list.add(h1);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		// The sites are the centres of the four arm ends: (xM, yM) and its mirror images using xC2
		// and yC3.
		list.add(new ConnectionSite(10800000d, xM, yM));
		list.add(new ConnectionSite(16200000d, xC2, yM));
		list.add(new ConnectionSite(0, xC2, yC3));
		list.add(new ConnectionSite(5400000d, xM, yC3));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)(xA), (int)yB, (int)xE, (int)yH);
	}

	private double xA, xB, xC2, xD, xE, xF, xL, xM, yA, yB, yC, yM, yC3, 
			yG, yH, yI, th;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(xA, yA));
		path.addCommand(new LineToCommand(xB, yB));
		path.addCommand(new LineToCommand(w / 2, yC));
		path.addCommand(new LineToCommand(xD, yB));
		path.addCommand(new LineToCommand(xE, yA));
		path.addCommand(new LineToCommand(xF, h / 2));
		path.addCommand(new LineToCommand(xE, yG));
		path.addCommand(new LineToCommand(xD, yH));
		path.addCommand(new LineToCommand(w / 2, yI));
		path.addCommand(new LineToCommand(xB, yH));
		path.addCommand(new LineToCommand(xA, yG));
		path.addCommand(new LineToCommand(xL, h / 2));
		path.addCommand(new CloseCommand());

		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a1;
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > 51965) {
			a1 = 51965;
		} else {
			a1 = adj1;
		}

		// th is the arm thickness, scaled by the shorter side. The 60000 factors cancel, leaving
		// the diagonal angle in degrees.
		th = Math.min(w, h) * a1 / 100000;
		double ang1 = 60000 * (Math.toDegrees(Math.atan2(h, w))) / 60000;
		double a2 = (1 * Math.sin(Math.toRadians(ang1)));
		double a3 = (1 * Math.cos(Math.toRadians(ang1)));
		double a4 = (1 * Math.tan(Math.toRadians(ang1)));
		double rw2 = Math.sqrt(w * w + h * h);
		// (xM, yM) lies on the diagonal, half of rw3 (48035/100000 of the diagonal) from the
		// corner, whatever a1 is. With w = h = 1000 and defaults: th = 235.2, angle 45, rw3 =
		// 679.32 and xM = yM = 240.18.
		double rw3 = rw2 - (rw2 * 51965) / 100000;
		double dw = (a3 * rw3) / 2;
		double dh = (a2 * rw3) / 2;
		xM = dw;
		yM = dh;

		// A and B sit th / 2 on either side of that point, perpendicular to the diagonal; here
		// that gives xA = 157.02, yA = 323.34, xB = 323.34 and yB = 157.02.
		double dxth = a2 * th / 2;
		double dyth = a3 * th / 2;
		xA = xM + 0 - dxth;
		yA = yM + dyth - 0;
		xB = xM + dxth - 0;
		yB = yM + 0 - dyth;
		// yC runs along B's edge to the vertical centre line (333.68 here). xF and xL run along
		// A's edge to the horizontal centre line (dxf = 176.66), and the remaining points mirror
		// across w and h.
		yC = (w / 2 + 0 - xB) * a4 / 1 + yB - 0;
		xD = w + 0 - xB;
		xE = w + 0 - xA;
		double dxf = (h / 2 + 0 - yA) * 1 / a4;
		xF = xE + 0 - dxf;
		xL = xA + dxf - 0;
		yG = h + 0 - yA;
		yH = h + 0 - yB;
		yI = h + 0 - yC;
		xC2 = w + 0 - xM;
		yC3 = h + 0 - yM;
	}
}
