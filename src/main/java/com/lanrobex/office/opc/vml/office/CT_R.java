/*
 * Serializes one element in the Office VML namespace carrying up to four optional unqualified
 * attributes, id, type, how and idref, followed by its appended children.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * One connector or callout rule of a drawing.
 */
public class CT_R extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:office:office";

	/**
	 * All four attributes are plain strings copied into the output unchanged; no cross-check
	 * between idref and any id is done here.
	 */
	public String id;
	public String type;
	public String how;
	public String idref;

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
			CT_R element = (CT_R) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// Each attribute is written only when its field is non-null, and always in this order
			// regardless of the order the fields were assigned.
			if (element.id != null) xmlSer.attribute("", "id", element.id.toString());
			if (element.type != null) xmlSer.attribute("", "type", element.type.toString());
			if (element.how != null) xmlSer.attribute("", "how", element.how.toString());
			if (element.idref != null) xmlSer.attribute("", "idref", element.idref.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			// Failures are printed, not rethrown.
			System.err.println("CT_R");
			System.err.println(e);
		}
	}
}
