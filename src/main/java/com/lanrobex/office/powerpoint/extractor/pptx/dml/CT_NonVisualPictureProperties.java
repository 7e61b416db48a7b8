/*
 * Holds a picture's non-visual properties: a preferRelativeResize flag read from attributes, plus
 * optional picture-locking and extension-list children. The fields keep the records that
 * setAttributes and getHandlerWithSetMember produce.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualPictureProperties extends ElementRecord{
	//Elements
	public CT_PictureLocking picLocks;
	public CT_OfficeArtExtensionList extLst;
	//Attributes
	public boolean preferRelativeResize;
	
	public CT_NonVisualPictureProperties() {
		super();
		// The flag stays true unless the attribute is present and does not read as true.
		preferRelativeResize=true;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("preferRelativeResize");
		if(v!=null)
		{
			// The value "true" in any case or "1" gives true, while "0", "false" or any other text
			// gives false.
			preferRelativeResize = Boolean.parseBoolean(v)||"1".equals(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Each call creates a fresh record, stores it in the matching field and returns it, so a
		// repeated child replaces the earlier record. Any other name throws RuntimeException.
		if("picLocks".equals(uri))
  		{
  			return picLocks = new CT_PictureLocking();
  		}
		else if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_NonVisualPictureProperties' sholdn't have child element '"+uri+"'!");
	}
}
