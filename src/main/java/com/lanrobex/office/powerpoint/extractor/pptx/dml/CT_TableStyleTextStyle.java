/*
 * Holds the text part of a table part style: fonts or a font reference, one colour record per
 * colour kind, extensions, and the bold and italic settings. Unlike its sibling records, it does
 * not stop on an unknown child. It prints a stack trace to standard error and hands back a
 * throwaway record, so parsing can continue.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyleTextStyle  extends ElementRecord {
	
	public CT_FontCollection font;
	
	// 颜色属性
	public CT_SchemeColor schemeClr;
	/**
	 * Each colour kind has its own field, so several can be set if the input lists more than one
	 * colour child.
	 */
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_PresetColor prstClr;
	
	public CT_FontReference fontRef;
	public CT_OfficeArtExtensionList extLst ;

	/**
	 * 'On' / 'Off' 的属性，默认值为 "def"
	 */
	public String b = "def";
	public String i = "def";
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("font".equals(name)) {
			this.font = new CT_FontCollection();
			return this.font;
		} else if ("fontRef".equals(name)) {
			this.fontRef = new CT_FontReference();
			return this.fontRef;
		} else if ("scrgbClr".equals(name)) {
			this.scrgbClr = new CT_ScRgbColor();
			return this.scrgbClr;
		} else if ("srgbClr".equals(name)) {
			this.srgbClr = new CT_SRgbColor();
			return this.srgbClr;
		} else if ("hslClr".equals(name)) {
			this.hslClr = new CT_HslColor();
			return this.hslClr;
		} else if ("sysClr".equals(name)) {
			this.sysClr = new CT_SystemColor();
			return this.sysClr;
		} else if ("schemeClr".equals(name)) {
			this.schemeClr = new CT_SchemeColor();
			return this.schemeClr;
		} else if ("prstClr".equals(name)) {
			this.prstClr = new CT_PresetColor();
			return this.prstClr;
		}
		else if("extLst".equals(name))
		{
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}
		else {
			// 未知子元素：打印错误后继续解析
			new RuntimeException("Element 'CT_TableStyleTextStyle' sholdn't have child element '" + name
					+ "'!").printStackTrace(System.err);
			// The RuntimeException above is never thrown, only printed. The fresh
			// UnknowElementRecord is returned but kept in no field, so nothing from that child
			// reaches this record.
			return new UnknowElementRecord();
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attr = attributes.getValue("b");
		if(attr!=null)
		{
			this.b = new String(attr);
		}
		
		attr = attributes.getValue("i");
		if(attr!=null)
		{
			this.i = new String(attr);
		}
		
	}
	
	
	

}
