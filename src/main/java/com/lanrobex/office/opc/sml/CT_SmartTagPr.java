/*
 * Holds two smart tag settings, embed and show, and writes them as attributes of one element in
 * the spreadsheetml main namespace named by the ns argument. serialize writes both attributes
 * without conditions, then any appended children, then closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_SmartTagPr extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Both fields start from values parsed by ITypeFormatter and are written without a null check.
	 * Setting either to null makes serialize fail at that attribute.
	 */
	@Nullable
	public Boolean embed = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String show = ITypeFormatter.StringFormatter.valueOf("all");

	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SmartTagPr() {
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
			CT_SmartTagPr item = (CT_SmartTagPr) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);
			// Boolean.toString writes embed as the text true or false, not 1 or 0.
			serializer.attribute("", "embed", item.embed.toString());
			serializer.attribute("", "show", item.show.toString());


			// isValidateMember rejects every child, but appendMember does not consult it.
			// serialize still writes whatever was appended.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			System.err.println("CT_SmartTagPr");
			System.err.println(e);
		}

    }
}
