/*
 * Records an inner shadow effect: setAttributes parses the blur radius, distance and direction as
 * numbers, and getHandlerWithSetMember creates one of six color records for the shadow color. Each
 * color kind has its own field, so the record does not itself limit the shadow to one color child,
 * and an unknown child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_InnerShadowEffect extends ElementRecord {

	public CT_ScRgbColor scrgbClr ;
	public CT_SRgbColor srgbClr ;
	public CT_HslColor hslClr ;
	public CT_SystemColor sysClr ;
	public CT_SchemeColor schemeClr ;
	public CT_PresetColor prstClr ;
	
	public long blurRad ;
	public long dist ;
	public int dir ;
	
	/**
	 * All three numbers stay zero when their attributes are absent.
	 */
	public CT_InnerShadowEffect()
	{
		blurRad = 0 ;
		dist = 0 ;
	    dir = 0 ;
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		String val = attrs.getValue("blurRad") ;
		// A value that is not a decimal integer, or is out of range for long (or int for dir),
		// makes the parse throw NumberFormatException and stops the attributes that follow from
		// being read.
		if( val != null ) blurRad = Long.parseLong(val) ;
		
		val = attrs.getValue("dist") ;
		if( val != null ) dist = Long.parseLong(val) ;
		
		val = attrs.getValue("dir") ;
		if( val != null ) dir = Integer.parseInt(val) ;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "scrgbClr".equals(name) )
		{
			scrgbClr = new CT_ScRgbColor() ;
			return scrgbClr ;
		}
		if( "srgbClr".equals(name) )
		{
			srgbClr = new CT_SRgbColor() ;
			return srgbClr ;
		}
		if( "hslClr".equals(name) )
		{
			hslClr = new CT_HslColor() ;
			return hslClr ;
		}
		if( "sysClr".equals(name) )
		{
			sysClr = new CT_SystemColor() ;
			return sysClr ;
		}
		if( "schemeClr".equals(name) )
		{
			schemeClr = new CT_SchemeColor() ;
			return schemeClr ;
		}
		if( "prstClr".equals(name) )
		{
			prstClr = new CT_PresetColor() ;
			return prstClr ;
		}
		throw new RuntimeException("Element 'CT_InnerShadowEffect' sholdn't have child element '"+name+"'!") ;
	}

}
