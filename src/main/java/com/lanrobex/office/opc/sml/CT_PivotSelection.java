/*
 * Serializes a spreadsheet-namespace element with its appended children written inside it, in
 * append order, each by its own serialize under its own tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A pivot table selection in a sheet view: its pivot area as child.
 */
public class CT_PivotSelection extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";


	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Shares the list with appendMember; appending during iteration makes the iterator fail fast
	 * with ConcurrentModificationException.
	 */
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
			CT_PivotSelection element = (CT_PivotSelection) mySelf;
			// Must precede the loop so children are written inside this element.
			xmlSer.startTag(NAMESPACE, tagName);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_PivotSelection");
			System.err.println(e);
			// The print and the rethrow carry the same failure; the rethrow ends the caller's
			// write.
			throw new RuntimeException(e);
		}
	}
}
