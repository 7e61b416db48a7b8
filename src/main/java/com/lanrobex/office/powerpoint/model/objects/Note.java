package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.ListProperties;

/**
 * The notes page of a slide: its shapes, and the list style of its body text (the notes master's
 * body style).
 */
public class Note extends Sheet {

	private ListProperties bodyPlaceHolderStyle = new ListProperties();

	public Note(PPTContext context) {
		super(context);
	}

	public ListProperties getBodyPlaceHolderStyle() {
		return bodyPlaceHolderStyle;
	}

	public void setBodyPlaceHolderStyle(ListProperties bodyPlaceHolderStyle) {
		this.bodyPlaceHolderStyle = bodyPlaceHolderStyle;
	}
}
