/*
 * Builds a ribbon outline from three adjustment values and the inherited w and h: two pointed ends
 * at left and right, joined by arcs around the horizontal centre. The constructors only store the
 * adjustments. update clamps them and derives every coordinate field, which getPaths,
 * getAdjustHandles, getConnectionSites and getTextRectangle then read. So update must run after
 * the size is set and before those getters, or they see zeros. getPaths returns a fill-only body,
 * a darker unstroked patch and a stroke-only outline.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class LeftRightRibbon extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 50000.0;
	public static final double ADJ2 = 50000.0;
	public static final double ADJ3 = 16667.0;

	/**
	 * Raw adjustment values, which may lie outside the shape's limits: clamping happens only
	 * inside update, and update never writes back to these fields.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public LeftRightRibbon(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightRibbon() {
	}

	/**
	 * Keys missing from avLst, or mapped to null, keep the defaults set by the field initialisers.
	 */
	public LeftRightRibbon(Map<String, Double> avLst) {
		this();
		Double tmpAdj;
		tmpAdj = avLst.get(NAME_ADJ1);
		if (tmpAdj != null) {
			adj1 = tmpAdj;
		}
		tmpAdj = avLst.get(NAME_ADJ2);
		if (tmpAdj != null) {
			adj2 = tmpAdj;
		}
		tmpAdj = avLst.get(NAME_ADJ3);
		if (tmpAdj != null) {
			adj3 = tmpAdj;
		}
	}

	/**
	 * Each handle's ref is the raw stored adjustment, while its limits come from update: adj1 may
	 * go up to maxAdj1, adj2 up to maxAdj2, and adj3 up to the fixed 33333 that update also clamps
	 * to.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final double l = 0.0;
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle handle1 = new XYAdjustHandle(x4, x4);
		handle1.setRefY(adj1);
		handle1.setMinY(l);
		handle1.setMaxY(maxAdj1);
		handles.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(x1, x1);
		handle2.setRefX(adj2);
		handle2.setMinX(l);
		handle2.setMaxX(maxAdj2);
		handles.add(handle2);

		XYAdjustHandle handle3 = new XYAdjustHandle(x3, x3);
		handle3.setRefY(adj3);
		handle3.setMinY(l);
		handle3.setMaxY(33333.0);
		handles.add(handle3);
		return handles;
	}

	/**
	 * The six sites sit on the two pointed tips, (0, ly2) and (w, ry3), and on the corner points
	 * at the top and bottom of each end section.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final double l = 0.0;
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, w, ry3));
		sites.add(new ConnectionSite(5.4E06, x4, h));
		sites.add(new ConnectionSite(5.4E06, x1, ly4));
		sites.add(new ConnectionSite(1.08E07, l, ly2));
		sites.add(new ConnectionSite(1.62E07, x1, l));
		sites.add(new ConnectionSite(1.62E07, x4, ry1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate the fractional parts of the derived coordinates.
		return new Rectangle((int) x1, (int) ly1, (int) x4, (int) ry4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		final double l = 0.0;

		// Fill-only body; its command list is repeated in the third path, so any edit here must be
		// mirrored there to keep the stroke on the filled edge.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(l, ly2));
		path.addCommand(new LineToCommand(x1, l));
		path.addCommand(new LineToCommand(x1, ly1));
		path.addCommand(new LineToCommand(w / 2, ly1));
		// Both arcs use radii w/32 and hR, rounding the outline at the horizontal centre before it
		// continues to x4.
		path.addCommand(new ArcToCommand(w / 32, hR, 1.62E07, 1.08E07));
		path.addCommand(new ArcToCommand(w / 32, hR, 1.62E07, -1.08E07));
		path.addCommand(new LineToCommand(x4, ry2));
		path.addCommand(new LineToCommand(x4, ry1));
		path.addCommand(new LineToCommand(w, ry3));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(x4, ry4));
		path.addCommand(new LineToCommand(w / 2, ry4));
		path.addCommand(new ArcToCommand(w / 32, hR, 5.4E06, 5.4E06));
		path.addCommand(new LineToCommand(x2, ly3));
		path.addCommand(new LineToCommand(x1, ly3));
		path.addCommand(new LineToCommand(x1, ly4));
		path.addCommand(new CloseCommand());
		list.add(path);

		// Unstroked patch with the DarkenLess fill, bounded by two arcs and the vertical line at
		// x3.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32, hR, l, 5.4E06));
		path.addCommand(new ArcToCommand(w / 32, hR, 1.62E07, -1.08E07));
		path.addCommand(new LineToCommand(x3, ry2));
		path.addCommand(new CloseCommand());
		list.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(l, ly2));
		path.addCommand(new LineToCommand(x1, l));
		path.addCommand(new LineToCommand(x1, ly1));
		path.addCommand(new LineToCommand(w / 2, ly1));
		path.addCommand(new ArcToCommand(w / 32, hR, 1.62E07, 1.08E07));
		path.addCommand(new ArcToCommand(w / 32, hR, 1.62E07, -1.08E07));
		path.addCommand(new LineToCommand(x4, ry2));
		path.addCommand(new LineToCommand(x4, ry1));
		path.addCommand(new LineToCommand(w, ry3));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(x4, ry4));
		path.addCommand(new LineToCommand(w / 2, ry4));
		path.addCommand(new ArcToCommand(w / 32, hR, 5.4E06, 5.4E06));
		path.addCommand(new LineToCommand(x2, ly3));
		path.addCommand(new LineToCommand(x1, ly3));
		path.addCommand(new LineToCommand(x1, ly4));
		path.addCommand(new CloseCommand());

		// After the outline is closed, these two open segments stroke the vertical lines at x3 and
		// x2 without adding any fill.
		path.addCommand(new MoveToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, ry2));
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, ly3));
		list.add(path);
		return list;
	}

	/**
	 * Derived by update and read by every getter; all stay 0 until update first runs.
	 */
	private double maxAdj1, maxAdj2;
	private double x1, x2, x3, x4;
	private double ly1, ly2, ly3, ly4;
	private double ry1, ry2, ry3, ry4;
	private double y1, y2;
	private double hR;

	@Override
	public void update() {

		final double l = 0.0;
		double tmpAdj;

		// adj3 is clamped to [0, 33333] first because it sets maxAdj1; with adj3 = 16667, maxAdj1
		// = 83333.
		tmpAdj = adj3;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > 33333) {
			tmpAdj = 33333;
		}
		double tmpAdj3 = tmpAdj;

		maxAdj1 = (100000 - tmpAdj);
		tmpAdj = adj1;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj1) {
			tmpAdj = maxAdj1;
		}
		double tmpAdj1 = tmpAdj;

		// maxAdj2 expresses the gap from the left edge to x2 (w/2 - w/32) in 100000ths of min(w,
		// h), so x1 can't pass x2. Example: w = h = 320 gives maxAdj2 = 46875, so the default adj2
		// of 50000 is clamped and x1 becomes 150, equal to x2.
		maxAdj2 = 100000 * (l + w / 2 - w / 32) / Math.min(w, h);
		tmpAdj = adj2;
		if (tmpAdj < l) {
			tmpAdj = l;
		} else if (tmpAdj > maxAdj2) {
			tmpAdj = maxAdj2;
		}
		double tmpAdj2 = tmpAdj;

		x1 = Math.min(w, h) * tmpAdj2 / 100000;
		x4 = l + w - x1;

		// x and y are half-heights taken from adj1 and adj3, with y negative. With h = 320 and the
		// defaults, x = 80 and y ≈ -26.67, giving ly1 ≈ 53.33, ly2 ≈ 133.33, ly3 ≈ 213.33 and ly4
		// ≈ 266.67. The r values mirror these about h/2, e.g. ry1 ≈ 53.33 and ry4 ≈ 266.67.
		double x = h * tmpAdj1 / 200000;
		double y = -h * tmpAdj3 / 200000;

		ly1 = h / 2 + y - x;
		ry4 = h / 2 + x - y;
		ly2 = ly1 + x - l;
		ry3 = l + h - ly2;
		ly4 = 2 * ly2 / 1;
		ry1 = l + h - ly4;
		ly3 = l + ly4 - ly1;
		ry2 = l + h - ly3;
		// hR is the vertical radius of every ArcToCommand; min(w, h) = 320 and adj3 = 16667 give
		// about 13.33.
		hR = Math.min(w, h) * tmpAdj3 / 400000;

		// x2 and x3 sit w/32 either side of the centre, the same as the arcs' horizontal radius,
		// and y1 and y2 shift the vertical stroke lines inward by hR.
		x2 = l + w / 2 - w / 32;
		x3 = l + w / 2 + w / 32;
		y1 = l + ly1 + hR;
		y2 = l + ry2 - hR;
	}

}
