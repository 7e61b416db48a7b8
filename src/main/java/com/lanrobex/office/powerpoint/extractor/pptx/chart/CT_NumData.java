package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for numeric data: format code, point count and the points themselves.
 */
public class CT_NumData extends ElementRecord {

	public ST_XstringType   formatCode;
	public CT_UnsignedInt   ptCount;
	/**
	 * Points are appended in file order; nothing here checks their number against ptCount.
	 */
	public List<CT_NumVal>   pt = new ArrayList<CT_NumVal>();
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("formatCode".equals(name)) {
			formatCode = new ST_XstringType();
			return formatCode;
		}
		if ("ptCount".equals(name)) {
			ptCount = new CT_UnsignedInt();
			return ptCount;
		}
		// Each "pt" element adds one value record, so duplicates are kept as separate entries.
		if ("pt".equals(name)) {
			CT_NumVal item = new CT_NumVal();
			pt.add(item);
			return item;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_NumData' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
