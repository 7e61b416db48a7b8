/*
 * Represents an InkML context, which can name its settings through reference attributes or carry
 * them inline as child elements. setAttributes copies the xml:id and the seven *Ref attributes,
 * and absent ones stay null. getHandlerWithSetMember creates and stores a new record for each of
 * six child kinds: canvas, canvasTransform, traceFormat, inkSource, brush and timestamp. Both
 * forms can be set on one record, because nothing here checks one against the other.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContextType extends ElementRecord {
	public TraceFormatType traceFormat;
	public CanvasType canvas;
	public String id;
	public TimestampType timestamp;
	public InkSourceType inkSource;
	public String timestampRef;
	public String canvasRef;
	public String traceFormatRef;
	public CanvasTransformType canvasTransform;
	public String contextRef;
	public String canvasTransformRef;
	public BrushType brush;
	public String brushRef;
	public String inkSourceRef;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id is looked up in the XML namespace, as xml:id. Every other attribute here is looked up
		// with an empty namespace URI, so only unqualified attributes of that local name match.
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");
		if (value != null) {
			this.id = new String(value);
		}
		value = attributes.getValue("", "contextRef");
		if (value != null) {
			this.contextRef = new String(value);
		}
		value = attributes.getValue("", "canvasRef");
		if (value != null) {
			this.canvasRef = new String(value);
		}
		value = attributes.getValue("", "canvasTransformRef");
		if (value != null) {
			this.canvasTransformRef = new String(value);
		}
		value = attributes.getValue("", "traceFormatRef");
		if (value != null) {
			this.traceFormatRef = new String(value);
		}
		value = attributes.getValue("", "inkSourceRef");
		if (value != null) {
			this.inkSourceRef = new String(value);
		}
		value = attributes.getValue("", "brushRef");
		if (value != null) {
			this.brushRef = new String(value);
		}
		value = attributes.getValue("", "timestampRef");
		if (value != null) {
			this.timestampRef = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		// The one-argument form forwards with a null namespace URI and leaves the matching to
		// uriEqual.
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		// Each match allocates a new record and replaces the field, so a repeated child keeps only
		// its last occurrence. The returned record is the one the caller fills next.
		if (("canvas".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.canvas = new CanvasType();
			return this.canvas;
		}
		if (("canvasTransform".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.canvasTransform = new CanvasTransformType();
			return this.canvasTransform;
		}
		if (("traceFormat".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.traceFormat = new TraceFormatType();
			return this.traceFormat;
		}
		if (("inkSource".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.inkSource = new InkSourceType();
			return this.inkSource;
		}
		if (("brush".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.brush = new BrushType();
			return this.brush;
		}
		if (("timestamp".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.timestamp = new TimestampType();
			return this.timestamp;
		}
		throw new RuntimeException("Element 'ContextType' sholdn't have child element '" + qName + "'!");
	}
}
