/*
 * Represents an element in the PowerPoint VML namespace that has no attributes of its own but
 * keeps an ordered list of child elements. appendMember fills the list, and serialize writes the
 * start tag, each child in insertion order, and then the end tag, so with no children the element
 * is empty.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_Empty"/>
 */
public class CT_Empty extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every element: the result is false whatever is passed.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_Empty t = (CT_Empty) member;
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:powerpoint", tagname);
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:powerpoint", tagname);
		} catch (final Exception e) {
			System.err.println("CT_Empty");
			System.err.println(e);
		}
	}

}
