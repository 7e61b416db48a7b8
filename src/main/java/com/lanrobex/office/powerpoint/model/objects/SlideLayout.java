package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * A slide layout, whose placeholders the slides that use it fill; it belongs to one master.
 */
public class SlideLayout extends Sheet {

	/** The kinds of layout that a .ppt slide's geometry code names. */
	public static enum SlideLayoutType {
		None, Title, TitleAndObject, TitleOnly, TwoColumnText, TextAndTwoObjects, ObjectAndTwoObject,
		TwoObjectsAndObject, FourObjects, Object, Blank, VerticalText, VerticalTitleAndText
	}

	private final SlideMaster parent;

	private final boolean showMasterShapes;

	public SlideLayout(PPTContext context, SlideMaster parent, boolean showMasterShapes) {
		super(context);
		this.parent = parent;
		this.showMasterShapes = showMasterShapes;
	}

	public SlideMaster getParent() {
		return parent;
	}

	/**
	 * Whether the master's shapes other than placeholders show on slides of this layout.
	 */
	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	@Override
	protected Sheet getParentSheet() {
		return getParent();
	}
}
