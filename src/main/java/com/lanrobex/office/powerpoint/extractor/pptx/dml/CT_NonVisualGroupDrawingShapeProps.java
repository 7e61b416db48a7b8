/*
 * Records a group shape's non-visual properties: a grpSpLocks or extLst child name makes
 * getHandlerWithSetMember create, keep and return the matching record. Attributes are ignored, and
 * any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualGroupDrawingShapeProps extends ElementRecord {

	public CT_GroupLocking grpSpLocks ;
	public CT_OfficeArtExtensionList extLst ;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "grpSpLocks".equals(name) )
		{
			grpSpLocks = new CT_GroupLocking() ;
			return grpSpLocks ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_NonVisualGroupDrawingShapeProps' sholdn't have child element '"+name+"'!") ;
	}
}
