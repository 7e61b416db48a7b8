/*
 * Models an InkML traceFormat. It reads an optional xml:id and collects its channel children in
 * document order, plus a single intermittentChannels record. CanvasType, ContextType and
 * InkSourceType each create one for their traceFormat child, and it in turn creates one
 * ChannelType per channel element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TraceFormatType extends ElementRecord {
	public List<ChannelType> channel;
	public IntermittentChannelsType intermittentChannels;
	public String id;

	public TraceFormatType() {
		this.channel = new ArrayList();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");
		if (value != null) {
			this.id = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		// The list index follows element order: the second channel element becomes channel.get(1).
		if (("channel".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			ChannelType o = new ChannelType();
			this.channel.add(o);
			return o;
		}
		if (("intermittentChannels".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			// A repeated intermittentChannels child replaces the earlier record.
			this.intermittentChannels = new IntermittentChannelsType();
			return this.intermittentChannels;
		}
		throw new RuntimeException("Element 'TraceFormatType' sholdn't have child element '" + qName + "'!");
	}
}
