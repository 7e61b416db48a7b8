/*
 * Wraps the handout master references, keeping only one handoutMasterId, because each occurrence
 * replaces the field with a new entry.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HandoutMasterIdList extends ElementRecord{
	/**
	 * (Handout Master ID) 此元素指定在表示现有讲义母版ID。
	 */
	public CT_HandoutMasterIdListEntry handoutMasterId;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("handoutMasterId".equals(name)){
			handoutMasterId=new CT_HandoutMasterIdListEntry();
			return handoutMasterId;
		}else{
			// Any child other than handoutMasterId throws, so unexpected markup stops parsing.
			throw new RuntimeException("Element 'CT_HandoutMasterIdList' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

}
