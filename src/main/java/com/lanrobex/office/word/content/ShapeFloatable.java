/*
 * Lets a geometry drawable (a shape) anchored at a span take part in floating layout. Most queries
 * are passed on to the drawable's shape: the wrap flags, offsets, word coordinates and the inner
 * and owner layouts. computeBounds sets mBounds and mShapePosition from the drawable's size and
 * hands the same top-left to the drawable. offsetBounds moves all three together. The layer level
 * comes from the wrap type, and the identifier comes from the span start.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.WordLayout;

public class ShapeFloatable extends Floatable {

	/**
	 * Does the drawing and also holds the shape that every wrap and position query reads.
	 */
	private AbstractGeometryDrawable mShapeDrawable;

	/**
	 * Last top-left handed to the drawable; internalBounds places the shape there, so before
	 * computeBounds it sits at the origin.
	 */
	private Point mShapePosition = new Point(0, 0);

	public ShapeFloatable(Span span, AbstractGeometryDrawable drawable) {
		super(span);
		mShapeDrawable = drawable;
	}

	@Override
	public void draw(Canvas canvas) {
		mShapeDrawable.draw(canvas);
	}

	@Override
	public void computeBounds(int left, int top, int width) {
		// The size is read as {width, height}; for example, left 10, top 20 and size {100, 50}
		// give bounds (10, 20, 110, 70).
		long[] size = mShapeDrawable.getSize();
		mBounds = new RectF(left, top, left + size[0], top + size[1]);
		// The drawable is moved to the same corner as mBounds so that draw paints where layout
		// placed the shape.
		mShapeDrawable.update(left, top);
		mShapePosition.set(left, top);
	}

	@Override
	public RectF offsetBounds(int dx, int dy) {
		RectF bounds = super.offsetBounds(dx, dy);
		// mBounds is read after the superclass call, so the drawable and the stored position
		// follow whatever corner the superclass left there.
		mShapeDrawable.update((int) mBounds.left, (int) mBounds.top);
		mShapePosition.set((int) mBounds.left, (int) mBounds.top);
		return bounds;
	}

	@Override
	public ShapeAroundType getShapeAroundType() {
		// The wrap type comes from the shape's transform, not from the wrap property that the two
		// relative-position checks below use.
		return mShapeDrawable.getShape().getShapeTransform()
				.getAroundType().getValue();
	}

	@Override
	public int getLayerLevel() {
		ShapeAroundType aroundType = getShapeAroundType();
		// Shapes with the same wrap type share a layer level.
		return aroundType.layerLevel();
	}

	@Override
	public String toString() {
		return String.format("ShapeFloatable layerLevel:%d", getLayerLevel());
	}

	@Override
	public String getId() {
		// Built only from the span start, so two shapes starting at the same character get the
		// same id.
		return "shape-" + mSpan.start();
	}

	@Override
	public Drawable createDrawable(Context context) {
		return mShapeDrawable.createDrawableFromShape(context);
	}

	@Override
	public Rect internalBounds() {
		// Only the width and height of the shape bounds are kept; for example, 40x30 at a stored
		// position of (10, 20) gives (10, 20, 50, 50).
		Rectangle rectangle = mShapeDrawable.getShape().ShapeBounds();
		Rect ret = new Rect(0, 0, rectangle.width, rectangle.height);
		ret.offset(mShapePosition.x, mShapePosition.y);
		return ret;
	}

	@Override
	public long[] getOffset() {
		// Returned as {x, y}.
		return new long[]{mShapeDrawable.getShape().OffsetX(),mShapeDrawable.getShape().OffsetY()};
	}

	@Override
	public boolean isWrapInline() {
		return mShapeDrawable.getShape().isWrapInline();
	}

	@Override
	public boolean isWrapSquare() {
		return mShapeDrawable.getShape().isWrapSquare();
	}

	@Override
	public boolean isWrapTight() {
		return mShapeDrawable.getShape().isWrapTight();
	}

	@Override
	public boolean isWrapThrough() {
		return mShapeDrawable.getShape().isWrapThrough();
	}

	@Override
	public boolean isWrapTopAndBottom() {
		return mShapeDrawable.getShape().isWrapTopAndBottom();
	}

	@Override
	public boolean isWrapLineInTextBelow() {
		return mShapeDrawable.getShape().isWrapLineInTextBelow();
	}

	@Override
	public boolean isWrapFloatOverText() {
		return mShapeDrawable.getShape().isWrapFloatOverText();
	}

	@Override
	public boolean isVRelativeFromCharacter() {

		// Returns true only when the wrap type is one of the six listed cases and the vertical
		// position is relative to Line. Any other wrap type leaves the result false. Each cast
		// expects getShapeWrap to be the subclass that matches the wrap type; a mismatch throws
		// ClassCastException.
		Shape shape = mShapeDrawable.getShape();
		ShapeAroundType aroundType = shape.AroundType();
		WrapProperty shapeWrap = shape.getShapeWrap();
		boolean b = false;
		switch (aroundType) {
		case Square:
			b = true;
			b &= ((WrapProperty.WrapSquare) shapeWrap).getPositionV().getRelativeFrom()
					.getValue() == VerticalRelativePositioning.Line;
			break;
		case Tight:
			b = true;
			b &= ((WrapProperty.WrapTight) shapeWrap).getPositionV().getRelativeFrom()
					.getValue() == VerticalRelativePositioning.Line;
			break;
		case Through:
			b = true;
			b &= ((WrapProperty.WrapThrough) shapeWrap).getPositionV().getRelativeFrom()
					.getValue() == VerticalRelativePositioning.Line;
			break;
		case TopAndBottom:
			b = true;
			b &= ((WrapProperty.WrapTopAndBottom) shapeWrap).getPositionV()
					.getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		case LineInTextBelow:
			b = true;
			b &= ((WrapProperty.WrapLineInTextBelow) shapeWrap).getPositionV()
					.getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		case FloatOverText:
			b = true;
			b &= ((WrapProperty.WrapFloatOverText) shapeWrap).getPositionV()
					.getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;

		}
		return b;
	}

	@Override
	public boolean isHRelativeFromCharacter() {
		// Same scheme as the vertical check, but it tests whether the horizontal position is
		// relative to Character.
		Shape shape = mShapeDrawable.getShape();
		ShapeAroundType aroundType = shape.AroundType();
		WrapProperty shapeWrap = shape.getShapeWrap();
		boolean b = false;
		switch (aroundType) {
		case Square:
			b = true;
			b &= ((WrapProperty.WrapSquare) shapeWrap).getPositionH().getRelativeFrom()
					.getValue() == HorizontalRelativePositioning.Character;
			break;
		case Tight:
			b = true;
			b &= ((WrapProperty.WrapTight) shapeWrap).getPositionH().getRelativeFrom()
					.getValue() == HorizontalRelativePositioning.Character;
			break;
		case Through:
			b = true;
			b &= ((WrapProperty.WrapThrough) shapeWrap).getPositionH().getRelativeFrom()
					.getValue() == HorizontalRelativePositioning.Character;
			break;
		case TopAndBottom:
			b = true;
			b &= ((WrapProperty.WrapTopAndBottom) shapeWrap).getPositionH()
					.getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		case LineInTextBelow:
			b = true;
			b &= ((WrapProperty.WrapLineInTextBelow) shapeWrap).getPositionH()
					.getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		case FloatOverText:
			b = true;
			b &= ((WrapProperty.WrapFloatOverText) shapeWrap).getPositionH()
					.getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;

		}
		return b;
	}

	/**
	 * Gives callers direct access to the drawable this floatable wraps.
	 */
	public AbstractGeometryDrawable getGeometryDrawable() {
		return mShapeDrawable;
	}

	@Override
	public WordLayout getInnerWordLayout() {
		return mShapeDrawable.getLayout();
	}

	@Override
	public WordLayout getOwnerLayout() {

		// The drawable's parent layout is treated as the layout that owns this floatable.
		return mShapeDrawable.getParentWordLayout();
	}

	@Override
	public float WordX() {
		return mShapeDrawable.getShape().WordX();
	}

	@Override
	public float WordY() {
		return mShapeDrawable.getShape().WordY();
	}

}
