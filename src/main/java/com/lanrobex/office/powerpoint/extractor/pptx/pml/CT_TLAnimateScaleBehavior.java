package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a scale animation, whose by, from and to sizes are child point records.
 */
public class CT_TLAnimateScaleBehavior extends ElementRecord {

	

	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLPoint by;
	public CT_TLPoint from;
	public CT_TLPoint to;
	/**
	 * Stays false when the attribute is absent.
	 */
	public boolean zoomContents;
	public CT_TLAnimateScaleBehavior()
	{
		
	}
	
	

	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
//		zoomContents: (Zoom Contents)
//        Whether the contents of the object are scaled along with its frame.
//        Accepts "true"/"false" or "1"/"0".
		String value = attr.getValue("zoomContents");
		if( value != null  )
		{
			// Boolean.parseBoolean accepts only "true" in any case, so "1" is checked separately;
			// any other text, including "0", gives false.
			zoomContents = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
//		cBhvr (Common Behavior Data)
//		
//		This element describes the common behavior properties of how the scale animation behavior behaves.

		if( "cBhvr".equals(loc_name) )
		{
			cBhvr = new  CT_TLCommonBehaviorData();
			return cBhvr;
		}
		else if( "by".equals(loc_name) )
		{
//			by (By Point)
//	        This element specifies an offset from the element's current size.
			by = new  CT_TLPoint();
			return by;

		}
		else if( "from".equals(loc_name) )
		{
//			from (From Point)
//	        This element specifies a start scale size.
			from = new  CT_TLPoint();
			return from;

		}
		else if( "to".equals(loc_name) )
		{
//			to (To Point)
//	        This element specifies an end scale size.
			to = new  CT_TLPoint();
			return to;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLAnimateScaleBehavior' sholdn't have child element '" + loc_name + "'!");
		}
	}
}
