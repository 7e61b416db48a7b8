/*
 * Holds one named table style: its background, up to thirteen part styles (such as whole table,
 * bands, first and last rows and columns, and corner cells) and extensions. Child names map
 * one-to-one onto fields through getHandlerWithSetMember. setAttributes stores the style ID and
 * name. Part styles that never appear stay null, so code reading a style must check each one
 * before use.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tblStyle (表格样式）
 */
public class CT_TableStyle extends ElementRecord {
	
	public CT_TableBackgroundStyle tblBg;  // 表格背景
	public String styleId;
	public String styleName;

	
	// 定义对于各种各样的行，列的缺省样式。
	public CT_TablePartStyle band1H,band1V,band2H,band2V,firstCol,firstRow,lastCol,lastRow,neCell,nwCell,seCell,
	   swCell, wholeTbl;
	
	
	public CT_OfficeArtExtensionList extLst;

	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("tblBg".equals(name))
		{
			this.tblBg = new CT_TableBackgroundStyle();
			return this.tblBg;
		}
		else if("wholeTbl".equals(name))
		{
			this.wholeTbl = new CT_TablePartStyle();
			return this.wholeTbl; 
		}
		else if("band1H".equals(name))
		{
			this.band1H = new CT_TablePartStyle();
			return this.band1H; 
		}
		else if("band2H".equals(name))
		{
			this.band2H = new CT_TablePartStyle();
			return this.band2H; 
		}
		else if("band1V".equals(name))
		{
			this.band1V = new CT_TablePartStyle();
			return this.band1V; 
		}
		else if("band2V".equals(name))
		{
			this.band2V = new CT_TablePartStyle();
			return this.band2V; 
		}
		else if("lastCol".equals(name))
		{
			this.lastCol = new CT_TablePartStyle();
			return this.lastCol; 
		}
		else if("firstCol".equals(name))
		{
			this.firstCol = new CT_TablePartStyle();
			return this.firstCol; 
		}
		else if("lastRow".equals(name))
		{
			this.lastRow = new CT_TablePartStyle();
			return this.lastRow; 
		}
		else if("seCell".equals(name))
		{
			this.seCell = new CT_TablePartStyle();
			return this.seCell; 
		}
		else if("swCell".equals(name))
		{
			this.swCell = new CT_TablePartStyle();
			return this.swCell; 
		}
		else if("firstRow".equals(name))
		{
			this.firstRow = new CT_TablePartStyle();
			return this.firstRow; 
		}
		else if("neCell".equals(name))
		{
			this.neCell = new CT_TablePartStyle();
			return this.neCell; 
		}
		else if("nwCell".equals(name))
		{
			this.nwCell = new CT_TablePartStyle();
			return this.nwCell; 
		}
		else if("extLst".equals(name))
		{
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}
		else
			throw new RuntimeException("Element 'CT_TableStyle' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attr = attributes.getValue("styleId");
		// 这是一个GUID
		this.styleId = new String(attr);
		
		attr = attributes.getValue("styleName");
		this.styleName= new String(attr);
	}
	

}
