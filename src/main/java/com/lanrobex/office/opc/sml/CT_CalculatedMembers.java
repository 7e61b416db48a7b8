/*
 * Represents a container element with an optional count attribute and an ordered list of children,
 * written in the SpreadsheetML main namespace. serialize hands each child to that child's own
 * serialize along with the child's tag name, so the output nests as deeply as the appended
 * children do.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CalculatedMembers extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	Long count;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the element without calling isValidateMember, so any OfficeElement is accepted here and
	 * written out later.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {
		// Checks the element itself, so members of this type are
		// matched.
		if (CT_CalculatedMember.class.isInstance(next)) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_CalculatedMembers element = (CT_CalculatedMembers) m;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// The optional count is written only when it is set.
			if (element.count != null) {
				serializer.attribute("", "count", element.count
						.toString());
			}

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
		}

		catch (Exception e) {
			// Errors are reported as the class name and the exception text on standard error and
			// are not rethrown.
			System.err.println("CT_CalculatedMembers");
			System.err.println(e);

		}

	}
}
