/*
 * Builds an ink content part record from SAX events. setAttributes copies bwMode and the
 * relationship id, and getHandlerWithSetMember returns a new record for the non-visual properties,
 * transform or extension list, matched by local name and the drawing 2010 namespace.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlContentPart extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String s;
		s = attributes.getValue("", "bwMode");
		if (s != null) {
			bwMode = new String(s);
		}
		// The relationship id has no null check, so the element must carry r:id; without it new
		// String throws a NullPointerException.
		s = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = new String(s);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("nvContentPartPr".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			nvContentPartPr = new CT_GvmlContentPartNonVisual();
			return nvContentPartPr;
		} else if ("xfrm".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if ("extLst".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_GvmlContentPart' sholdn't have child element '"
					+ local + "'!");
		}
	}

	/**
	 * Forwards with a null namespace, so a bare name matches only as far as uriEqual accepts null
	 * against the drawing 2010 namespace.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}

	public CT_GvmlContentPartNonVisual nvContentPartPr;

	public CT_Transform2D xfrm;

	public CT_OfficeArtExtensionList extLst;

	/**
	 * Black-and-White Mode
	 */
	public String bwMode;

	public String id;

}
