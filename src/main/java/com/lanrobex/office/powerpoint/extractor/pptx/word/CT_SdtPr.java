/*
 * Holds the properties of one structured document tag in sixteen single-valued fields, one per
 * recognised child name. getHandlerWithSetMember creates the record for a matched child, stores it
 * in that field and returns it. A field stays null until its element is seen, so a non-null field
 * shows which children were present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of a structured document tag; the kinds without a record are read as unknown.
 */
public class CT_SdtPr extends ElementRecord {

	public CT_RPr rPr;
	public CT_String alias;
	public CT_Placeholder placeholder;
	public CT_OnOff showingPlcHdr;
	public CT_OnOff temporary;
	public CT_DecimalNumber id;
	public CT_String tag;
	/**
	 * equation, picture, richText, citation, group and bibliography are CT_Empty markers. Only
	 * whether each field is null carries information.
	 */
	public CT_Empty equation;
	public CT_SdtDate date;
	/**
	 * docPartObj and docPartList share the CT_SdtDocPart type; only the field name separates them.
	 */
	public CT_SdtDocPart docPartObj;
	public CT_SdtDocPart docPartList;
	public CT_Empty picture;
	public CT_Empty richText;
	public CT_Empty citation;
	public CT_Empty group;
	public CT_Empty bibliography;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The record is stored in its field before it is returned, so the field is non-null even
		// if the element turns out empty.
		if ("rPr".equals(name)) {
			rPr = new CT_RPr();
			return rPr;
		} else if ("alias".equals(name)) {
			alias = new CT_String();
			return alias;
		} else if ("placeholder".equals(name)) {
			placeholder = new CT_Placeholder();
			return placeholder;
		} else if ("showingPlcHdr".equals(name)) {
			showingPlcHdr = new CT_OnOff();
			return showingPlcHdr;
		} else if ("temporary".equals(name)) {
			temporary = new CT_OnOff();
			return temporary;
		} else if ("id".equals(name)) {
			// id is a CT_DecimalNumber child element, not an attribute of this element.
			id = new CT_DecimalNumber();
			return id;
		} else if ("tag".equals(name)) {
			tag = new CT_String();
			return tag;
		} else if ("equation".equals(name)) {
			equation = new CT_Empty();
			return equation;
		} else if ("date".equals(name)) {
			date = new CT_SdtDate();
			return date;
		} else if ("docPartObj".equals(name)) {
			docPartObj = new CT_SdtDocPart();
			return docPartObj;
		} else if ("docPartList".equals(name)) {
			docPartList = new CT_SdtDocPart();
			return docPartList;
		} else if ("picture".equals(name)) {
			picture = new CT_Empty();
			return picture;
		} else if ("richText".equals(name)) {
			richText = new CT_Empty();
			return richText;
		} else if ("citation".equals(name)) {
			citation = new CT_Empty();
			return citation;
		} else if ("group".equals(name)) {
			group = new CT_Empty();
			return group;
		} else if ("bibliography".equals(name)) {
			bibliography = new CT_Empty();
			return bibliography;
		}
		// Reached only when no branch matched. In that case every field keeps its earlier value.
		return super.getHandlerWithSetMember(name);
	}
}
