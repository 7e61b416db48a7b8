package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

/**
 * The properties of a run read from a CHPX: the model's span properties, and what the reader still
 * needs beside them (the toggles of the strike and relief effects, a symbol character, the data
 * stream offset of a picture and whether it is an OLE object).
 */
public class DocSpanProperties {

	public Span _sp = new Span();

	/** Toggle operands (0, 1, 128, 129; -1 when not given). */
	public int _singleStrike = -1;

	public int _doubleStrike = -1;

	public int _outline = -1;

	public int _shadow = -1;

	public int _engrave = -1;

	public int _emboss = -1;

	public boolean _isSymbol;

	public char _symbolChar;

	public int _dataStreamOffset = -1;

	public byte _isDFata;

	public boolean _isOLE2;

	/**
	 * Span properties whose copy (a revision's former formatting) cannot fail.
	 */
	public static class Span extends SpanProperties {

		private static final long serialVersionUID = 1L;

		@Override
		public SpanProperties clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public Property getProperty(int id) {
		return _sp.getProperty(id);
	}

	public void setProperty(int id, Property property) {
		_sp.setProperty(id, property);
	}
}
