/*
 * Records a shape's non-visual shape properties: setAttributes reads the txBox flag, and
 * getHandlerWithSetMember creates the shape-locking record or extension list for matching children
 * and throws for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualDrawingShapeProps extends ElementRecord {

	public boolean txBox ;
	public CT_ShapeLocking spLocks ;
	public CT_OfficeArtExtensionList extLst ;
	public CT_NonVisualDrawingShapeProps()
	{
		txBox = false ;
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String val = attrs.getValue("txBox") ;
		if( val != null )
		{
			// Same flag rule as the other records: txBox="1" or "TRUE" gives true, txBox="0" gives
			// false, and an absent attribute leaves the constructor's false.
			txBox = Boolean.parseBoolean(val) ? true : "1".equals(val) ? true : false ;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "spLocks".equals(name) )
		{
			spLocks = new CT_ShapeLocking() ;
			return spLocks ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_NonVisualDrawingShapeProps' sholdn't have child element '"+name+"'!") ;
	}

}
