/*
 * Represents a custom attribute triple for WordprocessingML: an optional uri and a required name
 * and val, all strings, with an ordered child list. serialize writes uri only when set, then name
 * and val unconditionally, all in the main namespace, then the children in insertion order. A
 * failure is printed and then rethrown as RuntimeException, so callers see it.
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
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_Attr">
 * <xs:attribute name="uri" type="xs:string" use="optional"/>
 * <xs:attribute name="name" type="xs:string" use="required"/>
 * <xs:attribute name="val" type="xs:string" use="required"/>
 * </xs:complexType>
 */
public class CT_Attr extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nullable public String uri;

	/**
	 * name and val must be non-null before serialize runs; either one being null makes serialize
	 * throw.
	 */
	@Nonnull public String name;

	@Nonnull public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every element.
	 */
	public boolean isValidateMember(OfficeElement e) {
		final Object o = e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_Attr t = (CT_Attr) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			if (t.uri != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri",
						t.uri.toString());
			}
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name",
					t.name.toString());
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
					t.val.toString());
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_Attr");
			System.err.println(e);
			// Rethrowing wraps the original exception, so a failed cast or a null name stops the
			// caller instead of returning after partial output.
			throw new RuntimeException(e);
		}
	}

}
