package com.lanrobex.office.wio.convert.doc.model;

/**
 * The data of a comment reference of a .doc file (ATRDPre10): the author's initials, the index of
 * the author's name and the tag of the bookmark that marks the commented range.
 */
public class ATRDPre10 {

	public String xstUsrInitl = "";

	public int ibst;

	public int lTagBkmk = -1;
}
