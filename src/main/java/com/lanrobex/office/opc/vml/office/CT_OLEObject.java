/*
 * Represents an embedded or linked object element and writes it in the Office namespace.
 * appendMember keeps every child in an ordered list and also records the most recent child of each
 * of three types in a typed field for direct access. isValidateMember accepts exactly those three
 * types. serialize writes the non-null string attributes, with id in the relationships namespace,
 * and then all children from the list, each under its own tag name.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_OLEObject extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String Type;
	@Nullable
	public String ProgID;
	@Nullable
	public String ShapeID;
	@Nullable
	public String DrawAspect;
	@Nullable
	public String ObjectID;
	@Nullable
	public String UpdateMode;
	@Nullable
	public String id;
	public ST_OLELinkTypeType st_olelinkTypeType;
	public String LockedField;
	public String FieldCodes;
	public String LinkType;
	public stringType stringType;
	public ST_TrueFalseBlankType st_trueFalseBlankType;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		this.members.add(ele);
		// The list keeps all children, while the typed fields hold only the last one of each type,
		// so a second ST_TrueFalseBlankType replaces the first in st_trueFalseBlankType while both
		// stay in members.
		if (ST_OLELinkTypeType.class.isInstance(ele))
			st_olelinkTypeType = (ST_OLELinkTypeType) ele;
		else if (ST_TrueFalseBlankType.class.isInstance(ele))
			st_trueFalseBlankType = (ST_TrueFalseBlankType) ele;
		else if (stringType.class.isInstance(ele))
			stringType = (stringType) ele;
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		ele.getClass();
		// Null throws NullPointerException at getClass(); otherwise only the three types that
		// appendMember records in fields return true.
		if(ST_OLELinkTypeType.class.isInstance(ele))
			return true;
		else if (ST_TrueFalseBlankType.class.isInstance(ele))
			return true;
		else if (stringType.class.isInstance(ele))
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
			CT_OLEObject ele2 = (CT_OLEObject) ele;

			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.Type;
			// Attributes that are null are omitted.
			if (attri != null)
				s.attribute("", "Type", attri.toString());

			attri = ele2.ProgID;
			if (attri != null)
				s.attribute("", "ProgID", attri.toString());

			attri = ele2.ShapeID;
			if (attri != null)
				s.attribute("", "ShapeID", attri.toString());

			attri = ele2.DrawAspect;
			if (attri != null)
				s.attribute("", "DrawAspect", attri.toString());

			attri = ele2.ObjectID;
			if (attri != null)
				s.attribute("", "ObjectID", attri.toString());

			attri = ele2.id;
			// id alone goes in the relationships namespace; it is written before UpdateMode, so
			// the attribute order in the output differs from the field order.
			if (attri != null)
				s.attribute(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					"id", attri.toString());

			attri = ele2.UpdateMode;
			if (attri != null)
				s.attribute("", "UpdateMode", attri.toString());

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				// Typed children are written here through the list, not from their fields, so each
				// appears once, in the order appended.
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			System.err.println("CT_OLEObject");
			System.err.println(e);
		}
	}
}
