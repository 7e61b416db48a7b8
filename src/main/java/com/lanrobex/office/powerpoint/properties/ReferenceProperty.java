package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.objects.Theme;

import olivejavax.oliveannotation.CheckForNull;

/**
 * A property that a sheet takes from its theme's style lists (a style matrix reference): it is
 * resolved against the theme the sheet is drawn with, and may carry the color that stands for the
 * style's placeholder color.
 */
public abstract class ReferenceProperty<T extends Property> implements Property {

	private static final long serialVersionUID = 1L;

	@CheckForNull
	public abstract T getProperty(Theme theme);

	@CheckForNull
	public abstract ColorProperty getStyleColor();

	@Override
	public boolean equals(Property p) {
		return p == this;
	}
}
