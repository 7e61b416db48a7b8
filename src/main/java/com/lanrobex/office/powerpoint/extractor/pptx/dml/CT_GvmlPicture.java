/*
 * Collects a picture element's children: getHandlerWithSetMember maps each of the five known child
 * names to a new record, stores it in its field and returns it for filling, while attributes are
 * ignored. A child that appears twice replaces the first record, and an unknown name throws a
 * RuntimeException naming this element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlPicture extends ElementRecord {

	public CT_GvmlPictureNonVisual nvPicPr ;
	public CT_BlipFillProperties blipFill ;
	public CT_ShapeProperties spPr ;
	public CT_ShapeStyle style ;
	public CT_OfficeArtExtensionList extLst ;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "nvPicPr".equals(name) )
		{
			nvPicPr = new CT_GvmlPictureNonVisual() ;
			return nvPicPr ;
		}
		if( "blipFill".equals(name) )
		{
			blipFill = new CT_BlipFillProperties() ;
			return blipFill ;
		}
		if( "spPr".equals(name) )
		{
			spPr = new CT_ShapeProperties() ;
			return spPr ;
		}
		if( "style".equals(name) )
		{
			style = new CT_ShapeStyle() ;
			return style ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_GvmlPicture' sholdn't have child element '"+name+"'!") ;
	}

}
