package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * HTML publish settings. The slide selection children (sldAll, sldRg, custShow) are stored in
 * separate fields, so nothing here stops more than one being set.
 */
public class CT_HtmlPublishProperties extends ElementRecord{
	/**
	 * (All Slides) 此元素表示应发布到所有的幻灯片HTML文件。
	 */
	public CT_Empty sldAll;
	/**
	 * (Slide Range) 此元素指定范围（索引）所有幻灯片被发布到一个HTML文件。
	 */
	public CT_IndexRange sldRg;
	/**
	 * (Custom Show ID) 此元素指定要发布HTML的自定义展示幻灯片的自定义展示的ID。
	 */
	public CT_CustomShowId custShow;
	/**
	 * (Extension List) 本文档的这个版本中, 这个元素是从来没有记录的，在未来的版本中会被填充。永远遵循本文档中指定的元素。
	 */
	public CT_ExtensionList extLst;
	/**
	 * Specifies if speaker notes are written on the HTML pages.   默认值:true
	 */
	public boolean showSpeakerNotes=true;
	/**
	 * Specifies the minimum supported browser. 默认值: v3v4
	 */
	public String pubBrowser="v3v4";
	/**
	 * Specifies the page title of the HTML file.
	 */
	public String title;
	/**
	 * Specifies the unique ID of the link to the online service
	 */
	public String id;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String boolStr=attributes.getValue("showSpeakerNotes");
		if(boolStr!=null){
			showSpeakerNotes=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("pubBrowser");
		if(boolStr!=null){
			pubBrowser=new String(boolStr);
		}
		boolStr=attributes.getValue("title");
		if(boolStr!=null){
			title=new String(boolStr);
		}
		// The relationship id is read without a null check. When it is absent, new String(null)
		// throws a NullPointerException.
		boolStr=attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id=new String(boolStr);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("sldAll".equals(name)){
			sldAll=new CT_Empty();
			return sldAll;
		}else if("sldRg".equals(name)){
			sldRg=new CT_IndexRange();
			return sldRg;
		}else if("custShow".equals(name)){
			custShow=new CT_CustomShowId();
			return custShow;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionList();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_HtmlPublishProperties' sholdn't have child element '"+name+"'!");
		}
	}
}
