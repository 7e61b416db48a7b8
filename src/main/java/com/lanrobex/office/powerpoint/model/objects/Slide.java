package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.TextShape;

/**
 * One slide of the presentation, laid out by its layout.
 */
public class Slide extends Sheet {

	private final SlideLayout parent;

	private final boolean showMasterShapes;

	private boolean hidden;

	private Note note;

	private TextShape noteTextShape;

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

	/**
	 * The slide's notes page, or null.
	 */
	public Note getNote() {
		return note;
	}

	/**
	 * The shape of the notes page that holds the notes' text (its body placeholder), or null.
	 */
	public TextShape getNoteTextShape() {
		return noteTextShape;
	}

	public void setNote(Note note, TextShape noteTextShape) {
		this.note = note;
		this.noteTextShape = noteTextShape;
	}

	@Override
	protected Sheet getParentSheet() {
		return getParent();
	}
}
