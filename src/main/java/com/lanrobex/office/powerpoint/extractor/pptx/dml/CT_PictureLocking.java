/*
 * Captures a picture's lock flags, eleven booleans read from attributes, plus an optional
 * extension-list child. Every flag starts false, and setAttributes turns a flag on only when its
 * attribute is present and reads as true, so an element with no attributes leaves all eleven off.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureLocking extends ElementRecord{
	//Elements
	public CT_OfficeArtExtensionList extLst;
	//Attributes
	public boolean noGrp;
	public boolean noSelect;
	public boolean noRot;
	public boolean noChangeAspect;
	public boolean noMove;
	public boolean noResize;
	public boolean noEditPoints;
	public boolean noAdjustHandles;
	public boolean noChangeArrowheads;
	public boolean noChangeShapeType;
	public boolean noCrop;
	
	public CT_PictureLocking() {
		super();
		//Default attribute value
		noGrp=false;
		noSelect=false;
		noRot=false;
		noChangeAspect=false;
		noMove=false;
		noResize=false;
		noEditPoints=false;
		noAdjustHandles=false;
		noChangeArrowheads=false;
		noChangeShapeType=false;
		noCrop=false;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Every flag follows the same rule: "true" in any case or "1" sets it, while "0", "false"
		// or other text such as "yes" clears it. For noGrp="1", parseBoolean returns false but the
		// "1" check returns true, so noGrp ends true.
		String v = attributes.getValue("noGrp");
		if(v!=null)
		{
			noGrp=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noSelect");
		if(v!=null)
		{
			noSelect=Boolean.parseBoolean(v)||"1".equals(v);
		}		
		v = attributes.getValue("noRot");
		if(v!=null)
		{
			noRot=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noChangeAspect");
		if(v!=null)
		{
			noChangeAspect=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noMove");
		if(v!=null)
		{
			noMove=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noResize");
		if(v!=null)
		{
			noResize=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noEditPoints");
		if(v!=null)
		{
			noEditPoints=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noAdjustHandles");
		if(v!=null)
		{
			noAdjustHandles=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noChangeArrowheads");
		if(v!=null)
		{
			noChangeArrowheads=Boolean.parseBoolean(v)||"1".equals(v);
		}
		v = attributes.getValue("noChangeShapeType");
		if(v!=null)
		{
			noChangeShapeType=Boolean.parseBoolean(v)||"1".equals(v);
		}
		// No value here can throw, because unrecognised text simply reads as false.
		v = attributes.getValue("noCrop");
		if(v!=null)
		{
			noCrop=Boolean.parseBoolean(v)||"1".equals(v);
		}		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// extLst is the only child, and any other name throws RuntimeException.
		if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_PictureLocking' sholdn't have child element '"+uri+"'!");
	}

	
}
