/*
 * Holds an ordered list of sheet view children and writes them inside one element named by the ns
 * argument, with a null namespace. Children are added with appendMember and checked separately
 * with isValidateMember. serialize writes them in insertion order by calling each child's own
 * serialize with its tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SheetViews extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SheetViews() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends at the end with no type check.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {

		// Only CT_SheetView and CT_ExtensionList instances, or their subclasses, pass. A null
		// element returns false.
		Class<?> cls1 = CT_SheetView.class;
		if (cls1.isInstance(element)) {
			return true;
		}
		cls1 = CT_ExtensionList.class;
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
			CT_SheetViews item = (CT_SheetViews) element;
			serializer.startTag(null, ns);



			// With no members the loop is skipped, and an empty element is written.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag(null, ns);

		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown.
			System.err.println("CT_SheetViews");
			System.err.println(e);
		}

    }
}
