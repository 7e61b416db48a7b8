/*
 * Holds the non-visual part of a group shape: getHandlerWithSetMember creates the
 * drawing-properties or group-drawing-properties record when a cNvPr or cNvGrpSpPr child name
 * arrives, stores it and returns it for the caller to fill, while attributes are ignored and any
 * other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGroupShapeNonVisual extends ElementRecord {
	
	public CT_NonVisualDrawingProps cNvPr ;
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr ;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "cNvPr".equals(name) )
		{
			cNvPr = new CT_NonVisualDrawingProps() ;
			return cNvPr ;
		}
		if( "cNvGrpSpPr".equals(name) )
		{
			cNvGrpSpPr = new CT_NonVisualGroupDrawingShapeProps() ;
			return cNvGrpSpPr ;
		}
		throw new RuntimeException("Element 'CT_GvmlGroupShapeNonVisual' sholdn't have child element '"+name+"'!") ;
	}

}
