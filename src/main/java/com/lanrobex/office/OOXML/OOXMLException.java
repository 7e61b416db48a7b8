package com.lanrobex.office.OOXML;

/**
 * A part of an OOXML package that cannot be read or written as the schema wants it (a SAX error,
 * so the tag handlers can throw it while OOXMLParser reads).
 */
public class OOXMLException extends org.xml.sax.SAXException {

	private static final long serialVersionUID = 1L;

	public OOXMLException() {
		super();
	}

	public OOXMLException(String message) {
		super(message);
	}
}
