package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a data point marker: symbol style, size, shape properties and extensions, each
 * single-valued.
 */
public class CT_Marker extends ElementRecord {

	public CT_MarkerStyle   symbol;
	public CT_MarkerSize   size;
	public CT_ShapeProperties   spPr;
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		// A second "symbol" element would replace the first record, so only the last one is kept.
		if ("symbol".equals(name)) {
			symbol = new CT_MarkerStyle();
			return symbol;
		}
		if ("size".equals(name)) {
			size = new CT_MarkerSize();
			return size;
		}
		if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_Marker' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
