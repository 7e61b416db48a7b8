/*
 * Builds a variant vector from SAX events. setAttributes takes the unprefixed baseType and size
 * attributes. For each child element, getHandlerWithSetMember matches its name, creates a new
 * record of the matching kind, appends it to that kind's list and returns it so the parser can
 * fill it with the child's own content. Because children are sorted into one list per kind, order
 * is kept only within a kind, not across kinds. Names not in the chain go to ElementRecord's
 * handling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.byteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.doubleType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.floatType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.intType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.longType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.shortType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedByteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedIntType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedLongType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.unsignedShortType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A variant vector: its element type, its size and the elements, kept in one list per kind.
 */
public class CT_Vector extends ElementRecord {

	/**
	 * Kept as the raw attribute text; nothing here checks that children match it, so a child of
	 * any listed kind is accepted whatever baseType says.
	 */
	public String baseType;
	/**
	 * Declared count from the size attribute, 0 when absent; it is not compared with the list
	 * lengths, so the real number of elements is the sum of the list sizes.
	 */
	public long size;
	public List<CT_Variant> variant = new ArrayList<CT_Variant>();
	public List<byteType> i1 = new ArrayList<byteType>();
	public List<shortType> i2 = new ArrayList<shortType>();
	public List<intType> i4 = new ArrayList<intType>();
	public List<longType> i8 = new ArrayList<longType>();
	public List<unsignedByteType> ui1 = new ArrayList<unsignedByteType>();
	public List<unsignedShortType> ui2 = new ArrayList<unsignedShortType>();
	public List<unsignedIntType> ui4 = new ArrayList<unsignedIntType>();
	public List<unsignedLongType> ui8 = new ArrayList<unsignedLongType>();
	public List<floatType> r4 = new ArrayList<floatType>();
	public List<doubleType> r8 = new ArrayList<doubleType>();
	/**
	 * lpstr, lpwstr and bstr all hold stringType records but stay in separate lists, so after
	 * parsing only the list tells them apart; date and filetime below share DateTimeType the same
	 * way.
	 */
	public List<stringType> lpstr = new ArrayList<stringType>();
	public List<stringType> lpwstr = new ArrayList<stringType>();
	public List<stringType> bstr = new ArrayList<stringType>();
	public List<DateTimeType> date = new ArrayList<DateTimeType>();
	public List<DateTimeType> filetime = new ArrayList<DateTimeType>();
	public List<booleanType> bool = new ArrayList<booleanType>();
	public List<ST_CyType> cy = new ArrayList<ST_CyType>();
	public List<ST_ErrorType> error = new ArrayList<ST_ErrorType>();
	public List<ST_ClsidType> clsid = new ArrayList<ST_ClsidType>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// The empty namespace URI matches only attributes written without a prefix.
		value = attributes.getValue("", "baseType");
		if (value != null) {
			this.baseType = value;
		}
		value = attributes.getValue("", "size");
		if (value != null) {
			// A non-numeric or out-of-range size makes Long.parseLong throw NumberFormatException,
			// which propagates out of setAttributes.
			this.size = Long.parseLong(value);
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("variant".equals(name)) {
			CT_Variant child = new CT_Variant();
			// The child is added before it is returned, so it is already in the list while the
			// parser fills it; list order is document order, e.g. two i4 children give i4 two
			// records, the first from the earlier element.
			variant.add(child);
			return child;
		} else if ("i1".equals(name)) {
			byteType child = new byteType();
			i1.add(child);
			return child;
		} else if ("i2".equals(name)) {
			shortType child = new shortType();
			i2.add(child);
			return child;
		} else if ("i4".equals(name)) {
			intType child = new intType();
			i4.add(child);
			return child;
		} else if ("i8".equals(name)) {
			longType child = new longType();
			i8.add(child);
			return child;
		} else if ("ui1".equals(name)) {
			unsignedByteType child = new unsignedByteType();
			ui1.add(child);
			return child;
		} else if ("ui2".equals(name)) {
			unsignedShortType child = new unsignedShortType();
			ui2.add(child);
			return child;
		} else if ("ui4".equals(name)) {
			unsignedIntType child = new unsignedIntType();
			ui4.add(child);
			return child;
		} else if ("ui8".equals(name)) {
			unsignedLongType child = new unsignedLongType();
			ui8.add(child);
			return child;
		} else if ("r4".equals(name)) {
			floatType child = new floatType();
			r4.add(child);
			return child;
		} else if ("r8".equals(name)) {
			doubleType child = new doubleType();
			r8.add(child);
			return child;
		} else if ("lpstr".equals(name)) {
			stringType child = new stringType();
			lpstr.add(child);
			return child;
		} else if ("lpwstr".equals(name)) {
			stringType child = new stringType();
			lpwstr.add(child);
			return child;
		} else if ("bstr".equals(name)) {
			stringType child = new stringType();
			bstr.add(child);
			return child;
		} else if ("date".equals(name)) {
			DateTimeType child = new DateTimeType();
			date.add(child);
			return child;
		} else if ("filetime".equals(name)) {
			DateTimeType child = new DateTimeType();
			filetime.add(child);
			return child;
		} else if ("bool".equals(name)) {
			booleanType child = new booleanType();
			bool.add(child);
			return child;
		} else if ("cy".equals(name)) {
			ST_CyType child = new ST_CyType();
			cy.add(child);
			return child;
		} else if ("error".equals(name)) {
			ST_ErrorType child = new ST_ErrorType();
			error.add(child);
			return child;
		} else if ("clsid".equals(name)) {
			ST_ClsidType child = new ST_ClsidType();
			clsid.add(child);
			return child;
		}
		// Every name not matched above, including kinds this chain does not list, falls through to
		// ElementRecord's handling.
		return super.getHandlerWithSetMember(name);
	}
}
