/*
 * Gathers a graphic frame's non-visual properties, transform, graphical object and extensions.
 * Each child tag yields a new record stored in its field, and unknown tags throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGraphicalObjectFrame extends ElementRecord {

	// ///////////////////////////////
	// Elements

	// 00 nvGraphicFramePr
	public CT_GvmlGraphicFrameNonVisual nvGraphicFramePr;
	// 01 xfrm
	public CT_Transform2D xfrm;
	// 02 graphic
	public CT_GraphicalObject graphic;
	// 03 extLst
	public CT_OfficeArtExtensionList extLst;

	/**
	 * The order of the name checks does not matter because the names are distinct. xfrm is tested
	 * after graphic, yet it still lands in its own field.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("nvGraphicFramePr".equals(name)) {
			return nvGraphicFramePr = new CT_GvmlGraphicFrameNonVisual();
		}
		if ("graphic".equals(name)) {
			return graphic = new CT_GraphicalObject();
		}
		if ("xfrm".equals(name)) {
			return xfrm = new CT_Transform2D();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_GvmlGraphicalObjectFrame' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Attributes on this element are ignored.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
