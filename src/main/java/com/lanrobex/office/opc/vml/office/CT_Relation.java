/*
 * Writes a relation element in the Office namespace carrying the id strings idsrc, iddest and
 * idcntr and an optional VML-namespace ext attribute, then serializes any appended children in
 * insertion order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Relation extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String ext;
	@Nullable
	public String idsrc;
	@Nullable
	public String iddest;
	@Nullable
	public String idcntr;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		this.members.add(ele);
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		// Null throws NullPointerException; every non-null element is reported invalid, though
		// appendMember still stores it.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_Relation ele2 = (CT_Relation) ele;
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.ext;
			// ext and all three ids are optional; a null one is not written.
			if (attri != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext",
						attri.toString());

			// The ids are copied verbatim; nothing here checks what they refer to.
			attri = ele2.idsrc;
			if (attri != null)
				s.attribute("", "idsrc", attri.toString());

			attri = ele2.iddest;
			if (attri != null)
				s.attribute("", "iddest", attri.toString());

			attri = ele2.idcntr;
			if (attri != null)
				s.attribute("", "idcntr", attri.toString());

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			// Errors are printed to standard error and not rethrown, so a caller cannot tell a
			// failed write from a successful one.
			System.err.println("CT_Relation");
			System.err.println(e);
		}
	}

}
