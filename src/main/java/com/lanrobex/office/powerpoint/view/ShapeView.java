package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import olivejavax.oliveannotation.Nullable;

/**
 * The view of one shape of a sheet: where the shape's transform puts it on the slide, in pixels of
 * the graphics context, and how it is rotated and flipped. A placeholder is bound to the
 * placeholder it inherits from (on the layout or master) and takes that one's place and size when
 * it has none of its own. Subclasses draw the content inside the box (drawContent).
 */
public class ShapeView<T extends Shape> implements IGroupScaleProvider {

	private final GraphicsContext graphicsContext;
	private final Sheet sheet;
	private final T shape;
	@Nullable
	private final IGroupScaleProvider parentGroup;
	@Nullable
	private ShapeView<?> owner;

	private float left;
	private float top;
	private float width;
	private float height;
	private float rotation;
	private boolean flipH;
	private boolean flipV;
	private boolean layoutValid;
	private boolean focused;

	public ShapeView(GraphicsContext graphicsContext, Sheet sheet, T shape,
			@Nullable IGroupScaleProvider parentGroup) {
		this.graphicsContext = graphicsContext;
		this.sheet = sheet;
		this.shape = shape;
		this.parentGroup = parentGroup;
	}

	public GraphicsContext getGraphicsContext() {
		return graphicsContext;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public T getShape() {
		return shape;
	}

	public ColorScheme getColorScheme() {
		return sheet.getColorScheme();
	}

	/**
	 * Binds this placeholder to the placeholder it inherits from.
	 */
	public void bind(ShapeView<?> owner) {
		this.owner = owner;
		layoutValid = false;
	}

	@Nullable
	public ShapeView<?> getOwner() {
		return owner;
	}

	/**
	 * The transform that places the shape: its own when it has a size, else that of the
	 * placeholder it is bound to.
	 */
	public TransformComponent getTransform() {
		TransformComponent own = shape.getTransformProperties();
		if (own != null && own.has(TransformComponent.Extents)) {
			return own;
		}
		if (owner != null) {
			return owner.getTransform();
		}
		return own;
	}

	protected double getParentGroupXScale() {
		return parentGroup != null ? parentGroup.getGroupXScale() : 1.0;
	}

	protected double getParentGroupYScale() {
		return parentGroup != null ? parentGroup.getGroupYScale() : 1.0;
	}

	@Override
	public double getGroupXScale() {
		return getParentGroupXScale();
	}

	@Override
	public double getGroupYScale() {
		return getParentGroupYScale();
	}

	/**
	 * Computes the box from the transform at the context's current scale.
	 */
	public void layout() {
		TransformComponent xfrm = getTransform();
		Coordinate off = Coordinate.BASE_POINT;
		Size ext = Size.EMPTY_SIZE;
		int rot = 0;
		boolean fh = false;
		boolean fv = false;
		if (xfrm != null) {
			off = xfrm.get(TransformComponent.Offset);
			ext = xfrm.get(TransformComponent.Extents);
			rot = xfrm.get(TransformComponent.Rotation);
			fh = xfrm.get(TransformComponent.HorizontalFlip);
			fv = xfrm.get(TransformComponent.VerticalFlip);
		}
		double sx = getParentGroupXScale();
		double sy = getParentGroupYScale();
		left = graphicsContext.getPixelInEMUS(off.getX() * sx);
		top = graphicsContext.getPixelInEMUS(off.getY() * sy);
		width = graphicsContext.getPixelInEMUS(ext.getWidth() * sx);
		height = graphicsContext.getPixelInEMUS(ext.getHeight() * sy);
		// Rotation is in 60000ths of a degree, clockwise.
		rotation = rot / 60000f;
		flipH = fh;
		flipV = fv;
		layoutValid = true;
	}

	public float getLeft() {
		if (!layoutValid) {
			layout();
		}
		return left;
	}

	public float getTop() {
		if (!layoutValid) {
			layout();
		}
		return top;
	}

	public float getWidth() {
		if (!layoutValid) {
			layout();
		}
		return width;
	}

	public float getHeight() {
		if (!layoutValid) {
			layout();
		}
		return height;
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * The scale or the model changed: the box is computed again before the next draw.
	 */
	public void onStatusChanged() {
		layoutValid = false;
	}

	/**
	 * Asks for the box to be computed again at the next draw.
	 */
	public void invalidate() {
		layoutValid = false;
	}

	/**
	 * Draws the shape at its place, rotated and flipped about its centre; hidden shapes draw
	 * nothing.
	 */
	public void draw(Canvas canvas) {
		if (shape.isHidden()) {
			return;
		}
		if (!layoutValid) {
			layout();
		}
		canvas.save();
		try {
			canvas.concat(getShapeMatrix());
			onDraw(canvas);
		} finally {
			canvas.restore();
		}
	}

	/**
	 * Draws the shape in its own box, the box's top-left at the origin (a subclass draws on after
	 * calling it).
	 */
	public void onDraw(Canvas canvas) {
		drawContent(canvas);
	}

	/**
	 * Draws what is inside the box, with the box's top-left at the origin.
	 */
	protected void drawContent(Canvas canvas) {
	}

	/**
	 * The matrix from the box's own coordinates to the sheet's.
	 */
	protected Matrix getShapeMatrix() {
		Matrix m = new Matrix();
		float cx = width / 2f;
		float cy = height / 2f;
		m.postScale(flipH ? -1 : 1, flipV ? -1 : 1, cx, cy);
		m.postRotate(rotation, cx, cy);
		m.postTranslate(left, top);
		return m;
	}

	/**
	 * Whether the point (sheet pixels) falls inside the shape's box; a hit gives the shape the
	 * focus.
	 */
	public boolean inBound(PointF point) {
		if (shape.isHidden()) {
			return false;
		}
		if (!layoutValid) {
			layout();
		}
		Matrix inverse = new Matrix();
		getShapeMatrix().invert(inverse);
		float[] p = { point.point[0], point.point[1] };
		inverse.mapPoints(p);
		boolean in = p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height;
		if (in) {
			focused = true;
		}
		return in;
	}

	public boolean isFocused() {
		return focused;
	}

	public void cleanFocus() {
		focused = false;
	}
}
