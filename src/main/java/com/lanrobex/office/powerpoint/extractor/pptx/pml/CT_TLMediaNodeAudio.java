package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an audio media node: the shared media data plus the narration flag.
 */
public class CT_TLMediaNodeAudio extends ElementRecord {

	public CT_TLCommonMediaNodeData cMediaNode;
	/**
	 * Stays false when isNarration is absent.
	 */
	public boolean isNarration = false;
	public CT_TLMediaNodeAudio()
	{
		
	}
	
	

	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
//		isNarration (Is Narration)
//		Whether this audio is a narration.
//		Accepts "true"/"false" or "1"/"0".
		String value = attr.getValue("isNarration");
		if( value != null )
		{
			isNarration = Boolean.parseBoolean(value)|| "1".equals(value);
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
			throw new  RuntimeException("Element 'CT_TLMediaNodeAudio' sholdn't have child element '" + loc_name + "'!");
		}
	}

}
