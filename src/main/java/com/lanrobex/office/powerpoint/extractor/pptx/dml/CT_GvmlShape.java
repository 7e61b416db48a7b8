/*
 * Collects a shape element's children into one field each: getHandlerWithSetMember builds the
 * record for nvSpPr, spPr, txSp, style or extLst, stores it and returns it so the caller fills it.
 * Attributes are ignored and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlShape extends ElementRecord {

	public CT_GvmlShapeNonVisual nvSpPr ;
	public CT_ShapeProperties spPr ;
	public CT_GvmlTextShape txSp ;
	public CT_ShapeStyle style ;
	public CT_OfficeArtExtensionList extLst ;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "nvSpPr".equals(name) )
		{
			nvSpPr = new CT_GvmlShapeNonVisual() ;
			return nvSpPr ;
		}
		if( "spPr".equals(name) )
		{
			spPr = new CT_ShapeProperties() ;
			return spPr ;
		}
		// Unlike the group record, which keeps a list of text shapes, a shape holds at most one
		// txSp, so a second one replaces the first.
		if( "txSp".equals(name) )
		{
			txSp = new CT_GvmlTextShape() ;
			return txSp ;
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
		throw new RuntimeException("Element 'CT_GvmlShape' sholdn't have child element '"+name+"'!") ;
	}

}
