/*
 * Records a line's properties: setAttributes reads the width as an int and keeps the cap, compound
 * and alignment values as unchecked strings. getHandlerWithSetMember creates one record per child
 * name, covering fill, dash, join, line ends and extensions. Each alternative, such as the four
 * fills or the three joins, has its own field, so several can be non-null if the document repeats
 * kinds, and code reading this record decides which to use.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineProperties extends ElementRecord {

	public CT_NoFillProperties noFill ;
	public CT_SolidColorFillProperties solidFill ;
	public CT_GradientFillProperties gradFill ;
	public CT_PatternFillProperties pattFill ;
	public CT_PresetLineDashProperties prstDash ;
	public CT_DashStopList custDash ;
	public CT_LineJoinRound round ;
	public CT_LineJoinBevel bevel ;
	public CT_LineJoinMiterProperties miter ;
	public CT_LineEndProperties headEnd ;
	public CT_LineEndProperties tailEnd ;
	public CT_OfficeArtExtensionList extLst ;
	
	/**
	 * Stays 0 when the w attribute is absent, the same as an explicit w="0", so the two cases
	 * cannot be told apart afterwards.
	 */
	public int w ;
	public String cap ;
	public String cmpd ;
	public String algn ;
	
	public CT_LineProperties()
	{	
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		String val = attrs.getValue("w") ;
		// Integer.parseInt throws NumberFormatException for non-numeric text or values beyond the
		// int range, before cap, cmpd and algn are read.
		if( val != null ) w = Integer.parseInt(val) ;
		
		val = attrs.getValue("cap") ;
		if( val != null ) cap = new String(val) ;
		
		val = attrs.getValue("cmpd") ;
		if( val != null ) cmpd = new String(val) ;
		
		val = attrs.getValue("algn") ;
		if( val != null ) algn = new String(val) ;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "noFill".equals(name) )
		{
			noFill = new CT_NoFillProperties() ;
			return noFill ;
		}
		if( "solidFill".equals(name) )
		{
			solidFill = new CT_SolidColorFillProperties() ;
			return solidFill ;
		}
		if( "gradFill".equals(name) )
		{
			gradFill = new CT_GradientFillProperties() ;
			return gradFill ;
		}
		if( "pattFill".equals(name) )
		{
			pattFill = new CT_PatternFillProperties() ;
			return pattFill ;
		}
		if( "prstDash".equals(name) )
		{
			prstDash = new CT_PresetLineDashProperties() ;
			return prstDash ;
		}
		if( "custDash".equals(name) )
		{
			custDash = new CT_DashStopList() ;
			return custDash ;
		}
		if( "round".equals(name) )
		{
			round = new CT_LineJoinRound() ;
			return round ;
		}
		if( "bevel".equals(name) )
		{
			bevel = new CT_LineJoinBevel() ;
			return bevel ;
		}
		if( "miter".equals(name) )
		{
			miter = new CT_LineJoinMiterProperties() ;
			return miter ;
		}
		// Head and tail ends share a record type but are stored separately, so only the element
		// name decides which end a set of properties belongs to.
		if( "headEnd".equals(name) )
		{
			headEnd = new CT_LineEndProperties() ;
			return headEnd ;
		}
		if( "tailEnd".equals(name) )
		{
			tailEnd = new CT_LineEndProperties() ;
			return tailEnd ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_LineProperties' sholdn't have child element '"+name+"'!") ;
	}

}
