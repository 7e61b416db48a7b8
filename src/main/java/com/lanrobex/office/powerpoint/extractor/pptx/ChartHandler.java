package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a chart part into its records: the root chartSpace element becomes a {@link CT_ChartSpace},
 * each element below it the record that its parent's record returns for it, and each element's
 * text goes to its own record.
 */
public class ChartHandler extends DefaultHandler {

	private final Stack<ElementRecord> records = new Stack<ElementRecord>();
	private CT_ChartSpace chartSpace;

	/**
	 * The chart read, or null when the part held no chartSpace element.
	 */
	public CT_ChartSpace getChartSpace() {
		return chartSpace;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		String name = localName;
		if (name == null || name.length() == 0) {
			// a parser that does not report namespaces gives the prefixed name only
			name = qName.substring(qName.indexOf(':') + 1);
		}
		ElementRecord record;
		if (records.isEmpty()) {
			if ("chartSpace".equals(name)) {
				record = chartSpace = new CT_ChartSpace();
			} else {
				record = new UnknowElementRecord();
			}
		} else {
			record = records.peek().getHandlerWithSetMember(uri, name);
		}
		record.setAttributes(attributes);
		records.push(record);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		records.pop();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (!records.isEmpty()) {
			records.peek().characters(ch, start, length);
		}
	}
}
