package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;

/**
 * Reads a table style's colors for a cell by its conditional format (the DISPLAY_ flags that
 * TableShape.getCNFStyle gives: 0x01 header row, 0x10 banded row), in the sheet's colors, else the
 * theme's.
 */
public class TableStyleGetter {

	private static final int FIRST_ROW = 0x0001;
	private static final int BAND_ROW = 0x0010;

	private final TableStyleProperties style;
	private final Theme theme;

	public TableStyleGetter(TableStyleProperties style, Theme theme) {
		this.style = style;
		this.theme = theme;
	}

	/**
	 * The fill of a cell in ARGB, transparent when the style gives none.
	 */
	public int getCellFill(int cnfStyle, ColorScheme scheme) {
		if ((cnfStyle & FIRST_ROW) != 0 && style.hasProperty(TableStyleProperties.FIRST_ROW_FILL)) {
			return color(TableStyleProperties.FIRST_ROW_FILL, scheme);
		}
		if ((cnfStyle & BAND_ROW) != 0 && style.hasProperty(TableStyleProperties.BAND_ROW_FILL)) {
			return color(TableStyleProperties.BAND_ROW_FILL, scheme);
		}
		return color(TableStyleProperties.WHOLE_TABLE_FILL, scheme);
	}

	/**
	 * The text color the style gives a cell, or null to keep the text's own.
	 */
	public Integer getTextColor(int cnfStyle, ColorScheme scheme) {
		if ((cnfStyle & FIRST_ROW) != 0 && style.hasProperty(TableStyleProperties.FIRST_ROW_TEXT)) {
			return color(TableStyleProperties.FIRST_ROW_TEXT, scheme);
		}
		return null;
	}

	public int getBorderColor(ColorScheme scheme) {
		return color(TableStyleProperties.BORDER_COLOR, scheme);
	}

	private int color(int key, ColorScheme scheme) {
		Property p = style.getProperty(key);
		if (!(p instanceof ColorProperty)) {
			return 0;
		}
		if (scheme == null && theme != null) {
			scheme = theme.getColorScheme();
		}
		return ((ColorProperty) p).getARGB(scheme);
	}
}
