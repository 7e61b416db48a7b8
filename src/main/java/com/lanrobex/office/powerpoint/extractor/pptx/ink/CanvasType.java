/*
 * Holds one InkML canvas element read from a SAX stream. setAttributes copies its xml:id and its
 * traceFormatRef attribute. getHandlerWithSetMember creates the record for traceFormat, the only
 * child it accepts, and fills it in place as parsing descends. Any other child name raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CanvasType extends ElementRecord {
	public TraceFormatType traceFormat;
	public String id;
	public String traceFormatRef;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");
		if (value != null) {
			this.id = new String(value);
		}
		value = attributes.getValue("", "traceFormatRef");
		if (value != null) {
			this.traceFormatRef = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		// A second traceFormat child replaces the first, so only the last one is kept.
		if (("traceFormat".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.traceFormat = new TraceFormatType();
			return this.traceFormat;
		}
		throw new RuntimeException("Element 'CanvasType' sholdn't have child element '" + qName + "'!");
	}
}
