/*
 * Describes a button shape: a full-frame rectangle with an icon drawn inside a centered square
 * whose side is three quarters of the shorter side. update turns the inherited width w and height
 * h into the cached coordinates below. getPaths reads only those fields plus w and h. So update
 * must run after any size change and before getPaths, or the icon is built from stale or zero
 * values. The shape has no adjust values, so its geometry depends on size alone.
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

import java.util.ArrayList;
import java.util.List;

public class ActionButtonReturn extends Geometry {
	
	/**
	 * The shape has no adjust values, so the handle list is always empty; each call returns a new
	 * list.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<>();
		
		// a is the angle step for the sites: they sit at the midpoints of the right, bottom, left
		// and top edges with angles 0, a, 2a and 3a.
		double a = 5400000;
		result.add(new ConnectionSite(0, w, h/2));
		result.add(new ConnectionSite(a, w/2, h));
		result.add(new ConnectionSite(2*a, 0, h/2));
		result.add(new ConnectionSite(3*a, w/2, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text may use the whole frame; the int casts truncate fractional sizes, so a width of
		// 99.7 gives 99.
		return new Rectangle(0,0,(int)w,(int)h);
	}

	/**
	 * Bounds of the centered icon square, set by update; they stay 0 until update runs.
	 */
	private double leftX;
	private double rightX;
	private double topY;
	private double bottomY;

	/**
	 * Icon coordinates measured from leftX and topY as fractions of the square's side.
	 */
	private double arcLeftX;
	private double midLeftX;
	private double innerLeftX;

	private double midBottomY;
	private double innerBottomY;
	private double arcOffset;

	private double cornerX;
	private double innerRightX;
	private double innerTopY;
	private double arcRadius;

	
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();

		// Background layer: the frame rectangle plus the icon outline as a second subpath, filled
		// and not stroked. Its icon commands are identical to the second path's, so an edit to one
		// must be repeated in the other.
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w,0));
		path.addCommand(new LineToCommand(w,h));
		path.addCommand(new LineToCommand(0,h));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(rightX,innerTopY));
		path.addCommand(new LineToCommand(innerLeftX,topY));
		path.addCommand(new LineToCommand(w/2,innerTopY));
		path.addCommand(new LineToCommand(midLeftX,innerTopY));
		path.addCommand(new LineToCommand(midLeftX,midBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,0,5400000));
		path.addCommand(new LineToCommand(arcLeftX,innerBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,5400000,5400000));
		path.addCommand(new LineToCommand(cornerX,innerTopY));
		path.addCommand(new LineToCommand(leftX,innerTopY));
		path.addCommand(new LineToCommand(leftX,midBottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,2*5400000,-5400000));
		path.addCommand(new LineToCommand(w/2,bottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,5400000,-5400000));
		path.addCommand(new LineToCommand(innerRightX,innerTopY));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// The same icon outline again, filled with the Darken shade and not stroked.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.Darken);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(rightX,innerTopY));
		path.addCommand(new LineToCommand(innerLeftX,topY));
		path.addCommand(new LineToCommand(w/2,innerTopY));
		path.addCommand(new LineToCommand(midLeftX,innerTopY));
		path.addCommand(new LineToCommand(midLeftX,midBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,0,5400000));
		path.addCommand(new LineToCommand(arcLeftX,innerBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,5400000,5400000));
		path.addCommand(new LineToCommand(cornerX,innerTopY));
		path.addCommand(new LineToCommand(leftX,innerTopY));
		path.addCommand(new LineToCommand(leftX,midBottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,2*5400000,-5400000));
		path.addCommand(new LineToCommand(w/2,bottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,5400000,-5400000));
		path.addCommand(new LineToCommand(innerRightX,innerTopY));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Stroke-only icon outline with its own vertex list, so edits to the filled paths are not
		// carried over here.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(rightX,innerTopY));
		path.addCommand(new LineToCommand(innerRightX,innerTopY));
		path.addCommand(new LineToCommand(innerRightX,midBottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,0,5400000));
		path.addCommand(new LineToCommand(arcLeftX,bottomY));
		path.addCommand(new ArcToCommand(arcOffset,arcOffset,5400000,5400000));
		path.addCommand(new LineToCommand(leftX,innerTopY));
		path.addCommand(new LineToCommand(cornerX,innerTopY));
		path.addCommand(new LineToCommand(cornerX,midBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,2*5400000,-5400000));
		path.addCommand(new LineToCommand(w/2,innerBottomY));
		path.addCommand(new ArcToCommand(arcRadius,arcRadius,5400000,-5400000));
		path.addCommand(new LineToCommand(midLeftX,innerTopY));
		path.addCommand(new LineToCommand(w/2,innerTopY));
		path.addCommand(new LineToCommand(innerLeftX,topY));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Last, the frame rectangle is stroked with no fill, so the border is drawn after the icon
		// layers.
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w,0));
		path.addCommand(new LineToCommand(w,h));
		path.addCommand(new LineToCommand(0,h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		
		return paths;
	}

	@Override
	public void update() {
		
		// Here a is half the square's side. With w = 800 and h = 600, a = 225, so topY = 75,
		// bottomY = 525, leftX = 175 and rightX = 625.
		double a = Math.min(w, h)*3/8;
		
		topY    = h/2 + 0  - a;
		bottomY = h/2 + a  - 0;
		leftX   = w/2 + 0 - a;
		rightX  = w/2 + a  - 0;
		
		// a is reused as the full side, 450 in that example. That gives innerLeftX = 175 + 337.5 =
		// 512.5, innerTopY = 75 + 112.5 = 187.5, arcOffset = 168.75 and arcRadius = 56.25.
		a = Math.min(w, h)*3/4;

		innerLeftX = leftX + a*3/4 - 0;
		midLeftX = leftX + a*5/8 - 0;
		innerRightX =leftX + a*7/8 - 0;
		arcLeftX = leftX + a*3/8 - 0;
		cornerX = leftX + a*1/4 - 0;
		innerTopY = topY + 1*a/4 - 0;
		innerBottomY = topY + 3*a/4 - 0;
		midBottomY = topY + 5*a/8 - 0;
		arcOffset = 3*a/8;
		arcRadius = a/8;
	}

	
}
