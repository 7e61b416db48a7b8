package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds how a time node iterates, with its interval given as an absolute time or as a percentage.
 */
public class CT_TLIterateData extends ElementRecord {

/*
 * tmAbs (Time Absolute)
        The iteration interval as an absolute time.

   tmPct (Time Percentage)
        The iteration interval as a percentage.
*/
	
	public CT_TLIterateIntervalTime tmAbs;
	public CT_TLIterateIntervalPercentage tmPct;
	/**
	 * The default "el" stays when the type attribute is absent.
	 */
	public String type="el";
	
	public boolean backwards = false;
	public CT_TLIterateData()
	{
		
	}
	
	
	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
//		type (Iterate Type)
//	What the time node iterates over: element, letter or word.
		String value = attr.getValue("type");
		if( value != null )
		{
			type = new String(value);
		}
		
//		backwards (Backwards)
//	Whether the iteration runs backwards.
		value = attr.getValue("backwards");
		if( value != null )
		{
			// "true" in any case or "1" gives true; any other value gives false.
			backwards= Boolean.parseBoolean(value)|| "1".equals(value);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
		// When both tmAbs and tmPct are present, both fields are kept.
		if( "tmAbs".equals(loc_name) )
		{
			tmAbs = new  CT_TLIterateIntervalTime();
			return tmAbs;
		}
		else if( "tmPct".equals(loc_name) )
		{
			tmPct = new  CT_TLIterateIntervalPercentage();
			return tmPct;
		}
		else
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLIterateData' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
}
