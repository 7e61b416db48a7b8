/*
 * Holds three optional strings, r, g and b, and a list of child elements, and serializes them as
 * one DrawingML element. The channel attributes are written in the order r, g, b, each only when
 * set. After them come the children in append order, followed by the closing tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A colour by its linear red, green and blue percentages; transforms are its children.
 */
public class CT_ScRgbColor extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * The channels are stored and written as strings. Nothing here parses them or checks their
	 * range.
	 */
	public String r;
	public String g;
	public String b;

	/**
	 * This list is written out as nested elements after the r, g and b attributes.
	 */
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Reports only whether member is non-null. It does not check the element's kind.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_ScRgbColor element = (CT_ScRgbColor) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// With only g set, the element gets a single g attribute. Every attribute must be
			// written before the children, or the serializer rejects it.
			if (element.r != null) xmlSer.attribute("", "r", element.r.toString());
			if (element.g != null) xmlSer.attribute("", "g", element.g.toString());
			if (element.b != null) xmlSer.attribute("", "b", element.b.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				// The child chooses its own tag name through getTagName.
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_ScRgbColor");
			System.err.println(e);
			// The failure is printed, then wrapped with the class name as the message.
			throw new RuntimeException("CT_ScRgbColor", e);
		}
	}
}
