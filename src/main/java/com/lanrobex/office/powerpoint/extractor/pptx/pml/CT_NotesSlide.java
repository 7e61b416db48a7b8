package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root record of a notes slide. Both show flags default to true and change only when their
 * attribute is present.
 */
public class CT_NotesSlide extends ElementRecord{
	/**
	 * (Common Slide Data) 该元素指定了通用的幻灯片数据属性在形状集合和背景的形式。
	 */					  
	public CT_CommonSlideData cSld;
	/**
	 * (Color Map Override) 该元素定义了所有可能的替代颜色映射集.当此添加元素省略对象被渲染使用当前为部件映射映射。
	 */
	public CT_ColorMappingOverride clrMapOvr;
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	/**
	 * Specifies if the notes slide master placeholders are shown.     默认值: true
	 */
	public boolean showMasterSp= true;
	/**
	 * Specifies if the notes slide shows the master placeholder animations.     默认值: true
	 */
	public boolean showMasterPhAnim=true;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String boolStr=attributes.getValue("showMasterSp");
		if(boolStr!=null){
			showMasterSp=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("showMasterPhAnim");
		if(boolStr!=null){
			showMasterPhAnim=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cSld".equals(name)){
			cSld=new CT_CommonSlideData();
			return cSld;
		}else if("clrMapOvr".equals(name)){
			clrMapOvr=new CT_ColorMappingOverride();
			return clrMapOvr;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NotesSlide' sholdn't have child element '"+name+"'!");
		}
	}

}
