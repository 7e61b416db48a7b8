/*
 * Holds the notes view settings. The cSldViewPr and extLst children are each created, stored and
 * returned for filling, other names throw, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesViewProperties extends ElementRecord{
	/**
	 * 该元素指定普通视图属性为指定的幻灯片视图。
	 */
	public CT_CommonSlideViewProperties cSldViewPr;
	/**
	 * Extension List    这个元素的存在只是为了以后的支持。文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionList extLst;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The slide-view child is cSldViewPr here, so a cViewPr child, which the notes text view
		// record accepts, throws in this record.
		if("cSldViewPr".equals(name)){
			cSldViewPr=new CT_CommonSlideViewProperties();
			return cSldViewPr;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionList();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NotesViewProperties' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

}
