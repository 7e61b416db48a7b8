/*
 * One notes master reference. Its relationship id is copied from the attribute in the
 * relationships namespace, and only an extLst child is allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMasterIdListEntry extends ElementRecord{
	/**
	 * Specifies the relationship ID to the notes master part.
	 */
	public String id;
	/**
	 * (Extension List) 本文档的这个版本中, 这个元素是从来没有记录的，在未来的版本中会被填充。永远遵循本文档中指定的元素。
	 */
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Looking up by namespace URI plus local name makes the match independent of the prefix
		// the document uses for relationships.
		String strId=attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id=new String(strId);

	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("extLst".equals(name)){
			extLst=new CT_ExtensionList();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NotesMasterIdListEntry' sholdn't have child element '"+name+"'!");
		}
	}

}
