package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The box of a math element: its children's boxes, its place (left and top, relative to its
 * parent's box) and size (width, and height as the ascent above and the descent below its
 * baseline), and the font it measures with. layout() measures (size) and then places the
 * children (position); draw is given the box's own origin.
 */
public abstract class MathElemBox {

	/** The size of a script one level down, as a part of its parent's. */
	private static final float SCRIPT_SCALE = 0.7f;
	/** The size of an n-ary operator, as a part of the text's. */
	private static final float BIGGER_SCALE = 1.4f;

	protected GraphicsContext graphicsContext;
	protected ColorScheme colorScheme;
	protected int depth;
	protected FontSizeScaleType fontSizeScaleType;
	protected Font font = new Font();
	protected float left;
	protected float top;
	protected float width;
	protected float height;
	protected float ascent;
	protected float descent;
	private final List<MathElemBox> children = new ArrayList<MathElemBox>();

	public MathElemBox(GraphicsContext graphicsContext, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		this.graphicsContext = graphicsContext;
		this.colorScheme = colorScheme;
		this.depth = depth;
		this.fontSizeScaleType = fontSizeScaleType;
		setFont(null, colorScheme, depth, fontSizeScaleType);
	}

	public abstract void generateChildrenBox();

	public abstract void size();

	public abstract void position();

	public void layout() {
		width = 0;
		height = 0;
		ascent = 0;
		descent = 0;
		size();
		position();
	}

	public void draw(float left, float top, Canvas canvas) {
		for (MathElemBox child : children) {
			child.draw(child.left + left, child.top + top, canvas);
		}
	}

	/**
	 * Sets this box's font to the span's (the default's for none), made smaller for each script
	 * level (up to two) and bigger for an operator.
	 */
	protected void setFont(SpanProperties spanProp, ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		SpanPropertiesGetterBase getter = spanProp != null ? new SpanPropertiesDirectGetter(spanProp)
				: SpanProperties.DEFAULT_GETTER;
		float size = graphicsContext.getPixelInPoint(getter.getFontSize());
		size *= (float) Math.pow(SCRIPT_SCALE, Math.min(depth, 2));
		if (fontSizeScaleType == FontSizeScaleType.Bigger || fontSizeScaleType == FontSizeScaleType.SBigger) {
			size *= BIGGER_SCALE;
		}
		font.setTextSize(size);
		font.setBold(getter.isBold());
		font.setItalic(getter.isItalic());
		font.setTextColor(getter.getTextColor(colorScheme));
	}

	/** The characters of a string as Java escapes, "\\u222b" for an integral sign. */
	protected String getUnicode(String value) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			out.append(String.format("\\u%04x", (int) value.charAt(i)));
		}
		return out.toString();
	}

	public void addChild(MathElemBox child) {
		children.add(child);
	}

	public MathElemBox getChild(int index) {
		return children.get(index);
	}

	public int getChildrenCount() {
		return children.size();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getAscent() {
		return ascent;
	}

	public float getDescent() {
		return descent;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public void setTop(float top) {
		this.top = top;
	}
}
