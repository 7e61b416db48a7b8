package com.lanrobex.office.word.view;

import com.lanrobex.office.word.content.CPRange;

/**
 * The selected range [start, end) of the document; empty for a caret.
 */
public class Selection extends CPRange {
	public Selection(int start, int end) {
		super(start, end);
	}
}
