package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for multi-level string data: an optional point count plus one record per level.
 */
public class CT_MultiLvlStrData extends ElementRecord {

	public CT_UnsignedInt   ptCount;
	/**
	 * Levels are kept in file order and start as an empty list.
	 */
	public List<CT_Lvl>   lvl = new ArrayList<CT_Lvl>();
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		// Nothing here checks this count against the points read inside the levels.
		if ("ptCount".equals(name)) {
			ptCount = new CT_UnsignedInt();
			return ptCount;
		}
		if ("lvl".equals(name)) {
			CT_Lvl item = new CT_Lvl();
			lvl.add(item);
			return item;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_MultiLvlStrData' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
