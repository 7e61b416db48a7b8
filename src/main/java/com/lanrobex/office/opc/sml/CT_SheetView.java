/*
 * Models one sheet view of a spreadsheet: display flags, a view mode, zoom levels and a top-left
 * cell, plus an ordered list of child elements. Callers set the public fields and append children,
 * then call serialize. serialize opens a tag, writes the attributes, has each child write itself
 * under its own tag name, and closes the tag. isValidateMember tests a child's type, but
 * appendMember does not call it.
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

public class CT_SheetView extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Each Nullable field starts from a value that ITypeFormatter parses from literal text.
	 * Setting a field to null drops its attribute from the output.
	 */
	@Nullable
	public Boolean windowProtection = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showGridLines = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showRowColHeaders = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showZeros = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rightToLeft = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean tabSelected = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showRuler = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showOutlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean defaultGridColor = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showWhiteSpace = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public String view = ITypeFormatter.StringFormatter.valueOf("normal");

	/**
	 * topLeftCell has no initial value, so it is left out until a caller sets it.
	 */
	@Nullable
	public String topLeftCell;

	@Nullable
	public Long colorId = ITypeFormatter.LongFormatter.valueOf("64");

	@Nullable
	public Long zoomScale = ITypeFormatter.LongFormatter.valueOf("100");

	@Nullable
	public Long zoomScaleNormal = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long zoomScaleSheetLayoutView = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long zoomScalePageLayoutView = ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * workbookViewId has no initial value and is written only once it is set.
	 */
	@Nonnull
	public Long workbookViewId;

	
	/**
	 * Children are kept in append order, and serialize writes them in that order after all
	 * attributes.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_SheetView() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * The iterator runs over the live list, so appending while iterating makes the LinkedList
	 * iterator throw ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Whether the element is of a type allowed as a child of this element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// Accepts CT_Pane, CT_Selection, CT_PivotSelection and CT_ExtensionList, and their
		// subclasses too because isInstance is used. A null element fails every check and yields
		// false.
		Class<?> cls1 = CT_Pane.class;
		if (cls1.isInstance(element)) {
			return true;
		}
		cls1 = CT_Selection.class;
		if (cls1.isInstance(element)) {
			return true;
		}
		cls1 = CT_PivotSelection.class;
		if (cls1.isInstance(element)) {
			return true;
		}
		cls1 = CT_ExtensionList.class;
		if (cls1.isInstance(element)) {
			return true;
		}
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
			// If element is not a CT_SheetView, the cast throws ClassCastException before anything
			// is written, and the catch below prints it.
			CT_SheetView item = (CT_SheetView) element;
			// The ns argument is used as the element's local name, with a null namespace.
			serializer.startTag(null, ns);

			// Flags whose default is false are written only when true, as "1". Flags whose default
			// is true are written whenever set, as "1" or "0". A null flag emits no attribute.
			if (windowProtection != null && windowProtection) {
				serializer.attribute("", "windowProtection", "1");
			}

			if (showFormulas != null && showFormulas) {
				serializer.attribute("", "showFormulas", "1");
			}

			if (showGridLines != null) {
				serializer.attribute("", "showGridLines", showGridLines ? "1" : "0");
			}

			if (showRowColHeaders != null) {
				serializer.attribute("", "showRowColHeaders", showRowColHeaders ? "1" : "0");
			}

			if (showZeros != null) {
				serializer.attribute("", "showZeros", showZeros ? "1" : "0");
			}

			if (rightToLeft != null && rightToLeft) {
				serializer.attribute("", "rightToLeft", "1");
			}

			if (tabSelected != null && tabSelected) {
				serializer.attribute("", "tabSelected", "1");
			}

			if (showRuler != null) {
				serializer.attribute("", "showRuler", showRuler ? "1" : "0");
			}

			if (showOutlineSymbols != null) {
				serializer.attribute("", "showOutlineSymbols", showOutlineSymbols ? "1" : "0");
			}

			if (defaultGridColor != null) {
				serializer.attribute("", "defaultGridColor", defaultGridColor ? "1" : "0");
			}

			if (showWhiteSpace != null) {
				serializer.attribute("", "showWhiteSpace", showWhiteSpace ? "1" : "0");
			}

			// Text and number attributes are written with toString, so a zoomScale of 150 becomes
			// zoomScale="150".
			if (view != null) {
				serializer.attribute("", "view", item.view.toString());
			}

			if (topLeftCell != null) {
				serializer.attribute("", "topLeftCell", item.topLeftCell.toString());
			}

			if (colorId != null) {
				serializer.attribute("", "colorId", item.colorId.toString());
			}

			if (zoomScale != null) {
				serializer.attribute("", "zoomScale", item.zoomScale.toString());
			}

			if (zoomScaleNormal != null) {
				serializer.attribute("", "zoomScaleNormal", item.zoomScaleNormal.toString());
			}

			if (zoomScaleSheetLayoutView != null) {
				serializer.attribute("", "zoomScaleSheetLayoutView", item.zoomScaleSheetLayoutView.toString());
			}

			if (zoomScalePageLayoutView != null) {
				serializer.attribute("", "zoomScalePageLayoutView", item.zoomScalePageLayoutView.toString());
			}

			if (workbookViewId != null) {
				serializer.attribute("", "workbookViewId", item.workbookViewId.toString());
			}


			// Children come only after every attribute, because XmlSerializer refuses attributes
			// once element content has begun.
			Iterator<OfficeElement> iter = item.getMembers();

			while (iter.hasNext()) {
				OfficeElement nextElement = iter.next();
				// Each child serializes itself, passing itself as the element and its own tag
				// name, so nesting recurses to any depth.
				nextElement.serialize(nextElement, serializer, nextElement.getTagName());
			}

			serializer.endTag(null, ns);

		} catch (Exception e) {
			// Any exception, such as a failed cast or a serializer IOException, is printed to
			// standard error with the class name and not rethrown. The caller is not told, and the
			// output may be left with an open tag.
			System.err.println("CT_SheetView");
			System.err.println(e);
		}

    }
}
