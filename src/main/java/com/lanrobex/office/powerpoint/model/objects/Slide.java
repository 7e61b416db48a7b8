package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * One slide of the presentation, laid out by its layout.
 */
public class Slide extends Sheet {

	private final SlideLayout parent;

	private final boolean showMasterShapes;

	private boolean hidden;

	public Slide(PPTContext context, SlideLayout parent, boolean showMasterShapes) {
		super(context);
		this.parent = parent;
		this.showMasterShapes = showMasterShapes;
	}

	public SlideLayout getParent() {
		return parent;
	}

	/**
	 * Whether the shapes of the layout and master other than placeholders show on this slide.
	 */
	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	/**
	 * A hidden slide is skipped in a slide show.
	 */
	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	protected Sheet getParentSheet() {
		return getParent();
	}
}
