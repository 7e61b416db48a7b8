/*
 * Builds a custom shape's outline from path commands given one at a time. Builder keeps a current
 * CommonPath that each set and add call changes, and addPath starts a new one with the coordinate
 * size last given. build copies the list of paths into a FreeformGeometry, which hands them out
 * read-only and uses its whole w by h box for text.
 */
package com.lanrobex.office.word.geometry.freeform;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A custom shape outline given path by path, each in its own coordinate size; the text fills the
 * whole shape.
 */
public class FreeformGeometry extends Geometry {

	private final List<CommonPath> paths;

	/**
	 * Takes the list as its own; in this file only Builder calls this, and it passes a copy.
	 */
	private FreeformGeometry(List<CommonPath> paths) {
		this.paths = paths;
	}

	/**
	 * The paths hold literal coordinates, so there is nothing to recompute here.
	 */
	@Override
	protected void update() {
	}

	@Override
	public List<CommonPath> getPaths() {
		// Callers get a read-only view of the list, but the CommonPath objects are the ones the
		// builder filled.
		return Collections.unmodifiableList(paths);
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans the whole shape, with the size truncated to int: a w of 120.7 gives a right
		// edge of 120.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	/**
	 * Collects the paths: addPath starts one, the set* calls describe the current one and the add*
	 * calls append to it.
	 */
	public static class Builder {

		private final List<CommonPath> paths = new ArrayList<CommonPath>();
		private CommonPath current;
		/**
		 * Both stay null until setCoordSize is first called.
		 */
		private Double coordWidth;
		private Double coordHeight;

		/**
		 * The coordinate size of the paths added from now on.
		 */
		public void setCoordSize(double width, double height) {
			coordWidth = width;
			coordHeight = height;
		}

		public void addPath() {
			// A new path takes the coordinate size in force now; a later setCoordSize leaves paths
			// already added as they are.
			current = new CommonPath();
			current.setWidth(coordWidth);
			current.setHeight(coordHeight);
			paths.add(current);
		}

		/**
		 * Makes a first path on demand, so settings or commands given before any addPath go to
		 * that path.
		 */
		private CommonPath path() {
			if (current == null) {
				addPath();
			}
			return current;
		}

		public void setPathWidth(double width) {
			path().setWidth(width);
		}

		public void setPathHeight(double height) {
			path().setHeight(height);
		}

		public void setFill(CommonPath.Fill fill) {
			path().setFill(fill);
		}

		public void setStroke(boolean stroke) {
			path().setStroke(stroke);
		}

		public void addMoveCommand(LiteralValueExpression x, LiteralValueExpression y) {
			path().addCommand(new MoveToCommand(x.getValue(), y.getValue()));
		}

		public void addLineCommand(LiteralValueExpression x, LiteralValueExpression y) {
			path().addCommand(new LineToCommand(x.getValue(), y.getValue()));
		}

		public void addQuadBezCommand(LiteralValueExpression x1, LiteralValueExpression y1,
				LiteralValueExpression x2, LiteralValueExpression y2) {
			path().addCommand(new QuadBezToCommand(x1.getValue(), y1.getValue(), x2.getValue(), y2.getValue()));
		}

		public void addCubicBez(LiteralValueExpression x1, LiteralValueExpression y1, LiteralValueExpression x2,
				LiteralValueExpression y2, LiteralValueExpression x3, LiteralValueExpression y3) {
			path().addCommand(new CubicBezToCommand(x1.getValue(), y1.getValue(), x2.getValue(), y2.getValue(),
					x3.getValue(), y3.getValue()));
		}

		public void addRectArcCommand(LiteralValueExpression x, LiteralValueExpression y, LiteralValueExpression w,
				LiteralValueExpression h, LiteralValueExpression stAng, LiteralValueExpression swAng) {
			path().addCommand(new RectArcToCommand(x.getValue(), y.getValue(), w.getValue(), h.getValue(),
					stAng.getValue(), swAng.getValue()));
		}

		public void addCloseCommand() {
			path().addCommand(new CloseCommand());
		}

		public FreeformGeometry build() {
			// The list is copied so that paths added afterwards stay out of the built geometry;
			// the path objects are shared, so commands added later still reach the last one.
			return new FreeformGeometry(new ArrayList<CommonPath>(paths));
		}
	}
}
