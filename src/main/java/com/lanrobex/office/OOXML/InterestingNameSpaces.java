package com.lanrobex.office.OOXML;

/**
 * A name space URI that a reader knows, with the internal id its tag handlers look for.
 */
public class InterestingNameSpaces {

	public final String m_NameSpace;
	public final int m_ID;

	public InterestingNameSpaces(String nameSpace, int id) {
		m_NameSpace = nameSpace;
		m_ID = id;
	}
}
