/*
 * Builds a cube as a front square face with a side face to its right and a top face above it. One
 * adjustment, clamped to 0–100000, sets the depth offset as a fraction of the shorter side. That
 * offset moves the front face both down and left. update() computes the guides that every getter
 * reads. The three face paths are filled without strokes, and a final unfilled path draws all the
 * edges.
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

/**
 * Cube
 */
public class Cube extends Geometry {
	public static final double ADJ = 25000;

	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;

	public Cube(double adj) {
		super();
		this.adj = adj;
	}

	public Cube() {
		super();
	}

	public Cube(Map<String, Double> adjustments) {
		this();
		Double v = adjustments.get(NAME_ADJ);
		if (v != null)
			adj = v;
	}

	// guide values computed by update()
	private double depthOffsetY;
	private double frontBottomY;
	private double frontCenterY;
	private double depthCenterY;
	private double frontRightX;
	private double frontCenterX;
	private double depthCenterX;

	/**
	 * The 0–100000 handle range matches the clamp in update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(0, 0);
		h.setRefY(adj);
		h.setMinY(0d);
		h.setMaxY(100000d);
		result.add(h);
		return result;
	}

	/**
	 * The first two sites are the top midpoints of the back edge and of the front face; the others
	 * are the midpoints of the left, bottom and right edges of the front face, and of the back
	 * right edge.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(16200000d, depthCenterX, 0));
		result.add(new ConnectionSite(16200000d, frontCenterX, depthOffsetY));
		result.add(new ConnectionSite(10800000d, 0, depthCenterY));
		result.add(new ConnectionSite(5400000d, frontCenterX, h));
		result.add(new ConnectionSite(0d, frontRightX, depthCenterY));
		result.add(new ConnectionSite(0d, w, frontCenterY));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) depthOffsetY, (int) frontRightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// Fill and stroke are split: these three faces only fill, with the side face darkened and
		// the top face lightened. The last path strokes the outer silhouette and then, through
		// separate MoveTo segments, the front face's top and right edges and the diagonal to the
		// back corner.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setExtrusionOk(false);
		p.setStroke(false);
		p.addCommand(new MoveToCommand(0, depthOffsetY));
		p.addCommand(new LineToCommand(frontRightX, depthOffsetY));
		p.addCommand(new LineToCommand(frontRightX, h));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.DarkenLess);
		p.setStroke(false);
		p.addCommand(new MoveToCommand(frontRightX, depthOffsetY));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(w, frontBottomY));
		p.addCommand(new LineToCommand(frontRightX, h));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.LightenLess);
		p.setStroke(false);
		p.addCommand(new MoveToCommand(0, depthOffsetY));
		// depthOffsetY doubles as an x coordinate here, because the top face is slanted by the
		// same offset horizontally and vertically.
		p.addCommand(new LineToCommand(depthOffsetY, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(frontRightX, depthOffsetY));
		p.addCommand(new CloseCommand());
		paths.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		p.addCommand(new MoveToCommand(0, depthOffsetY));
		p.addCommand(new LineToCommand(depthOffsetY, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(w, frontBottomY));
		p.addCommand(new LineToCommand(frontRightX, h));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new CloseCommand());
		p.addCommand(new MoveToCommand(0, depthOffsetY));
		p.addCommand(new LineToCommand(frontRightX, depthOffsetY));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new MoveToCommand(frontRightX, depthOffsetY));
		p.addCommand(new LineToCommand(frontRightX, h));
		paths.add(p);
		return paths;
	}

	@Override
	public void update() {
		double tmpAdj;
		if (adj < 0)
			tmpAdj = 0;
		else if (adj > 100000d)
			tmpAdj = 100000d;
		else
			tmpAdj = adj;
		// Example with w = h = 100 and the default 25000: depthOffsetY = 25, so the front face
		// spans (0, 25) to (75, 100) and the side face ends at y = 75 on the right edge.
		depthOffsetY = Math.min(w, h) * tmpAdj / 100000;
		frontBottomY = h + 0 - depthOffsetY;
		frontCenterY = frontBottomY * 1 / 2;
		depthCenterY = (depthOffsetY + h) / 2;
		frontRightX = w + 0 - depthOffsetY;
		frontCenterX = frontRightX * 1 / 2;
		depthCenterX = (depthOffsetY + w) / 2;
	}
}
