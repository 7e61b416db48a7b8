/*
 * Reads math settings from a properties element with sixteen optional children in the Office Math
 * namespace. Each child maps to the field of the same name, with types such as CT_OnOff,
 * CT_TwipsMeasure and CT_LimLoc. The returned record is the same object kept in the field, so
 * whatever the caller fills into it is visible through the field. A child that never appears
 * leaves its field null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MathPr extends ElementRecord {

	public CT_String mathFont;
	public CT_OnOff smallFrac;
	public CT_BreakBin brkBin;
	public CT_BreakBinSub brkBinSub;
	public CT_OnOff dispDef;
	/**
	 * Seven fields share CT_TwipsMeasure (lMargin, rMargin, preSp, postSp, interSp, intraSp and
	 * wrapIndent), so only the element name routes a child to the right one.
	 */
	public CT_TwipsMeasure lMargin;
	public CT_TwipsMeasure rMargin;
	public CT_OMathJc defJc;
	public CT_TwipsMeasure preSp;
	public CT_TwipsMeasure postSp;
	public CT_TwipsMeasure interSp;
	public CT_TwipsMeasure intraSp;
	public CT_TwipsMeasure wrapIndent;
	public CT_OnOff wrapRight;
	/**
	 * intLim and naryLim both use CT_LimLoc, and each is filled only by an element with exactly
	 * its name.
	 */
	public CT_LimLoc intLim;
	public CT_LimLoc naryLim;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		// The checks run in a different order from the field declarations, but because every name
		// is distinct the order does not change which branch matches. A new child needs its own
		// branch before the final throw.
		if("mathFont".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return mathFont=new CT_String();
		}
		if("brkBin".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return brkBin=new CT_BreakBin();
		}
		if("brkBinSub".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return brkBinSub=new CT_BreakBinSub();
		}
		if("smallFrac".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return smallFrac=new CT_OnOff();
		}
		if("dispDef".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return dispDef=new CT_OnOff();
		}
		if("lMargin".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return lMargin=new CT_TwipsMeasure();
		}
		if("rMargin".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return rMargin=new CT_TwipsMeasure();
		}
		if("defJc".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return defJc=new CT_OMathJc();
		}
		if("preSp".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return preSp=new CT_TwipsMeasure();
		}
		if("postSp".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return postSp=new CT_TwipsMeasure();
		}
		if("interSp".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return interSp=new CT_TwipsMeasure();
		}
		if("intraSp".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return intraSp=new CT_TwipsMeasure();
		}
		if("wrapIndent".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return wrapIndent=new CT_TwipsMeasure();
		}
		if("wrapRight".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return wrapRight=new CT_OnOff();
		}
		if("intLim".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return intLim=new CT_LimLoc();
		}
		if("naryLim".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return naryLim=new CT_LimLoc();
		}
		// An unlisted child, such as a misspelled or vendor-specific element, throws a
		// RuntimeException instead of being skipped, so any further child names must be added
		// above for such input to be read.
		throw new RuntimeException("Element 'CT_MathPr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
