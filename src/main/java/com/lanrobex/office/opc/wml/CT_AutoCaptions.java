/*
 * Collects automatic caption entries in WordprocessingML as an ordered list of children with no
 * attributes of its own. appendMember adds any element, isValidateMember accepts CT_AutoCaption
 * instances, and serialize wraps the children, in insertion order, between a start and an end tag
 * in the main namespace.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_AutoCaptions">
 * <xs:sequence>
 * <xs:element name="autoCaption" type="CT_AutoCaption" minOccurs="0" maxOccurs="unbounded"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class CT_AutoCaptions extends OfficeElement {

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
	 * Only CT_AutoCaption children pass; the list may hold any number of them, including none,
	 * which serializes as an empty element.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e;
		if (CT_AutoCaption.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_AutoCaptions t = (CT_AutoCaptions) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_AutoCaptions");
			System.err.println(e);
		}
	}

}
