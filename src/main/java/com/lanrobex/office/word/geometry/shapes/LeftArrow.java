/*
 * Builds a left-pointing arrow from two adjust values on a 0 to 100000 scale: adj1 sets the shaft
 * thickness as a share of h, and adj2 sets the head depth as a share of min(w, h). update clamps
 * both, derives the corner coordinates, and stores them in fields that the path, connection-site,
 * text-rectangle and handle getters only read, so update must run before those getters.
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

public class LeftArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	/**
	 * The defaults give a shaft h / 2 thick and a head min(w, h) / 2 deep.
	 */
	public static final double ADJ1 = 50000.0;
	public static final double ADJ2 = 50000.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double maxAdj2;

	private double x1;
	private double x2;
	private double y1;
	private double y2;

	public LeftArrow() {
	}

	/**
	 * Keys missing from the map keep their defaults; a present value is stored unclamped, since
	 * clamping happens only in update.
	 */
	public LeftArrow(Map<String, Double> values) {
		this();
		Double adj = values.get(NAME_ADJ1);
		if (adj != null) {
			this.adj1 = (double) adj;
		}
		adj = values.get(NAME_ADJ2);
		if (adj != null) {
			this.adj2 = (double) adj;
		}
	}

	public LeftArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		// These handles report the stored adj1 and adj2, not the clamped copies used in update;
		// the second handle's upper limit is the maxAdj2 from the last update.
		XYAdjustHandle handle = new XYAdjustHandle(w, w);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(100000.0);
		handles.add(handle);
		handle = new XYAdjustHandle(x2, x2);
		handle.setRefX(adj2);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj2);
		handles.add(handle);
		return handles;
	}

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cxn = new ArrayList<>();
        cxn.add(new ConnectionSite(270 * 60000.0, x2, 0.0));
        cxn.add(new ConnectionSite(180 * 60000.0, 0.0, h / 2.0));
        cxn.add(new ConnectionSite(90 * 60000.0, x2, h));
        cxn.add(new ConnectionSite(0.0, w, h / 2.0));
        return cxn;
    }

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) w, (int) y2);
	}

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath p = new CommonPath();
        p.addCommand(new MoveToCommand(0.0, h / 2.0));
        p.addCommand(new LineToCommand(x2, 0.0));
        p.addCommand(new LineToCommand(x2, y1));
        p.addCommand(new LineToCommand(w, y1));
        p.addCommand(new LineToCommand(w, y2));
        p.addCommand(new LineToCommand(x2, y2));
        p.addCommand(new LineToCommand(x2, h));
        p.addCommand(new CloseCommand());
        paths.add(p);
        return paths;
    }

	@Override
	public void update() {

		// AdjustValue
		maxAdj2 = w * 100000.0 / Math.min(w, h);
		double adj1 = this.adj1;
		if (adj1 < 0.0) {
			adj1 = 0.0;
		} else if (adj1 > 100000.0) {
			adj1 = 100000.0;
		}
		// maxAdj2 caps adj2 so the head depth dx2 never exceeds w; with w = 200 and h = 100,
		// maxAdj2 = 200000 and dx2 can reach 100 * 200000 / 100000 = 200.
		double adj2 = this.adj2;
		if (adj2 < 0.0) {
			adj2 = 0.0;
		} else if (adj2 > maxAdj2) {
			adj2 = maxAdj2;
		}

		// Calculation
		double dx2 = Math.min(w, h) * adj2 / 100000.0;
		// With w = 200, h = 100 and both defaults, dx2 = 50 and dy1 = 25, so x2 = 50, y1 = 25 and
		// y2 = 75.
		double dy1 = h * adj1 / 200000.0;
		x2 = 0.0 + dx2 + 0.0 - 0.0;
		y1 = h / 2.0 - dy1 + 0.0 - 0.0;
		y2 = h / 2.0 + dy1 - 0.0 - 0.0;
		// Similar triangles put x1 where the shaft's top edge y1 meets the head's slanted edge
		// from (0, h / 2) to (x2, 0); in the example dx1 = 25 * 50 / 50 = 25, so x1 = 25.
		double dx1 = y1 * dx2 / (h / 2.0);
		x1 = 0.0 + x2 - dx1 + 0.0 - 0.0;
	}

}
