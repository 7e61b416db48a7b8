package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a video media node: the shared media data plus the full-screen flag.
 */
public class CT_TLMediaNodeVideo extends ElementRecord {

	public CT_TLCommonMediaNodeData cMediaNode;
	/**
	 * Stays false when fullScrn is absent.
	 */
	public boolean fullScrn = false;
	public CT_TLMediaNodeVideo()
	{
		
	}
	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
//		fullScrn (Full Screen)
//		Whether the video is played in full screen.
//		Accepts "true"/"false" or "1"/"0".

		String value = attr.getValue("fullScrn");
		if( value != null )
		{
			fullScrn = Boolean.parseBoolean(value)|| "1".equals(value);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
		// cMediaNode is the only child accepted; any other child throws.
		if( "cMediaNode".equals(loc_name) )
		{
			cMediaNode = new  CT_TLCommonMediaNodeData();
			return cMediaNode;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLMediaNodeVideo' sholdn't have child element '" + loc_name + "'!");
		}
	}

}
