/*
 * Represents a Word VML wrap element with four optional string attributes, type, side, anchorx and
 * anchory, and an ordered child list. serialize flushes, opens the tag, writes each non-null
 * attribute unqualified in declaration order, emits the children in insertion order through their
 * own serialize and tag name, and closes the tag.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_Wrap">
 * <xs:attribute name="type" type="ST_WrapType"/>
 * <xs:attribute name="side" type="ST_WrapSide"/>
 * <xs:attribute name="anchorx" type="ST_HorizontalAnchor"/>
 * <xs:attribute name="anchory" type="ST_VerticalAnchor"/>
 * </xs:complexType>
 */
public class CT_Wrap extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * All four attributes are plain strings, and serialize copies them to the output unchanged.
	 */
	@Nullable public String type;

	@Nullable public String side;

	@Nullable public String anchorx;

	@Nullable public String anchory;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts no element: the result is false for every input.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_Wrap t = (CT_Wrap) member;
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:word", tagname);
			if (t.type != null) {
				xmlSerializer.attribute("", "type", t.type.toString());
			}
			if (t.side != null) {
				xmlSerializer.attribute("", "side", t.side.toString());
			}
			if (t.anchorx != null) {
				xmlSerializer.attribute("", "anchorx", t.anchorx.toString());
			}
			if (t.anchory != null) {
				xmlSerializer.attribute("", "anchory", t.anchory.toString());
			}
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:word", tagname);
		} catch (final Exception e) {
			System.err.println("CT_Wrap");
			System.err.println(e);
		}
	}

}
