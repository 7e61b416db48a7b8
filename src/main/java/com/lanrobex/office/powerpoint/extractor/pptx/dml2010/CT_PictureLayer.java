package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A layer of picture effects: the relationship to the layer's image and its effects in order.
 */
public class CT_PictureLayer extends ElementRecord {

	public String embed;
	public List<CT_PictureEffect> imgEffect = new ArrayList<CT_PictureEffect>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		if (value != null) {
			this.embed = value;
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("imgEffect".equals(name)) {
			CT_PictureEffect child = new CT_PictureEffect();
			imgEffect.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
