/*
 * Records an outer shadow: numeric size, distance, direction, scale and skew attributes, an
 * alignment string, a rotate-with-shape flag, and one record per colour kind. The constructor sets
 * defaults, setAttributes overwrites only the attributes that are present, and
 * getHandlerWithSetMember creates, stores and returns the colour record for each child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OuterShadowEffect extends ElementRecord {
	//Elements
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	//Attributes
	public long blurRad;
	public long dist;
	public int dir;
	public int sx;
	public int sy;
	public int kx;
	public int ky;
	public String algn;
	public boolean rotWithShape;
	
	public CT_OuterShadowEffect() {
		super();
		// These are the values used when an attribute is missing: sx and sy start at 100000, the
		// other numbers at 0, algn at "b" and rotWithShape at true.
		blurRad=0;dist=0;
		dir=0;sx=100000;sy=100000;kx=0;ky=0;
		algn="b";
		rotWithShape=true;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each attribute is read and parsed on its own, so an element with only dir="5400000" sets
		// dir to 5400000 and leaves sx at 100000.
		String v = attributes.getValue("blurRad");
		if(v!=null)
		{
			blurRad = Long.parseLong(v);
		}
		v = attributes.getValue("dist");
		if(v!=null)
		{
			dist = Long.parseLong(v);
		}
		v = attributes.getValue("dir");
		if(v!=null)
		{
			dir = Integer.parseInt(v);
		}
		v = attributes.getValue("sx");
		if(v!=null)
		{
			sx = Integer.parseInt(v);
		}
		v = attributes.getValue("sy");
		if(v!=null)
		{
			sy = Integer.parseInt(v);
		}
		v = attributes.getValue("kx");
		if(v!=null)
		{
			kx = Integer.parseInt(v);
		}
		v = attributes.getValue("ky");
		if(v!=null)
		{
			ky = Integer.parseInt(v);
		}
		v = attributes.getValue("algn");
		if(v!=null)
		{
			algn=new String(v);
		}
		v = attributes.getValue("rotWithShape");
		if(v!=null)
		{
			// rotWithShape becomes false only when the attribute is present and is neither "1" nor
			// "true" in any case.
			rotWithShape = Boolean.parseBoolean(v)||"1".equals(v);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Each colour kind has its own field, so several colour children of different kinds are
		// all kept. A repeat of one kind replaces its earlier record, and other names throw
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
  			throw new RuntimeException("Element 'CT_OuterShadowEffect' sholdn't have child element '"+uri+"'!");
	}
	
	
}
