package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds a field index, a formula text and child elements, written under the spreadsheet namespace.
 */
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
		// isInstance is given a Class object, so this tests whether that Class is a CT_PivotArea,
		// which a Class never is; each check here evaluates false.
		if (CT_PivotArea.class.isInstance(next.getClass())) {
			return true;
		}

		if (CT_ExtensionList.class.isInstance(next.getClass())) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_CalculatedItem element = (CT_CalculatedItem) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// Written unconditionally: a null field or formula throws on toString and the catch
			// drops the rest of this element.
			serializer.attribute("", "field", ((Long) element.field)
					.toString());

			serializer.attribute("", "formula",
					((String) element.formula).toString());

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();

				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}

		catch (Exception e) {
			System.err.println("CT_CalculatedItem");
			System.err.println(e);

		}

	}
}
