package com.lanrobex.office.OOXML;

/**
 * A handler of the element of one name (without prefix) in the name space of one internal id.
 */
public abstract class OOXMLFixedTagHandler extends OOXMLTagHandler {

	protected final int nameSpaceID;
	protected final String tagName;

	public OOXMLFixedTagHandler(int nameSpaceID, String tagName) {
		this.nameSpaceID = nameSpaceID;
		this.tagName = tagName;
	}

	@Override
	public boolean checkTag(String qname, OOXMLParser parser) {
		OOXMLNameSpace ns = parser.getNameSpace(qname);
		return ns != null && ns.m_InternalID == nameSpaceID
				&& qname.substring(qname.lastIndexOf(':') + 1).equals(tagName);
	}
}
