/*
 * Holds two optional flags, locked and hidden, along with any appended children, and writes them
 * as one element in the SpreadsheetML main namespace. serialize writes each flag only when it is
 * non-null, then the children in appended order. It reports failures on standard error instead of
 * throwing.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CellProtection extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * No defaults: a flag left null is omitted when serialized.
	 */
	public @Nullable
	Boolean locked;

	public @Nullable
	Boolean hidden;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts no child type; appendMember adds elements without checking this.
	 */
	public boolean isValidateMember(OfficeElement next) {

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			// A non-CT_CellProtection argument fails the cast above before startTag runs, so
			// nothing is written and the error is printed.
			CT_CellProtection element = (CT_CellProtection) m;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// Written as "true" or "false" text, and present whenever set, unlike the omit-when-false
			// flags elsewhere.
			if (element.locked != null)
				serializer.attribute("", "locked",
						element.locked.toString());

			if (element.hidden != null)
				serializer.attribute("", "hidden",
						element.hidden.toString());

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_CellProtection");
			System.err.println(e);

		}

	}
}
