/*
 * Holds alignment attributes, all optional and with no initial values, and writes only the ones
 * that are set; the flags are written as "1" and only when true. serialize opens the tag with an
 * empty namespace, writes the attributes in a fixed order, then any appended children, then closes
 * the tag. isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alignment settings.
 */
public class CT_CellAlignment extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	String horizontal;

	public @Nullable
	String vertical;

	public @Nullable
	Long textRotation;

	public @Nullable
	Boolean wrapText;

	public @Nullable
	Long indent;

	public @Nullable
	Integer relativeIndent;

	public @Nullable
	Boolean justifyLastLine;

	public @Nullable
	Boolean shrinkToFit;

	public @Nullable
	Long readingOrder;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_CellAlignment element = (CT_CellAlignment) m;
			serializer
					.startTag("", tagName);

			// Some checks read this object's field and others read element's. They agree when
			// serialize is called with the object itself as m, which is what every child loop in
			// these classes does.
			if (horizontal != null) {
				serializer.attribute("", "horizontal",
						element.horizontal.toString());
			}

			if (vertical != null) {
				serializer.attribute("", "vertical",
						element.vertical.toString());
			}

			if (element.textRotation != null) {
				serializer.attribute("", "textRotation",
						element.textRotation.toString());
			}

			// When wrapText is true this writes wrapText="1"; false is dropped just like null, so
			// an explicit false never appears in the output.
			if (wrapText != null && element.wrapText) {
				serializer.attribute("", "wrapText", "1");
			}

			if (element.indent != null) {
				serializer.attribute("", "indent", element.indent.toString());
			}

			// relativeIndent is an Integer and may be negative; Integer.toString writes -2 as
			// "-2".
			if (element.relativeIndent != null) {
				serializer.attribute("", "relativeIndent",
						element.relativeIndent.toString());
			}

			if (element.justifyLastLine != null && element.justifyLastLine) {
				serializer.attribute("", "justifyLastLine", "1");
			}

			if (element.shrinkToFit != null && element.shrinkToFit) {
				serializer.attribute("", "shrinkToFit", "1");
			}

			if (element.readingOrder != null) {
				serializer.attribute("", "readingOrder",
						element.readingOrder.toString());
			}

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("", tagName);
		} catch (Exception e) {
			System.err.println("CT_CellAlignment");
			System.err.println(e);

		}

	}
}
