package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Reads the properties of one paragraph of a text shape: the paragraph's own, else its list
 * level's in the list style.
 */
public class ParagraphPropertiesGetter {

	/** The key of a paragraph's list level (0 to 8). */
	public static final int LIST_LEVEL = 203;
	/** Keys of the left margin and first-row indent (EMUs), default tab size, spacings and bullet. */
	public static final int MARGIN_LEFT = 201;
	public static final int INDENT = 204;
	public static final int DEFAULT_TAB_SIZE = 206;
	public static final int LINE_SPACING = 212;
	public static final int SPACE_BEFORE = 213;
	public static final int SPACE_AFTER = 214;
	public static final int BULLET_COLOR = 215;
	public static final int BULLET_SIZE = 216;
	public static final int BULLET = 218;
	/** One inch in EMUs, the tab size when the paragraph names none. */
	private static final int DEFAULT_TAB_EMUS = 914400;

	private final ListPropertiesGetter listGetter;
	private ElementProperties properties;
	private ITextShape shape;
	private int position;

	public ParagraphPropertiesGetter(ListPropertiesGetter listGetter) {
		this.listGetter = listGetter;
	}

	/**
	 * Reads the paragraph at the position of the shape's text.
	 */
	public void init(ITextShape shape, int position) {
		properties = shape.getPropertiesAt(position, ElementPropertiesType.ParagraphProperties);
		this.shape = shape;
		this.position = position;
	}

	public ListPropertiesGetter getListGetter() {
		return listGetter;
	}

	public int getListLevel() {
		if (properties != null && properties.getProperty(LIST_LEVEL) instanceof IntProperty) {
			return ((IntProperty) properties.getProperty(LIST_LEVEL)).getValue();
		}
		return 0;
	}

	/**
	 * The paragraph's property, else its list level's.
	 */
	@CheckForNull
	public Property getProperty(int key) {
		if (properties != null && properties.hasProperty(key)) {
			return properties.getProperty(key);
		}
		return listGetter != null ? listGetter.getParagraphProperty(getListLevel(), key) : null;
	}

	/**
	 * The span property that the paragraph's list level gives its text, or null.
	 */
	@CheckForNull
	public Property getListSpanProperty(int key) {
		return listGetter != null ? listGetter.getSpanProperty(getListLevel(), key) : null;
	}

	public TextBulletProperty getTextBullet() {
		Property p = getProperty(BULLET);
		return p instanceof TextBulletProperty ? (TextBulletProperty) p : TextBulletProperty.NoneBullet.getInstance();
	}

	/**
	 * Sets the context's font to the bullet's: the paragraph's first span, in the bullet's color
	 * and at the bullet's size (in 1000ths of a percent of the text's).
	 */
	public void setListSpanPropsInGc(GraphicsContext gc, ColorScheme scheme) {
		SpanPropertiesGetter span = new SpanPropertiesGetter(listGetter);
		span.init(shape, this, position);
		span.setSpanPropsInGc(gc, scheme);
		Font font = gc.getFont();
		Property color = getProperty(BULLET_COLOR);
		if (color instanceof ColorProperty) {
			font.setTextColor(((ColorProperty) color).getARGB(scheme));
		}
		Property size = getProperty(BULLET_SIZE);
		if (size instanceof WidthProperty && ((WidthProperty) size).getType() == 1) {
			font.setTextSize(font.getTextSize() * ((WidthProperty) size).getValue() / 100000f);
		}
	}

	/**
	 * The width in pixels from x (pixels from the row start) to the next default tab stop.
	 */
	public float getTabWidth(float x, GraphicsContext gc) {
		Property p = getProperty(DEFAULT_TAB_SIZE);
		int emus = p instanceof WidthProperty && ((WidthProperty) p).getValue() > 0 ? ((WidthProperty) p).getValue()
				: DEFAULT_TAB_EMUS;
		float tab = gc.getPixelInEMUS(emus);
		if (tab <= 0) {
			return 0;
		}
		return ((int) (x / tab) + 1) * tab - x;
	}

	/** 3: the spacing is in points; otherwise in 1000ths of a percent of the line height. */
	public int getLineSpacingType() {
		return spacingType(LINE_SPACING);
	}

	public int getLineSpacing() {
		return spacing(LINE_SPACING, 100000);
	}

	public int getSpaceBeforeType() {
		return spacingType(SPACE_BEFORE);
	}

	public int getSpaceBefore() {
		return spacing(SPACE_BEFORE, 0);
	}

	public int getSpaceAfterType() {
		return spacingType(SPACE_AFTER);
	}

	public int getSpaceAfter() {
		return spacing(SPACE_AFTER, 0);
	}

	private int spacingType(int key) {
		Property p = getProperty(key);
		return p instanceof WidthProperty ? ((WidthProperty) p).getType() : 1;
	}

	/** Points for type 3 (stored in 100ths of a point), else the stored amount. */
	private int spacing(int key, int unset) {
		Property p = getProperty(key);
		if (!(p instanceof WidthProperty)) {
			return unset;
		}
		WidthProperty width = (WidthProperty) p;
		return width.getType() == 3 ? width.getValue() / 100 : width.getValue();
	}

	private int emus(int key) {
		Property p = getProperty(key);
		return p instanceof WidthProperty ? ((WidthProperty) p).getValue() : 0;
	}

	/**
	 * The start and width in pixels of a paragraph's rows: every row starts at the left margin,
	 * the first one moved by the indent and past its bullet.
	 */
	public static class ParagraphIndentMeasurer {
		private final int marginLeft;
		private final int indent;
		private Integer textBulletWidth;

		public ParagraphIndentMeasurer(ParagraphPropertiesGetter parProps) {
			this.marginLeft = parProps.emus(MARGIN_LEFT);
			this.indent = parProps.emus(INDENT);
		}

		/** The bullet's width in EMUs, or null for a row without one. */
		public void setTextBulletWidth(Integer textBulletWidth) {
			this.textBulletWidth = textBulletWidth;
		}

		public float getFirstRowStart(GraphicsContext gc) {
			int start = marginLeft + indent + (textBulletWidth != null ? textBulletWidth : 0);
			return gc.getPixelInEMUS(Math.max(start, 0));
		}

		public float getFirstRowWidth(int wrapWidth, GraphicsContext gc) {
			return wrapWidth - getFirstRowStart(gc);
		}

		public float getOtherRowStart(GraphicsContext gc) {
			return gc.getPixelInEMUS(Math.max(marginLeft, 0));
		}

		public float getOtherRowWidth(int wrapWidth, GraphicsContext gc) {
			return wrapWidth - getOtherRowStart(gc);
		}
	}
}
