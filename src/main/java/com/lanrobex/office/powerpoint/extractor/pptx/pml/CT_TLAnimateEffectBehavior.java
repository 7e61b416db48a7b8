package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the attributes and child records of an animate effect behavior element, filled in by the
 * SAX handler through setAttributes and getHandlerWithSetMember.
 */
public class CT_TLAnimateEffectBehavior extends ElementRecord {

	

	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLAnimVariant progress;
	public String transition;
	public String filter;
	
	public String prLst;
	
	public CT_TLAnimateEffectBehavior()
	{
		
	}
	
	
	

	
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException  {
		
		String value;
		
//		transition (Transition In/Out)
//        Specifies the direction of the transition for the animate effect behavior.

		value = attr.getValue("transition");
		// An absent attribute leaves the field null; no default is supplied here.
		if( value != null)
		{
			transition = new String(value);
		}

//		filter (Animate Effect Filter)
//        Specifies the filter applied by the animate effect.
		value = attr.getValue("filter");
		if( value != null )
		{
			filter = new String(value);
		}
		
//		prLst (Effect Properties List)
//        Stores the effect properties list as a string.

		value = attr.getValue("prLst");
		if( value != null )
		{
			prLst = new String(value);
		}
		
	}

	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {

//		cBhvr (Common Behavior Data)
//        This element describes the common behavior properties of how the animation effect behaves.

		if( "cBhvr".equals(loc_name) )
		{
			// Each call replaces any earlier cBhvr record, so a repeated child keeps only the last
			// one.
			cBhvr = new  CT_TLCommonBehaviorData();
			return cBhvr;
		}
		else if( "progress".equals(loc_name) )
		{
//			progress (Progress)
//	        This element describes the progression of the effect.
			progress = new  CT_TLAnimVariant();
			// The new record is returned so the parser routes the child's attributes and children
			// into it.
			return progress;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLAnimateEffectBehavior' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
	
}
