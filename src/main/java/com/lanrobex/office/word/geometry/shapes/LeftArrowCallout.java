/*
 * Builds a box on the right with a left-pointing arrow attached, driven by four adjust values on a
 * 0 to 100000 scale: adj1 sets the shaft thickness and adj2 half the head height, both as shares
 * of min(w, h); adj3 sets the head depth, and adj4 the box width as a share of w. update clamps
 * them in a fixed order, because each limit depends on a value clamped before it. It then stores
 * the coordinates every getter reads, so update must run first.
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

public class LeftArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;
	public static final double ADJ4 = 64977.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	public LeftArrowCallout() {
	}

	/**
	 * Missing keys keep the defaults; values are stored unclamped until update.
	 */
	public LeftArrowCallout(Map<String, Double> values) {
		this();
		Double adj = values.get(NAME_ADJ1);
		if (adj != null) {
			this.adj1 = (double) adj;
		}
		adj = values.get(NAME_ADJ2);
		if (adj != null) {
			this.adj2 = (double) adj;
		}
		adj = values.get(NAME_ADJ3);
		if (adj != null) {
			this.adj3 = (double) adj;
		}
		adj = values.get(NAME_ADJ4);
		if (adj != null) {
			this.adj4 = (double) adj;
		}
	}

	public LeftArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		// Handles report the stored, unclamped values, with upper limits taken from the maxAdj
		// fields of the last update.
		XYAdjustHandle handle = new XYAdjustHandle(x1, x1);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj1);
		handles.add(handle);
		handle = new XYAdjustHandle(0.0, 0.0);
		handle.setRefY(adj2);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj2);
		handles.add(handle);
		handle = new XYAdjustHandle(x1, x1);
		handle.setRefX(adj3);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj3);
		handles.add(handle);
		handle = new XYAdjustHandle(x2, x2);
		handle.setRefX(adj4);
		handle.setMinX(0.0);
		handle.setMaxX(maxAdj4);
		handles.add(handle);
		return handles;
	}

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cxn = new ArrayList<>();
        cxn.add(new ConnectionSite(270 * 60000.0, x3, 0.0));
        cxn.add(new ConnectionSite(180 * 60000.0, 0.0, h / 2.0));
        cxn.add(new ConnectionSite(90 * 60000.0, x3, h));
        cxn.add(new ConnectionSite(0.0, w, h / 2.0));
        return cxn;
    }

	@Override
	public Rectangle getTextRectangle() {
		// Text fills only the box, from x2 to w over the full height.
		return new Rectangle((int) x2, 0, (int) w, (int) h);
	}

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath p = new CommonPath();
        // Traces the tip at (0, h / 2), the upper head and shaft corners, and the box, then the
        // lower shaft and head corners back to the tip.
        p.addCommand(new MoveToCommand(0.0, h / 2.0));
        p.addCommand(new LineToCommand(x1, y1));
        p.addCommand(new LineToCommand(x1, y2));
        p.addCommand(new LineToCommand(x2, y2));
        p.addCommand(new LineToCommand(x2, 0.0));
        p.addCommand(new LineToCommand(w, 0.0));
        p.addCommand(new LineToCommand(w, h));
        p.addCommand(new LineToCommand(x2, h));
        p.addCommand(new LineToCommand(x2, y3));
        p.addCommand(new LineToCommand(x1, y3));
        p.addCommand(new LineToCommand(x1, y4));
        p.addCommand(new CloseCommand());
        paths.add(p);
        return paths;
    }

    @Override
    public void update() {
        // AdjustValue
        maxAdj2 = h * 50000.0 / Math.min(w, h);
        // maxAdj2 keeps dy1 at most h / 2, so y1 stays at or above 0 and y4 at or below h.
        double adj2 = this.adj2;
        if (adj2 < 0.0) {
            adj2 = 0.0;
        } else if (adj2 > maxAdj2) {
            adj2 = maxAdj2;
        }
        // adj2 must be clamped first: maxAdj1 = 2 * adj2 keeps dy2 no larger than dy1, so the
        // shaft never outgrows the head and y1 <= y2 <= y3 <= y4.
        maxAdj1 = adj2 * 2.0 / 1.0;
        double adj1 = this.adj1;
        if (adj1 < 0.0) {
            adj1 = 0.0;
        } else if (adj1 > maxAdj1) {
            adj1 = maxAdj1;
        }
        // Caps adj3 so the head depth x1 never exceeds w.
        maxAdj3 = w * 100000.0 / Math.min(w, h);
        double adj3 = this.adj3;
        if (adj3 < 0.0) {
            adj3 = 0.0;
        } else if (adj3 > maxAdj3) {
            adj3 = maxAdj3;
        }
        // Uses the clamped adj3 so that dx2 <= w - x1, keeping the box's left edge x2 at or right
        // of x1.
        maxAdj4 = 100000.0 - Math.min(w, h) * adj3 / w;
        double adj4 = this.adj4;
        if (adj4 < 0.0) {
            adj4 = 0.0;
        } else if (adj4 > maxAdj4) {
            adj4 = maxAdj4;
        }

        // Calculation
        double dy1 = Math.min(w, h) * adj2 / 100000.0;
        // With w = 400, h = 200 and the defaults, maxAdj4 = 100000 - 200 * 25000 / 400 = 87500, so
        // adj4 = 64977 stands; dy1 = 50 and dy2 = 25 give y1 to y4 of 50, 75, 125 and 150, and x1
        // = 50.
        double dy2 = Math.min(w, h) * adj1 / 200000.0;
        y1 = h / 2.0 - dy1 + 0.0 - 0.0;
        y2 = h / 2.0 - dy2 + 0.0 - 0.0;
        y3 = h / 2.0 + dy2 - 0.0 - 0.0;
        y4 = h / 2.0 + dy1 - 0.0 - 0.0;
        x1 = Math.min(w, h) * adj3 / 100000.0;
        double dx2 = w * adj4 / 100000.0;
        // Continuing the example, dx2 = 259.908, so x2 = 140.092 and x3 = 270.046, the midpoint of
        // the box's top and bottom edges where two sites sit.
        x2 = 0.0 + w - dx2 + 0.0 - 0.0;
        x3 = ((x2) + (0.0 + w)) / 2.0;
    }

}
