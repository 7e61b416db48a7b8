package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds a motion animation: common behavior data, the by/from/to and rotation center points, and
 * the path attributes as raw strings.
 */
public class CT_TLAnimateMotionBehavior extends ElementRecord {

	

	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLPoint by;
	public CT_TLPoint from;
	public CT_TLPoint to;
	public String origin;
	public String path;
	public String pathEditMode;
	/**
	 * Stays 0 when the rAng attribute is absent, so a missing angle cannot be told apart from an
	 * explicit zero.
	 */
	public int rAng;
	public String ptsTypes;
	
//	rCtr (Rotation Center)
//	        This element specifies a center point about which to rotate.
	
	public CT_TLPoint rCtr;
	public CT_TLAnimateMotionBehavior()
	{
		
	}
	
	
	

	
	

	@Override
	public void setAttributes(Attributes attr) throws SAXException  {
		
		String value;
		
        // origin: (Motion Origin) 
//        This attribute defines the origin point from which the motion path is measured.

        value = attr.getValue("origin");
        if( value != null )
        {
        	origin = new String(value);
        }
        
//         path: (Motion Path)
//        This attribute defines the shape of the motion path for the object to which the 
//        animMotion is applied.

        value = attr.getValue("path");
        if( value != null )
        {
        	path = new String(value);
        }
        
//        pathEditMode: (Path Edit Mode)
//        This attribute specifies the path edit mode being used to edit the animation path.

        value = attr.getValue("pathEditMode");
        if( value != null )
        {
        	pathEditMode = new String(value);
        }
        
//        rAng: (Relative Rotation Angle)
//        This attribute stores the relative rotation of the shape.
        value = attr.getValue("rAng");
        // Integer.parseInt throws NumberFormatException on a non-integer value such as a decimal,
        // and that aborts the parse.
        if( value != null )
        {
        	rAng = Integer.parseInt(value);
        }
        
//        ptsTypes: (Points Types)
//        This attribute stores the types of the points of the motion path.

        value = attr.getValue("ptsTypes");
        if( value != null )
        {
        	ptsTypes = new String(value);
        }        
        
        
	}

	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {
		
        // cBhvr: (Common Behavior Data)
//        This element describes the common behavior properties of how the animation effect behaves.
		if( "cBhvr".equals(loc_name) )
		{
			// Each child replaces its field, so a second occurrence of the same child overwrites
			// the first.
			cBhvr = new  CT_TLCommonBehaviorData();
			return cBhvr;
		}
//         by: (By Point)
//        This element specifies an offset from the element's current position.
		else if( "by".equals(loc_name) )
		{
			by = new  CT_TLPoint();
			return by;
		}
		else if( "from".equals(loc_name) )
//        from: (From Point)
//        This element specifies a start position.
		{
			from = new  CT_TLPoint();
			return from;
		}
		else if( "to".equals(loc_name) )
//        to: (To Point)
//        This element specifies a target end position.
		{
			to = new  CT_TLPoint();
			return to;
		}		
		else if( "rCtr".equals(loc_name) )
		{
			// rCtr is accepted like by, from and to and gets its own CT_TLPoint record.
			rCtr = new  CT_TLPoint();
			return rCtr;
		}
		else
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLAnimateMotionBehavior' sholdn't have child element '" + loc_name + "'!");
		}		
	}

}
