/*
 * Represents one cell mapped to XML, with three required attributes and optional CT_XmlCellPr or
 * CT_ExtensionList children. serialize writes the element in the spreadsheetml main namespace,
 * using the ns argument as its name. It adds id, r and connectionId, then lets each appended child
 * write itself in order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SingleXmlCell extends OfficeElement{

	private static final long serialVersionUID = -1L;
	
	/**
	 * The three required fields have no defaults and must be set before serialize, which writes
	 * them without null checks.
	 */
	@Nonnull
	public Long id;

	@Nonnull
	public String r;

	@Nonnull
	public Long connectionId;

	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SingleXmlCell() {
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

		// Accepts CT_XmlCellPr and CT_ExtensionList, subclasses included. Anything else, or null,
		// gives false.
		Class<?> cls1 = CT_XmlCellPr.class;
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
			CT_SingleXmlCell item = (CT_SingleXmlCell) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);
			// If any of these fields is null, toString throws NullPointerException. The catch
			// prints it and endTag is never reached, so the start tag stays open.
			serializer.attribute("", "id", item.id.toString());
			serializer.attribute("", "r", item.r.toString());
			serializer.attribute("", "connectionId", item.connectionId.toString());


			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			System.err.println("CT_SingleXmlCell");
			System.err.println(e);
		}

    }
}
