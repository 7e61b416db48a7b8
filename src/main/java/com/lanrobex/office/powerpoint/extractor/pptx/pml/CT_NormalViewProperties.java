package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Normal view settings. The two restored portions are kept separately, and the flags and states
 * keep their defaults when their attributes are absent.
 */
public class CT_NormalViewProperties extends ElementRecord{

	/**
	 * (Portion of Normal View Window) 1.该元素指定的部分—和只有一个—普通视图窗口。当preferSingleView属性在 CT_ViewProperties 设置而恢复左或恢复以上都需要参考恢复排列如何以不同的方式解释。
	 */
	public CT_NormalViewPortion restoredLeft;
	/**
	 * (Portion of Normal View Window) 2.该元素指定的部分—和只有一个—普通视图窗口。当preferSingleView属性在 CT_ViewProperties 设置而恢复左或恢复以上都需要参考恢复排列如何以不同的方式解释。
	 */
	public CT_NormalViewPortion restoredTop;
	/**
	 * (Extension List) 本文档的这个版本中, 这个元素是从来没有记录的，在未来的版本中会被填充。永远遵循本文档中指定的元素。
	 */
	public CT_ExtensionList extLst;
	/**
	 * Specifies if outline icons are visible. 默认值: true
	 */
	public boolean showOutlineIcons=true;
	/**
	 * Specifies if the vertical splitter snaps in the lower right corner. 默认值: false
	 */
	public boolean snapVertSplitter=false;
	/**
	 * Specifies the state of the task bar. 默认值: restored
	 */
	public String vertBarState="restored";
	/**
	 * Specifies the state of the horizontal thumbnail bars. 默认值:restored
	 */
	public String horzBarState="restored";
	/**
	 * Specifies if one window is preferred over separate windows for small screens.默认值:false
	 */
	public boolean preferSingleView=false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String boolStr=attributes.getValue("showOutlineIcons");
		if(boolStr!=null){
			showOutlineIcons=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("snapVertSplitter");
		if(boolStr!=null){
			snapVertSplitter=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
		boolStr=attributes.getValue("vertBarState");
		if(boolStr!=null){
			vertBarState=new String(boolStr);
		}
		boolStr=attributes.getValue("horzBarState");
		if(boolStr!=null){
			horzBarState=new String(boolStr);
		}
		boolStr=attributes.getValue("preferSingleView");
		if(boolStr!=null){
			preferSingleView=Boolean.parseBoolean(boolStr)||("1".equals(boolStr));
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("restoredLeft".equals(name)){
			restoredLeft=new CT_NormalViewPortion();
			return restoredLeft;
		}else if("restoredTop".equals(name)){
			restoredTop=new CT_NormalViewPortion();
			return restoredTop;
		}else if("extLst".equals(name)){
			extLst=new CT_ExtensionList();
			return extLst;
		}else{
			throw new RuntimeException("Element 'CT_NormalViewProperties' sholdn't have child element '"+name+"'!");
		}
	}

}
