/*
 * Builds a box in the lower part of the bounds with an upward arrow rising from its top edge: adj1
 * sets the neck width, adj2 the head width, adj3 the head depth and adj4 the box height. update()
 * clamps the four values in a fixed order and caches x1 to x4, y1 and y2. The path, handle, site
 * and text getters read those cached values, so update() must run after w, h or any adjust value
 * changes and before those getters.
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

public class UpArrowCallout extends Geometry {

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

	private double x4;

	private double y1;

	private double y2;

	public UpArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public UpArrowCallout() {
		
	}

	public UpArrowCallout(Map<String, Double> adjValues) {
		this();
		Double adj1 = adjValues.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjValues.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adjValues.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
		Double adj4 = adjValues.get(NAME_ADJ4);
		if (adj4 != null)
			this.adj4 = adj4;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		// Each handle reports the stored, unclamped adjust value as its reference, together with
		// the max computed by the last update(). The first two handles limit x and the last two
		// limit y.
		XYAdjustHandle adjHandle = new XYAdjustHandle(x2, x2);
		adjHandle.setRefX(adj1);
		adjHandle.setMinX(0.0);
		adjHandle.setMaxX(maxAdj1);
		adjustHandles.add(adjHandle);
		adjHandle = new XYAdjustHandle(x1, x1);
		adjHandle.setRefX(adj2);
		adjHandle.setMinX(0.0);
		adjHandle.setMaxX(maxAdj2);
		adjustHandles.add(adjHandle);
		adjHandle = new XYAdjustHandle(w, w);
		adjHandle.setRefY(adj3);
		adjHandle.setMinY(0.0);
		adjHandle.setMaxY(maxAdj3);
		adjustHandles.add(adjHandle);
		adjHandle = new XYAdjustHandle(0.0, 0.0);
		adjHandle.setRefY(adj4);
		adjHandle.setMinY(0.0);
		adjHandle.setMaxY(maxAdj4);
		adjustHandles.add(adjHandle);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(
				5400000 * 3, w / 2.0, 0.0));
		sites.add(new ConnectionSite(
				5400000 * 2, 0, y2));
		sites.add(new ConnectionSite(
				5400000 * 1, w / 2.0, h));
		sites.add(new ConnectionSite(
				0, w, y2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box covers only the box part, from y2 down to h across the full w.
		return new Rectangle(0, (int)y2, (int)w, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline runs from the box's top-left corner at y2 in to the neck at x2, up to the
		// head base at y1, out to x1 and up to the tip, then down the mirrored right side and
		// around the box.
		path.addCommand(new MoveToCommand(0, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(w / 2.0, 0));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// adj2 is clamped first because maxAdj1 is twice the clamped adj2. That keeps dx2 at most
		// dx1, so the neck x2..x3 always lies inside the head x1..x4.
		maxAdj2 = 50000 * w / Math.min(w, h);
		double adj2 = this.adj2;
		if (adj2 < 0) {
			adj2 = 0;
		} else if (adj2 > maxAdj2) {
			adj2 = maxAdj2;
		}

		maxAdj1 = 2 * adj2 / 1;
		double adj1 = this.adj1;
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > maxAdj1) {
			adj1 = maxAdj1;
		}

		maxAdj3 = 100000 * h / Math.min(w, h);
		double adj3 = this.adj3;
		if (adj3 < 0) {
			adj3 = 0;
		} else if (adj3 > maxAdj3) {
			adj3 = maxAdj3;
		}

		// maxAdj4 uses the clamped adj3 so that y2 = h - h*adj4/100000 never rises above y1 =
		// min(w, h)*adj3/100000, which keeps the box top at or below the head base.
		maxAdj4 = 100000 - Math.min(w, h) * adj3 / h;
		double adj4 = this.adj4;
		if (adj4 < 0) {
			adj4 = 0;
		} else if (adj4 > maxAdj4) {
			adj4 = maxAdj4;
		}

		// Example with w=100, h=200 and the default adjust values: maxAdj2=50000, maxAdj1=50000,
		// maxAdj3=200000, maxAdj4=87500, dx1=25, dx2=12.5, x1=25, x2=37.5, x3=62.5, x4=75, y1=25
		// and y2≈70.05.
		double dx1 = Math.min(w, h) * adj2 / 100000.0;
		double dx2 = Math.min(w, h) * adj1 / 200000.0;
		x1 = w / 2.0 + 0 - dx1;
		x2 = w / 2.0 + 0 - dx2;
		x3 = (w/2.0) + dx2 - 0; 
		x4 = (w/2.0) + dx1 - 0; 
		y1 = Math.min(w, h) * adj3 / 100000.0;
		y2 = h + 0 - h * adj4 / 100000.0;
	}

}
