/*
 * Collects effectStyle children, each as a new CT_EffectStyleItem that is appended to the list and
 * returned so that child's content fills the stored object. The element's attributes are ignored,
 * and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Effect styles of a theme.
 */
public class CT_EffectStyleList extends ElementRecord {

	public List<CT_EffectStyleItem> effectStyle = new ArrayList<CT_EffectStyleItem>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("effectStyle".equals(name)) {
			CT_EffectStyleItem item = new CT_EffectStyleItem();
			effectStyle.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_EffectStyleList' sholdn't have child element '" + name + "'!");
	}

}
