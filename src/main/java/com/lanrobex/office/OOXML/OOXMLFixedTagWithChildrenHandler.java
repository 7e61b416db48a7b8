package com.lanrobex.office.OOXML;

/**
 * A handler of an element with children: subclasses take the children's start tags in
 * handleStartElement (pushing a handler of their own, or skipping them) and finish in OnTagEnd.
 */
public class OOXMLFixedTagWithChildrenHandler extends OOXMLFixedTagHandler {

	public OOXMLFixedTagWithChildrenHandler(int nameSpaceID, String tagName) {
		super(nameSpaceID, tagName);
	}
}
