package com.lanrobex.office.word.content;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.PresetShapeBuilder;

import java.util.Collections;
import java.util.List;

/**
 * A drawing object of a Word document, set in its text at a placeholder character: for now an
 * inline picture, the id of its image in the document and its size in twips. As a geometry it is
 * a rectangle filled with its picture, in line with the text, with no outline and no text.
 */
public class Shape {

	private final int imageId;

	private final int width;

	private final int height;

	private final TransformProperty transform;

	private Geometry geometry;

	/** The anchor in the layout, where the drawables place the shape. */
	private float wordX;

	private float wordY;

	private boolean needRefresh;

	public Shape(int imageId, int width, int height) {
		this(imageId, width, height, new TransformProperty.Builder()
				.setAroundType(EnumProperty.create(ShapeAroundType.Inline)).build());
	}

	/** A shape of a size and a transform read from the file (see SingleShape, GroupShape). */
	protected Shape(int imageId, int width, int height, TransformProperty transform) {
		this.imageId = imageId;
		this.width = width;
		this.height = height;
		this.transform = transform;
	}

	public int getImageId() {
		return imageId;
	}

	/** The width in pixels, as the geometry drawables lay the shape out (ShapeBounds' width). */
	public int Width() {
		return UnitUtils.drawingSizeToPixels(width);
	}

	public int Height() {
		return UnitUtils.drawingSizeToPixels(height);
	}

	public TransformProperty getShapeTransform() {
		return transform;
	}

	public ShapeAroundType AroundType() {
		return transform.getAroundType().getValue();
	}

	public WrapProperty getShapeWrap() {
		return transform.getShapeWrap();
	}

	/** The shape's box at its anchor, in pixels. */
	public Rectangle ShapeBounds() {
		return new Rectangle((int) wordX, (int) wordY, UnitUtils.drawingSizeToPixels(width),
				UnitUtils.drawingSizeToPixels(height));
	}

	public Geometry getGeometry() {
		if (geometry == null) {
			geometry = PresetShapeBuilder.buildShape("rect");
		}
		return geometry;
	}

	/** The picture as the fill, stretched over the whole shape. */
	public FillProperty getShapeFill() {
		return new FillProperty.BlipFill(IntProperty.create(imageId), null, (PercentageBoundProperty) null, null, null);
	}

	/** A picture has no outline. */
	public LineProperty getShapeOutline() {
		return null;
	}

	public boolean hasShapeText() {
		return false;
	}

	/** The text box of the shape; a picture has none. */
	public ShapeText getShapeText() {
		return null;
	}

	/** The text of a shape's text box. */
	public static class ShapeText {
		private final IndexedTextDocument txbxContent;

		public ShapeText(IndexedTextDocument txbxContent) {
			this.txbxContent = txbxContent;
		}

		public IndexedTextDocument getTxbxContent() {
			return txbxContent;
		}
	}

	public boolean isSingleShape() {
		return true;
	}

	public boolean isGroupShape() {
		return false;
	}

	public List<Shape> getChildren() {
		return Collections.emptyList();
	}

	public float WordX() {
		return wordX;
	}

	public float WordY() {
		return wordY;
	}

	/** Moves the anchor; the drawables rebuild their paints at the next draw. */
	public void updateLeftTop(float x, float y) {
		wordX = x;
		wordY = y;
		needRefresh = true;
	}

	public boolean needRefresh() {
		return needRefresh;
	}

	public void unrefresh() {
		needRefresh = false;
	}

	public boolean isWrapInline() {
		return AroundType() == ShapeAroundType.Inline;
	}

	public boolean isWrapSquare() {
		return AroundType() == ShapeAroundType.Square;
	}

	public boolean isWrapTight() {
		return AroundType() == ShapeAroundType.Tight;
	}

	public boolean isWrapThrough() {
		return AroundType() == ShapeAroundType.Through;
	}

	public boolean isWrapTopAndBottom() {
		return AroundType() == ShapeAroundType.TopAndBottom;
	}

	public boolean isWrapLineInTextBelow() {
		return AroundType() == ShapeAroundType.LineInTextBelow;
	}

	public boolean isWrapFloatOverText() {
		return AroundType() == ShapeAroundType.FloatOverText;
	}

	/** The offsets and child offsets within a group; a picture in the text has none. */
	public long OffsetX() {
		return 0;
	}

	public long OffsetY() {
		return 0;
	}

	public long ChildOffsetX() {
		return 0;
	}

	public long ChildOffsetY() {
		return 0;
	}

	public boolean HorizontalFlip() {
		return false;
	}

	public boolean VerticalFlip() {
		return false;
	}

	public float Rotaion() {
		return 0;
	}

	/** The text box's margins; a picture has no text box. */
	public long LeftMargin() {
		return 0;
	}

	public long TopMargin() {
		return 0;
	}

	public long RightMargin() {
		return 0;
	}

	public long BottomMargin() {
		return 0;
	}

	/** The OfficeArt shape id; a picture in the text has none. */
	public Integer ShapeID() {
		return null;
	}

	/** The OfficeArt shape type: a picture frame (75). */
	public short ShapeType() {
		return 75;
	}

	/** The format the shape was read from: a picture is read from a .doc or inserted in the view. */
	public ShapePropertyType ShapePropertyType() {
		return ShapePropertyType.DocShape;
	}

	/**
	 * Whether the shape is turned by about a quarter turn (45 to 135 degrees, or 225 to 315), so
	 * that its box on the page has its width and height swapped.
	 */
	public boolean IsSwapWH() {
		if (transform == null || transform.getRotation() == null) {
			return false;
		}
		double degree = ((transform.getRotation().getValue() / 60000d) % 180 + 180) % 180;
		return degree >= 45 && degree < 135;
	}

	/** The shape's locks; the shape readers keep none, so there is nothing to protect. */
	public LockProperty getShapeProtection() {
		return null;
	}

	/** Whether the shape is a picture set in line with the text (a drawn shape has no image). */
	public boolean isInlineImage() {
		return imageId >= 0 && isWrapInline();
	}
}
