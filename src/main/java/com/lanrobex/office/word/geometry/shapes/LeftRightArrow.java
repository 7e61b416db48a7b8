/*
 * Builds a double-headed horizontal arrow inside the w-by-h box inherited from Geometry. adj1 sets
 * the shaft thickness as a share of h, and adj2 sets the head length as a share of min(w,h), both
 * in 1/100000 units. update clamps them and caches the corner coordinates and maxAdj2. The handle,
 * connection-site, text-box and path methods only read those cached fields, so update must run
 * after any size or adjust change and before they are called.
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

public class LeftRightArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 50000.0;
	public static final double ADJ2 = 50000.0;

	/**
	 * These hold the adjust values as given; clamping happens only in update, so out-of-range
	 * input is stored unchanged.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double x1, x2, x3, x4;
	private double y1, y2;

	private double maxAdj2;

	public LeftRightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftRightArrow() {
	}

	/**
	 * Keys missing from the map leave the defaults in place.
	 */
	public LeftRightArrow(Map<String, Double> adj) {
		this();
		Double value = adj.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
		value = adj.get(NAME_ADJ2);
		if (value != null) {
			this.adj2 = value;
		}
	}

	/**
	 * The first handle moves vertically and feeds adj1 in 0..100000. The second moves along the
	 * top edge and feeds adj2, bounded by the maxAdj2 from the last update.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(x3, y1);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(100000.0);
		result.add(handle);

		handle = new XYAdjustHandle(x2, 0);
		handle.setRefX(adj2);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj2);
		result.add(handle);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(0d, w, h / 2));
		result.add(new ConnectionSite(5400000d, x3, h));
		result.add(new ConnectionSite(5400000d, x2, h));
		result.add(new ConnectionSite(10800000d, 0d, h / 2));
		result.add(new ConnectionSite(16200000d, x2, 0));
		result.add(new ConnectionSite(16200000d, x3, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x4, (int) y2);
	}

	/**
	 * One closed outline runs from the left tip over both heads and the shaft top to the right
	 * tip, then back along the bottom.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	@Override
	public void update() {
		// This cap makes x2 at most w/2, so the two heads can meet but not cross.
		maxAdj2 = 50d * 1000d * this.w / Math.min(w, h);
		double adj1 = this.adj1 < 0 ? 0 : (this.adj1 > 100d * 1000d ? 100d * 1000d
				: this.adj1);
		double adj2 = this.adj2 < 0 ? 0 : (this.adj2 > this.maxAdj2 ? maxAdj2
				: this.adj2);
		this.x2 = 0 + Math.min(w, h) * adj2 / (100d * 1000d);
		this.x3 = 0 + w - x2;
		double dy1 = h * adj1 / (200d * 1000d);
		this.y1 = 0 + h / 2 - dy1;
		this.y2 = h / 2 + dy1 - 0;

		// dx2 is where the shaft edge meets each slanted head edge, and that bounds the text box.
		// For example, w=200 and h=100 with the defaults give x2=50, x3=150, y1=25, y2=75 and
		// dx2=25, so x1=25 and x4=175.
		double dx2 = (y1 - 0) * (x2 - 0) / (h / 2 - 0);
		this.x1 = 0 + x2 - dx2;
		this.x4 = 0 + x3 + dx2 - 0;
	}

}
