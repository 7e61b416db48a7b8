/*
 * Builds a diagonal stripe that runs from the top-right corner to the bottom-left, with its width
 * set by one adjust value in 100000ths of the size. update() clamps that value and stores the cut
 * points and their midpoints. The path, text box and connection sites read those fields, so
 * update() must run after any size or adjust change.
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

public class DiagStripe extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 50000;

	private double x1;

	private double x2;

	private double y1;

	private double y2;

	private double x3;

	private double y3;

	private double adj = ADJ;

	public DiagStripe(double adj) {
		this();
		this.adj = adj;
	}

	public DiagStripe() {
		super();
	}

	public DiagStripe(Map<String, Double> map) {
		this();
		// A missing key keeps the default of 50000, and the value is clamped only in update().
		Double adj = map.get(NAME_ADJ);
		if (adj != null)
			this.adj = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		AdjustHandle handle;
		XYAdjustHandle xyHandle;
		handle = xyHandle = new XYAdjustHandle(0d, 0d);
		xyHandle.setRefY(adj);
		xyHandle.setMinY(0d);
		xyHandle.setMaxY(100000d);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Besides the centre, the sites sit at the midpoints of the left edge segment, the inner
		// diagonal and the top edge segment.
		list.add(new ConnectionSite(0d, w / 2d, h / 2d));
		list.add(new ConnectionSite(10800000d, 0d, y3));
		list.add(new ConnectionSite(10800000d, x1, y1));
		list.add(new ConnectionSite(16200000d, x3, 0d));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) x3, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The quad (0, y2), (x2, 0), (w, 0), (0, h) leaves the top-left triangle empty.
		path.addCommand(new MoveToCommand(0d, y2));
		path.addCommand(new LineToCommand(x2, 0d));
		path.addCommand(new LineToCommand(w, 0d));
		path.addCommand(new LineToCommand(0d, h));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		// The value is clamped to 0..100000. With w = 100, h = 80 and the default of 50000: x2 =
		// 50, x1 = 25, x3 = 75, y2 = 40, y1 = 20 and y3 = 60, so the text box runs from the origin
		// to (75, 60).
		double dx2 = (adj < 0) ? 0 : ((adj > 100000d) ? 100000d : adj);
		x2 = dx2 * w / 100000d;
		x1 = x2 * 1d / 2d;
		x3 = (x2 + w) / 2d;
		y2 = dx2 * h / 100000d;
		y1 = y2 * 1d / 2d;
		y3 = (y2 + h) / 2d;
	}
}
