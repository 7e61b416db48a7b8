/*
 * Top record for a notes master part. The children cSld, clrMap, hf, notesStyle and extLst each
 * become a new record, stored in the matching field and returned to be filled. Any other child
 * name aborts with a RuntimeException, and the element's attributes are not read. It accepts the
 * same children as the handout master record plus notesStyle.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMaster extends ElementRecord{
	/**
	 * (Common Slide Data) 该元素指定了通用的幻灯片数据属性在形状集合和背景的形式。
	 */
	public CT_CommonSlideData cSld;
	/**
	 * (Color Map) 该元素定义了所有可能的颜色映射可靠色方案中引用
	 */
	public CT_ColorMapping clrMap;
	/**
	 * (Notes Master Header/Footer) 此元素指定是否页眉，页脚，日期和时间和页码占位符应显示在备注母版。
	 */
	public CT_HeaderFooter hf;
	/**
	 * (Notes Style) 该元素定义了注释的所有层级的文本列表样式。
	 */
	public CT_TextListStyle notesStyle;
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each call replaces the field, so a repeated child keeps its last occurrence and absent
		// children leave fields null.
		if("cSld".equals(name)){
			cSld=new CT_CommonSlideData();
			return cSld;
		}else if("clrMap".equals(name)){
			clrMap=new CT_ColorMapping();
			return clrMap;
		}else if("hf".equals(name)){
			// hf gets a CT_HeaderFooter whose four visibility flags start true, so an hf element
			// with no attributes shows every placeholder.
			hf=new CT_HeaderFooter();
			return hf;
		}else if("notesStyle".equals(name)){
			notesStyle=new CT_TextListStyle();
			return notesStyle;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NotesMaster' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {}

}
