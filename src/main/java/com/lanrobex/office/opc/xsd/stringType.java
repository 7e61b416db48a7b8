/*
 * Writes an XML Schema string as element text, then any appended children. Unlike the integer
 * types, it rethrows a failure after printing it, so the caller's serialization stops.
 */
package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * An xsd:string as element text.
 */
public class stringType extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Written as the element's text; null writes no text, while an empty string is still passed to
	 * text().
	 */
	public String value;

	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false only for null; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			stringType element = (stringType) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// The text is written before the children, so for value "abc" plus one child, abc
			// comes first.
			if (element.value != null) xmlSer.text(element.value);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("stringType");
			System.err.println(e);
			// Wrapping in RuntimeException lets the failure pass through callers whose serialize
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}
}
