package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;

/**
 * The look of a table style by key (7xx): the cell fill of the whole table, of its header row and
 * of its banded rows, the header row's text color and the border color, each a ColorProperty.
 */
public class TableStyleProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	public static final int WHOLE_TABLE_FILL = 701;
	public static final int FIRST_ROW_FILL = 702;
	public static final int FIRST_ROW_TEXT = 703;
	public static final int BAND_ROW_FILL = 704;
	public static final int BORDER_COLOR = 705;

	/** The style of a table that names none: a header row in the first accent, dark borders. */
	public static final TableStyleProperties DEFAULT = new TableStyleProperties();

	static {
		DEFAULT.setProperty(FIRST_ROW_FILL, ColorProperty.fromColorScheme(ColorSchemeEnum.Accent1));
		DEFAULT.setProperty(FIRST_ROW_TEXT, ColorProperty.fromColorScheme(ColorSchemeEnum.Light1));
		DEFAULT.setProperty(BORDER_COLOR, ColorProperty.fromColorScheme(ColorSchemeEnum.Text1));
	}
}
