/*
 * Builds an upward arrow made of a shaft whose width comes from adj1 and a triangular head whose
 * depth comes from adj2, with two adjust handles, four connection sites and a text box over the
 * shaft. update() clamps both adjust values and caches x1, x2, y1 and y2, which the path, handle,
 * site and text getters only read. It must run after w, h or the adjust values change and before
 * those getters.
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

public class UpArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1"; 
	public static final String NAME_ADJ2 = "adj2"; 


	public static final double ADJ1 = 50000.0;
	public static final double ADJ2 = 50000.0;

	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double maxAdj2;

	private double x1;
	private double x2;

	private double y1;
	private double y2;

	public UpArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public UpArrow() {
		
	}

	public UpArrow(Map<String, Double> adjValues) {
		this();
		Double adj1 = adjValues.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjValues.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		// Both handles report the stored, unclamped adjust values as their references, together
		// with the maxAdj2 computed by the last update().
		XYAdjustHandle adjHandle = new XYAdjustHandle(x1, x1);
		adjHandle.setRefX(adj1);
		adjHandle.setMinX(0.0);
		adjHandle.setMaxX(100000.0);
		adjustHandles.add(adjHandle);
		adjHandle = new XYAdjustHandle(0.0, 0.0);
		adjHandle.setRefY(adj2);
		adjHandle.setMinY(0.0);
		adjHandle.setMaxY(maxAdj2);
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
				5400000, w / 2.0, h));
		sites.add(new ConnectionSite(
				0, w, y2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)x1, (int)y1, (int)x2, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline starts at the left end of the head's base, runs down the shaft's left side
		// at x1, crosses the bottom, goes up x2 and out to w, then returns to the tip at (w/2, 0).
		path.addCommand(new MoveToCommand(0, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(w / 2.0, 0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// maxAdj2 is computed first because the adj2 clamp uses it. It keeps y2 = min(w,
		// h)*adj2/100000 at or below h, while capping adj1 at 100000 keeps the shaft within w.
		maxAdj2 = 100000 * h / Math.min(w, h);
		double adj1 = this.adj1;
		double adj2 = this.adj2;
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > 100000.0) {
			adj1 = 100000.0;
		}
		if (adj2 < 0) {
			adj2 = 0;
		} else if (adj2 > maxAdj2) {
			adj2 = maxAdj2;
		}

		y2 = 0 + Math.min(w, h) * adj2 / 100000.0;
		double xAdj = w * adj1 / 200000.0;
		x1 = (w / 2.0) + 0 - xAdj;
		x2 = (w / 2.0) + xAdj - 0;

		// height of the arrowhead edge above y2 at x1
		double dy = x1 * y2 / (w / 2.0);
		// Example with w=100, h=200 and the default adjust values: maxAdj2=200000, y2=50, xAdj=25,
		// x1=25, x2=75, dy=25 and y1=25, so the text box spans x 25..75 and y 25..200.
		this.y1 = y2 - dy - 0;
	}

}
