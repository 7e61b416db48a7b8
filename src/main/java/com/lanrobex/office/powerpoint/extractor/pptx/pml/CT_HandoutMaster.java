/*
 * Top record for a handout master part. The children cSld, clrMap, hf and extLst each become a new
 * record, stored in the matching field and returned to be filled. Any other child name aborts with
 * a RuntimeException, and the element's own attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HandoutMaster extends ElementRecord{
	/**
	 * (Common Slide Data) 该元素指定了通用的幻灯片数据属性在形状集合和背景的形式。
	 */
	public CT_CommonSlideData cSld;
	/**
	 * (Color Map) 该元素定义了所有可能的颜色映射可靠色方案中引用
	 */
	public CT_ColorMapping clrMap;
	/**
	 * (Handout Master Header/Footer) 此元素指定在讲义母版所有能在头部和脚部的占位符的属性。位置布局使用10.1.3 Placeholder Types and Default Formatting渲染构造
	 */
	public CT_HeaderFooter hf;
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Fields for children absent from the XML stay null, and a repeated child keeps only its
		// last occurrence.
		if("cSld".equals(name)){
			cSld=new CT_CommonSlideData();
			return cSld;
		}else if("clrMap".equals(name)){
			clrMap=new CT_ColorMapping();
			return clrMap;
		}else if("hf".equals(name)){
			hf=new CT_HeaderFooter();
			return hf;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_HandoutMaster' sholdn't have child element '"+name+"'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

}
