package com.lanrobex.office.OOXML;

/**
 * A name space declared in a part: its URI, the prefix its tags carry ("w:", or "" for the default
 * name space) and the internal id the parser gave it (a reader's own id for the name spaces it
 * knows).
 */
public class OOXMLNameSpace {

	public String m_fullName;
	public int m_InternalID;
	private String m_Prefix = "";

	/** Sets the short name of the declaration (xmlns:w gives "w", xmlns gives ""). */
	public void setShortcut(String shortcut) {
		m_Prefix = shortcut.length() == 0 ? "" : shortcut + ":";
	}

	/** The prefix as tags carry it, with its colon; "" for the default name space. */
	public String getPrefix() {
		return m_Prefix;
	}
}
