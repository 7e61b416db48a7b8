/*
 * Represents a WordprocessingML alternate-content chunk with an optional relationship id and an
 * optional properties child. appendMember stores every child in order and also remembers a
 * CT_AltChunkPr in altChunkPr for direct access. serialize writes the id when present, then all
 * children in insertion order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_AltChunk">
 * <xs:sequence>
 * <xs:element name="altChunkPr" type="CT_AltChunkPr" minOccurs="0"/>
 * </xs:sequence>
 * <xs:attribute ref="r:id" use="optional"/>
 * </xs:complexType>
 */
public class CT_AltChunk extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nullable public java.lang.String id;

	/**
	 * Set only by appendMember; if two CT_AltChunkPr children are appended, this holds the later
	 * one, while both remain in members and both are serialized.
	 */
	public CT_AltChunkPr altChunkPr;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_AltChunkPr.class.isInstance(member)) {
			altChunkPr = (CT_AltChunkPr) member;
		}
	}

	/**
	 * True only for CT_AltChunkPr instances, including subclasses, since isInstance is used.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e;
		if (CT_AltChunkPr.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_AltChunk t = (CT_AltChunk) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// The id goes in the relationships namespace, not the main one, and is omitted when
			// null.
			if (t.id != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
						t.id.toString());
			}
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_AltChunk");
			System.err.println(e);
		}
	}

}
