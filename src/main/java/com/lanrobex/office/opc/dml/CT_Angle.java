/*
 * Holds one DrawingML angle element, its val attribute and any child elements in append order, and
 * writes them back as XML. serialize writes the element passed as mySelf, not necessarily this
 * one, and any failure is printed and rethrown as IllegalStateException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * An angle in 60000ths of a degree.
 */
public class CT_Angle extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * 90 degrees is stored as 5400000; null leaves the attribute out.
	 */
	public Integer val;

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
			CT_Angle element = (CT_Angle) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// Attributes must precede children, as XmlSerializer allows attributes only straight
			// after startTag.
			if (element.val != null) xmlSer.attribute("", "val", element.val.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_Angle");
			System.err.println(e);
			throw new IllegalStateException("CT_Angle", e);
		}
	}
}
