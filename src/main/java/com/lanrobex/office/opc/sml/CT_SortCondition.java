/*
 * Models one sort condition: a required cell reference, the sort direction, what to sort by, and
 * optional custom list, format and icon settings. serialize writes the element in the
 * spreadsheetml main namespace, named by the ns argument. descending, sortBy, ref and iconSet are
 * always present, and the other three only when set. No children are valid, though serialize still
 * writes any that were appended.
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

public class CT_SortCondition extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Defaults come from values parsed by ITypeFormatter. descending, sortBy and iconSet are
	 * written without null checks, so each must stay non-null.
	 */
	@Nullable
	public Boolean descending = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String sortBy = ITypeFormatter.StringFormatter.valueOf("value");

	/**
	 * ref has no default and must be set before serialize. Otherwise its toString throws, and the
	 * catch leaves the start tag open.
	 */
	@Nonnull
	public String ref;

	@Nullable
	public String customList;

	@Nullable
	public Long dxfId;

	@Nullable
	public String iconSet = ITypeFormatter.StringFormatter.valueOf("3Arrows");

	@Nullable
	public Long iconId;

	
	@Nonnull
	private List<OfficeElement> members;

	public CT_SortCondition() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * This element allows no child elements.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return false;
	}

	/**
	 * 序列化
	 * 
	 * @see com.lanrobex.office.opc.OfficeElement#serialize(com.lanrobex.office.opc.OfficeElement,
	 *      org.xmlpull.v1.XmlSerializer, java.lang.String)
	 */
	@Override
	@SuppressWarnings("all")
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String ns) {
		try {
			CT_SortCondition item = (CT_SortCondition) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);
			// The optional customList, dxfId and iconId attributes are written only when set.
			serializer.attribute("", "descending", item.descending.toString());
			serializer.attribute("", "sortBy", item.sortBy.toString());
			serializer.attribute("", "ref", item.ref.toString());
			if (item.customList != null)
				serializer.attribute("", "customList", item.customList.toString());
			if (item.dxfId != null)
				serializer.attribute("", "dxfId", item.dxfId.toString());
			serializer.attribute("", "iconSet", item.iconSet.toString());
			if (item.iconId != null)
				serializer.attribute("", "iconId", item.iconId.toString());


			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ns);

		} catch (Exception e) {
			System.err.println("CT_SortCondition");
			System.err.println(e);
		}

    }
}
