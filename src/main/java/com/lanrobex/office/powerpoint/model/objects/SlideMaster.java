/*
 * Keeps a master's title, body and other text styles, all null until they are set, along with its
 * theme. It ends the parent chain of sheets: slides and layouts reach the theme through
 * Sheet.getTheme, which climbs up to this override.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.ListProperties;

/**
 * A slide master: the shapes and text styles its layouts and slides start from.
 */
public class SlideMaster extends Sheet {

	private ListProperties titleStyle;
	private ListProperties bodyStyle;
	private ListProperties otherStyle;
	private Theme theme;

	public SlideMaster(PPTContext context) {
		super(context);
	}

	public ListProperties getTitleStyle() {
		return titleStyle;
	}

	public void setTitleStyle(ListProperties titleStyle) {
		this.titleStyle = titleStyle;
	}

	public ListProperties getBodyStyle() {
		return bodyStyle;
	}

	public void setBodyStyle(ListProperties bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	public ListProperties getOtherStyle() {
		return otherStyle;
	}

	public void setOtherStyle(ListProperties otherStyle) {
		this.otherStyle = otherStyle;
	}

	/**
	 * Null until setTheme is called, and until then every layout and slide under this master sees
	 * a null theme too.
	 */
	@Override
	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}
}
