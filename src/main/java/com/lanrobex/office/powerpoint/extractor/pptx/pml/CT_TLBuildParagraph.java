package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a paragraph build; the field initializers act as the defaults for absent optional
 * attributes.
 */
public class CT_TLBuildParagraph extends ElementRecord {
	

	public String spid;
	public long grpId;
	public boolean uiExpand = false;
	public CT_TLTemplateList tmplLst;
	public String build = "whole";
	public long bldLvl = 1;
	public boolean animBg = false;
	public boolean autoUpdateAnimBg = true;
	public boolean rev = false;
	public String advAuto = "indefinite";
	
	public CT_TLBuildParagraph()
	{
		
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {

//		spid (Shape ID)
//		The ID of the animated shape; required.
		String value = attr.getValue("spid");
		// spid and grpId are read with no null check, so a missing spid throws
		// NullPointerException and a missing grpId throws NumberFormatException.
		spid = new String(value);

//		grpId (Group ID)
//		Required.
		
		value = attr.getValue("grpId");
		grpId = Long.parseLong(value);

//		uiExpand (Expand UI)
//      Whether the build is shown expanded in the user interface.
		value = attr.getValue("uiExpand");
		if( value != null )
		{
			// "true" in any case or "1" gives true; every other value gives false.
			uiExpand = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
//		build (Build Type)
//      The way in which the paragraphs are built.
		value = attr.getValue("build");
		if( value != null )
		{
			build = new String(value);
		}
		
//      bldLvl (Build Level)
//		The paragraph level to which the build applies.
		value = attr.getValue("bldLvl");
		if( value != null )
		{
			// Overwrites the default of 1 only when the attribute is present.
			bldLvl = Long.parseLong(value);
		}
		
//		animBg (Animate Background)
//      Whether the background of the shape is animated too.
		value = attr.getValue("animBg");
		if( value != null )
		{
			animBg = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
//      autoUpdateAnimBg (Auto Update Animation Background)
		value = attr.getValue("autoUpdateAnimBg");
		if( value != null )
		{
			autoUpdateAnimBg = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
//      rev (Reverse)
//		Whether the paragraphs are built in reverse order.
		value = attr.getValue("rev");
		if( value != null )
		{
			rev = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
//      advAuto (Auto Advance Time)
//		The time after which the build advances automatically.
		value = attr.getValue("advAuto");
		if( value != null )
		{
			// Overwrites the "indefinite" default only when the attribute is present.
			advAuto = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {


//		tmplLst (Template Effects)
		if( "tmplLst".equals(loc_name) )
		{
			// tmplLst is the only child accepted; any other child throws.
			tmplLst = new  CT_TLTemplateList();
			return tmplLst;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLBuildParagraph' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
	
}
