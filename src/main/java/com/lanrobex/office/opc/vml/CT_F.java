/*
 * Writes a single VML-namespace element carrying an optional unqualified eqn attribute, followed
 * by any appended children in order.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * One formula of a VML shape type.
 */
public class CT_F extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:vml";

	/**
	 * Written verbatim as the eqn attribute value; null leaves the attribute out entirely.
	 */
	public String eqn;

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
			CT_F element = (CT_F) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			if (element.eqn != null) xmlSer.attribute("", "eqn", element.eqn.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_F");
			System.err.println(e);
		}
	}
}
