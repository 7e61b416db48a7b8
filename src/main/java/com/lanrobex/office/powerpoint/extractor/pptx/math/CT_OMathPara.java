/*
 * Records a math paragraph as an optional oMathParaPr properties record plus the oMath children in
 * the order they are read. Each child record is created and stored before being returned to be
 * filled; other children throw and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathPara extends ElementRecord {
	// elements
	public CT_OMathParaPr oMathParaPr;
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * oMathParaPr is a single slot, so a repeat replaces it, while each oMath child is appended
	 * and all of them are kept.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if("oMathParaPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			this.oMathParaPr = new CT_OMathParaPr();
			return this.oMathParaPr;
		}
		else if("oMath".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_OMath oMathTemp = new CT_OMath();
			oMath.add(oMathTemp);
			return oMathTemp;
		}
		throw new RuntimeException("Element 'CT_OMathPara' sholdn't have child element '" + lname + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

}
