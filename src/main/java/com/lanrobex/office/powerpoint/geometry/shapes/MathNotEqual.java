/*
 * Draws a not-equal sign as one closed outline: two horizontal bars crossed by a slanted stroke
 * whose ends are cut square to the stroke. The constructors only store the three adjust values.
 * update() clamps them, works out every coordinate from w and h, and keeps the results in fields.
 * getPaths(), getConnectionSites(), getTextRectangle() and getAdjustHandles() read those fields,
 * so update() must run after the size is set and before these getters; until then they see zeros.
 * Angles are in 60000ths of a degree, and lengths are in 100000ths of a side.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathNotEqual extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 23520d;
	public static final double ADJ2 = 6600000d;
	public static final double ADJ3 = 11760d;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double x1;
	private double x8;
	private double x6;
	private double rx6;
	private double x5;
	private double rx5;
	private double x4;
	private double rx4;
	private double x3;
	private double y3;
	private double y1;
	private double y2;
	private double rx3;
	private double y4;
	private double rx;
	private double ry;
	private double lx;
	private double ly;
	private double dlx;
	private double drx;
	private double dly;
	private double dry;
	private double xC1;
	private double xC2;
	private double yC1;
	private double yC2;
	private double yC3;
	private double yC4;

	private double maxAdj3;

	public MathNotEqual(double adj1, double adj2, double adj3) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public MathNotEqual() {

	}

	/**
	 * Only keys present in the map override the defaults; a missing key keeps its default value.
	 */
	public MathNotEqual(Map<String, Double> avSet) {
		this();
		Double value;

		if ((value = avSet.get(NAME_ADJ1)) != null)
			adj1 = value.doubleValue();
		if ((value = avSet.get(NAME_ADJ2)) != null)
			adj2 = value.doubleValue();
		if ((value = avSet.get(NAME_ADJ3)) != null)
			adj3 = value.doubleValue();

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle ah1 = new XYAdjustHandle(0, 0);
		ah1.setRefY(adj1);
		ah1.setMinY(0d);
		ah1.setMaxY(50000d);
		handles.add(ah1);

		PolarAdjustHandle ah2 = new PolarAdjustHandle(lx, lx);
		ah2.setRefAngle(adj2);
		ah2.setMinAngle(4200000d);
		ah2.setMaxAngle(6600000d);
		handles.add(ah2);

		XYAdjustHandle ah3 = new XYAdjustHandle(w, w);
		ah3.setRefY(adj3);
		ah3.setMinY(0d);
		// maxAdj3 comes from the most recent update(), so the third handle's range shrinks as the
		// bars get thicker.
		ah3.setMaxY(maxAdj3);
		handles.add(ah3);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		connectionSites.add(new ConnectionSite(0, x8, yC2));
		connectionSites.add(new ConnectionSite(0, x8, yC3));
		connectionSites.add(new ConnectionSite(5400000d, xC2, yC4));
		connectionSites.add(new ConnectionSite(10800000d, x1, yC2));
		connectionSites.add(new ConnectionSite(10800000d, x1, yC3));
		connectionSites.add(new ConnectionSite(16200000d, xC1, yC1));

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans the outer edges of both bars, with each coordinate truncated to an
		// int.
		return new Rectangle((int) x1, (int) y1, (int) x8, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline starts at the top-left bar corner and climbs to the stroke's top cap (lx,ly
		// to rx,ry). It runs back along the top bar and down its right end, then follows the
		// stroke's right edge through the gap. It then goes round the bottom bar and the bottom
		// cap, and returns up the stroke's left edge before closing.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x6, y1));
		path.addCommand(new LineToCommand(lx, ly));
		path.addCommand(new LineToCommand(rx, ry));
		path.addCommand(new LineToCommand(rx6, y1));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new LineToCommand(rx5, y2));
		path.addCommand(new LineToCommand(rx4, y3));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(rx3, y4));
		path.addCommand(new LineToCommand(drx, dry));
		path.addCommand(new LineToCommand(dlx, dly));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());
		pathList.add(path);
		return pathList;
	}

	@Override
	public void update() {
		double a1 = adj1;
		if (a1 < 0) {
			a1 = 0;
		} else if (a1 > 50000) {
			a1 = 50000;
		}
		// adj2
		double a2 = adj2;
		if (a2 < 4200000d) {
			a2 = 4200000d;
		} else if (a2 > 6600000d) {
			a2 = 6600000d;
		}
		// adj3
		maxAdj3 = 100000 - a1 * 2 / 1;
		double a3 = adj3;
		if (a3 < 0) {
			a3 = 0;
		} else if (a3 > maxAdj3) {
			a3 = maxAdj3;
		}

		// Example with w=h=100000 and the defaults: dy1=23520 is each bar's thickness and dy2=5880
		// is half the gap. That gives y2=44120, y3=55880, y1=20600 and y4=79400, and the bars span
		// from x1=13255 to x8=86745.
		double dy1 = h * a1 / 100000;
		double dy2 = h * a3 / 200000;
		double dx1 = w * 73490 / 200000;
		x1 = w / 2 - dx1;
		x8 = w / 2 + dx1;
		y2 = h / 2 - dy2;
		y3 = h / 2 + dy2;
		y1 = y2 - dy1;
		y4 = y3 + dy1;

		// slope of the diagonal stroke
		double cadj2 = a2 - 5400000d;
		// For a 20-degree tilt with h=100000, xadj2≈18199 and len≈53209. bhw≈25030 is the
		// horizontal width of a stroke whose perpendicular thickness equals dy1.
		double xadj2 = h / 2 * Math.tan(Math.toRadians(cadj2 / 60000));
		double len = Math.sqrt(xadj2 * xadj2 + h / 2 * (h / 2));
		double bhw = len * dy1 / (h / 2);
		// x7 is the stroke's left edge at y=0. Each of x3..x6 moves that edge down to its row with
		// slope xadj2/(h/2), and each rx value adds bhw to get the right edge.
		double x7 = w / 2 + xadj2 - bhw / 2;
		x6 = x7 - y1 * xadj2 / (h / 2);
		x5 = x7 - y2 * xadj2 / (h / 2);
		x4 = x7 - y3 * xadj2 / (h / 2);
		x3 = x7 - y4 * xadj2 / (h / 2);
		double rx7 = x7 + bhw;
		rx6 = x6 + bhw;
		rx5 = x5 + bhw;
		rx4 = x4 + bhw;
		rx3 = x3 + bhw;
		// The top cap is cut perpendicular to the stroke. For a rightward tilt its left corner
		// sits on y=0 and its right corner drops by dy3; for a leftward tilt the roles swap, so
		// both cap corners stay at y≥0.
		double dx7 = h / 2 * dy1 / len;
		double lxt = rx7 - dx7;
		rx = cadj2 > 0 ? x7 + dx7 : rx7;
		lx = cadj2 > 0 ? x7 : lxt;
		double dy3 = dy1 * xadj2 / len;
		ry = cadj2 > 0 ? dy3 : 0;
		ly = cadj2 > 0 ? 0 : -dy3;
		// The bottom cap is the top cap reflected through the centre, using w-x and h-y.
		dlx = w - rx;
		drx = w - lx;
		dly = h - ry;
		dry = h - ly;
		// The connection points sit at the middles of both caps and of the bar ends.
		xC1 = (rx + lx) / 2;
		xC2 = (drx + dlx) / 2;
		yC1 = (ry + ly) / 2;
		yC2 = (y1 + y2) / 2;
		yC3 = (y3 + y4) / 2;
		yC4 = (dry + dly) / 2;
	}
}
