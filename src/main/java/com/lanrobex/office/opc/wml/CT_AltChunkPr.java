/*
 * Holds the properties of an alternate-content chunk as an ordered child list, with the CT_OnOff
 * child also kept in matchSrc. serialize writes only the start tag, the children in insertion
 * order and the end tag; matchSrc is reached through the list, not written separately.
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
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_AltChunkPr">
 * <xs:sequence>
 * <xs:element name="matchSrc" type="CT_OnOff" minOccurs="0"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class CT_AltChunkPr extends OfficeElement {

	private static final long serialVersionUID = -1;

	public CT_OnOff matchSrc;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every child is added to members; a CT_OnOff also replaces matchSrc, so after two such
	 * appends matchSrc points at the second.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_OnOff.class.isInstance(member)) {
			matchSrc = (CT_OnOff) member;
		}
	}

	/**
	 * True only for CT_OnOff instances, including subclasses, since isInstance is used.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e;
		if (CT_OnOff.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_AltChunkPr t = (CT_AltChunkPr) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_AltChunkPr");
			System.err.println(e);
		}
	}

}
