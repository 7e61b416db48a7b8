/*
 * Serializes a WordprocessingML main-namespace element by writing each appended child in order
 * between its start and end tags, and turns any failure into an IllegalStateException.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * One level of a numbering definition, with its settings as children.
 */
public class CT_Lvl extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";


	/**
	 * Child order here is the output order; nothing reorders or deduplicates children.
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
			CT_Lvl element = (CT_Lvl) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_Lvl");
			System.err.println(e);
			// Rethrowing with the original as cause lets a propagated failure from any nested
			// child stop the whole write, unlike the sibling classes that only print.
			throw new IllegalStateException("CT_Lvl", e);
		}
	}
}
