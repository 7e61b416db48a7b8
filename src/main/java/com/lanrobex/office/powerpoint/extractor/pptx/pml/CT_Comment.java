/*
 * Holds one slide comment: its author index, optional timestamp, index, position, text and
 * extension list. The attributes are read in setAttributes, and child elements are created through
 * getHandlerWithSetMember.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Comment extends ElementRecord{

	public CT_Point2D pos;
	public long authorId;
	public Date dt;
	public long idx;
	public stringType text;
	public CT_ExtensionListModify extLst;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
	
		// authorId and idx are required. Long.parseLong throws NumberFormatException for a missing
		// attribute or for a value outside the long range.
		this.authorId = Long.parseLong(attributes.getValue("authorId"));	
		
		// dt is optional, so dt stays null when the attribute is absent.
		value = attributes.getValue("dt");
		if(value != null){
			this.dt = DateTimeType.parseDateTime(value);
		}		
		
		this.idx = Long.parseLong(attributes.getValue("idx"));
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("pos".equals(localName)){
			return this.pos = new CT_Point2D();
		}
		if("text".equals(localName)){
			return this.text = new stringType();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionListModify();
		}
    	throw new RuntimeException("Element 'CT_Comment' sholdn't have child element '" + localName + "'!");
	}
}
