/*
 * Collects the fill children of one element into a single list. Each of six fill tags creates a
 * new record of the matching type, appends it to fills and returns it, so the same object receives
 * that child's content. An unrecognised tag throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fill styles of a theme, in document order (a fillRef idx of 1 names the first).
 */
public class CT_FillStyleList extends ElementRecord {

	/**
	 * Fill kinds are mixed in one list, so an entry's index depends on every fill before it, and
	 * callers must test each entry's runtime type.
	 */
	public List<ElementRecord> fills = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("noFill".equals(name)) {
			ElementRecord item = new CT_NoFillProperties();
			fills.add(item);
			return item;
		}
		if ("solidFill".equals(name)) {
			ElementRecord item = new CT_SolidColorFillProperties();
			fills.add(item);
			return item;
		}
		if ("gradFill".equals(name)) {
			ElementRecord item = new CT_GradientFillProperties();
			fills.add(item);
			return item;
		}
		if ("blipFill".equals(name)) {
			ElementRecord item = new CT_BlipFillProperties();
			fills.add(item);
			return item;
		}
		if ("pattFill".equals(name)) {
			ElementRecord item = new CT_PatternFillProperties();
			fills.add(item);
			return item;
		}
		if ("grpFill".equals(name)) {
			ElementRecord item = new CT_GroupFillProperties();
			fills.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_FillStyleList' sholdn't have child element '" + name + "'!");
	}

}
