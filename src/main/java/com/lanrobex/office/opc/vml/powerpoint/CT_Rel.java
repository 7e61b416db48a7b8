/*
 * Writes one element in the PowerPoint VML namespace with an optional unqualified id attribute and
 * any appended children, in order, inside it.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A relationship of a VML shape to another part.
 */
public class CT_Rel extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:office:powerpoint";

	/**
	 * Null leaves the attribute out; otherwise the string is written unchanged, with no check that
	 * it names an existing relationship.
	 */
	public String id;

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
			CT_Rel element = (CT_Rel) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// The attribute call must come before the child loop, since the serializer accepts
			// attributes only while the start tag is still open.
			if (element.id != null) xmlSer.attribute("", "id", element.id.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_Rel");
			System.err.println(e);
		}
	}
}
