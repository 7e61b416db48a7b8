/*
 * Holds customer-data entries and an optional tags record. The list is created in the constructor,
 * so it is never null and is simply empty when no entries appear.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomerDataList extends ElementRecord{

	public List<CT_CustomerData> custData;
	public CT_TagsData tags;
	
	public CT_CustomerDataList(){
		this.custData = new ArrayList<CT_CustomerData>();
	}
	
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Each custData child appends a new record, keeping document order, whereas a repeated tags
	 * child overwrites the earlier one.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("custData".equals(localName)){
			CT_CustomerData temp = new CT_CustomerData();
			this.custData.add(temp);
			return temp;
		}		
		if("tags".equals(localName)){
			return this.tags = new CT_TagsData();
		}
    	throw new RuntimeException("Element 'CT_CustomerDataList' sholdn't have child element '" + localName + "'!");
	}
	
}
