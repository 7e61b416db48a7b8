/*
 * Note click callback; the three int constants are note type codes, with zero meaning invalid.
 */
package com.lanrobex.sdk.beta;

import android.util.SparseArray;

public interface WordNoteListener {
	public final static int TYPE_INVALID_NOTE = 0;
	public final static int TYPE_FOOTNOTE = 1;
	public final static int TYPE_ENDNOTE = 2;
	public void onNoteClick(SparseArray<String> notes);
}
