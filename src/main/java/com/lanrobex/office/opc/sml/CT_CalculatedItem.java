/*
 * Models an element with optional field and formula attributes and an ordered list of child
 * elements, and writes it in the SpreadsheetML main namespace. Children added through appendMember
 * are written in insertion order between the start and end tags. isValidateMember reports which
 * child types are allowed, but appendMember does not enforce it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CalculatedItem extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	Long field;

	public @Nullable
	String formula;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {
		// Each check tests whether the element is an instance of an allowed child type.
		if (CT_PivotArea.class.isInstance(next)) {
			return true;
		}

		if (CT_ExtensionList.class.isInstance(next)) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			// Any failure, including a wrong element type here or a serializer error, is caught
			// below and printed to standard error, so the caller gets no exception.
			CT_CalculatedItem element = (CT_CalculatedItem) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// Optional attributes are written only when set.
			if (element.field != null)
				serializer.attribute("", "field", element.field
						.toString());

			if (element.formula != null)
				serializer.attribute("", "formula",
						element.formula.toString());

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();

				e.serialize(e, serializer, e.getTagName());
			}
			
			// Uses the same namespace URI as startTag, so the end tag matches the open element.
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}

		catch (Exception e) {
			System.err.println("CT_CalculatedItem");
			System.err.println(e);

		}

	}
}
