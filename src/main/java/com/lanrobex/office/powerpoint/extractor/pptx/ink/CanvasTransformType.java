package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The transform from an ink source to the canvas.
 */
public class CanvasTransformType extends ElementRecord {

	public String id;
	public boolean invertible = false;
	public List<MappingType> mapping = new ArrayList<MappingType>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("", "invertible");
		if (value != null) {
			this.invertible = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("mapping".equals(name)) {
			MappingType child = new MappingType();
			mapping.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
