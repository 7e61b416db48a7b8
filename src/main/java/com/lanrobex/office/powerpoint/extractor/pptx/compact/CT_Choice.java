/*
 * Models one Choice branch of alternate content. It records the Requires attribute, keeps a style
 * record, and gathers shapes and content parts into one list in the order they appear.
 * Unrecognised children get a throwaway UnknowElementRecord, so they are tolerated rather than
 * rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Style;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Choice extends ElementRecord {

	public String Requires;
	public CT_Style style;
	public List<ElementRecord> shapeList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// Read by qualified name, not by namespace and local name as elsewhere in these records.
		String Requires = attrs.getValue("Requires");
		this.Requires = new String(Requires);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A null URI sends both overloads through the one dispatch below.
		return getHandlerWithSetMember(null, name);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		if ("style".equals(name)) {
			style = new CT_Style();
			return style;
		} else if ("sp".equals(name)) {
			ElementRecord sp = new CT_Shape();
			shapeList.add(sp);
			return sp;
		} else if ("contentPart".equals(name)
				&& uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main", uri)) {
			ElementRecord sd = new CT_ContentPart();
			shapeList.add(sd);
			return sd;
		} else {
			return new UnknowElementRecord();
		}
	}

}
