/*
 * Holds a picture's non-visual properties: getHandlerWithSetMember creates the drawing-properties
 * or picture-properties record for a cNvPr or cNvPicPr child, keeps it and returns it for filling,
 * and rejects any other child with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlPictureNonVisual extends ElementRecord {
	
	public CT_NonVisualDrawingProps cNvPr ;
	public CT_NonVisualPictureProperties cNvPicPr ;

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
		if( "cNvPicPr".equals(name) )
		{
			cNvPicPr = new CT_NonVisualPictureProperties() ;
			return cNvPicPr ;
		}
		throw new RuntimeException("Element 'CT_GvmlPictureNonVisual' sholdn't have child element '"+name+"'!") ;
	}

}
