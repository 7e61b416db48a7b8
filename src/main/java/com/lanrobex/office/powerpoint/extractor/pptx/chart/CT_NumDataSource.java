package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a numeric data source, either a reference or literal data.
 */
public class CT_NumDataSource extends ElementRecord {

	public CT_NumRef   numRef;
	public CT_NumData   numLit;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		// Nothing here enforces that only one of numRef and numLit is set; if both appear, both
		// are kept.
		if ("numRef".equals(name)) {
			numRef = new CT_NumRef();
			return numRef;
		}
		if ("numLit".equals(name)) {
			numLit = new CT_NumData();
			return numLit;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_NumDataSource' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
