/*
 * Represents a WordprocessingML document background with four optional color attributes and an
 * optional drawing child. serialize opens the tag, writes each non-null attribute in the main
 * namespace, emits appended children in insertion order and closes the tag; isValidateMember
 * admits only CT_Drawing children.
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
 * <xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema" name="CT_Background">
 * <xs:sequence>
 * <xs:element name="drawing" type="CT_Drawing" minOccurs="0"/>
 * </xs:sequence>
 * <xs:attribute name="color" type="ST_HexColorAuto"/>
 * <xs:attribute name="themeColor" type="ST_ThemeColor"/>
 * <xs:attribute name="themeTint" type="ST_UcharHexNumber"/>
 * <xs:attribute name="themeShade" type="ST_UcharHexNumber"/>
 * </xs:complexType>
 */
public class CT_Background extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Each attribute is an unparsed string written exactly as stored when non-null; for example,
	 * color="FF0000" with the other three null yields only the color attribute.
	 */
	@Nullable public java.lang.String color;

	@Nullable public java.lang.String themeColor;

	/**
	 * Declared with themeShade before themeTint, but serialize writes themeTint first, so output
	 * order follows serialize, not field order.
	 */
	@Nullable public java.lang.String themeShade;

	@Nullable public java.lang.String themeTint;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No type check is made here: anything appended is serialized, whether or not isValidateMember
	 * would accept it.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e) {
		final Object o = e;
		if (CT_Drawing.class.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer xmlSerializer, String tagname) {
		try {
			final CT_Background t = (CT_Background) member;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			if (t.color != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color",
						t.color.toString());
			}
			if (t.themeColor != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor",
						t.themeColor.toString());
			}
			if (t.themeTint != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint",
						t.themeTint.toString());
			}
			if (t.themeShade != null) {
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade",
						t.themeShade.toString());
			}
			for (Iterator<OfficeElement> li = t.getMembers(); li.hasNext(); ) {
				OfficeElement member_ = li.next();
				member_.serialize(member_, xmlSerializer, member_.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		} catch (final Exception e) {
			System.err.println("CT_Background");
			System.err.println(e);
		}
	}

}
