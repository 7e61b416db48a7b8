/*
 * Wraps cell smart tag groups in one element of the spreadsheetml main namespace, named by the ns
 * argument. appendMember adds children in order, and isValidateMember reports whether a child is a
 * CT_CellSmartTags. serialize writes each child through its own serialize and tag name, between
 * the start and end tags.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SmartTags extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SmartTags() {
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
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Subclasses of CT_CellSmartTags also pass, since the check uses isInstance.
		Class<CT_CellSmartTags> cls1 = CT_CellSmartTags.class;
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
			CT_SmartTags item = (CT_SmartTags) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);



			// An empty member list yields an element with no content.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			// Failures are printed and swallowed.
			System.err.println("CT_SmartTags");
			System.err.println(e);
		}

    }
}
