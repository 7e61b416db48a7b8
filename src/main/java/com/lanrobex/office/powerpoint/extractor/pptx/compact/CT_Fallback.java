/*
 * Models the Fallback branch of alternate content: a style record plus shapes and pictures
 * collected in one list in document order. Unlike CT_Choice, it accepts pictures but not content
 * parts, and it matches children by local name alone.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Style;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Fallback extends ElementRecord {

	public CT_Style style;
	public List<ElementRecord> shapeList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("style".equals(name)) {
			style = new CT_Style();
			return style;
		} else if ("sp".equals(name)) {
			ElementRecord sp = new CT_Shape();
			shapeList.add(sp);
			return sp;
		} else if ("pic".equals(name)) {
			ElementRecord pic = new CT_Picture();
			shapeList.add(pic);
			return pic;
		} else {
			// Unknown children get a fresh record that is never stored, so their content is left
			// out without an error.
			return new UnknowElementRecord();
		}
	}

}
