package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

/**
 * The properties of a paragraph read from a PAPX: the model's paragraph properties and its place
 * in a table (nesting level, whether it ends a cell or a row, whether table properties follow).
 */
public class DocParagraphProperties {

	public final Paragraph _pp = new Paragraph();

	/**
	 * Paragraph properties whose copy (a revision's former formatting) cannot fail.
	 */
	public static class Paragraph extends ParagraphProperties {

		private static final long serialVersionUID = 1L;

		@Override
		public ParagraphProperties clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public boolean _inTable;

	public int _tableLevel;

	public boolean _endOfCell;

	public boolean _endOfRow;

	public boolean _hasTableProperties;
}
