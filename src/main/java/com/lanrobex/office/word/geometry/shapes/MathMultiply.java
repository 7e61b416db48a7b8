/*
 * Builds a multiplication sign as one twelve-point polygon made of two crossing arms that lie
 * along the diagonals of the w by h box. A single clamped adjustment sets the arm thickness.
 * update derives the arm angle from atan2(h, w), places one arm end near the top-left corner and
 * finds the other corners by mirroring across the box's centre lines. getPaths, getConnectionSites
 * and getTextRectangle read only the fields that update writes, so they depend on it having run.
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

public class MathMultiply extends Geometry {
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 23520;

	private double adj1 = ADJ1;

	public MathMultiply(Map<String, Double> adjs) {
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null) {
			adj1 = v;
		}
	}

	public MathMultiply() {
	}

	public MathMultiply(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle handle = new XYAdjustHandle(0, 0);
			handle.setRefY(adj1);
			handle.setMinY((double) (0));
			handle.setMaxY((double) (51965));
			list.add(handle);
		}
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(1.08E07, xM, yM));
		list.add(new ConnectionSite(1.62E07, xC2, yM));
		list.add(new ConnectionSite(0, xC2, yC3));
		list.add(new ConnectionSite(5.4E06, xM, yC3));

		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int) xA, (int) yB, (int) xE, (int) yH);
	}

	public List<CommonPath> getPaths() {
		List<CommonPath> l = new ArrayList<CommonPath>();
		{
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
			l.add(path);
		}
		return l;
	}

	private double xA, xB, xC2, xD, xE, xF, xL;
	private double yA, yB, yC, yC3, yG, yH, yI, yM;
	private double th, xM;

	public void update() {
		double d1 = adj1;
		if (d1 < 0) {
			d1 = 0;
		} else if (d1 > 51965) {
			d1 = 51965;
		}
		th = Math.min(w, h) * d1 / 100000;
		double a = 60000 * Math.toDegrees(Math.atan2(h, w)) / 60000;
		double sn = 1 * Math.sin(Math.toRadians(a));
		double cs = 1 * Math.cos(Math.toRadians(a));
		double t = 1 * Math.tan(Math.toRadians(a));
		// pw is the diagonal length shortened by 51965/100000. The point (cx, cy) lies pw / 2
		// along the diagonal from the top-left corner; it is the centre of the arm's end and is
		// kept as xM, yM for the connection sites.
		double pw = Math.sqrt(w * w + h * h + 0);
		pw = pw + 0 - 51965 * pw / 100000;
		double cx = cs * pw / 2;
		xM = cx;
		double cy = sn * pw / 2;
		yM = cy;
		double dth = th * sn / 2;
		double dxf = th * cs / 2;
		// A and B are the two end corners, each th / 2 from (cx, cy) at right angles to the
		// diagonal. For w = h = 100000 with the default, the angle is 45 degrees, cx = cy ≈ 24018
		// and dth ≈ 8316, so A ≈ (15702, 32334) and B ≈ (32334, 15702).
		xA = cx + 0 - dth;
		yA = cy + dxf - 0;
		xB = cx + dth - 0;
		yB = cy + 0 - dxf;
		// yC is where the arm edge through B, followed with slope t, meets the vertical centre
		// line, which gives the upper inner notch. xF and xL do the same for the side notches at h
		// / 2.
		yC = yB + 1 * (w / 2 + 0 - xB) * t / 1 - 0;
		xD = w + 0 - xB;
		xE = w + 0 - xA;
		xF = xE + 0 - 1 * (h / 2 + 0 - yA) / t;
		xL = xA + 1 * (h / 2 + 0 - yA) / t - 0;
		yG = h + 0 - yA;
		yH = h + 0 - yB;
		yI = h + 0 - yC;
		xC2 = w + 0 - xM;
		yC3 = h + 0 - yM;
	}
}
