/*
 * Holds a val string, a lastClr string and any children, and writes them as one element in the
 * DrawingML main namespace. serialize writes val before lastClr, each only when non-null. It then
 * writes the children in insertion order and closes the tag, wrapping any failure in a
 * RuntimeException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A colour of the system by name, with the last colour it had; transforms are its children.
 */
public class CT_SystemColor extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * The two fields are independent. Setting only lastClr yields a tag with just that attribute.
	 */
	public String val;
	public String lastClr;

	/**
	 * Members are written after both attributes.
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
			CT_SystemColor element = (CT_SystemColor) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// Attribute order is val, then lastClr. Both must be written before the first child,
			// because the serializer rejects attributes after nested output begins.
			if (element.val != null) xmlSer.attribute("", "val", element.val.toString());
			if (element.lastClr != null) xmlSer.attribute("", "lastClr", element.lastClr.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				// Each child supplies its own tag name.
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_SystemColor");
			System.err.println(e);
			// The class name is used as the message, and the original exception is kept as the
			// cause.
			throw new RuntimeException("CT_SystemColor", e);
		}
	}
}
