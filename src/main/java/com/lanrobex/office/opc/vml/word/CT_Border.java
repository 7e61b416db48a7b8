/*
 * Describes a Word VML border element with three optional attributes, type, width and shadow, plus
 * an ordered child list. serialize writes only the attributes that are non-null, in the order
 * type, width, shadow, then the children in insertion order, then the end tag.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_Border">
 * <xs:attribute name="type"/>
 * <xs:attribute name="width" type="xs:integer"/>
 * <xs:attribute name="shadow"/>
 * </xs:complexType>
 */
public class CT_Border extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nullable public String type;

	/**
	 * Emitted through BigInteger.toString, so a value of 3 is written as width="3" in decimal.
	 */
	@Nullable public BigInteger width;

	@Nullable public String shadow;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for any element.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_Border t = (CT_Border) member;
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:word", tagname);
			// Each null attribute is left out entirely rather than written empty; for example,
			// type="single" with width and shadow both null yields just that one attribute.
			if (t.type != null) {
				xmlSerializer.attribute("", "type", t.type.toString());
			}
			if (t.width != null) {
				xmlSerializer.attribute("", "width", t.width.toString());
			}
			if (t.shadow != null) {
				xmlSerializer.attribute("", "shadow", t.shadow.toString());
			}
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:word", tagname);
		} catch (final Exception e) {
			System.err.println("CT_Border");
			System.err.println(e);
		}
	}

}
