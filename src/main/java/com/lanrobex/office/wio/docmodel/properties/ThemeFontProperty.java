package com.lanrobex.office.wio.docmodel.properties;

/**
 * A font given by the theme: 0..3 the major (heading) fonts, 4..7 the minor (body) fonts, each
 * for east Asian, complex script, ASCII and high ANSI text; value is the fallback font index.
 */
public class ThemeFontProperty extends IntProperty {

	private static final long serialVersionUID = 1L;

	private final int themeFontID;

	public ThemeFontProperty(int themeFontID, int fontIndex) {
		super(fontIndex);
		this.themeFontID = themeFontID;
	}

	public int getThemeFontID() {
		return themeFontID;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof ThemeFontProperty && super.equals(property)
				&& ((ThemeFontProperty) property).themeFontID == themeFontID;
	}

	@Override
	public String toString() {
		return "ThemeFont(" + themeFontID + ", " + value + ")";
	}
}
