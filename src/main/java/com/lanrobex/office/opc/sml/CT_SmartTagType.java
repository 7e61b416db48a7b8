/*
 * Describes one smart tag type by namespace URI, name and URL. These are written as optional
 * attributes of an element in the spreadsheetml main namespace, named by the ns argument. The
 * three fields start null, and serialize emits only those a caller has set, followed by any
 * appended children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_SmartTagType extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * All three fields are public and unset by default, so a newly built instance serializes as an
	 * empty element.
	 */
	@Nullable
	public String namespaceUri;

	@Nullable
	public String name;

	@Nullable
	public String url;

	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SmartTagType() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * This element allows no child elements.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return false;
	}

	/**
	 * 序列化
	 * 
	 * @see com.lanrobex.office.opc.OfficeElement#serialize(com.lanrobex.office.opc.OfficeElement,
	 *      org.xmlpull.v1.XmlSerializer, java.lang.String)
	 */
	@Override
	@SuppressWarnings("all")
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String ns) {
		try {
			CT_SmartTagType item = (CT_SmartTagType) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);
			// The fields are Nullable and have no defaults, so each attribute is written only
			// when it is set.
			if (item.namespaceUri != null) {
				serializer.attribute("", "namespaceUri", item.namespaceUri.toString());
			}
			if (item.name != null) {
				serializer.attribute("", "name", item.name.toString());
			}
			if (item.url != null) {
				serializer.attribute("", "url", item.url.toString());
			}


			// Children come after the attributes, in append order, each written by its own
			// serialize with its tag name.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			// A failed cast or serializer error is printed with the class name and swallowed.
			System.err.println("CT_SmartTagType");
			System.err.println(e);
		}

    }
}
