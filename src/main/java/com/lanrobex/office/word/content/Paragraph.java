package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;

/**
 * A paragraph of the document: its range (up to and with its paragraph end) and its properties
 * (indents and spacing in twips, alignment, line spacing, list), with the renderer that lays it out.
 */
public class Paragraph extends CPRange {
	// paragraph property ids of the document model
	static final int LEFT_INDENT = 200;
	static final int RIGHT_INDENT = 201;
	static final int FIRST_LINE_INDENT = 202;
	static final int SPACING_BEFORE = 203;
	static final int SPACING_AFTER = 204;
	static final int LINE_SPACING_RULE = 205;
	static final int LINE_SPACING = 206;
	static final int JUSTIFICATION = 208;
	static final int LIST_ID = 209;
	static final int LIST_LEVEL = 210;

	public static final int LINE_SPACING_MULTI = 0;
	public static final int LINE_SPACING_AT_LEAST = 1;
	public static final int LINE_SPACING_EXACT = 2;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_JUSTIFY = 3;

	private final ElementProperties mProps;
	private final WordDoc mDoc;
	private RenderParagraph mRenderer;

	Paragraph(WordDoc doc, int start, int end, ElementProperties props) {
		super(start, end);
		mDoc = doc;
		mProps = props;
	}

	private int intProp(int id) {
		return mProps == null ? 0 : mProps.getIntProperty(id, 0);
	}

	public ElementProperties properties() {
		return mProps;
	}

	public int leftIndent() {
		return UnitUtils.indentToPixels(intProp(LEFT_INDENT));
	}

	public int rightIndent() {
		return UnitUtils.indentToPixels(intProp(RIGHT_INDENT));
	}

	public int firstLineIndent() {
		return UnitUtils.indentToPixels(intProp(FIRST_LINE_INDENT));
	}

	public int spacingBefore() {
		return UnitUtils.paraSpacingBeforeAfterToPixels(intProp(SPACING_BEFORE));
	}

	public int spacingAfter() {
		return UnitUtils.paraSpacingBeforeAfterToPixels(intProp(SPACING_AFTER));
	}

	public int alignment() {
		return intProp(JUSTIFICATION);
	}

	public int lineSpacingRule() {
		return intProp(LINE_SPACING_RULE);
	}

	/** 240ths of a line for the multiple rule, twips otherwise; 0 when not set. */
	public int lineSpacing() {
		return intProp(LINE_SPACING);
	}

	/** A paragraph of a list has a list id above 0 (the .doc reader sets -1 for "no list"). */
	public boolean hasListItem() {
		return listId() > 0;
	}

	public int listId() {
		return intProp(LIST_ID);
	}

	public int listLevel() {
		return intProp(LIST_LEVEL);
	}

	/** The start number of each level of the paragraph's list; 1 where the list gives none. */
	public int[] listStartNumber() {
		int[] starts = new int[9];
		ElementProperties list = mDoc.wordDocument().getListProperties(listId());
		for (int i = 0; i < starts.length; i++) {
			starts[i] = list == null ? 1
					: new ListPropertiesGetter(mDoc.wordDocument(), list, i).getStartAt();
		}
		return starts;
	}

	/** The run that the list item's number is drawn with: the paragraph's first run. */
	public Span listStyleSpan() {
		return mDoc.getSpan(start());
	}

	public RenderParagraph renderer() {
		if (mRenderer == null) {
			mRenderer = new RenderParagraph(this);
		}
		return mRenderer;
	}
}
