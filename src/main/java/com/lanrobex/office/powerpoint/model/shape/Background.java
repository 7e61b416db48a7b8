package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;

import olivejavax.oliveannotation.CheckForNull;

/**
 * The background of a slide, layout or master: its own fill, or a reference to a fill style of
 * the theme with the color standing for that style's placeholder color.
 */
public class Background {

	private final PPTContext context;
	private final boolean shadeToTitle;
	private FillProperty fillProperty;
	private ReferenceProperty<FillProperty> referenceProperty;

	public Background(PPTContext context, boolean shadeToTitle) {
		this.context = context;
		this.shadeToTitle = shadeToTitle;
	}

	public PPTContext getContext() {
		return context;
	}

	public boolean isShadeToTitle() {
		return shadeToTitle;
	}

	public void setFillProperty(FillProperty fillProperty) {
		this.fillProperty = fillProperty;
		this.referenceProperty = null;
	}

	public void setFillProperty(ReferenceProperty<FillProperty> referenceProperty) {
		this.referenceProperty = referenceProperty;
		this.fillProperty = null;
	}

	/**
	 * The fill, with a theme reference resolved against the theme given.
	 */
	@CheckForNull
	public FillProperty getFillProperty(Theme theme) {
		if (referenceProperty != null) {
			return theme != null ? referenceProperty.getProperty(theme) : null;
		}
		return fillProperty;
	}

	@CheckForNull
	public ColorProperty getFillStyleColor() {
		return referenceProperty != null ? referenceProperty.getStyleColor() : null;
	}
}
