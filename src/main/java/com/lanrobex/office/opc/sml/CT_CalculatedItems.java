/*
 * Represents a container element with an optional count attribute and an ordered list of children,
 * written in the SpreadsheetML main namespace. serialize writes count when it is set, then asks
 * each appended child to serialize itself under its own tag name, in the order the children were
 * appended.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CalculatedItems extends OfficeElement {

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
		// Only CT_CalculatedItem instances are accepted as members.
		if (CT_CalculatedItem.class.isInstance(next)) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_CalculatedItems element = (CT_CalculatedItems) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// count is optional and is written only when set.
			if (element.count != null) {
				// count is written through Long.toString and is never compared with the number of
				// members; for example, count 5 with two children still writes count="5".
				serializer.attribute("", "count", element.count
						.toString());
			}

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();

				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}

		catch (Exception e) {
			System.err.println("CT_CalculatedItems");
			System.err.println(e);

		}

	}
}
