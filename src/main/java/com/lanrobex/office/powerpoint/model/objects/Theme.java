package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import java.util.ArrayList;
import java.util.List;

import olivejavax.oliveannotation.CheckForNull;

/**
 * A master's theme: its color scheme and the style matrix's fill styles that shapes and
 * backgrounds refer to by index (1 to 999 the fill styles, from 1001 the background fill styles).
 */
public class Theme {

	private String name;
	private ColorScheme colorScheme;
	private final List<FillProperty> fillStyles = new ArrayList<FillProperty>();
	private final List<FillProperty> bgFillStyles = new ArrayList<FillProperty>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	public void addFillStyle(FillProperty fill) {
		fillStyles.add(fill);
	}

	public void addBgFillStyle(FillProperty fill) {
		bgFillStyles.add(fill);
	}

	/**
	 * The fill a style reference's index names: 0 is no fill, 1 to 999 the fill style list, 1001
	 * and up the background fill style list; null when the list has no such entry.
	 */
	@CheckForNull
	public FillProperty getFillPropertyById(int idx) {
		if (idx == 0) {
			return FillProperty.NoFill.INSTANCE;
		}
		List<FillProperty> list = fillStyles;
		int index = idx - 1;
		if (idx > 1000) {
			list = bgFillStyles;
			index = idx - 1001;
		}
		return index >= 0 && index < list.size() ? list.get(index) : null;
	}
}
