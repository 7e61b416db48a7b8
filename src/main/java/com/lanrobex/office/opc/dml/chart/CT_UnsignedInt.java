/*
 * Serializes to a chart-namespace element that wraps its appended children in order; no number
 * field is held here, so any content must come from the children.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * An unsigned number of a chart element, such as an axis id or an index.
 */
public class CT_UnsignedInt extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/chart";


	/**
	 * Filled only through appendMember and read only through getMembers.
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
			CT_UnsignedInt element = (CT_UnsignedInt) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				// Each child decides its own tag name through getTagName, and recursion handles
				// any deeper nesting.
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_UnsignedInt");
			System.err.println(e);
			// Printed first, then rethrown unchecked so the failure reaches the caller.
			throw new RuntimeException(e);
		}
	}
}
