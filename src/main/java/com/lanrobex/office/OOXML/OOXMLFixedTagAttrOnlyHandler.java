package com.lanrobex.office.OOXML;

/**
 * A handler of an element that holds only attributes: its subclasses read them in
 * StartParsingTag; children are skipped.
 */
public class OOXMLFixedTagAttrOnlyHandler extends OOXMLFixedTagHandler {

	public OOXMLFixedTagAttrOnlyHandler(int nameSpaceID, String tagName) {
		super(nameSpaceID, tagName);
	}
}
