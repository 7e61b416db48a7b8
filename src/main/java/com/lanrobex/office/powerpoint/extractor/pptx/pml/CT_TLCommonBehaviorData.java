package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the data shared by every behavior. All attributes are kept as raw strings without
 * validation.
 */
public class CT_TLCommonBehaviorData extends ElementRecord {

	public CT_TLCommonTimeNodeData cTn;
	public CT_TLTimeTargetElement tgtEl;
	public CT_TLBehaviorAttributeNameList attrNameLst;
	
	public String additive;
	public String accumulate;
	public String xfrmType;
	public String from;
	public String to;
	public String by;
	
	public String rctx;
	public String override;
	
	public CT_TLCommonBehaviorData()
	{
		
	}
	
	
	

	
	

	@Override
	public void setAttributes(Attributes attr) throws SAXException  {
		
		String value;
        // additive (Additive)
//        How the behavior combines with the underlying value.

		value  = attr.getValue("additive");
		// Each absent attribute leaves its field null, so callers must check for null before use.
		if( value != null )
		{
			additive = new String(value);
		}
        // accumulate: (Accumulate)
//        The accumulate setting for this behavior.
		
		value  = attr.getValue("accumulate");
		if( value != null )
		{
			accumulate = new String(value);
		}
		
        // xfrmType: (Transform Type)
//        The transform type setting for this behavior.
		
		value  = attr.getValue("xfrmType");
		if( value != null )
		{
			xfrmType = new String(value);
		}
        // from: (From)
//        A start value for this behavior.

		value  = attr.getValue("from");
		if( value != null )
		{
			from = new String(value);
		}
        // to: (To)
//      An end value for this behavior.

		value  = attr.getValue("to");
		if( value != null )
		{
			to = new String(value);
		}
        // by: (By)
//      A relative value for this behavior.

		value  = attr.getValue("by");
		if( value != null )
		{
			by = new String(value);
		}
        // rctx: (Runtime Context)
//      The context in which the behavior is run.
		
		value  = attr.getValue("rctx");
		if( value != null )
		{
			rctx = new String(value);
		}
        // override (Override)
//      How the behavior overrides values of the target.

		
		value  = attr.getValue("override");
		if( value != null )
		{
			override = new String(value);
		}
		
		
		
	}
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {

		
//        cTn: (Common Time Node Properties)
//      This element describes the timing properties of the behavior.

		
		if( "cTn".equals(loc_name) )
		{
			// A repeated child replaces the earlier record instead of adding to it.
			cTn = new  CT_TLCommonTimeNodeData();
			return cTn;
		}
//        tgtEl: (Target Element)
//        This element describes the element which is the target of an animation behavior element.
		else if( "tgtEl".equals(loc_name) )
		{
			tgtEl = new  CT_TLTimeTargetElement();
			return tgtEl;
		}
		else if( "attrNameLst".equals(loc_name) )
//        attrNameLst (Attribute Name List)
//        This element describes the target attributes that the parent behavior element modifies. 
		{
			// attrNameLst records the target attributes that the behavior changes.
			attrNameLst = new  CT_TLBehaviorAttributeNameList();
			return attrNameLst;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLCommonBehaviorData' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
}
