/*
 * Models an element whose name and mdx attributes are always written, together with solveOrder and
 * set, plus optional memberName, hierarchy and parent, followed by any appended children, all in
 * the SpreadsheetML main namespace. name and mdx have no initial value. If either is still null
 * when serialize runs, toString throws NullPointerException, the catch prints it, and endTag is
 * never reached.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CalculatedMember extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nonnull
	String name;

	public @Nonnull
	String mdx;

	public @Nullable
	String memberName;

	public @Nullable
	String hierarchy;

	public @Nullable
	String parent;

	public @Nullable
	Integer solveOrder = ITypeFormatter.IntegerFormatter
			.valueOf("0");

	public @Nullable
	Boolean set = ITypeFormatter.BooleanFormatter.valueOf("false");

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts an extension list element as a child member.
	 */
	public boolean isValidateMember(OfficeElement next) {
		if (CT_ExtensionList.class.isInstance(next)) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			// A cast failure or a serializer error is caught and printed as well; nothing
			// propagates to the caller.
			CT_CalculatedMember element = (CT_CalculatedMember) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// memberName, hierarchy and parent have no default and are written only when set.
			serializer
					.attribute("", "name", element.name.toString());

			serializer.attribute("", "mdx", element.mdx.toString());

			if (element.memberName != null)
				serializer.attribute("", "memberName",
						element.memberName.toString());

			if (element.hierarchy != null)
				serializer.attribute("", "hierarchy",
						element.hierarchy.toString());

			if (element.parent != null)
				serializer.attribute("", "parent", element.parent
						.toString());

			// solveOrder and set are written even when they equal their initial values, and a null
			// in either throws NullPointerException into the catch below. Boolean.toString writes
			// set as "true" or "false", not as "1" or "0".
			serializer.attribute("", "solveOrder",
					element.solveOrder.toString());

			serializer.attribute("", "set", element.set.toString());

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();

				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}

		catch (Exception e) {
			System.err.println("CT_CalculatedMember");
			System.err.println(e);

		}

	}
}
