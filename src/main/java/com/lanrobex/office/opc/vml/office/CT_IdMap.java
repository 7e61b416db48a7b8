/*
 * Writes one element in the Office VML namespace with two optional attributes, ext qualified by
 * the VML namespace and data unqualified, followed by appended children in order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * The shape id blocks a drawing may use.
 */
public class CT_IdMap extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:office:office";

	/**
	 * Emitted with the VML namespace URI, not this element's own namespace, so it is qualified
	 * differently from the element that carries it.
	 */
	public String ext;
	/**
	 * Written verbatim as the unqualified data attribute; nothing inside the string is checked
	 * here.
	 */
	public String data;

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
			CT_IdMap element = (CT_IdMap) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			if (element.ext != null) xmlSer.attribute("urn:schemas-microsoft-com:vml", "ext", element.ext.toString());
			if (element.data != null) xmlSer.attribute("", "data", element.data.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_IdMap");
			System.err.println(e);
		}
	}
}
