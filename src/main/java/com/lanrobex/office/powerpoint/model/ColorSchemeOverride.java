package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import java.util.EnumMap;
import java.util.Map;

/**
 * A color scheme seen through a color map (p:clrMap / p:clrMapOvr): a mapped slot (e.g.
 * Background1) takes the color of the slot it is mapped to (e.g. Dark1) in the base scheme; other
 * slots are the base scheme's.
 */
public class ColorSchemeOverride extends ColorScheme {

	private static final long serialVersionUID = 1L;

	private ColorScheme base;
	private final Map<ColorSchemeEnum, ColorSchemeEnum> mapping = new EnumMap<ColorSchemeEnum, ColorSchemeEnum>(
			ColorSchemeEnum.class);

	public ColorSchemeOverride(ColorScheme base) {
		this.base = base;
	}

	public ColorScheme getBase() {
		return base;
	}

	public void setBase(ColorScheme base) {
		this.base = base;
	}

	/**
	 * Maps slot onto target of the base scheme.
	 */
	public void setMapping(ColorSchemeEnum slot, ColorSchemeEnum target) {
		mapping.put(slot, target);
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum slot) {
		ColorSchemeEnum target = mapping.get(slot);
		if (target != null && target != slot) {
			return base != null ? base.getSchemeColor(target) : ColorProperty.TRANSPARENT;
		}
		return base != null ? base.getSchemeColor(slot) : super.getSchemeColor(slot);
	}
}
