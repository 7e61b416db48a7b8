package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a command behavior: its type, its command text and its common behavior data.
 */
public class CT_TLCommandBehavior extends ElementRecord {

/*
 * cBhvr (Common Behavior Data)
        This element describes the common behavior data of the command behavior.

   cmd (Command)
        The command string to be evaluated.

   type (Command Type)
        The type of the command to be evaluated.
 */
	public CT_TLCommonBehaviorData cBhvr;
	public String cmd;
	public String type;
	public CT_TLCommandBehavior()
	{
		
	}
	
	

	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		
		// The type is read before cmd; neither depends on the other, and either stays null when
		// absent.
		String value = attr.getValue("type");
		if( value != null )
		{
			type = new String(value);
		}
		
		value = attr.getValue("cmd");
		if( value != null )
		{
			cmd = new String(value);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
 		
		
//		cBhvr (Common Behavior Data)
		if( "cBhvr".equals(loc_name) )
		{
			// cBhvr is the only child accepted; anything else throws.
			cBhvr = new  CT_TLCommonBehaviorData();
			return cBhvr;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLCommandBehavior' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
	
}
