/*
 * Records a preset shadow: a required prst string, optional dist and dir numbers, and one record
 * per colour kind created from child elements. The constructor sets dist and dir to 0,
 * setAttributes replaces them when they are present, and getHandlerWithSetMember stores and
 * returns each colour record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetShadowEffect extends ElementRecord {
	//Elements
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	//Attributes
	public String prst;
	public long dist;
	public int dir;

	public CT_PresetShadowEffect() {
		super();
		dist=0;dir=0;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("prst");
		// prst has no null check, so a missing prst ends setAttributes with NullPointerException
		// before dist and dir are read.
		prst = new String(v);
		v = attributes.getValue("dist");
		if(v!=null)
		{
			// dist is parsed as long and dir as int, and text that is not a whole number throws
			// NumberFormatException.
			dist = Long.parseLong(v);
		}
		v = attributes.getValue("dir");
		if(v!=null)
		{
			dir = Integer.parseInt(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// A repeated colour kind replaces its earlier record, and any unknown name throws
		// RuntimeException.
		if("scrgbClr".equals(uri))
  		{
  			return scrgbClr = new CT_ScRgbColor();
  		}
		else if("srgbClr".equals(uri))
  		{
  			return srgbClr = new CT_SRgbColor();
  		}
		else if("hslClr".equals(uri))
  		{
  			return hslClr = new CT_HslColor();
  		}
		else if("sysClr".equals(uri))
  		{
  			return sysClr = new CT_SystemColor();
  		}
		else if("schemeClr".equals(uri))
  		{
  			return schemeClr = new CT_SchemeColor();
  		}
		else if("prstClr".equals(uri))
  		{
  			return prstClr = new CT_PresetColor();
  		}
		else
  			throw new RuntimeException("Element 'CT_PresetShadowEffect' sholdn't have child element '"+uri+"'!");
	}

	
}
