package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Header/footer placeholder visibility flags. Each one stays true unless its attribute is present.
 */
public class CT_HeaderFooter extends ElementRecord{
	/**
	 * Specifies the visibility of the page number placeholder. 默认值: true
	 */
	public boolean sldNum=true;
	/**
	 * Specifies the visibility of the header text placeholder. 默认值: true
	 */
	public boolean hdr=true;
	/**
	 * Specifies the visibility of the footer text placeholder. 默认值: true
	 */
	public boolean ftr=true;
	/**
	 * Specifies if a date / time placeholder should show. 默认值: true
	 */
	public boolean dt=true;
	/**
	 * (Extension List with Modification Flag) 这个元素的存在只是为了以后的支持。
	 * 文档扩展和后续的文档规范下面的形式是必要的。
	 */
	public CT_ExtensionListModify extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String boolStr=attributes.getValue("sldNum");
		if(boolStr!=null){
			sldNum=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("hdr");
		if(boolStr!=null){
			hdr=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("ftr");
		if(boolStr!=null){
			ftr=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("dt");
		if(boolStr!=null){
			dt=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("extLst".equals(name)){
			extLst=new CT_ExtensionListModify();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_HeaderFooter' sholdn't have child element '"+name+"'!");
		}
	}
}
