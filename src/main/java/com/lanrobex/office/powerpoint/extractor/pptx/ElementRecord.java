package com.lanrobex.office.powerpoint.extractor.pptx;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The record of one element of an Office Open XML part, filled while a SAX parser reads it: the
 * parser hands the element's attributes to {@link #setAttributes}, and for each child element
 * asks {@link #getHandlerWithSetMember} for the record that the child fills, which the record
 * keeps in the member of the child's name; text inside the element goes to {@link #characters}.
 */
public abstract class ElementRecord {

	/**
	 * Reads the element's attributes; an element type without attributes keeps this default.
	 */
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * Text inside the element, in the pieces the parser hands over; an element type without text
	 * content ignores it.
	 */
	public void characters(char[] ch, int start, int length) {
	}

	/**
	 * The record for a child element of the given local name; an element type without child
	 * elements takes any child as an unknown element.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord();
	}

	/**
	 * The record for a child element of the given namespace and local name; by default the local
	 * name alone decides.
	 */
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		return getHandlerWithSetMember(localName);
	}

	/**
	 * Whether a child's namespace is the expected one; a child handed over by its local name
	 * alone (a null namespace, or the empty one of a parser that does not report namespaces)
	 * matches any.
	 */
	protected boolean uriEqual(String expected, String uri) {
		return uri == null || uri.length() == 0 || uri.equals(expected);
	}
}
