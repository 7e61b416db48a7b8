package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a pivot source: name, format id and any number of extension lists.
 */
public class CT_PivotSource extends ElementRecord {

	public ST_XstringType   name;
	public CT_UnsignedInt   fmtId;
	/**
	 * Unlike the other records, extLst here is a list, since every "extLst" child is kept.
	 */
	public List<CT_ExtensionList>   extLst = new ArrayList<CT_ExtensionList>();

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("name".equals(name)) {
			// The field name is qualified with "this" because the parameter "name" hides it.
			this.name = new ST_XstringType();
			return this.name;
		}
		if ("fmtId".equals(name)) {
			fmtId = new CT_UnsignedInt();
			return fmtId;
		}
		if ("extLst".equals(name)) {
			CT_ExtensionList item = new CT_ExtensionList();
			extLst.add(item);
			return item;
		}
		// The message uses the parameter, so it reports the rejected element name.
		throw new RuntimeException("Element 'CT_PivotSource' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
