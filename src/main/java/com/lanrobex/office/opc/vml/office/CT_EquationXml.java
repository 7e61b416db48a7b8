/*
 * Writes an element in the Office namespace from a CT_EquationXml object: an optional unqualified
 * contentType attribute, followed by each appended child element serialized recursively in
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

public class CT_EquationXml extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String contentType;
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
		// getClass() throws NullPointerException on a null argument; every other element gets
		// false, so no child type is accepted here.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			// The cast uses the ele argument, not this; passing another type throws
			// ClassCastException, which the catch below reports on standard error instead of
			// rethrowing.
			CT_EquationXml ele2 = (CT_EquationXml) ele;
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.contentType;
			// The contentType attribute is written only when it is set.
			if (attri != null)
			{
				s.attribute("", "contentType", attri.toString());
			}

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			System.err.println("CT_EquationXml");
			System.err.println(e);
		}
	}	
	 

}
