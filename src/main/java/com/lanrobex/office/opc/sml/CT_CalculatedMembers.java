package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container for calculated members; count attribute plus children in the spreadsheet namespace.
 */
public class CT_CalculatedMembers extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	Long count;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {
		// Checks the element's Class object rather than the element, so members of this type are
		// not matched.
		if (CT_CalculatedMember.class.isInstance(next.getClass())) {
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

			// A null count throws here and no children or end tag are written.
			serializer.attribute("", "count", ((Long) element.count)
					.toString());

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
		}

		catch (Exception e) {
			System.err.println("CT_CalculatedMembers");
			System.err.println(e);

		}

	}
}
