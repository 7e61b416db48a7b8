/*
 * Renders one shape's geometry onto an Android Canvas. The constructor sizes the geometry to the
 * shape as scaled by its parent group, lays out any text box, and prepares the fill and outline
 * paints. draw() rebuilds each geometry path into a reusable Path, fills and strokes it, and then
 * paints the text. Path commands are walked in order with a running current point, because arcs
 * start wherever the previous command ended. Text calls delegate to a RenderShapeText that exists
 * only when the shape has text.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PathShader;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

public class SingleGeometryDrawable extends AbstractGeometryDrawable {

	/**
	 * Exists only when the shape has text, so most text accessors return null or do nothing
	 * without it.
	 */
	private RenderShapeText renderShapeText;

	private Paint shapeStrokePaint;
	private Paint shapeFillPaint;
	/**
	 * Receives the picture fill from FillPropertyShader alongside shapeFillPaint, and draw uses it
	 * only for group fills.
	 */
	private Paint blipFillPaint;

	/**
	 * Reused for every CommonPath and reset at the start of drawCommonPath, so it holds only the
	 * path drawn last.
	 */
	private Path generalPath;

	private RectF tmpRect;

	public SingleGeometryDrawable(int objId, Shape shape, IWordDocument doc,
	                              WordImageLoader imgLoader,
	                              IGroupScaleProvider groupScaleProvider, boolean fromDocList) {
		super(objId, shape, doc, imgLoader, groupScaleProvider, fromDocList);
		// init must run first, because computeGeometry lays out renderShapeText, which init
		// creates.
		init();
		computeGeometry();
		computeShapeFill();
		computeShapeOutline();
	}

	private void init() {
		shapeStrokePaint = new Paint();
		shapeFillPaint = new Paint();
		blipFillPaint = new Paint();
		generalPath = new Path();
		tmpRect = new RectF();
		if (shape.hasShapeText())
			renderShapeText = new RenderShapeText(this, shape.getShapeText().getTxbxContent(), imgLoader);
	}

	public Rectangle getRealTxbxRect() {
		if (shape.getGeometry() != null) {
			Rectangle r = shape.getGeometry().getTextRectangle();
			if (r != null) {
				// Margins are scaled by the parent group so the inset matches the scaled geometry;
				// e.g. a left margin of 5 at x scale 2 moves the left edge 10 units right of the
				// text rectangle.
				int lm = (int) Math.round(shape.LeftMargin() * getParentGroupXScale());
				int tm = (int) Math.round(shape.TopMargin() * getParentGroupYScale());
				int rm = (int) Math.round(shape.RightMargin() * getParentGroupXScale());
				int bm = (int) Math.round(shape.BottomMargin() * getParentGroupYScale());
				return new Rectangle(r.getX() + lm, r.getY() + tm,
						r.getX() + r.getWidth() - rm, r.getY() + r.getHeight() - bm);
			}
		}
		// Null when the shape has no geometry or the geometry defines no text rectangle.
		return null;
	}

	private void computeGeometry() {
		// Multiplies the shape size by the group scale; e.g. 100 x 50 at scale 2 x 1 becomes 200 x
		// 50.
		shape.getGeometry().update(shape.Width() * getParentGroupXScale(),
				shape.Height() * getParentGroupYScale());
		if (renderShapeText != null) {
			renderShapeText.layout();
		}
	}

	private void computeShapeFill() {
		// The paint starts as opaque white before FillPropertyShader applies the shape fill, using
		// theme 0's color scheme and the scaled shape size.
		shapeFillPaint.reset();
		shapeFillPaint.setAntiAlias(true);
		shapeFillPaint.setStyle(Paint.Style.FILL);
		shapeFillPaint.setColor(Color.WHITE);
		shapeFillPaint.setAlpha(255);
		final FillPropertyShader shader = new FillPropertyShader();
		shader.setFillProperty(
				getShapeId(), shapeFillPaint,
				blipFillPaint,
				shape.getShapeFill(),
				wordDocument.getTheme(0).getColorScheme(),
				wordDocument, imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));
	}

	private void computeShapeOutline() {
		// The paint starts as a black outline before LinePropertyShader applies the shape outline
		// with the same theme and scaled size.
		shapeStrokePaint.reset();
		shapeStrokePaint.setAntiAlias(true);
		shapeStrokePaint.setStyle(Paint.Style.STROKE);
		shapeStrokePaint.setColor(Color.BLACK);
		final LinePropertyShader shader = new LinePropertyShader();
		shader.setLineProperty(getShapeId(), shapeStrokePaint,
				shape.getShapeOutline(),
				wordDocument.getTheme(0).getColorScheme(),
				wordDocument, imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));
	}

	@Override
	public void draw(Canvas canvas) {

		// Paints are rebuilt only when the shape flags a change, and the flag is then cleared so
		// later draws reuse them; the geometry is not recomputed here.
		if (shape.needRefresh()) {
			computeShapeFill();
			computeShapeOutline();
			shape.unrefresh();
		}

		// Both exits restore the canvas, so whatever super.draw changes on it does not carry over
		// to later drawables.
		canvas.save();

		super.draw(canvas);
		List<CommonPath> paths = shape.getGeometry().getPaths();
		// With no paths the method returns before drawing text.
		if (paths == null || paths.isEmpty()) {
			canvas.restore();
			return;
		}
		for (CommonPath path : paths) {
			drawCommonPath(path, canvas);
		}

		// Text is drawn after all paths so it sits above their fill and outline.
		drawShapeText(canvas);

		canvas.restore();
	}

	private void drawShapeText(Canvas canvas) {
		if (shape.hasShapeText() && shape.getGeometry() != null) {
			renderShapeText.onDraw(canvas);
		}
	}

	private void drawCommonPath(CommonPath cpath, Canvas canvas) {
		generalPath.reset();
		final List<Command> commands = cpath.getCommands();

		final double geomw = shape.getGeometry().getWidth();
		final double geomh = shape.getGeometry().getHeight();

		// A path without its own size uses the geometry size, which gives a scale of 1.
		final double cpathw = cpath.getWidth() == null ? geomw : cpath.getWidth().doubleValue();
		final double cpathh = cpath.getHeight() == null ? geomh : cpath.getHeight().doubleValue();

		// Maps path coordinates into geometry space; e.g. a path 100 wide in a 200-wide geometry
		// gives rx = 2, so x = 50 lands at 100.
		double rx = geomw / cpathw;
		double ry = geomh / cpathh;
		// fall back to no scaling when the path size is zero or undefined
		if (Double.isNaN(rx) || Double.isInfinite(rx)) {
			rx = 1.0;
		}
		if (Double.isNaN(ry) || Double.isInfinite(ry)) {
			ry = 1.0;
		}

		// cx and cy track the current point, which ArcTo needs as its start; firstX and firstY
		// hold the subpath start so that a close moves the current point back there.
		double firstX = 0, firstY = 0;
		boolean first = true;
		double cx = 0, cy = 0;
		for (int i = 0; i < commands.size(); ++i) {
			final Command cmd = commands.get(i);
			if (cmd instanceof CloseCommand) {
				generalPath.close();
				cx = firstX;
				cy = firstY;
				first = true;
			} else if (cmd instanceof MoveToCommand) {
				MoveToCommand mcmd = (MoveToCommand) cmd;
				cx = mcmd.getX() * rx;
				cy = mcmd.getY() * ry;
				if (first) {
					firstX = cx;
					firstY = cy;
					first = false;
				}
				generalPath.moveTo((float) cx, (float) cy);
			} else if (cmd instanceof LineToCommand) {
				LineToCommand lcmd = (LineToCommand) cmd;
				cx = lcmd.getX() * rx;
				cy = lcmd.getY() * ry;
				if (first) {
					firstX = cx;
					firstY = cy;
					first = false;
				}
				generalPath.lineTo((float) cx, (float) cy);
			} else if (cmd instanceof RectArcToCommand) {
				RectArcToCommand ercmd = (RectArcToCommand) cmd;

				final double xR = ercmd.getxR() * rx;
				final double yR = ercmd.getyR() * ry;
				final double wR = ercmd.getwR() * rx;
				final double hR = ercmd.gethR() * ry;

				// Angles are stored in 60000ths of a degree, so 5400000 means 90 degrees.
				final double stAng = ercmd.getStAng() / 60000.0;
				//将swAng裁切到-359.985~359.985，此处若swAng为360/-360，Canvas.arcTo()将绘制一个圆。
				double swAng = ercmd.getSwAng() / 60000.0;
				if (swAng >= 0) {
					swAng = Math.min(swAng, 360 - 0.015);
				} else if (swAng < 0)
					swAng = Math.max(swAng, -360 + 0.015);

				tmpRect.set((float) xR, (float) yR,
						(float) (xR + wR), (float) (yR + hR));
				generalPath.arcTo(tmpRect, (float) stAng, (float) swAng);

				// The current point moves to the end of the arc on the rectangle's ellipse.
				final double enRad = Math.toRadians(stAng + swAng);
				cx = xR + wR / 2 + wR / 2 * Math.cos(enRad);
				cy = yR + hR / 2 + hR / 2 * Math.sin(enRad);
			} else if (cmd instanceof ArcToCommand) {
				final ArcToCommand arcmd = (ArcToCommand) cmd;
				// wR and hR are ellipse radii, and the arc starts at the current point rather than
				// at given coordinates.
				final double wR = arcmd.getwR() * rx;
				final double hR = arcmd.gethR() * ry;
				final double stAng = arcmd.getStAng() / 60000.0;
				final double swAng = arcmd.getSwAng() / 60000.0;

				final boolean cw = swAng >= 0;

				double st1 = Math.toRadians(stAng), ed1 = Math.toRadians(stAng + swAng);
				double stSin = Math.sin(st1);
				double stCos = Math.cos(st1);
				double edSin = Math.sin(ed1);
				double edCos = Math.cos(ed1);

				// Non-uniform scaling changes the visible angles, so each angle is rescaled by
				// multiplying its sine by ry / rx before recovering it with atan2.
				if (rx != ry) {
					final double stRad = Math.atan2(stSin * (ry / rx), stCos);
					final double edRad = Math.atan2(edSin * (ry / rx), edCos);

					stSin = Math.sin(stRad);
					stCos = Math.cos(stRad);

					edSin = Math.sin(edRad);
					edCos = Math.cos(edRad);
				}

				// atan2(wR·sin, hR·cos) turns the visual start angle into the ellipse's parameter
				// angle, and the center is found by stepping back from the current point by the
				// radii along that parameter.
				final double dx = stSin * wR;
				final double dy = stCos * hR;
				final double stRAng = Math.atan2(dx, dy);
				final double rescx = cx - wR * Math.cos(stRAng);
				final double rescy = cy - hR * Math.sin(stRAng);

				// Bounding box of the full ellipse around the recovered center.
				tmpRect.set((float) (rescx - wR), (float) (rescy - hR),
						(float) (rescx + wR), (float) (rescy + hR));

				double stAng1 = Math.toDegrees(Math.atan2(dx, dy));
				double enAng1 = Math.toDegrees(Math.atan2(wR * edSin, hR * edCos));

				// The sweep is forced to the sign of the original sweep; e.g. clockwise from 350
				// to 10 degrees gives -340, which becomes 20. It is then clamped short of a full
				// turn, as for RectArcTo.
				double swAng1 = enAng1 - stAng1;
				if (cw) {
					if (swAng1 <= 0)
						swAng1 += 360;

					swAng1 = Math.min(swAng1, 360 - 0.015);
				} else {
					if (swAng1 >= 0)
						swAng1 -= 360;

					swAng1 = Math.max(swAng1, -360 + 0.015);
				}
				generalPath.arcTo(tmpRect, (float) stAng1, (float) swAng1);

				// The arc's end on the ellipse becomes the new current point.
				final double ex = Math.atan2(wR * edSin, hR * edCos);
				cx = rescx + wR * Math.cos(ex);
				cy = rescy + hR * Math.sin(ex);

				if (first) {
					firstX = cx;
					firstY = cy;
					first = false;
				}
			} else if (cmd instanceof QuadBezToCommand) {
				final QuadBezToCommand quadBCommand = (QuadBezToCommand) cmd;
				// The endpoint becomes the current point, while the control point is scaled but
				// not tracked.
				cx = quadBCommand.getX2() * rx;
				cy = quadBCommand.getY2() * ry;
				generalPath.quadTo((float) (quadBCommand.getX1() * rx), (float) (quadBCommand.getY1() * ry),
						(float) cx, (float) cy);
				if (first) {
					firstX = cx;
					firstY = cy;
					first = false;
				}
			} else if (cmd instanceof CubicBezToCommand) {
				final CubicBezToCommand cubicCommand = (CubicBezToCommand) cmd;
				cx = cubicCommand.getX3() * rx;
				cy = cubicCommand.getY3() * ry;
				generalPath.cubicTo((float) (cubicCommand.getX1() * rx), (float) (cubicCommand.getY1() * ry),
						(float) (cubicCommand.getX2() * rx), (float) (cubicCommand.getY2() * ry),
						(float) cx, (float) cy);
				if (first) {
					firstX = cx;
					firstY = cy;
					first = false;
				}
			}
		}

		// Paint setup
		if (cpath.getFill() != CommonPath.Fill.None) {
			// The path's own fill filter is applied only when the paint has none, and the previous
			// filter is put back afterwards so it does not carry over to the next path.
			final ColorFilter cf = shapeFillPaint.getColorFilter();
			final ColorFilter pcf = PathShader.INSTANCE.getPathFillFilter(cpath.getFill());
			if (cf == null && pcf != null) {
				shapeFillPaint.setColorFilter(pcf);
			}
			// For a group fill, blipFillPaint is drawn after the path fill, over a rectangle
			// covering the whole geometry.
			if (FillProperty.GroupFill.class.isInstance(shape.getShapeFill())) {
				canvas.drawPath(generalPath, shapeFillPaint);

				Path clip = new Path();
				RectF rectClip = new RectF(0f, 0f, (float) geomw, (float) geomh);
				clip.addRect(rectClip, Path.Direction.CW);
				canvas.drawPath(clip, blipFillPaint);
			} else {
				canvas.drawPath(generalPath, shapeFillPaint);
			}
			shapeFillPaint.setColorFilter(cf);
		}

		// The stroke is drawn after the fill so the outline sits on top.
		if (cpath.isStroke()) {
			if (shapeStrokePaint != null) {
				canvas.drawPath(generalPath, shapeStrokePaint);
			}
		}

	}

	@Override
	public WordLayout getLayout() {
		// Null when the shape has no text.
		return renderShapeText != null ? renderShapeText.mainLayout : null;
	}

	@Override
	public void setParentWordView(WordViewImplBase wordView) {
		if (renderShapeText != null && wordView != null) {
			renderShapeText.setParentWordView(wordView);
		}
	}

	public WordDoc getWordDoc() {
		if (renderShapeText != null) {
			return renderShapeText.getWordDoc();
		} else {
			return null;
		}
	}

	@Override
	public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x, int y) {

		// Hit test against the shape bounds only; the path outline is not considered.
		if (shape.ShapeBounds().contains(x, y))
			return this;
		else
			return null;
	}

	public RenderShapeText renderShapeText() {
		return renderShapeText;
	}

	@Override
	public void normalDraw() {
		if (renderShapeText != null) {
			// Collapses the selection to 0, hides the cursor and its indicator, and cancels their
			// pending tasks.
			renderShapeText.select(0, 0);
			renderShapeText.mCursorIndicatorVisible = false;
			renderShapeText.cursorVisible = false;
			renderShapeText.cancelCursorBlinkTask();
			renderShapeText.cancelCursorIndicatorHideTask();
		}
	}

	@Override
	public List<AbstractGeometryDrawable> getChildDrawables() {
		// A single geometry is a leaf, and it returns null rather than an empty list.
		return null;
	}
}
