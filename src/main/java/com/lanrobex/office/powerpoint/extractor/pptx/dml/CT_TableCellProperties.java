/*
 * Holds the parsed properties of one table cell: four side borders and two diagonal lines, 3D
 * settings, fills, text margins and text layout options. Child elements go through
 * getHandlerWithSetMember, which creates a record for each recognised name, stores it in the
 * matching field and returns it to the caller. setAttributes then overwrites the preset defaults,
 * but only for attributes that are actually present. A cell with no attributes and no children
 * keeps every default and leaves every record field null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCellProperties extends ElementRecord{
	
	public CT_OfficeArtExtensionList extLst;
	
	public CT_LineProperties lnL;   // 左边框属性
	public CT_LineProperties lnR;   // 右边框属性
	public CT_LineProperties lnT;   // 上边框属性
	/**
	 * Bottom border; it stays null unless an lnB child is seen.
	 */
	public CT_LineProperties lnB;
	public CT_LineProperties lnTlToBr;   // 左上斜线属性（四角形的TL-> BR 表示从左上角指向右下角的斜线）
	public CT_LineProperties lnBlToTr;
	
	public CT_Cell3D cell3D;
	
	/**
	 * Each fill child sets its own field, so more than one fill can be non-null if the input holds
	 * several.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	
	
	/**
	 * When the matching attributes are absent, left and right start at 91440 (45720 * 2) and top
	 * and bottom at 45720.
	 */
	public int marL = 45720 * 2;  // 单元格文字的左边距（EMU) = 91440 (Twips: 144)
	public int marR = 45720 * 2;
	public int marT = 45720;       // 45720(Twips : 72)
	public int marB = 45720;
	
	public String vert = "horz"; // 竖排文字模式
	
	public String anchor = "t";  // 上下的位置：t 表示上，ctr表示居中，b 意味着下方
	public boolean anchorCtr=false;   // 文本框是否居中？
	public String horzOverflow="clip";     // 水平溢出的行为
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("lnL".equals(name))
		{
			this.lnL = new CT_LineProperties();
			return this.lnL;
		}
		else if("lnR".equals(name))
		{
			this.lnR = new CT_LineProperties();
			return this.lnR;
		}
		else if("lnT".equals(name))
		{
			this.lnT = new CT_LineProperties();
			return this.lnT;
		}
		else if("lnB".equals(name))
		{
			this.lnB = new CT_LineProperties();
			return this.lnB;
		}
		else if("lnTlToBr".equals(name))
		{
			this.lnTlToBr = new CT_LineProperties();
			return this.lnTlToBr;
		}
		else if("lnBlToTr".equals(name))
		{
			this.lnBlToTr = new CT_LineProperties();
			return this.lnBlToTr;
		}
		else if("cell3D".equals(name))
		{
			this.cell3D = new CT_Cell3D();
			return this.cell3D;
		}
		else if("noFill".equals(name))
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
		else if("extLst".equals(name))
		{
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}
		else
			throw new RuntimeException("Element 'CT_TableCellProperties' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attr = attributes.getValue("marL");
		if(attr!=null)
		{
			this.marL = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("marR");
		if(attr!=null)
		{
			this.marR = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("marT");
		if(attr!=null)
		{
			this.marT = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("marB");
		if(attr!=null)
		{
			this.marB = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("vert");	
		if(attr!=null)
		{
			this.vert = new String(attr);
		}
		
		attr = attributes.getValue("anchor");
		if(attr!=null)
		{
			this.anchor = new String(attr);
		}
		
		attr = attributes.getValue("anchorCtr");
		if(attr!=null)
		{
			// 'true' in any letter case or '1' gives true, and any other present value gives
			// false. For example, '1' gives true, 'TRUE' gives true and 'on' gives false.
			this.anchorCtr = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("horzOverflow");
		if(attr!=null)
		{
			this.horzOverflow = new String(attr);
		}
	}
	
	

}
