/*
 * Gathers a 3D scene's camera, light rig, backdrop and extension list, each created as its own
 * record when the child element is reported. The element has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Scene3D extends ElementRecord {
	//Elements
	public CT_Camera camera;
	public CT_LightRig lightRig;
	public CT_Backdrop backdrop;
	public CT_OfficeArtExtensionList extLst;

	public CT_Scene3D() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Each child is optional, so fields for children that never appear stay null. Unknown
		// names throw RuntimeException.
		if("camera".equals(uri))
  		{
  			return camera = new CT_Camera();
  		}
		else if("lightRig".equals(uri))
  		{
  			return lightRig = new CT_LightRig();
  		}
		else if("backdrop".equals(uri))
  		{
  			return backdrop = new CT_Backdrop();
  		}
		else if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_Scene3D' sholdn't have child element '"+uri+"'!");
	}

	
}
