/*
 * Groups mapped XML cells under one element in the spreadsheetml main namespace, named by the ns
 * argument. Children are kept in append order. serialize writes each child through its own
 * serialize and tag name, between the start and end tags.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SingleXmlCells extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SingleXmlCells() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no type check, so serialize writes whatever is added.
	 */
	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Only a CT_SingleXmlCell, or a subclass, is a valid child.
		Class<CT_SingleXmlCell> cls1 = CT_SingleXmlCell.class;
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
			CT_SingleXmlCells item = (CT_SingleXmlCells) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);



			// An empty list produces an element with no content.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			// Exceptions, such as a ClassCastException when element is another type, are printed
			// and not rethrown.
			System.err.println("CT_SingleXmlCells");
			System.err.println(e);
		}

    }
}
