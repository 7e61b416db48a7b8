package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a multi-level string reference: a formula string, an optional cached copy of its
 * data, and extensions.
 */
public class CT_MultiLvlStrRef extends ElementRecord {

	public stringType   f;
	public CT_MultiLvlStrData   multiLvlStrCache;
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("f".equals(name)) {
			f = new stringType();
			return f;
		}
		// Stays null when the file stores no cache, leaving only the formula.
		if ("multiLvlStrCache".equals(name)) {
			multiLvlStrCache = new CT_MultiLvlStrData();
			return multiLvlStrCache;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_MultiLvlStrRef' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
