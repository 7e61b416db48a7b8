/*
 * Draws a funnel: a wide top ellipse with radii w/2 and h/4 centred at (w/2, h/4) narrows to a
 * small ellipse a quarter that size near the bottom, and an inner ellipse is drawn as a second
 * subpath inside the top. update() computes every field the single path uses, so it must run
 * before getPaths(). There are no handles or connection sites, and the text covers the whole box.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Funnel extends Geometry {

	private double da;
	private double rh2;
	private double rh3;
	private double rw2;
	private double rw3;
	private double stAng1;
	private double swAng1;
	private double swAng3;
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;

	@Override
	public void update() {
		double ss = Math.min(w, h);
		double ssd20 = ss * 1 / 20 + 0;
		rw2 = w / 2 + 0 - ssd20;
		rh2 = h / 4 + 0 - ssd20;
		double t1024a = w / 2 * Math.cos(Math.toRadians(8));
		double t1024b = h / 4 * Math.sin(Math.toRadians(8));
		// a is the angle, in 60000ths of a degree, of the point 8 degrees round the top ellipse.
		// With w = h it is about 4.02 degrees (about 241,000), so the top arc sweeps 180 + 2a and
		// the bottom arc sweeps 180 - 2a.
		double a = Math.toDegrees(Math.atan2(t1024b, t1024a)) * 60000;
		da = a;
		swAng3 = 1.08E07 - a * 2;
		swAng1 = a * 2 + 1.08E07;
		stAng1 = 1.08E07 - a;
		rw3 = w / 2 * 1 / 4 + 0;
		rh3 = h / 4 * 1 / 4 + 0;
		// point on the top ellipse at stAng1
		{
			double t = h / 4 * Math.cos(Math.toRadians(stAng1 / 60000));
			double s = w / 2 * Math.sin(Math.toRadians(stAng1 / 60000));
			// This is the polar radius of an ellipse at the given angle, d = ab / sqrt((b cos)^2 +
			// (a sin)^2), so the point lands on the ellipse and not on a circle.
			double c2 = Math.sqrt(t * t + s * s + 0);
			double q = w / 2 * (h / 4);
			double d = q / c2;
			x1 = w / 2 + Math.cos(Math.toRadians(stAng1 / 60000)) * d + 0;
			y1 = h / 4 + Math.sin(Math.toRadians(stAng1 / 60000)) * d + 0;
		}
		// point on the bottom ellipse at da
		{
			double t = rh3 * Math.cos(Math.toRadians(da / 60000));
			double s = rw3 * Math.sin(Math.toRadians(da / 60000));
			double c2 = Math.sqrt(t * t + s * s + 0);
			double q = rw3 * rh3;
			double d = q / c2;
			x3 = w / 2 + Math.cos(Math.toRadians(da / 60000)) * d + 0;
			y2 = h + 0 - rh3 + Math.sin(Math.toRadians(da / 60000)) * d + 0;
		}
		x2 = w / 2 + 0 - rw2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<>();
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		CommonPath commonPath1 = new CommonPath();
		commonPath1.addCommand(new MoveToCommand(x1, y1));
		commonPath1.addCommand(new ArcToCommand(w / 2, h / 4, stAng1, swAng1));
		commonPath1.addCommand(new LineToCommand(x3, y2));
		commonPath1.addCommand(new ArcToCommand(rw3, rh3, da, swAng3));
		commonPath1.addCommand(new CloseCommand());
		// x2 is the leftmost point of the inner ellipse, so an arc that starts at 1.08E07 and
		// sweeps -2.16E07 draws a full turn centred on w/2.
		commonPath1.addCommand(new MoveToCommand(x2, h / 4));
		commonPath1.addCommand(new ArcToCommand(rw2, rh2, 1.08E07, -2.16E07));
		commonPath1.addCommand(new CloseCommand());
		paths.add(commonPath1);

		return paths;
	}
}
