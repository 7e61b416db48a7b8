/*
 * Holds a shape's non-visual properties: a cNvPr or cNvSpPr child name makes
 * getHandlerWithSetMember create, store and return the matching record, a later duplicate replaces
 * the earlier one, and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlShapeNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr ;
	public CT_NonVisualDrawingShapeProps cNvSpPr ;
	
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
		if( "cNvSpPr".equals(name) )
		{
			cNvSpPr = new CT_NonVisualDrawingShapeProps() ;
			return cNvSpPr ;
		}
		throw new RuntimeException("Element 'CT_GvmlShapeNonVisual' sholdn't have child element '"+name+"'!") ;
	}

}
