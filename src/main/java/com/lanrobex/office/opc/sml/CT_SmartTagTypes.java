/*
 * Collects smart tag type entries and writes them as children of one element in the spreadsheetml
 * main namespace, using the ns argument as the element name. Members are kept in append order, and
 * each writes itself through its own serialize and tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SmartTagTypes extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SmartTagTypes() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends at the end with no type check, since isValidateMember is a separate test.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Only CT_SmartTagType instances or subclasses pass, and null returns false.
		Class<CT_SmartTagType> cls1 = CT_SmartTagType.class;
		if (cls1.isInstance(element)) {
			return true;
		}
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
			CT_SmartTagTypes item = (CT_SmartTagTypes) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);



			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown.
			System.err.println("CT_SmartTagTypes");
			System.err.println(e);
		}

    }
}
