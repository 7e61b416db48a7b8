/*
 * Records a connector's non-visual properties: getHandlerWithSetMember creates the locking record,
 * the start and end connection records and the extension list by child name, stores each and
 * returns it for filling. Attributes are ignored and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualConnectorProperties extends ElementRecord {
	
	public CT_ConnectorLocking cxnSpLocks ;
	public CT_Connection stCxn ;
	public CT_Connection endCxn ;
	public CT_OfficeArtExtensionList extLst ;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "cxnSpLocks".equals(name) )
		{
			cxnSpLocks = new CT_ConnectorLocking() ;
			return cxnSpLocks ;
		}
		// stCxn and endCxn use the same type; only the child name places a connection at the start
		// or the end.
		if( "stCxn".equals(name) )
		{
			stCxn = new CT_Connection() ;
			return stCxn ;
		}
		if( "endCxn".equals(name) )
		{
			endCxn = new CT_Connection() ;
			return endCxn ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_NonVisualConnectorProperties' sholdn't have child element '"+name+"'!") ;
	}

}
