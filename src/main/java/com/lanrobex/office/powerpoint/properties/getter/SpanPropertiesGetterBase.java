package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;

/**
 * The typed values of a span's properties (SpanPropertiesGetter's keys; 111 the underline
 * color, 113 the strike-through, 114 the caps), each with its default when unset. Where the
 * properties come from is the subclass's.
 */
public abstract class SpanPropertiesGetterBase {

	public static final int UNDERLINE_COLOR = 111;
	public static final int STRIKE_THROUGH = 113;
	public static final int CAPS = 114;

	protected abstract Property getProperty(int key);

	/** The size in points. */
	public float getFontSize() {
		Property p = getProperty(SpanPropertiesGetter.FONT_SIZE);
		return (p instanceof WidthProperty ? ((WidthProperty) p).getValue() : SpanPropertiesGetter.DEFAULT_FONT_SIZE)
				/ 100f;
	}

	public boolean isBold() {
		return bool(SpanPropertiesGetter.BOLD);
	}

	public boolean isItalic() {
		return bool(SpanPropertiesGetter.ITALIC);
	}

	/** The baseline shift in 1000ths of a percent of the size (positive raises the text). */
	public int getBaseline() {
		Property p = getProperty(SpanPropertiesGetter.BASELINE);
		return p instanceof WidthProperty ? ((WidthProperty) p).getValue() : 0;
	}

	public SpanStyle.UnderlineType getUnderlineType() {
		return value(SpanPropertiesGetter.UNDERLINE, SpanStyle.UnderlineType.NONE);
	}

	public SpanStyle.StrikeThroughType getStrikeThroughType() {
		return value(STRIKE_THROUGH, SpanStyle.StrikeThroughType.None);
	}

	public SpanStyle.CapsType getCapsType() {
		return value(CAPS, SpanStyle.CapsType.None);
	}

	/** The text color: the span's solid fill, else the scheme's text color. */
	public int getTextColor(ColorScheme scheme) {
		return color(SpanPropertiesGetter.TEXT_FILL, scheme);
	}

	/** The underline's color: its own solid fill, else the text's. */
	public int getUnderlineColor(ColorScheme scheme) {
		return getProperty(UNDERLINE_COLOR) instanceof FillProperty.SolidFill ? color(UNDERLINE_COLOR, scheme)
				: getTextColor(scheme);
	}

	private int color(int key, ColorScheme scheme) {
		Property p = getProperty(key);
		if (p instanceof FillProperty.SolidFill) {
			return ((FillProperty.SolidFill) p).getFillColor().getARGB(scheme);
		}
		return ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor).getARGB(scheme);
	}

	private boolean bool(int key) {
		Property p = getProperty(key);
		return p instanceof BooleanProperty && ((BooleanProperty) p).getBooleanValue();
	}

	@SuppressWarnings("unchecked")
	private <E extends Enum<E>> E value(int key, E unset) {
		Property p = getProperty(key);
		if (p instanceof EnumProperty && unset.getClass().isInstance(((EnumProperty<?>) p).getValue())) {
			return ((EnumProperty<E>) p).getValue();
		}
		return unset;
	}
}
