/*
 * Models an element carrying one string value plus an ordered list of child elements, and writes
 * it to an XmlSerializer in the office VML namespace. Children are added with appendMember and
 * emitted by serialize in insertion order, each through its own serialize and tag name.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:simpleType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 * <xs:restriction base="xs:string"/>
 * </xs:simpleType>
 */
public class ST_OLELinkTypeType extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull public String unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Answers false for every element, so no child type passes this check.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final ST_OLELinkTypeType t = (ST_OLELinkTypeType) member;
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:office", tagname);
			xmlSerializer.attribute("", "unnamed", t.unnamed.toString());
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:office", tagname);
		} catch (final Exception e) {
			System.err.println("ST_OLELinkTypeType");
			System.err.println(e);
		}
	}

}
