package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Reads the properties of one span of a text shape: the span's own, else those its paragraph's
 * list level gives its text, else the defaults (18 pt, not bold or italic, no underline, the
 * scheme's text color). Keys: 104 the size (in 100ths of a point), 105 bold, 106 italic, 107 the
 * text fill, 110 the underline, 119 the baseline shift (1000ths of a percent), 132 a special span.
 */
public class SpanPropertiesGetter {

	public static final int FONT_SIZE = 104;
	public static final int BOLD = 105;
	public static final int ITALIC = 106;
	public static final int TEXT_FILL = 107;
	public static final int UNDERLINE = 110;
	public static final int BASELINE = 119;
	public static final int SPECIAL_SPAN = 132;

	/** The size of text that names none, in 100ths of a point. */
	public static final int DEFAULT_FONT_SIZE = 1800;

	private final ListPropertiesGetter listGetter;
	private ElementProperties properties;
	private ParagraphPropertiesGetter paragraph;
	private ITextShape shape;
	private int position;

	public SpanPropertiesGetter(ListPropertiesGetter listGetter) {
		this.listGetter = listGetter;
	}

	/**
	 * Reads the span at the position of the shape's text, in the paragraph the getter holds.
	 */
	public void init(ITextShape shape, ParagraphPropertiesGetter paragraph, int position) {
		this.properties = shape.getPropertiesAt(position, ElementPropertiesType.SpanProperties);
		this.paragraph = paragraph;
		this.shape = shape;
		this.position = position;
	}

	/**
	 * The last position of the span the getter reads (a span is set at its last position).
	 */
	public int getSpanEnd() {
		return position + shape.howLongIsElementAt(position, ElementPropertiesType.SpanProperties) - 1;
	}

	@CheckForNull
	public Property getProperty(int key) {
		if (properties != null && properties.hasProperty(key)) {
			return properties.getProperty(key);
		}
		if (paragraph != null) {
			return paragraph.getListSpanProperty(key);
		}
		return listGetter != null ? listGetter.getSpanProperty(0, key) : null;
	}

	public boolean isSpecialSpan() {
		return properties != null && properties.getProperty(SPECIAL_SPAN) instanceof EnumProperty;
	}

	@CheckForNull
	@SuppressWarnings("unchecked")
	public SpecialSpanEnum getSpecialSpanType() {
		return isSpecialSpan() ? ((EnumProperty<SpecialSpanEnum>) properties.getProperty(SPECIAL_SPAN)).getValue()
				: null;
	}

	/**
	 * The size in points.
	 */
	public float getFontSize() {
		Property p = getProperty(FONT_SIZE);
		int size = p instanceof WidthProperty ? ((WidthProperty) p).getValue() : DEFAULT_FONT_SIZE;
		return size / 100f;
	}

	public boolean isBold() {
		Property p = getProperty(BOLD);
		return p instanceof BooleanProperty && ((BooleanProperty) p).getBooleanValue();
	}

	public boolean isItalic() {
		Property p = getProperty(ITALIC);
		return p instanceof BooleanProperty && ((BooleanProperty) p).getBooleanValue();
	}

	@SuppressWarnings("unchecked")
	public SpanStyle.UnderlineType getUnderlineType() {
		Property p = getProperty(UNDERLINE);
		return p instanceof EnumProperty ? ((EnumProperty<SpanStyle.UnderlineType>) p).getValue()
				: SpanStyle.UnderlineType.NONE;
	}

	/**
	 * The baseline shift as a fraction of the size (positive raises the text).
	 */
	public double getBaseline() {
		Property p = getProperty(BASELINE);
		return p instanceof WidthProperty ? ((WidthProperty) p).getValue() / 100000.0 : 0;
	}

	/**
	 * The text color: the span's solid fill, else the scheme's text color.
	 */
	public int getTextColor(ColorScheme scheme) {
		Property p = getProperty(TEXT_FILL);
		if (p instanceof FillProperty.SolidFill) {
			return ((FillProperty.SolidFill) p).getFillColor().getARGB(scheme);
		}
		return ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor).getARGB(scheme);
	}

	/**
	 * Sets the context's font to this span's size, weight, slant, underline, baseline and color.
	 */
	public void setSpanPropsInGc(GraphicsContext gc, ColorScheme scheme) {
		Font font = gc.getFont();
		font.setTextSize(gc.getPixelInPoint(getFontSize()));
		font.setBold(isBold());
		font.setItalic(isItalic());
		font.setUnderline(getUnderlineType());
		font.setBaselineType(getBaseline());
		int color = getTextColor(scheme);
		font.setTextColor(color);
		font.setUnderlineColor(color);
	}
}
