/*
 * Builds a left brace from straight runs and curves that all take w / 2 and y1: adj1 sets y1 as a
 * share of min(w, h), and adj2 sets the middle point y3 as a share of h. update clamps adj2 first,
 * because the limit on adj1 depends on it. It then stores the coordinates that getPaths,
 * getConnectionSites, getTextRectangle and getAdjustHandles read, so update must run before them.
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

public class LeftBrace extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 8333.0;
	public static final double ADJ2 = 50000.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double maxAdj1;

	private double il;
	private double it;
	private double ib;
	private double y1;
	private double y3;
	private double y4;

	public LeftBrace() {
	}

	/**
	 * Missing keys keep the defaults; values are stored unclamped until update.
	 */
	public LeftBrace(Map<String, Double> values) {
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

	public LeftBrace(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		// Handles report the stored adj1 and adj2; the first handle's upper limit is maxAdj1 from
		// the last update.
		XYAdjustHandle handle = new XYAdjustHandle(w / 2.0, w / 2.0);
		handle.setRefY(adj1);
		handle.setMinY(0.0);
		handle.setMaxY(maxAdj1);
		handles.add(handle);
		handle = new XYAdjustHandle(0.0, 0.0);
		handle.setRefY(adj2);
		handle.setMinY(0.0);
		handle.setMaxY(100000.0);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxn = new ArrayList<>();
		cxn.add(new ConnectionSite(90 * 60000.0, w, 0.0));
		cxn.add(new ConnectionSite(180 * 60000.0, 0.0, y3));
		cxn.add(new ConnectionSite(270 * 60000.0, w, h));
		return cxn;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) w, (int) ib);
	}

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath p = new CommonPath();
        // The first path is closed and has stroke turned off; the second repeats the same commands
        // with no fill and no close, so its outline stays open.
        p.setExtrusionOk(false);
        p.setStroke(false);
        p.addCommand(new MoveToCommand(w, h));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 90 * 60000.0, 90 * 60000.0));
        p.addCommand(new LineToCommand(w / 2.0, y4));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 0.0, -90 * 60000.0));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 90 * 60000.0, -90 * 60000.0));
        p.addCommand(new LineToCommand(w / 2.0, y1));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 180 * 60000.0, 90 * 60000.0));
        p.addCommand(new CloseCommand());
        paths.add(p);
        p = new CommonPath();
        p.setFill(CommonPath.Fill.None);
        p.addCommand(new MoveToCommand(w, h));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 90 * 60000.0, 90 * 60000.0));
        p.addCommand(new LineToCommand(w / 2.0, y4));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 0.0, -90 * 60000.0));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 90 * 60000.0, -90 * 60000.0));
        p.addCommand(new LineToCommand(w / 2.0, y1));
        p.addCommand(new ArcToCommand(w / 2.0, y1, 180 * 60000.0, 90 * 60000.0));
        paths.add(p);
        return paths;
    }

	@Override
	public void update() {

		// AdjustValue
		double adj2 = this.adj2;
		if (adj2 < 0.0) {
			adj2 = 0.0;
		} else if (adj2 > 100000.0) {
			adj2 = 100000.0;
		}
		// Limits adj1 so that 2 * y1 never exceeds y3 or h - y3, leaving room above and below the
		// middle point for the curves built from y1; with adj2 = 50000, w = 50 and h = 300,
		// maxAdj1 = 25000 * 300 / 50 = 150000.
		maxAdj1 = Math.min(100000.0 - adj2, adj2) * 1.0 / 2.0 * h / Math.min(w, h);
		double adj1 = this.adj1;
		if (adj1 < 0.0) {
			adj1 = 0.0;
		} else if (adj1 > maxAdj1) {
			adj1 = maxAdj1;
		}

		// Calculation
		y1 = Math.min(w, h) * adj1 / 100000.0;
		// Continuing with the default adj1 = 8333, y1 = 50 * 8333 / 100000 = 4.1665, y3 = 150 and
		// y4 = 154.1665.
		y3 = h * adj2 / 100000.0;
		y4 = 0.0 + y1 + y3 - 0.0 - 0.0;
		// The angle is kept in 60000ths of a degree and divided back to 45 for Math.toRadians; dx2
		// and dy2 scale w / 2 and y1 by cos 45 and sin 45.
		double dx2 = 45 * 60000.0;
		dx2 = w / 2.0 * Math.cos(Math.toRadians(dx2 / 60000.0));
		double dy2 = 45 * 60000.0;
		dy2 = Math.sin(Math.toRadians(dy2 / 60000.0)) * y1;
		// In the example, dx2 = 17.678 and dy2 = 2.946, so il = 32.322, it = 1.220 and ib =
		// 298.780; the text box runs from il to w.
		il = 0.0 + w - dx2 + 0.0 - 0.0;
		it = 0.0 + y1 - dy2 + 0.0 - 0.0;
		ib = 0.0 + h + dy2 - y1 + 0.0 - 0.0;
	}

}
