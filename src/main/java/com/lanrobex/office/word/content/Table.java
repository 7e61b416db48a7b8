package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.word.rendering.table.RenderTable;

/**
 * A table of the document at a nesting level (1 for a table in the main text), over its rows'
 * range, with the renderer that lays it out.
 */
public class Table extends CPRange {
	private final int mLevel;
	private final ElementProperties mProps;
	private RenderTable mRenderer;

	Table(int start, int end, int level, ElementProperties props) {
		super(start, end);
		mLevel = level;
		mProps = props;
	}

	public int level() {
		return mLevel;
	}

	public ElementProperties properties() {
		return mProps;
	}

	/** Whether the table gives its own column widths; the importers give none yet. */
	public boolean hasGrid() {
		return false;
	}

	public RenderTable renderer() {
		if (mRenderer == null) {
			mRenderer = new RenderTable(this);
		}
		return mRenderer;
	}
}
