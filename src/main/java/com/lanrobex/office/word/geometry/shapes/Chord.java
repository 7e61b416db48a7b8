/*
 * Builds an ellipse chord: the arc of the ellipse inscribed in w by h between two angles, closed
 * by a straight line. The two adjust values are angles in 60000ths of a degree, defaulting to 45
 * and 270 degrees. update clamps them and derives the end points, the sweep, the chord midpoint
 * and an inner text box. It stores these in fields that the other methods read, so it must run
 * before them after any size or adjust change.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Chord extends Geometry {

	private double x1;
	private double y1;

	private double x2;
	private double y2;

	private double x3;
	private double y3;

	private double il;
	private double ir;
	private double it;
	private double ib;

	private double stAng;

	private double enAng;

	private double swAng;

	private double midAng;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public Chord(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Chord() {
	}

	/**
	 * A missing "adj1" or "adj2" key leaves that angle at its default.
	 */
	public Chord(Map<String, Double> avLst) {
		this();
		Double d1 = avLst.get(NAME_ADJ1);
		if (d1 != null)
			this.adj1 = d1;

		Double d2 = avLst.get(NAME_ADJ2);
		if (d2 != null)
			this.adj2 = d2;
	}
	

	public static final double ADJ1 = 45.0 * 60000.0;

	private double adj1 = ADJ1;

	public static final double ADJ2 = 270.0 * 60000.0;

	private double adj2 = ADJ2;

	@Override
	public void update() {

		double a1 = adj1;

		// Clamped to 0..21599999, just under a full turn of 21600000 (360 degrees).
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 21599999.0) {
			a1 = 21599999.0;
		}

		stAng = a1;

		double a2 = adj2;

		if (a2 < 0) {
			a2 = 0;
		} else if (a2 > 21599999.0) {
			a2 = 21599999.0;
		}

		enAng = a2;

		swAng = 1.0 * enAng + 0 - a1;

		// A sweep that is not positive wraps by a full turn. The defaults give 16200000 - 2700000
		// = 13500000 (225 degrees). adj1 = 270 and adj2 = 45 degrees give -13500000 + 21600000 =
		// 8100000 (135 degrees). Equal angles give 21600000, which is the whole ellipse.
		swAng = 1.0 * enAng + 0 - a1 > 0 ? swAng : 21600.0 * 1000 + swAng;

		// The angle is a direction from the centre, and atan2 turns it into the ellipse's
		// parametric angle so the point lands where a ray at that angle meets the ellipse. For a
		// circle, ang1 equals the input angle, so w = h = 100 at 45 degrees gives x1 = y1 ≈ 85.36.
		double x_1 = (w / 2.0) * Math.sin(Math.toRadians(stAng / 60000.0));
		double y_1 = (h / 2.0) * Math.cos(Math.toRadians(stAng / 60000.0));
		double ang1 = Math.atan2(x_1, y_1);
		x_1 = (w / 2.0) * Math.cos(ang1);
		y_1 = (h / 2.0) * Math.sin(ang1);

		double x_2 = (w / 2.0) * Math.sin(Math.toRadians(enAng / 60000.0));
		double y_2 = (h / 2.0) * Math.cos(Math.toRadians(enAng / 60000.0));
		double ang2 = Math.atan2(x_2, y_2);
		x_2 = (w / 2.0) * Math.cos(ang2);
		y_2 = (h / 2.0) * Math.sin(ang2);

		x1 = (w / 2.0) + x_1 - 0;
		y1 = (h / 2.0) + y_1 - 0;

		x2 = (w / 2.0) + x_2 - 0;
		y2 = (h / 2.0) + y_2 - 0;

		// Midpoint of the straight chord between the two arc ends.
		x3 = 1.0 * (x1 + x2) / 2.0;
		y3 = 1.0 * (y1 + y2) / 2.0;

		// The direction of the middle of the arc, turned by 180 degrees. The defaults give 2700000
		// + 6750000 - 10800000 = -1350000, and the result is not normalised.
		midAng = 1.0 * stAng + 1.0 * swAng * 1 / 2.0 - 180.0 * 60000.0;

		// The text box is the rectangle inscribed in the ellipse at 45 degrees. With w = 200, il ≈
		// 29.29 and ir ≈ 170.71, which getTextRectangle truncates to 29 and 170.
		double il_ = (w / 2.0) * Math.cos(Math.toRadians(45));
		double it_ = (h / 2.0) * Math.sin(Math.toRadians(45));

		il = (w / 2.0) + 0 - il_;
		ir = (w / 2.0) + il_ - 0;
		it = (h / 2.0) + 0 - it_;
		ib = (h / 2.0) + it_ - 0;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// The handles sit on the arc start point (x1, y1) and end point (x2, y2) below.
		double x = x1;
		double y = y1;

		PolarAdjustHandle ah = new PolarAdjustHandle(x, y);
		ah.setRefAngle(adj1);

		ah.setMinAngle(0d);
		// These bounds equal the clamp in update, while the reference angle is the raw adj1, not
		// the clamped stAng.
		ah.setMaxAngle(21599999d);

		list.add(ah);

		x = x2;
		y = y2;

		PolarAdjustHandle ah2 = new PolarAdjustHandle(x, y);
		ah2.setRefAngle(adj2);

		ah2.setMinAngle(0d);
		ah2.setMaxAngle(21599999d);

		list.add(ah2);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cSites = new ArrayList<ConnectionSite>();

		cSites.add(new ConnectionSite(stAng, x1, y1));
		cSites.add(new ConnectionSite(enAng, x2, y2));
		cSites.add(new ConnectionSite(midAng, x3, y3));

		return cSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath cp = new CommonPath();

		cp.addCommand(new MoveToCommand(x1, y1));
		// The arc uses the ellipse radii, starts at stAng and sweeps swAng; CloseCommand then
		// draws the straight chord back to (x1, y1).
		cp.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stAng, swAng));

		cp.addCommand(new CloseCommand());

		paths.add(cp);

		return paths;
	}
}
