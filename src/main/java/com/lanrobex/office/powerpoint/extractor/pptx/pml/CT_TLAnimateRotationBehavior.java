package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a rotation animation, whose by, from and to angles are plain attributes and not child
 * points.
 */
public class CT_TLAnimateRotationBehavior extends ElementRecord {

/*
 * cBhvr (Common Behavior Data)
        This element describes the behavior properties of the rotation animation.
 
   by: (By)
        A relative amount by which to rotate.

   from: (From)
        An explicit starting angle of the rotation.
         
   to: (To)
        An explicit ending angle of the rotation.
 */
	public CT_TLCommonBehaviorData cBhvr;
	/**
	 * The angles stay 0 when absent, so a missing value reads the same as an explicit zero.
	 */
	public int by;
	public int from;
	public int to;
	public CT_TLAnimateRotationBehavior()
	{
		
	}
	
	
	

	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		
		String value;

		
		value = attr.getValue("by");
		if( value != null )
		{
			by = Integer.parseInt(value);
		}
		
		value = attr.getValue("from");
		if( value  != null )
		{
			from = Integer.parseInt(value);
		}
		
		value = attr.getValue("to");
		if( value != null )
		{
			to = Integer.parseInt(value);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
		// cBhvr is the only child accepted; any other child throws.
		if( "cBhvr".equals(loc_name) )
		{
			cBhvr = new  CT_TLCommonBehaviorData();
			return cBhvr;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLAnimateRotationBehavior' sholdn't have child element '" + loc_name + "'!");
		}
	}

}
