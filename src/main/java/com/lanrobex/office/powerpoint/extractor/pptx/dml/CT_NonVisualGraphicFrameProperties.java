/*
 * Records a graphic frame's non-visual properties: getHandlerWithSetMember creates and returns the
 * locking record or extension list by child name so the caller can fill it, and any other child
 * throws. The element's attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualGraphicFrameProperties extends ElementRecord {
	
	public CT_GraphicalObjectFrameLocking graphicFrameLocks ;
	public CT_OfficeArtExtensionList extLst ;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "graphicFrameLocks".equals(name) )
		{
			graphicFrameLocks = new CT_GraphicalObjectFrameLocking() ;
			return graphicFrameLocks ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_NonVisualGraphicFrameProperties' sholdn't have child element '"+name+"'!") ;
	}

}
