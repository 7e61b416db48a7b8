package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Reads a list style: the paragraph properties of each list level (keys 805 for level 0 to 813
 * for level 8), falling back to the style it is bound to (a layout's to its master's, a master's
 * to the presentation's default text style).
 */
public class ListPropertiesGetter {

	/** The key of level 0's paragraph properties; level n is at LEVEL_0 + n. */
	public static final int LEVEL_0 = 805;

	private final ListProperties properties;
	@CheckForNull
	private ListPropertiesGetter parent;

	public ListPropertiesGetter(ListProperties properties) {
		this.properties = properties;
	}

	/**
	 * Makes the given style the one this style falls back to.
	 */
	public void bind(ListPropertiesGetter parent) {
		this.parent = parent != this ? parent : null;
	}

	@CheckForNull
	public ListPropertiesGetter getParent() {
		return parent;
	}

	/**
	 * The level's own paragraph properties, or null.
	 */
	@CheckForNull
	@SuppressWarnings("unchecked")
	public ParagraphProperties getLevel(int level) {
		if (properties == null) {
			return null;
		}
		Property p = properties.getProperty(LEVEL_0 + level);
		if (p instanceof ContainerProperty) {
			return ((ContainerProperty<ParagraphProperties>) p).getValue();
		}
		return null;
	}

	/**
	 * The paragraph property of the level, from this style or the ones it falls back to.
	 */
	@CheckForNull
	public Property getParagraphProperty(int level, int key) {
		for (ListPropertiesGetter g = this; g != null; g = g.parent) {
			ParagraphProperties level0 = g.getLevel(level);
			if (level0 != null && level0.hasProperty(key)) {
				return level0.getProperty(key);
			}
		}
		return null;
	}

	/**
	 * The span property the level gives its text (the level's span defaults, key
	 * ParagraphProperties.LEVEL_SPAN_PROPERTIES), from this style or the ones it falls back to.
	 */
	@CheckForNull
	@SuppressWarnings("unchecked")
	public Property getSpanProperty(int level, int key) {
		for (ListPropertiesGetter g = this; g != null; g = g.parent) {
			ParagraphProperties levelProps = g.getLevel(level);
			if (levelProps == null) {
				continue;
			}
			Property spans = levelProps.getProperty(ParagraphProperties.LEVEL_SPAN_PROPERTIES);
			if (spans instanceof ContainerProperty) {
				ContainerProperty<?> c = (ContainerProperty<?>) spans;
				if (c.getValue() != null && c.getValue().hasProperty(key)) {
					return c.getValue().getProperty(key);
				}
			}
		}
		return null;
	}
}
