/*
 * Serializes a shared-types namespace element carrying the value field as text and then its
 * appended children in order, all under the tag name the caller gives.
 */
package com.lanrobex.office.opc.officeDocument.sharedTypes;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * An escaped string as element text.
 */
public class ST_XstringType extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes";

	/**
	 * Public and mutable; serialize reads it from the mySelf object at write time, so a change
	 * made before serialize is reflected in the output.
	 */
	public String value;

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
			ST_XstringType element = (ST_XstringType) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// Text precedes the children, so with both present the output is mixed content with
			// the text first.
			if (element.value != null) xmlSer.text(element.value);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("ST_XstringType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
