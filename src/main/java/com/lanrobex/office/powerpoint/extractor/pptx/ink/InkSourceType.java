/*
 * Captures an InkML inkSource element. setAttributes copies the xml:id and the manufacturer,
 * model, serialNo, specificationRef and description strings. getHandlerWithSetMember builds child
 * records for traceFormat, sampleRate, latency, activeArea and channelProperties, plus any number
 * of sourceProperty entries. Each child record is stored on this object before it is returned, so
 * the finished subtree can be reached from here once parsing ends.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InkSourceType extends ElementRecord {
	/**
	 * Starts empty in the constructor, so callers can iterate it even when the element had no
	 * sourceProperty children.
	 */
	public List<SourcePropertyType> sourceProperty;
	public TraceFormatType traceFormat;
	public String id;
	public String manufacturer;
	public String model;
	public String serialNo;
	public SampleRateType sampleRate;
	public ActiveAreaType activeArea;
	public String specificationRef;
	public String description;
	public LatencyType latency;
	public ChannelPropertiesType channelProperties;

	public InkSourceType() {
		this.sourceProperty = new ArrayList();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The xml:id is read from the XML namespace. The remaining attributes use the empty
		// namespace and stay null when they are missing.
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");

		this.id = new String(value);

		value = attributes.getValue("", "manufacturer");

		if (value != null) {
			this.manufacturer = new String(value);
		}

		value = attributes.getValue("", "model");

		if (value != null) {
			this.model = new String(value);
		}

		value = attributes.getValue("", "serialNo");

		if (value != null) {
			this.serialNo = new String(value);
		}

		value = attributes.getValue("", "specificationRef");

		if (value != null) {
			this.specificationRef = new String(value);
		}

		value = attributes.getValue("", "description");

		if (value != null) {
			this.description = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		if (("traceFormat".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.traceFormat = new TraceFormatType();
			return this.traceFormat;
		}
		if (("sampleRate".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.sampleRate = new SampleRateType();
			return this.sampleRate;
		}
		if (("latency".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.latency = new LatencyType();
			return this.latency;
		}
		if (("activeArea".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.activeArea = new ActiveAreaType();
			return this.activeArea;
		}
		// sourceProperty is the one repeatable child here. Each occurrence is appended in document
		// order, so three sourceProperty elements give a list of size three, whereas a second
		// sampleRate simply replaces the first.
		if (("sourceProperty".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			SourcePropertyType o = new SourcePropertyType();
			this.sourceProperty.add(o);
			return o;
		}
		if (("channelProperties".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.channelProperties = new ChannelPropertiesType();
			return this.channelProperties;
		}
		throw new RuntimeException("Element 'InkSourceType' sholdn't have child element '" + qName + "'!");
	}
}
