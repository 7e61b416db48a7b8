/*
 * Records the common non-visual drawing properties: setAttributes parses the numeric id, name,
 * description and hidden flag, and getHandlerWithSetMember creates the click and hover hyperlink
 * records and the extension list, throwing for any other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualDrawingProps extends ElementRecord {

	public long id ;
	public String name ;
	public String descr ;
	public boolean hidden ;
	public CT_Hyperlink hlinkClick ;
	public CT_Hyperlink hlinkHover ;
	public CT_OfficeArtExtensionList extLst ;
	public CT_NonVisualDrawingProps()
	{
		hidden = false ;
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		String val ;
		// id and name are read without a null check, so both are required: a missing id makes
		// Long.parseLong throw NumberFormatException and a missing name makes new String(null)
		// throw NullPointerException.
		val = attrs.getValue("id") ;
		id = Long.parseLong(val) ;
		
		val = attrs.getValue("name") ;
		name = new String(val) ;
		
		val = attrs.getValue("descr") ;
		if( val != null ) descr = new String(val) ;
		
		val = attrs.getValue("hidden") ;
		if( val != null )
		{
			// True for "true" in any letter case or for "1", false otherwise; hidden stays false
			// when the attribute is absent.
			hidden = Boolean.parseBoolean(val) ? true : "1".equals(val) ? true : false ;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "hlinkClick".equals(name) )
		{
			hlinkClick = new CT_Hyperlink() ;
			return hlinkClick ;
		}
		if( "hlinkHover".equals(name) )
		{
			hlinkHover = new CT_Hyperlink() ;
			return hlinkHover ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_NonVisualDrawingProps' sholdn't have child element '"+name+"'!") ;
	}
}
