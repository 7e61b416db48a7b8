package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles one element of an OOXML part while OOXMLParser reads it: the parser starts it on its
 * tag (StartParsingTag), hands it the start tags of its children, its text and its end tags, and
 * the handler on top of the parser's stack gets them. This base skips children and text and
 * leaves the stack when its own tag ends.
 */
public abstract class OOXMLTagHandler {

	/** Whether qname is the tag this handler reads. */
	public abstract boolean checkTag(String qname, OOXMLParser parser);

	public void StartParsingTag(String qname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
	}

	/** A child's start tag: this base skips the child and all inside it. */
	public void handleStartElement(OOXMLParser parser, String qname, Attributes attrs) throws SAXException {
		parser.StartUnknownTag();
	}

	/** The end tag of this handler's element (children are skipped or have handlers of their own). */
	public void handleEndElement(OOXMLParser parser, String qname) throws SAXException {
		OnTagEnd(parser);
		parser.Pop();
	}

	/** Called when the element ends, before the handler leaves the parser's stack. */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
	}

	public void CharactersHandler(OOXMLParser parser, char[] ch, int start, int length) throws SAXException {
	}

	/** Whether the children's tags may declare name spaces that the parser should read. */
	public boolean expectNameSpaces() {
		return true;
	}
}
