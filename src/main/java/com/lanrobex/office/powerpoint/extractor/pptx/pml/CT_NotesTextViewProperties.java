/*
 * Holds the notes text view settings. The cViewPr and extLst children are each created, stored and
 * returned on demand, other names throw, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesTextViewProperties extends ElementRecord{
	/**
	 * Common Text View Properties   该元素指定普通视图属性为一个指定的视图。
	 */
	public CT_CommonViewProperties cViewPr;
	/**
	 * Extension List    这个元素的存在只是为了以后的支持。文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionList extLst;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child replaces the previous record, while a missing one leaves its field
		// null.
		if("cViewPr".equals(name)){
			cViewPr=new CT_CommonViewProperties();
			return cViewPr;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionList();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NotesTextViewProperties' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

}
