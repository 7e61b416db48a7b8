/*
 * Holds a polar adjust handle: six attributes kept as raw strings and a pos child created as a
 * CT_AdjPoint2D. The strings are stored without parsing, so their values are neither checked nor
 * converted here.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PolarAdjustHandle extends ElementRecord {
	//Elements
	public CT_AdjPoint2D pos;
	//Attributes
	public String gdRefR;
	public String minR;
	public String maxR;
	public String gdRefAng;
	public String minAng;
	public String maxAng;

	public CT_PolarAdjustHandle() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each present attribute is copied with new String into its own field, independent of the
		// others.
		String v = attributes.getValue("gdRefR");
		if(v!=null)
		{
			gdRefR=new String(v);
		}
		v = attributes.getValue("minR");
		if(v!=null)
		{
			minR=new String(v);
		}
		v = attributes.getValue("maxR");
		if(v!=null)
		{
			maxR=new String(v);
		}
		v = attributes.getValue("gdRefAng");
		if(v!=null)
		{
			gdRefAng=new String(v);
		}
		v = attributes.getValue("minAng");
		if(v!=null)
		{
			minAng=new String(v);
		}
		v = attributes.getValue("maxAng");
		if(v!=null)
		{
			maxAng=new String(v);
		}
	}

	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// pos is the only accepted child, and other names throw RuntimeException.
		if("pos".equals(uri))
  		{
  			return pos = new CT_AdjPoint2D();
  		}
  		else
  			throw new RuntimeException("Element 'CT_PolarAdjustHandle' sholdn't have child element '"+uri+"'!");
	}

	
}
