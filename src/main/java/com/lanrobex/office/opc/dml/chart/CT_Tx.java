/*
 * Writes a chart-namespace element containing the children appended to it, in append order; it
 * writes no text or attributes of its own.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text of a title or label: rich text or a string reference as child.
 */
public class CT_Tx extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/chart";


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
			CT_Tx element = (CT_Tx) mySelf;
			// Start and end use the same namespace constant and tag name, so the element opens and
			// closes consistently around the loop.
			xmlSer.startTag(NAMESPACE, tagName);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_Tx");
			System.err.println(e);
			// The exception type is IllegalStateException and its message names this class, with
			// the underlying failure kept as cause.
			throw new IllegalStateException("CT_Tx", e);
		}
	}
}
