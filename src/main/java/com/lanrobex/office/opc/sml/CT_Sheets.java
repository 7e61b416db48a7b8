/*
 * Gathers sheet entries in append order and writes them as children of one element named by the ns
 * argument, with a null namespace. serialize opens the tag, hands each child to its own serialize
 * with that child's tag name, then closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_Sheets extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_Sheets() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Adds to the end without calling isValidateMember, so callers must check the type first.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Only CT_Sheet instances or subclasses are accepted, and null gives false.
		Class<CT_Sheet> cls1 = CT_Sheet.class;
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
			CT_Sheets item = (CT_Sheets) element;
			serializer.startTag(null, ns);



			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag(null, ns);

		} catch (Exception e) {
			// Errors are printed and swallowed, so a half-written element goes unreported.
			System.err.println("CT_Sheets");
			System.err.println(e);
		}

    }
}
