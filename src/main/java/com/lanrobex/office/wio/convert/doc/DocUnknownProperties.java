package com.lanrobex.office.wio.convert.doc;

/**
 * The kinds of .doc data that the model keeps by reference (SimpleUnknownDataProperty): an OLE
 * object, whose data lies at an offset of the Data stream.
 */
public class DocUnknownProperties {

	public static final int DOC_OLEID = 1;
}
