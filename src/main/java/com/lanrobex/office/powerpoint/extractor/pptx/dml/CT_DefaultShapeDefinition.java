/*
 * Holds a default shape definition made of shape properties (spPr), text body properties (bodyPr),
 * a text list style (lstStyle), a shape style (style) and an optional extLst. It has no
 * attributes; each recognized child element yields a new record that is stored in its field and
 * returned.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DefaultShapeDefinition extends ElementRecord {
	public CT_ShapeProperties spPr;
	public CT_TextBodyProperties bodyPr;
	public CT_TextListStyle lstStyle;
	public CT_ShapeStyle style;
	public CT_OfficeArtExtensionList extLst;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// Children are matched by name, not by position, so they may arrive in any sequence; an
		// unknown name throws RuntimeException.
		if ("spPr".equals(elementName)) {
			this.spPr = new CT_ShapeProperties();
			
			return this.spPr;
		}
		if ("bodyPr".equals(elementName)) {
			this.bodyPr = new CT_TextBodyProperties();
			
			return this.bodyPr;
		}
		if ("lstStyle".equals(elementName)) {
			this.lstStyle = new CT_TextListStyle();
			
			return this.lstStyle;
		}
		if ("style".equals(elementName)) {
			this.style = new CT_ShapeStyle();
			
			return this.style;
		}
		if ("extLst".equals(elementName)) {
			this.extLst = new CT_OfficeArtExtensionList();
			
			return this.extLst;
		}
		
		throw new RuntimeException("Element 'CT_DefaultShapeDefinition' sholdn't have child element '" + elementName + "'!" );
	}

}
