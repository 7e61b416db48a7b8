/*
 * Collects table-wide settings: the style, given either inline or as an ID record, one or more
 * fills, effects, extensions, and seven boolean flags. getHandlerWithSetMember creates each child
 * record on demand and stores it. setAttributes turns the flag attributes into booleans with one
 * shared rule. Fields for children that never appear stay null, and flags for absent attributes
 * stay false.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * table (表格）属性
 */
public class CT_TableProperties extends ElementRecord {
	

	
	
	   /**
	    * Each of these records is created only when its child element appears; otherwise it stays
	    * null.
	    */
	   public  CT_TableStyle  tableStyle;      // 表格样式
	   public   ST_GuidType   tableStyleId;    // 表格样式 ID
	   public   CT_NoFillProperties  noFill;   // 无填充
	   /**
	    * Fill children each set their own field, and nothing here keeps only one of them non-null.
	    */
	   public    CT_SolidColorFillProperties   solidFill;
	   public    CT_GradientFillProperties  gradFill;
	   public    CT_BlipFillProperties  blipFill;
	   public    CT_PatternFillProperties   pattFill;
	   public    CT_GroupFillProperties   grpFill;
	   public    CT_EffectList    effectLst;
	   public    CT_EffectContainer    effectDag;
	   public    CT_OfficeArtExtensionList  extLst ;
	   

	   
	   
	   /**
	    * All seven flags start as false and change only in setAttributes.
	    */
	   public boolean  rtl = false;            // Right To Left，从右往左
	   public  boolean  firstRow = false;      // 第一行特殊格式化
	   public boolean  firstCol = false;       // 第一列特殊格式化
	   public boolean  lastRow = false;        // 最后一行特殊格式化
	   public boolean lastCol = false;         // 最后一列特殊格式化
	   public boolean bandRow = false;         // 在行方向上的各行偶数格式化
	   public boolean bandCol = false;         // 在列方向上的各列偶数格式化
	   
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("noFill".equals(name))
		{
			this.noFill = new CT_NoFillProperties();
			return this.noFill;
		}
		else if("solidFill".equals(name))
		{
			this.solidFill = new CT_SolidColorFillProperties();
			return this.solidFill;
		}
		else if("gradFill".equals(name))
		{
			this.gradFill = new CT_GradientFillProperties();
			return this.gradFill;
		}
		else if("blipFill".equals(name))
		{
			this.blipFill = new CT_BlipFillProperties();
			return this.blipFill;
		}
		else if("pattFill".equals(name))
		{
			this.pattFill = new CT_PatternFillProperties();
			return this.pattFill;
		}
		else if("grpFill".equals(name))
		{
			this.grpFill = new CT_GroupFillProperties();
			return this.grpFill;
		}
		else if("effectLst".equals(name))
		{
			this.effectLst= new CT_EffectList();
			return this.effectLst;
		}
		else if("effectDag".equals(name))
		{
			this.effectDag = new CT_EffectContainer();
			return this.effectDag;
		}
		else if("tableStyle".equals(name))
		{
			this.tableStyle= new CT_TableStyle();
			return this.tableStyle;
		}
		else if("tableStyleId".equals(name))
		{
			this.tableStyleId = new ST_GuidType();
			return this.tableStyleId;
		}
		else if("extLst".equals(name))
		{
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}
		else
			throw new RuntimeException("Element 'CT_TableProperties' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attr = attributes.getValue("rtl");
		if(attr!=null)
		{
			this.rtl = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("firstRow");
		if(attr!=null)
		{
			this.firstRow = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("firstCol");
		if(attr!=null)
		{
			this.firstCol = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("lastRow");
		if(attr!=null)
		{
			this.lastRow = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("lastCol");
		if(attr!=null)
		{
			this.lastCol = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("bandRow");
		if(attr!=null)
		{
			this.bandRow = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("bandCol");
		if(attr!=null)
		{
			this.bandCol = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
	}

}
