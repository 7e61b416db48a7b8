package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;

/**
 * Reads a table's properties: its style (401) and which parts the style marks (402 header row,
 * 403 last row, 404 first column, 405 last column, 406 banded rows, 407 banded columns).
 */
public class TablePropertiesGetter {

	public static final int STYLE = 401;
	public static final int FIRST_ROW = 402;

	private final TableProperties properties;

	public TablePropertiesGetter(TableProperties properties) {
		this.properties = properties;
	}

	/**
	 * The style the table holds, or null when it holds none.
	 */
	@SuppressWarnings("unchecked")
	public TableStyleGetter getTableStyle(PPTContext context, Theme theme) {
		Property p = properties.getProperty(STYLE);
		if (p instanceof ContainerProperty) {
			return new TableStyleGetter(((ContainerProperty<TableStyleProperties>) p).getValue(), theme);
		}
		return null;
	}

	/**
	 * The flags of TableShape.getCNFStyle: bit n set when the key FIRST_ROW + n is true.
	 */
	public int getDisplayFlags() {
		int flags = 0;
		for (int i = 0; i < 6; i++) {
			Property p = properties.getProperty(FIRST_ROW + i);
			if (p instanceof BooleanProperty && ((BooleanProperty) p).getBooleanValue()) {
				flags |= 1 << i;
			}
		}
		return flags;
	}
}
