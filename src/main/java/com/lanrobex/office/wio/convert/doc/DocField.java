package com.lanrobex.office.wio.convert.doc;

/**
 * A field being read from a .doc text: its code (the characters between its begin and separator
 * marks) and whether the separator was reached.
 */
public class DocField {

	public String _formula = "";

	public boolean _separated;
}
