/*
 * Models a WordprocessingML abstract numbering definition: a required abstractNumId and a list of
 * child elements such as level definitions. isValidateMember decides by type which children belong
 * here, appendMember adds them without checking, and serialize writes the start tag, the id as a
 * namespaced attribute, the children in insertion order and the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_AbstractNum">
 * <xs:sequence>
 * <xs:element name="nsid" type="CT_LongHexNumber" minOccurs="0"/>
 * <xs:element name="multiLevelType" type="CT_MultiLevelType" minOccurs="0"/>
 * <xs:element name="tmpl" type="CT_LongHexNumber" minOccurs="0"/>
 * <xs:element name="name" type="CT_String" minOccurs="0"/>
 * <xs:element name="styleLink" type="CT_String" minOccurs="0"/>
 * <xs:element name="numStyleLink" type="CT_String" minOccurs="0"/>
 * <xs:element name="lvl" type="CT_Lvl" minOccurs="0" maxOccurs="9"/>
 * </xs:sequence>
 * <xs:attribute ref="w:abstractNumId" use="required"/>
 * </xs:complexType>
 */
public class CT_AbstractNum extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Required: serialize writes it unconditionally, so it must be set before serialize is called.
	 */
	@Nonnull public BigInteger abstractNumId;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Appends without consulting isValidateMember; the caller decides whether to check first, and
	 * output order is insertion order.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Matches on runtime type only, so a CT_Lvl or a CT_String is accepted regardless of which
	 * slot it fills or how many have already been added; anything else returns false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e;
		if (CT_LongHexNumber.class.isInstance(o)) {
			return true;
		}
		if (CT_MultiLevelType.class.isInstance(o)) {
			return true;
		}
		if (CT_LongHexNumber.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_Lvl.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_AbstractNum t = (CT_AbstractNum) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// A null abstractNumId throws NullPointerException here, which the catch prints to
			// standard error without rethrowing.
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId",
					t.abstractNumId.toString());
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_AbstractNum");
			System.err.println(e);
		}
	}

}
