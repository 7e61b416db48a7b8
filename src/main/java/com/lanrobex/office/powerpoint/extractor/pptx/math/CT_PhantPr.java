/*
 * Records phantom properties: five on/off flags, show, zeroWid, zeroAsc, zeroDesc and transp, each
 * read into its own CT_OnOff record, plus an optional ctrlPr. Every child fills a single field and
 * replaces any earlier value; unknown children throw and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PhantPr extends ElementRecord {
	// elements
	public CT_OnOff show, zeroWid, zeroAsc, zeroDesc, transp;
	public CT_CtrlPr ctrlPr;
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if("show".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			show = new CT_OnOff();
			return show;
		}
		else if("zeroWid".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroWid = new CT_OnOff();
			return zeroWid;
		}
		else if("zeroAsc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroAsc = new CT_OnOff();
			return zeroAsc;
		}
		else if("zeroDesc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroDesc = new CT_OnOff();
			return zeroDesc;
		}
		else if("transp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			transp = new CT_OnOff();
			return transp;
		}
		else if("ctrlPr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		}
		// Any child other than the six names above throws, so an unexpected element stops the read
		// instead of being skipped.
		throw new RuntimeException("Element 'CT_PhantPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

}
