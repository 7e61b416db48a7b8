/*
 * Models a content-part element. setAttributes copies the black-and-white mode and the
 * relationship id from their namespaced attributes. The two-argument getHandlerWithSetMember
 * builds the non-visual properties and transform records, and the one-argument form forwards to it
 * with a null URI.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.pml2010.CT_ContentPartNonVisual;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ContentPart extends ElementRecord {

	public String bwMode;
	public CT_ContentPartNonVisual nvContentPartPr;
	public CT_Transform2D xfrm;
	public String id;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String bwMode = attrs.getValue("http://schemas.microsoft.com/office/powerpoint/2010/main", "bwMode");
		this.bwMode = new String(bwMode);
		String id = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.id = new String(id);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		// A child counts only if both its local name and its namespace match. For example, an xfrm
		// in another namespace falls through to a new UnknowElementRecord that is not stored, so
		// its content never reaches this record.
		if ("nvContentPartPr".equals(name)
				&& uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
			nvContentPartPr = new CT_ContentPartNonVisual();
			return nvContentPartPr;
		} else if ("xfrm".equals(name) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else {
			return new UnknowElementRecord();
		}
	}

}
