/*
 * Builds a block arc shape in a 21600 by 21600 coordinate space from two adjustments: adj1, an
 * angle in units of 1/65536 degree, and adj2, the radius of the first arc. update() turns them
 * into start and end angles, two opposite sweeps and text bounds, and getPaths() and
 * getTextRectangle() read those fields. update() must therefore run before either of them, because
 * until it does every derived field is 0.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 圆弧
 */
public class BlockArcCompat extends GeometryCompat {

	public static final String NAME_ADJ1 = "adj1";
	/**
	 * 11796480 is 180 × 65536, which is 180 degrees in the units update() compares against
	 * (5898240 is 90 degrees and 23592960 is 360 degrees).
	 */
	public static final double ADJ1 = 11796480;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 5400;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public BlockArcCompat() {
	}

	public BlockArcCompat(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Any key missing from the map keeps the default for that value.
	 */
	public BlockArcCompat(Map<String, Double> adj) {
		this();
		Double adj1 = adj.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adj.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(21600.0);
		path.setHeight(21600.0);
		// Dividing by -65536 rescales the angle and flips its sign, so startAngle (-adj1) becomes
		// adj1/65536, which is 180 for the default. The ArcTo angles are then multiplied by 60000.
		double[] startPoint = computeEllipseAngle(radius, radius, startAngle / (-1 << 16));
		path.addCommand(new MoveToCommand(10800 + startPoint[0], 10800 + startPoint[1]));
		path.addCommand(new ArcToCommand(radius, radius, (startAngle / (-1 << 16)) * 60000, (firstSweep / (-1 << 16))
				* 60000));
		// The second edge has a fixed radius of 10800, and endAngle/(-65536) equals 180 −
		// adj1/65536, which is 0 for the default.
		double[] endPoint = computeEllipseAngle(10800, 10800, endAngle / (-1 << 16));
		path.addCommand(new LineToCommand(10800 + endPoint[0], 10800 + endPoint[1]));
		path.addCommand(new ArcToCommand(10800, 10800, (endAngle / (-1 << 16)) * 60000, (secondSweep / (-1 << 16))
				* 60000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text bounds from update() are in the 21600 space, so they are scaled by w and h and
		// then truncated to int.
		return new Rectangle((int) (textLeft / 21600 * w), (int) (textTop / 21600 * h), (int) (textRight / 21600 * w),
				(int) (textBottom / 21600 * h));
	}

	private double radius;
	private double firstSweep;
	private double secondSweep;

	private double startAngle;
	private double endAngle;

	private double textLeft;
	private double textRight;
	private double textTop;
	private double textBottom;

	@Override
	protected void update() {
		double adj2 = this.adj2;
		double adj1 = this.adj1;
		radius = adj2;
		startAngle = 0 - adj1;
		endAngle = adj1 + 0 - 11796480;
		// doubled angle, wrapped back into range twice
		double halfAngle = (Math.abs(adj1) + 0 - 5898240 > 0) ? adj1 + 5898240 - 0 : adj1 + 0 - 5898240;
		double sweep = halfAngle * 2 / 1;
		if (sweep > 0) {
			sweep = sweep + 0 - 23592960;
		}
		if (sweep > 0) {
			sweep = sweep + 0 - 23592960;
		}
		firstSweep = sweep;
		secondSweep = 0 - sweep;

		double angle = Math.toRadians(adj1 / 65535);
		// The branches split adj1 at -90, 0 and 90 degrees (±5898240).
		if (adj1 + 5898240 - 0 > 0 && (!(adj1 > 0) || adj1 + 0 - 5898240 > 0)) {
			textLeft = 0;
		} else {
			textLeft = Math.cos(angle) * 10800 + 10800 - 0;
		}
		textRight = 21600 - textLeft;
		if (adj1 + 5898240 - 0 > 0) {
			if (!(adj1 > 0)) {
				textTop = Math.sin(angle) * 10800 + 10800 - 0;
			} else if (!(adj1 + 0 - 5898240 > 0)) {
				textTop = adj2 * Math.sin(angle) + 10800 - 0;
			} else {
				textTop = 0;
			}
		} else {
			textTop = 0;
		}
		// For the default adj1, which is past 90 degrees, textLeft and textTop are 0 and
		// textBottom is sin(about 180°) · 10800 + 10800, roughly 10800, which gives the upper half
		// of the frame.
		textBottom = 21600;
		if (adj1 + 5898240 - 0 > 0) {
			if (adj1 + 0 - 5898240 > 0) {
				textBottom = Math.sin(angle) * 10800 + 10800 - 0;
			}
		} else {
			textBottom = adj2 * Math.sin(angle) + 10800 - 0;
		}
	}

}
