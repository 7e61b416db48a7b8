/*
 * Represents one automatic caption setting in WordprocessingML, pairing a required name with a
 * required caption string. serialize writes both as attributes in the main namespace, then any
 * appended children in insertion order, and closes the tag. On any exception it prints the error
 * and rethrows it wrapped in a RuntimeException whose message is the class name.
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
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_AutoCaption">
 * <xs:attribute ref="w:name" use="required"/>
 * <xs:attribute ref="w:caption" use="required"/>
 * </xs:complexType>
 */
public class CT_AutoCaption extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Both name and caption are written unconditionally, so each must be non-null before serialize
	 * runs.
	 */
	@Nonnull public java.lang.String name;

	@Nonnull public java.lang.String caption;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Answers false for any element.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_AutoCaption t = (CT_AutoCaption) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name",
					t.name.toString());
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caption",
					t.caption.toString());
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_AutoCaption");
			System.err.println(e);
			// Propagating the failure lets the caller stop, and the cause keeps the original
			// exception.
			throw new RuntimeException("CT_AutoCaption", e);
		}
	}

}
