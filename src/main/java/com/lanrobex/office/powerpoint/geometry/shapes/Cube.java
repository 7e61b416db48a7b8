/*
 * Draws a cube as a front square with a side face on the right and a top face above, both offset
 * by depthOffset. update() clamps the adjust to 0..100000 and sets depthOffset to that fraction of
 * the shorter side. It then derives the edges and midpoints the getters use, so it must run before
 * them.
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

public class Cube extends Geometry {

	public Cube(double adjY) {
		this();
		this.adj = adjY;
	}

	public Cube() {
	}

	public Cube(Map<String, Double> adjs) {
		this();
		Double d;
		if ((d = adjs.get(NAME_ADJ)) != null)
			adj = d;
	}

	private double adj = ADJ;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(0, 0);
		handle.setRefY(adj);
		handle.setMinY(0.0);
		handle.setMaxY(100000d);
		res.add(handle);
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		// Sites sit at the middles of the back top edge, the front top edge, the front left edge,
		// the front bottom edge, the front right edge and the side face's right edge.
		res.add(new ConnectionSite(16200000, topCenterX, 0));
		res.add(new ConnectionSite(16200000, frontCenterX, depthOffset));
		res.add(new ConnectionSite(10800000, 0, topCenterY));
		res.add(new ConnectionSite(5400000, frontCenterX, h));
		res.add(new ConnectionSite(0, frontRightX, topCenterY));
		res.add(new ConnectionSite(0, w, frontCenterY));
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) depthOffset, (int) frontRightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// The three faces are filled without a stroke (plain front, darkened side, lightened top);
		// the final unfilled path then strokes the silhouette and the inner edges.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, depthOffset));
		path.addCommand(new LineToCommand(frontRightX, depthOffset));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(frontRightX, depthOffset));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(w, frontBottomY));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.LightenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, depthOffset));
		path.addCommand(new LineToCommand(depthOffset, 0.0));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(frontRightX, depthOffset));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0.0, depthOffset));
		path.addCommand(new LineToCommand(depthOffset, 0.0));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(w, frontBottomY));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new CloseCommand());
		// After the silhouette closes, two separate strokes add the inner edges: the front top
		// edge with the diagonal to (w, 0), and the front right edge.
		path.addCommand(new MoveToCommand(0.0, depthOffset));
		path.addCommand(new LineToCommand(frontRightX, depthOffset));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new MoveToCommand(frontRightX, depthOffset));
		path.addCommand(new LineToCommand(frontRightX, h));
		paths.add(path);
		return paths;
	}

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000;

	private double depthOffset;
	private double frontBottomY;
	private double frontCenterY;
	private double topCenterY;
	private double frontRightX;
	private double frontCenterX;
	private double topCenterX;

	@Override
	public void update() {
		// The value is clamped to 0..100000; for w = 200, h = 100 and the 25000 default,
		// depthOffset = 25, frontRightX = 175 and frontBottomY = 75.
		double g0x = adj;
		double ll = 0.0;
		if (g0x < 0.0)
			ll = 0.0;
		else if (g0x > 100000)
			ll = 100000;
		else
			ll = g0x;
		depthOffset = Math.min(w, h) * ll / 100000.0;
		frontBottomY = h - depthOffset;
		// frontCenterY halves the side face's right edge (0 to frontBottomY), topCenterY halves
		// the front face's height, frontCenterX halves its width, and topCenterX halves the back
		// top edge from depthOffset to w.
		frontCenterY = frontBottomY * 1 / 2;
		topCenterY = (depthOffset + h) / 2;
		frontRightX = w - depthOffset;
		frontCenterX = frontRightX * 1 / 2;
		topCenterX = (depthOffset + w) / 2;
	}
}
