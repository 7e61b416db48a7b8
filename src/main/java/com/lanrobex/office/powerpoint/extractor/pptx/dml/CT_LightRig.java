/*
 * Records a light rig: setAttributes copies the rig and dir strings, and getHandlerWithSetMember
 * creates the optional rot child and throws for any other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LightRig extends ElementRecord {

	public CT_SphereCoords rot ;
	public String rig ;
	public String dir ;
	
	public CT_LightRig()
	{
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		// Neither attribute is null-checked, so both must be present: a missing one makes new
		// String(null) throw a NullPointerException.
		String val = attrs.getValue("rig") ;
		rig = new String(val) ;
		
		val = attrs.getValue("dir") ;
		dir = new String(val) ;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "rot".equals(name) )
		{
			rot = new CT_SphereCoords() ;
			return rot ;
		}
		throw new RuntimeException("Element 'CT_LightRig' sholdn't have child element '"+name+"'!") ;
	}

}
