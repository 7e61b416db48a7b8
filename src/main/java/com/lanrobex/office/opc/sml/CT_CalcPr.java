/*
 * Holds workbook calculation properties as nullable public fields and writes them as one XML
 * element through an XmlPull serializer, with no namespace. Most fields start with a value built
 * through ITypeFormatter from a text literal, so a new instance already writes several attributes,
 * and setting a field to null suppresses its attribute. serialize writes the start tag, then the
 * attributes in a fixed order, then each child in the order appendMember added it, then the end
 * tag. Any exception is caught and printed to standard error instead of propagating.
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

public class CT_CalcPr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable Long calcId;

	public @Nullable String calcMode = ITypeFormatter.StringFormatter
			.valueOf("auto");

	public @Nullable Boolean fullCalcOnLoad = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	public @Nullable String refMode = ITypeFormatter.StringFormatter
			.valueOf("A1");

	public @Nullable Boolean iterate = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	public @Nullable Long iterateCount = ITypeFormatter.LongFormatter
			.valueOf("100");

	public @Nullable Double iterateDelta = ITypeFormatter.DoubleFormatter
			.valueOf("0.001");

	public @Nullable Boolean fullPrecision = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	public @Nullable Boolean calcCompleted = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	public @Nullable Boolean calcOnSave = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	public @Nullable Boolean concurrentCalc = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	public @Nullable Long concurrentManualCount;

	public @Nullable Boolean forceFullCalc;

	/**
	 * Children are kept in insertion order, and serialize walks this list to write the nested
	 * elements.
	 */
	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list, so appending while the iterator is in use makes the
	 * LinkedList iterator throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts no child type; appendMember does not consult this check and adds whatever it is
	 * given.
	 */
	public boolean isValidateMember(OfficeElement next) {

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			// The cast throws ClassCastException for any other element type, which the catch below
			// reports. The null tests read this object's fields while the values are read from
			// element; the child loop passes each child as both target and argument, so the two
			// are the same object there.
			CT_CalcPr element = (CT_CalcPr) m;
			serializer
					.startTag(null,
							tagName);

			if (calcId != null) {
				serializer.attribute("", "calcId", element.calcId
						.toString());
			}

			if (calcMode != null) {
				serializer.attribute("", "calcMode", element.calcMode
						.toString());
			}

			// Boolean flags that default to false are written only when true, as "1"; false and
			// null both omit the attribute. Flags that default to true are written as "1" or "0"
			// whenever they are non-null.
			if (fullCalcOnLoad != null && fullCalcOnLoad) {
				serializer.attribute("", "fullCalcOnLoad", "1");
			}

			if (refMode != null) {
				serializer.attribute("", "refMode", element.refMode
						.toString());
			}

			if (iterate != null && iterate) {
				serializer.attribute("", "iterate", "1");
			}

			if (iterateCount != null) {
				serializer.attribute("", "iterateCount",
						element.iterateCount.toString());
			}

			// Double.toString writes 0.001 as "0.001", but values below 0.001 come out in exponent
			// form, for example 0.0001 as "1.0E-4".
			if (iterateDelta != null) {
				serializer.attribute("", "iterateDelta",
						element.iterateDelta.toString());
			}

			if (fullPrecision != null) {
				serializer.attribute("", "fullPrecision", fullPrecision ? "1" : "0");
			}


			if (calcCompleted != null) {
				serializer.attribute("", "calcCompleted", calcCompleted ? "1" : "0");
			}

			if (calcOnSave != null) {
				serializer.attribute("", "calcOnSave", calcOnSave ? "1" : "0");
			}


			if (concurrentCalc != null) {
				serializer.attribute("", "concurrentCalc", concurrentCalc ? "1" : "0");
			}
			
			if (concurrentManualCount != null) {
				serializer.attribute("", "concurrentManualCount",
						element.concurrentManualCount.toString());
			}

			if (forceFullCalc != null && forceFullCalc) {
				serializer.attribute("", "forceFullCalc", "1");
			}

			// Children are written after every attribute because XmlSerializer accepts attributes
			// only before any nested content.
			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();

				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_CalcPr");
			System.err.println(e);

		}

	}
}
