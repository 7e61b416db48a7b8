package com.lanrobex.office.OOXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The name spaces declared on one tag, with the number of nested tags below it that declared
 * none (level), so one node stands for all of them on OOXMLParser's name space stack.
 */
public class OOXMLStackNode {

	public final List<OOXMLNameSpace> nameSpaces = new ArrayList<OOXMLNameSpace>();
	private int level;

	public void addNameSpace(OOXMLNameSpace nameSpace) {
		nameSpaces.add(nameSpace);
	}

	public void incrementLevel() {
		level++;
	}

	public void decrementLevel() {
		level--;
	}

	public int getLevel() {
		return level;
	}

	public OOXMLNameSpace getNameSpaceByID(int id) {
		for (OOXMLNameSpace ns : nameSpaces) {
			if (ns.m_InternalID == id) {
				return ns;
			}
		}
		return null;
	}

	/** The name space declared without a prefix on this tag, or null. */
	public OOXMLNameSpace getDefaultNameSpace() {
		for (OOXMLNameSpace ns : nameSpaces) {
			if (ns.getPrefix().length() == 0) {
				return ns;
			}
		}
		return null;
	}
}
