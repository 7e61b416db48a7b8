/*
 * Computes a trapezoid outline whose top edge is inset from both sides, along with one adjust
 * handle, four connection sites and a text box. update() clamps adj against maxAdj and derives x1
 * to x4 and the text bounds from w and h. The getters only read those cached fields, so update()
 * must run after w, h or adj change and before any getter, or the getters see zeros or stale
 * values.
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

public class Trapezoid extends Geometry {

	public static final String NAME_ADJ = "adj"; 


	public static final double ADJ = 25000;

	
	private double adj = ADJ;

	private double maxAdj;
	
	private double x1;
	private double x2;

	private double x3;

	private double x4;

	private double textLeft;

	private double textTop;

	private double textRight;

	public Trapezoid(double adj) {
		this();
		this.adj = adj;
	}

	public Trapezoid() {
		
	}

	public Trapezoid(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null)
			this.adj = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle adjHandle = new XYAdjustHandle(x2, x2);
		adjHandle.setRefX(adj);
		adjHandle.setMinX(0.0);
		adjHandle.setMaxX(maxAdj);
		adjustHandles.add(adjHandle);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(
				5400000 * 3, w / 2.0, 0.0));
		sites.add(new ConnectionSite(
				5400000 * 2, x1, h / 2.0));
		sites.add(new ConnectionSite(
				5400000, w / 2.0, h));
		sites.add(new ConnectionSite(
				0, x4, h / 2.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)textLeft, (int)textTop, (int)textRight, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// maxAdj scales with w over min(w, h) so that x2 can reach exactly w/2. With adj at
		// maxAdj, x2 = min*50000*w/min/100000 = w/2, so the top edge shrinks to a point and x3
		// never falls left of x2.
		this.maxAdj = 50000 * w / Math.min(w, h);

		double adj = this.adj;
		if (adj < 0) {
			adj = 0;
		} else if (adj > maxAdj) {
			adj = maxAdj;
		}

		// Example with w=200, h=100, adj=25000: maxAdj is 100000, x1=12.5, x2=25, x3=175,
		// x4=187.5, textLeft≈16.7, textTop≈8.3 and textRight≈183.3. Because x1 is half of x2, the
		// site (x1, h/2) is the midpoint of the left slanted side, and (x4, h/2) mirrors it on the
		// right.
		x1 = Math.min(w, h) * adj / 200000.0;
		x2 = Math.min(w, h) * adj / 100000.0;
		x3 = 0 + w - x2;
		x4 = 0 + w - x1;

		textLeft = (w/3) * adj/maxAdj;
		textTop = (h/3) * adj/maxAdj;
		textRight = w - textLeft;
		
	}

}
