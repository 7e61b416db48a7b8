/*
 * Collects a text shape's text body, transform, use-shape-rectangle record and extension list as
 * getHandlerWithSetMember meets each child name, returning the new record for the caller to fill.
 * Attributes are ignored and unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlTextShape extends ElementRecord {

	public CT_TextBody txBody ;
	public CT_Transform2D xfrm ;
	public CT_GvmlUseShapeRectangle useSpRect ;
	public CT_OfficeArtExtensionList extLst ;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "txBody".equals(name) )
		{
			txBody = new CT_TextBody() ;
			return txBody ;
		}
		// Child names are matched by value, not position, so useSpRect is accepted whether it
		// comes before or after xfrm.
		if( "useSpRect".equals(name) )
		{
			useSpRect = new CT_GvmlUseShapeRectangle() ;
			return useSpRect ;
		}
		if( "xfrm".equals(name) )
		{
			xfrm = new CT_Transform2D() ;
			return xfrm ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_GvmlTextShape' sholdn't have child element '"+name+"'!") ;
	}

}
