package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AnimationGraphicalObjectBuildProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the build of a graphical object, either as one unit (bldAsOne) or sub-element by
 * sub-element (bldSub).
 */
public class CT_TLGraphicalObjectBuild extends ElementRecord {

	

	public String spid;
	public long grpId;
	public boolean uiExpand = false;
	public CT_Empty bldAsOne;
	public CT_AnimationGraphicalObjectBuildProperties bldSub;
	public CT_TLGraphicalObjectBuild()
	{
		
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
//		spid (Shape ID)
//	The ID of the animated shape; required.

		String value = attr.getValue("spid");
		// Both required attributes are read without a null check, so a missing spid or grpId
		// throws.
		spid = new String(value);
//		grpId (Group ID)
//	Required.
		value = attr.getValue("grpId");
		grpId = Long.parseLong(value);
//		uiExpand (Expand UI)
//	Whether the build is shown expanded in the user interface.

		value = attr.getValue("uiExpand");
		if( value != null )
		{
			uiExpand = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {


//		bldAsOne (Build As One)
//	The graphical object is built as one entity.
		if( "bldAsOne".equals(loc_name) )
		{
			// bldAsOne is recorded as an empty marker record with no content.
			bldAsOne = new  CT_Empty();
			return bldAsOne;
		}
		else if( "bldSub".equals(loc_name) )
		{
//			bldSub (Build Sub Elements)
//		How the sub-elements of the graphical object are built.
			bldSub = new  CT_AnimationGraphicalObjectBuildProperties();
			// When both children appear, both fields are set.
			return bldSub;

		}
		else
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLGraphicalObjectBuild' sholdn't have child element '" + loc_name + "'!");
		}
	}

}
