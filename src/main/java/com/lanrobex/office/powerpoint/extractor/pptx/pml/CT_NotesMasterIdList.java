/*
 * Wraps the notes master references, keeping only one notesMasterId, since each occurrence
 * overwrites the field with a new entry.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMasterIdList extends ElementRecord{
	/**
	 * (Notes Master ID) 此元素指定在表示现有备注母版ID。
	 */
	public CT_NotesMasterIdListEntry notesMasterId;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("notesMasterId".equals(name)){
			notesMasterId=new CT_NotesMasterIdListEntry();
			return notesMasterId;
		}else{
			// Any child other than notesMasterId throws, ending the parse.
			throw new RuntimeException("Element 'CT_NotesMasterIdList' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

}
