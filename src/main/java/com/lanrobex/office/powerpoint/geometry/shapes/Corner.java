/*
 * Builds an L-shaped outline: a vertical arm of width cornerX along the left edge joins a
 * horizontal arm that runs from cornerY down to the bottom. update() clamps the two adjust values
 * and derives every field the getters read, so it must run first.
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

public class Corner extends Geometry {

	public Corner(double adjX, double adjY) {
		this();
		this.adj1 = adjX;
		this.adj2 = adjY;
	}

	public Corner() {
	}

	public Corner(Map<String, Double> adjs) {
		this();
		Double d;
		if ((d = adjs.get(NAME_ADJ1)) != null)
			adj1 = d;
		if ((d = adjs.get(NAME_ADJ2)) != null)
			adj2 = d;
	}

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		// Handle 1 moves vertically and sets adj1, the bottom-arm thickness; handle 2 moves
		// horizontally along the top and sets adj2, the left-arm width. Each is limited to the
		// maxima from update().
		XYAdjustHandle handle1 = new XYAdjustHandle(0, 0);
		handle1.setRefY(adj1);
		handle1.setMinY(0.0);
		handle1.setMaxY(maxAdj1);
		res.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(cornerX, 0);
		handle2.setRefX(adj2);
		handle2.setMinX(0.0);
		handle2.setMaxX(maxAdj2);
		res.add(handle2);
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		res.add(new ConnectionSite(0, w, midY));
		res.add(new ConnectionSite(5400000, w / 2, h));
		res.add(new ConnectionSite(10800000, 0, h / 2));
		res.add(new ConnectionSite(16200000, halfAdjX, 0));
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) textTop, (int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(cornerX, 0.0));
		path.addCommand(new LineToCommand(cornerX, cornerY));
		path.addCommand(new LineToCommand(w, cornerY));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	private double maxAdj1;
	private double maxAdj2;
	private double cornerX;
	private double cornerY;
	private double halfAdjX;
	private double midY;
	private double textRight;
	private double textTop;

	@Override
	public void update() {
		// Both adjusts are fractions of 100000 of the shorter side, so the maxima let each arm
		// grow to the full height or width: for w = 200 and h = 100, maxAdj1 = 100000 and maxAdj2
		// = 200000.
		maxAdj1 = h * 100000 / Math.min(w, h);
		double ta = Math.min(w, h);
		maxAdj2 = w * 100000 / ta;
		double a1 = adj1;
		if (a1 < 0.0)
			a1 = 0.0;
		else if (a1 > maxAdj1)
			a1 = maxAdj1;
		double y2 = adj2;
		if (y2 < 0.0)
			y2 = 0.0;
		else if (y2 > maxAdj2)
			y2 = maxAdj2;
		// With those sizes and the 50000 defaults, cornerX = 50 and cornerY = 50, so the path runs
		// (0,0), (50,0), (50,50), (200,50), (200,100), (0,100).
		cornerX = Math.min(w, h) * y2 / 100000.0;
		cornerY = h - Math.min(w, h) * a1 / 100000.0;
		halfAdjX = cornerX * 1 / 2;
		midY = (cornerY + h) / 2;
		// Text goes in the bottom arm when the shape is wider than it is tall (top cornerY, right
		// w); otherwise it goes in the left arm (top 0, right cornerX), and a square shape also
		// picks the left arm.
		double delCornerY = w - h;
		textTop = (delCornerY > 0 ? cornerY : 0.0);
		textRight = (delCornerY > 0 ? w : cornerX);
	}
}
