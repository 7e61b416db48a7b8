package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a color offset given either as rgb or as hsl channels.
 */
public class CT_TLByAnimateColorTransform extends ElementRecord {

/*	rgb: offsets for the red, green and blue channels.
 * 	hsl: offsets for the hue, saturation and lightness channels. */ 
	public CT_TLByHslColorTransform hsl;
	public CT_TLByRgbColorTransform rgb;
	public CT_TLByAnimateColorTransform()
	{
		
	}
	
	
	/**
	 * This element has no attributes to read, so the method does nothing.
	 */
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {

		// When both children are present, both fields are set.
		if( "rgb".equals(loc_name) )
		{
			rgb = new  CT_TLByRgbColorTransform();
			return rgb;
		}
		else if( "hsl".equals(loc_name) )
		{
			hsl = new  CT_TLByHslColorTransform();
			return hsl;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLByAnimateColorTransform' sholdn't have child element '" + loc_name + "'!");
		}
	}

}
