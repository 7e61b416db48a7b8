/*
 * Builds a crescent from two elliptical arcs. The outer arc runs from the bottom-right corner
 * round the left side to the top-right corner, and an inner arc returns to the start. update()
 * clamps adj and derives the inner arc's radii, start angle and sweep, plus the text box and
 * handle position, into fields that the other methods read, so it must run before them. The inner
 * tip sits at x = w*adj/100000.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Moon extends Geometry {
	public static final double ADJ = 50000;
	public static final String NAME_ADJ = "adj";
	private double adj = ADJ;

	public Moon(double adj) {
		this();
		this.adj = adj;
	}
	
	public Moon(){
	}
	
	/**
	 * Keys missing from the map keep the default.
	 */
	public Moon(Map<String, Double> adjusts){
		this();
		Double adj = adjusts.get(NAME_ADJ);
		if(adj != null){
			this.adj = adj;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// g0w stays 0 until update() runs.
		XYAdjustHandle adjustHandle = new XYAdjustHandle(g0w, g0w);
		adjustHandle.setRefX(adj);
		adjustHandle.setMinX(0.0);
		adjustHandle.setMaxX(87500.0);
		
		list.add(adjustHandle);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites are the two tips, the leftmost outer point and the inner tip.
		list.add(new ConnectionSite(16200000, w, 0));
		list.add(new ConnectionSite(10800000, 0, h / (double) 2));
		list.add(new ConnectionSite(5400000, w, h));
		list.add(new ConnectionSite(0, g0w, h / (double) 2));
		return list;
	}

	public Rectangle getTextRectangle() {
		return new Rectangle((int)g12w, (int)g15h, (int)g0w, (int)g16h);
	}

	private double g0w;
	private double g12w;
	private double g15h;
	private double g16h;
	private double dy1;
	private double g18w;
	private double stAng1;
	private double swAng1;
	
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(w, h));
		// Angles are in 60000ths of a degree: starting at 90 degrees and sweeping 180 with radii w
		// and h/2, the arc runs from (w, h) through (0, h/2) to (w, 0).
		path.addCommand(new ArcToCommand(w, h / (double) 2, 5400000, 10800000));
		// Inner arc with radii g18w and dy1, closing back towards (w, h).
		path.addCommand(new ArcToCommand(g18w, dy1, stAng1, swAng1));
		path.addCommand(new CloseCommand());

		list.add(path);

		return list;
	}

	public void update() {
		double adj_ = adj;

		if (adj < 0) {
			adj_ = 0;
		} else if (adj > 87500) {
			adj_ = 87500;
		}

		// Example with w = h = 1000 and adj = 50000: dr = 500, g0w = 500, g3 = 3500, g5 = 3000,
		// dy1 = 625, g18w = 1250, g17 = -750, stAng1 ≈ -146.3 degrees, swAng1 ≈ -67.4 degrees.
		double dr = 0
				+ (Math.min(w, h)) * adj_
				/ (double) 100000;
		g0w = 0 + w
				* dr
				/ Math.min(w, h);

		// The 87500 cap keeps g2 at least an eighth of the shorter side, so the divisions by g2
		// below stay finite for a non-empty box.
		double g2 = 0 + (Math.min(w, h)) - dr;
		double g3 = 0 + (Math.min(w, h)) * (Math.min(w, h))
				/ g2 * 2 / (double) 1 - dr * dr / g2;
		double g4 = 0 + g3 - dr;
		double g5 = g4 * w / Math.min(w, h);
		double g11 = g3 * 1 / (double) 2;
		dy1 = (0 + g11 - dr)
				* (h / (double) 2) / Math.min(w, h);
		double g12 = dr * 9598 / (double) 32768;
		g12w = 0 + w
				* g12
				/ Math.min(w, h);
		g18w = (g5 + 0 - g0w)
				* 1 / (double) 2;
		double g13 = 0 + (Math.min(w, h)) - g12;
		// g14 is the outer ellipse's vertical offset from its centre at x = g12w, so the text box
		// corners lie on the outer arc.
		double g14 = Math.sqrt((Math.min(w, h))
				* (Math.min(w, h)) / (double) 1 + 0 - g13 * g13 / (double) 1)
				* (h / (double) 2) / Math.min(w, h);
		g15h = 0 + h / (double) 2
				- g14;
		g16h = 0 + h / (double) 2
				+ g14 - 0;
		// g17 is the horizontal offset of the tips from the inner ellipse's centre (g0w + g18w).
		// Subtracting a full turn (21600000) makes the sweep negative.
		double g17 = (g0w + g18w - w) * -1 / (double) 1;
		stAng1 = Math.toDegrees(Math
				.atan2(h / (double) 2 * -1 / (double) 1, g17)) * 60000;
		double stAng1_ = stAng1;
		swAng1 = 0 + 0 + Math.toDegrees(Math
				.atan2(h / (double) 2, g17)) * 60000 - 21600000 + 0
				- stAng1_;
	}

}
