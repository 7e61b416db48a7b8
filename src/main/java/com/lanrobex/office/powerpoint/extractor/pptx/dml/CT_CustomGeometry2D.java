/*
 * Holds a custom shape geometry built from six list or rectangle children: avLst, gdLst, ahLst,
 * cxnLst, rect and pathLst. It reads no attributes; each child element creates its record, stores
 * it and returns it for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomGeometry2D extends ElementRecord {
	public CT_GeomGuideList avLst;
	public CT_GeomGuideList gdLst;
	public CT_AdjustHandleList ahLst;
	public CT_ConnectionSiteList cxnLst;
	public CT_GeomRect rect;
	public CT_Path2DList pathLst;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// avLst and gdLst share the CT_GeomGuideList type but go to separate fields, chosen only
		// by the element name.
		if ("avLst".equals(elementName)) {
			this.avLst = new CT_GeomGuideList();
			
			return this.avLst;
		}
		if ("gdLst".equals(elementName)) {
			this.gdLst = new CT_GeomGuideList();
			
			return this.gdLst;
		}
		if ("ahLst".equals(elementName)) {
			this.ahLst = new CT_AdjustHandleList();
			
			return this.ahLst;
		}
		if ("cxnLst".equals(elementName)) {
			this.cxnLst = new CT_ConnectionSiteList();
			
			return this.cxnLst;
		}
		if ("rect".equals(elementName)) {
			this.rect = new CT_GeomRect();
			
			return this.rect;
		}
		if ("pathLst".equals(elementName)) {
			this.pathLst = new CT_Path2DList();
			
			return this.pathLst;
		}
		
		// A child outside the six names throws RuntimeException.
		throw new RuntimeException("Element 'CT_CustomGeometry2D' sholdn't have child element '" + elementName + "'!" );
	}

}
