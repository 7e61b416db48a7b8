/*
 * Holds the layout settings for the text inside a shape: rotation, overflow and wrapping, insets,
 * columns, anchoring and several flags. It also holds child records for text warp, autofit mode,
 * 3D scene and shape, flat text and extensions. getHandlerWithSetMember creates each child record
 * on demand. setAttributes parses each attribute only when present. Absent attributes leave Java
 * defaults (0, false or null), and upright is set to false explicitly.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBodyProperties extends ElementRecord {
	
	/**
	 * 文本旋转角度
	 */
	public int rot;
	
	/**
	 * 段落首尾的间距
	 */
	public boolean spcFirstLastPara;
	
	/**
	 *  垂直方向的溢出行为
	 */
	public String vertOverflow;
	/**
	 * 水平方向的溢出行为
	 */
	public String horzOverflow;
	
	/**
	 * text direction （文本方向）
	 */
	public String vert;
	
	/**
	 * 是否自动换行的问题 square  / none
	 */
	public String  wrap;
	
	/**
	 * leftins (文字做边界到文本框左边界的距离）
	 */ 
	public Integer lIns;
	
	/**
	 * Specifies the size of the top inset used for internal text in a shape.
	 */
	public Integer tIns;
	
	/**
	 * rightIns (Right Text Inset) : 文本框右边界到内部文本的距离(EMU为单位）
	 */
	public Integer rIns;
	
	/**
	 * Specifies the size of the bottom inset used for internal text in a shape.
	 */
	public Integer bIns;
	
	/**
	 * numCol(Number of Text Columns) ： 分栏数
	 */
	public int numCol;
	
	/**
	 * spcCol ( Space Between Columns ) : 栏和栏之间的间距
	 */
	public int spcCol;
	
	/**
	 *    rtlCol  (Right-To-Left Columns)  从右往左计数列 
	 */
	public boolean rtlCol;
	
	/**
	 * wordArt 文本由艺术字处理
	 */
	public boolean fromWordArt;
	
	/**
	 * 文本的锚定位置
	 */
	public String anchor;
	
	/**
	 * anchorCtr(Text Box Centered) 文本是否水平居中
	 */
	public boolean anchorCtr;
	
	/**
	 * 是否强制文字的反锯齿
	 */
	public boolean forceAA;
	
	/**
	 * 是否向上旋转
	 */
	public boolean upright = false;
	
	/**
	 * 兼容的行距处理
	 */
	public boolean compatLnSpc;


	/**
	 * Each child record stays null until its element is seen. The three autofit kinds have
	 * separate fields, so this class does not itself keep only one of them set.
	 */
	public CT_PresetTextShape prstTxWarp;
	public CT_TextNoAutofit noAutofit;
	public CT_TextNormalAutofit normAutofit;
	public CT_TextShapeAutofit spAutoFit;
	public CT_Scene3D scene3d;
	public CT_Shape3D sp3d;
	public CT_FlatText flatTx;
	public CT_OfficeArtExtensionList extLst;
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("prstTxWarp".equals(name)) {
			this.prstTxWarp = new CT_PresetTextShape();
			return this.prstTxWarp;
		} else if ("noAutofit".equals(name)) {
			this.noAutofit = new CT_TextNoAutofit();
			return this.noAutofit;
		} else if ("normAutofit".equals(name)) {
			this.normAutofit = new CT_TextNormalAutofit();
			return this.normAutofit;
		} else if ("spAutoFit".equals(name)) {
			this.spAutoFit = new CT_TextShapeAutofit();
			return this.spAutoFit;
		} else if ("scene3d".equals(name)) {
			this.scene3d = new CT_Scene3D();
			return this.scene3d;
		} else if ("sp3d".equals(name)) {
			this.sp3d = new CT_Shape3D();
			return this.sp3d;
		}
		else if("flatTx".equals(name))
		{
			this.flatTx = new CT_FlatText();
			return this.flatTx;
			
		}else if ("extLst".equals(name)) {
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		}
		else
			throw new RuntimeException(
					"Element 'CT_TextBodyProperties' sholdn't have child element '"
							+ name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attr = attributes.getValue("rot");
		if(attr!=null)
		{
			// rot and the other numeric attributes use Integer.parseInt. Non-digit text or a value
			// outside the int range throws NumberFormatException and ends this method, so
			// attributes read after it are not stored.
			this.rot = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("spcFirstLastPara");
		if(attr!=null)
		{
			// Every boolean here uses the same rule: 'true' in any case or '1' gives true, and any
			// other present value gives false.
			this.spcFirstLastPara = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attributes.getValue("vertOverflow");
		if(attr!=null)
		{
			this.vertOverflow= new String(attr);
		}
		
		attr = attributes.getValue("horzOverflow");
		if(attr!=null)
		{
			this.horzOverflow= new String(attr);
		}
		
		attr = attributes.getValue("vert");
		if(attr!=null)
		{
			this.vert= new String(attr);
		}
		
		attr = attributes.getValue("wrap");
		if(attr!=null)
		{
			this.wrap= new String(attr);
		}
		
		attr = attributes.getValue("lIns");
		if(attr!=null)
		{
			// The insets are boxed Integer fields, so an absent attribute leaves null, which keeps
			// "not given" apart from an explicit 0. For example, lIns="0" stores 0, while no lIns
			// leaves null.
			this.lIns = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("tIns");
		if(attr!=null)
		{
			this.tIns = Integer.parseInt(attr);
		}
		attr = attributes.getValue("rIns");
		if(attr!=null)
		{
			this.rIns = Integer.parseInt(attr);
		}
		attr = attributes.getValue("bIns");
		if(attr!=null)
		{
			this.bIns = Integer.parseInt(attr);
		}
		
		attr = attributes.getValue("numCol");
		if(attr!=null)
		{
			// numCol and spcCol are plain ints, so an absent attribute and an explicit "0" both
			// leave 0 and cannot be told apart afterwards.
			this.numCol = Integer.parseInt(attr);
		}
		attr = attributes.getValue("spcCol");
		if(attr!=null)
		{
			this.spcCol = Integer.parseInt(attr);
		}
		attr = attributes.getValue("rtlCol");
		if(attr!=null)
		{
			this.rtlCol= Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		attr = attributes.getValue("fromWordArt");
		if(attr!=null)
		{
			this.fromWordArt = Boolean.parseBoolean(attr) || "1".equals(attr);;
		}
		attr = attributes.getValue("anchor");
		if(attr!=null)
		{
			this.anchor= new String(attr);
		}
		attr = attributes.getValue("anchorCtr");
		if(attr!=null)
		{
			this.anchorCtr = Boolean.parseBoolean(attr) || "1".equals(attr);;
		}
		attr = attributes.getValue("forceAA");
		if(attr!=null)
		{
			this.forceAA = Boolean.parseBoolean(attr) || "1".equals(attr);;
		}
		attr = attributes.getValue("upright");
		if(attr!=null)
		{
			// upright is the only flag with an explicit default, but that default is also false,
			// so it behaves like the other flags when the attribute is absent.
			this.upright = Boolean.parseBoolean(attr) || "1".equals(attr);;
		}
		attr = attributes.getValue("compatLnSpc");
		if(attr!=null)
		{
			this.compatLnSpc = Boolean.parseBoolean(attr) || "1".equals(attr);;
		}
		
	}
	

	
	 	
}
