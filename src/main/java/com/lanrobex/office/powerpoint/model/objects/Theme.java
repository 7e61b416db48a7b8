package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.util.ArrayList;
import java.util.List;

import olivejavax.oliveannotation.CheckForNull;

/**
 * A master's theme: its color scheme and the style matrix's fill and line styles that shapes and
 * backgrounds refer to by index (fills: 1 to 999 the fill styles, from 1001 the background fill
 * styles; lines: from 1).
 */
public class Theme {

	private String name;
	private ColorScheme colorScheme;
	private final List<FillProperty> fillStyles = new ArrayList<FillProperty>();
	private final List<FillProperty> bgFillStyles = new ArrayList<FillProperty>();
	private final List<LinePropertiesGetter> lineStyles = new ArrayList<LinePropertiesGetter>();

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

	public void addLineStyle(LinePropertiesGetter line) {
		lineStyles.add(line);
	}

	/**
	 * The line style of a style reference's index (from 1), or null for 0 (no line) or an index
	 * past the list.
	 */
	@CheckForNull
	public LinePropertiesGetter getLinePropertiesById(int idx) {
		return idx >= 1 && idx <= lineStyles.size() ? lineStyles.get(idx - 1) : null;
	}
}
