/*
 * Records a shape target: setAttributes copies the spid attribute, and getHandlerWithSetMember
 * maps each of five child names to a new record that is stored in its own field and returned for
 * filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AnimationElementChoice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLShapeTargetElement extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// spid is treated as required: the value goes straight to the String constructor, so an
		// element without it throws a NullPointerException instead of leaving the field null.
		String spidS = attributes.getValue("spid");
		spid = new String(spidS);
	}

	public String spid;

	public CT_Empty bg;

	public CT_TLSubShapeId subSp;

	public CT_TLOleChartTargetElement oleChartEl;

	public CT_TLTextTargetElement txEl;

	public CT_AnimationElementChoice graphicEl;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Names are matched exactly and case-sensitively; an unknown or null name ends in the
		// RuntimeException below.
		if ("bg".equals(ln)) {
			bg = new CT_Empty();
			return bg;
		} else if ("subSp".equals(ln)) {
			subSp = new CT_TLSubShapeId();
			return subSp;
		} else if ("oleChartEl".equals(ln)) {
			oleChartEl = new CT_TLOleChartTargetElement();
			return oleChartEl;
		} else if ("txEl".equals(ln)) {
			txEl = new CT_TLTextTargetElement();
			return txEl;
		} else if ("graphicEl".equals(ln)) {
			graphicEl = new CT_AnimationElementChoice();
			return graphicEl;
		} else
			throw new RuntimeException("Element 'CT_TLShapeTargetElement' sholdn't have child element '" + ln + "'!");
	}

}
