/*
 * Holds four optional edge strings, l, t, r and b, plus child elements, and writes them as a
 * single DrawingML element. serialize emits the set edges as attributes in the fixed order l, t,
 * r, b. It then lets each appended child serialize itself, and closes the tag. A failure in any
 * step aborts the element and rethrows.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A rectangle by its edges' insets, in 1000ths of a percent.
 */
public class CT_RelativeRect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * The four edges are independent, and each one left null drops its attribute. For example,
	 * with only l set to 25000, the tag carries one attribute, l="25000".
	 */
	public String l;
	public String t;
	public String r;
	public String b;

	/**
	 * Child elements are written after all attributes, in append order.
	 */
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_RelativeRect element = (CT_RelativeRect) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// The order of these checks fixes the attribute order in the output. All of them must
			// run before the first child, because the serializer allows attributes only right
			// after startTag.
			if (element.l != null) xmlSer.attribute("", "l", element.l.toString());
			if (element.t != null) xmlSer.attribute("", "t", element.t.toString());
			if (element.r != null) xmlSer.attribute("", "r", element.r.toString());
			if (element.b != null) xmlSer.attribute("", "b", element.b.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_RelativeRect");
			System.err.println(e);
			// Rethrows the cause unchecked with no extra message. The class name reaches only
			// standard error.
			throw new RuntimeException(e);
		}
	}
}
