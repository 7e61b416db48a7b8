/*
 * Holds a regroup table element whose children are entries, and writes it in the Office namespace
 * with an optional VML-namespace ext attribute followed by every appended child in order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_RegroupTable extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String ext;
	public CT_Entry ct_entry;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		this.members.add(ele);
		// All entries go into members, but ct_entry keeps only the most recently appended
		// CT_Entry, so after three appends it refers to the third.
		if (CT_Entry.class.isInstance(ele))
			ct_entry = (CT_Entry) ele;
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		ele.getClass();
		// Null throws NullPointerException at getClass(); only CT_Entry instances are valid.
		if (CT_Entry.class.isInstance(ele))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_RegroupTable ele2 = (CT_RegroupTable) ele;
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.ext;
			// ext is optional and is written only when it is set.
			if (attri != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext",
						attri.toString());

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				// Entries are written from the list, so every entry is output, not just the one
				// held in ct_entry.
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			System.err.println("CT_RegroupTable");
			System.err.println(e);
		}
	}

}
