package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the data shared by audio and video nodes; the field initializers are the defaults for
 * absent attributes.
 */
public class CT_TLCommonMediaNodeData extends ElementRecord {

	public CT_TLCommonTimeNodeData cTn;
	public CT_TLTimeTargetElement tgtEl;
	/**
	 * The default of 50000 stays when the vol attribute is absent.
	 */
	public int vol = 50000;
	
	public boolean mute = false;
	public long numSld = 1;
	public boolean showWhenStopped = true;
	public CT_TLCommonMediaNodeData()
	{
		
	}
	
	

@Override
public void setAttributes(Attributes attr) throws SAXException {
	
	String value;

//  vol (Volume)
//  The playback volume of the media.

	value = attr.getValue("vol");
	if(value != null )
	{
		// parseInt throws on non-integer text, and that aborts the parse.
		vol = Integer.parseInt(value);
	}
	
//  mute 	(Mute)
//  	This attribute specifies whether the audio of the media shall be muted.

	value = attr.getValue("mute");
	if( value != null )
	{
		// "true" in any case or "1" gives true; any other value, including "0", gives false.
		mute = Boolean.parseBoolean(value) || "1".equals(value);
	}
	
//	numSld (Number of Slides)
//	The number of slides over which the media plays.

	value = attr.getValue("numSld");
	if( value != null )
	{
		// A long is used so large slide counts still parse.
		numSld = Long.parseLong(value);
	}
	
	
//	showWhenStopped (Show When Stopped)
//	This attribute specifies whether the media is shown when it is not playing.

	value = attr.getValue("showWhenStopped");
	if( value != null )
	{
		showWhenStopped = Boolean.parseBoolean(value) || "1".equals(value);
	}
	
	
}

	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {

		
//		cTn (Common Time Node Properties)
//		This element describes the timing properties of the media node.
		if( "cTn".equals(loc_name) )
		{
			// cTn and tgtEl are the only children accepted.
			cTn = new  CT_TLCommonTimeNodeData();
			return cTn;
		}
//		tgtEl (Target Element)
//		This element describes the element which is the target of the media node.
		else if( "tgtEl".equals(loc_name) )
		{
			tgtEl = new  CT_TLTimeTargetElement();
			return tgtEl;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLCommonMediaNodeData' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
}
