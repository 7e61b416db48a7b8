/*
 * Holds one parsed variant value as a tree node: each child element name maps to its own public
 * field, which getHandlerWithSetMember fills with a fresh record and hands back to the caller. A
 * nested variant child produces another CT_Variant, so values can nest to any depth, and vector
 * and array children produce CT_Vector and CT_Array records. Fields for children that never appear
 * stay null, and nothing here clears the other fields, so a variant that receives two different
 * children keeps both. Attributes on the element are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.booleanType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.byteType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.decimalType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Variant extends ElementRecord {

	/**
	 * Several fields share a type: lpwstr, lpstr and bstr are all stringType, and blob, oblob,
	 * stream, ostream, storage and ostorage are all base64BinaryType, so which child was read is
	 * known from the field, not from the value's type.
	 */
	public stringType lpwstr;
	public CT_Vstream vstream;
	public doubleType r8;
	public byteType i1;
	public base64BinaryType oblob;
	/**
	 * Receives the child named "null"; a field cannot take that name because null is a Java
	 * keyword.
	 */
	public CT_Null null2;
	public longType i8;
	public CT_Array array;
	public stringType lpstr;
	public CT_Vector vector;
	public base64BinaryType stream;
	public CT_Empty empty;
	public intType i4;
	public CT_Variant variant;
	public shortType i2;
	public DateTimeType filetime;
	public CT_Cf cf;
	public ST_CyType cy;
	public stringType bstr;
	public base64BinaryType storage;
	public DateTimeType date;
	public base64BinaryType blob;
	public unsignedByteType ui1;
	public ST_ClsidType clsid;
	public unsignedIntType uint;
	public unsignedShortType ui2;
	public unsignedLongType ui8;
	public booleanType bool;
	public unsignedIntType ui4;
	/**
	 * Receives the child named "int", kept apart from i4 although both use intType.
	 */
	public intType int2;
	public ST_ErrorType error;
	public floatType r4;
	public base64BinaryType ostorage;
	public decimalType decimal;
	public base64BinaryType ostream;
	

	/**
	 * Compares the child name case-sensitively against each known name in turn; on a match it
	 * replaces that field with a new, empty record and returns the same instance, so whatever the
	 * caller then sets on the returned record is what this variant holds. A repeated child of the
	 * same name discards the earlier record, so the last one wins.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("variant".equals(name))
		{
			// Recursion point: a variant inside a variant gets its own CT_Variant, which
			// dispatches its children through this same method.
			variant = new CT_Variant();
			return variant;
		}
		
		if("vector".equals(name))
		{
			vector = new CT_Vector();
			return vector;
		}
		
		if("array".equals(name))
		{
			array = new CT_Array();
			return array;
		}
		
		if("blob".equals(name))
		{
			blob = new base64BinaryType();
			return blob;
		}
		
		if("oblob".equals(name))
		{
			oblob = new base64BinaryType();
			return oblob;
		}
		
		if("empty".equals(name))
		{
			empty = new CT_Empty();
			return empty;
		}
		
		if("null".equals(name))
		{
			null2 = new CT_Null();
			return null2;
		}
		
		if("i1".equals(name))
		{
			i1 = new byteType();
			return i1;
		}
		
		if("i2".equals(name))
		{
			i2 = new shortType();
			return i2;
		}
		
		if("i4".equals(name))
		{
			i4 = new intType();
			return i4;
		}
		
		if("i8".equals(name))
		{
			i8 = new longType();
			return i8;
		}
		
		if("int".equals(name))
		{
			int2 = new intType();
			return int2;
		}
		
		if("ui1".equals(name))
		{
			ui1 = new unsignedByteType();
			return ui1;
		}
		
		if("ui2".equals(name))
		{
			ui2 = new unsignedShortType();
			return ui2;
		}
		
		if("ui4".equals(name))
		{
			ui4 = new unsignedIntType();
			return ui4;
		}
		
		if("ui8".equals(name))
		{
			ui8 = new unsignedLongType();
			return ui8;
		}
		
		if("uint".equals(name))
		{
			uint = new unsignedIntType();
			return uint;
		}
		
		if("r4".equals(name))
		{
			r4 = new floatType();
			return r4;
		}
		
		if("r8".equals(name))
		{
			r8 = new doubleType();
			return r8;
		}
		
		
		if("decimal".equals(name))
		{
			decimal = new decimalType();
			return decimal;
		}
		
		if("lpstr".equals(name))
		{
			lpstr = new stringType();
			return lpstr;
		}
		
		if("lpwstr".equals(name))
		{
			lpwstr = new stringType();
			return lpwstr;
		}
		
		if("bstr".equals(name))
		{
			bstr = new stringType();
			return bstr;
		}
		
		if("date".equals(name))
		{
			date = new DateTimeType();
			return date;
		}
		
		if("filetime".equals(name))
		{
			filetime = new DateTimeType();
			return filetime;
		}
		
		if("bool".equals(name))
		{
			bool = new booleanType();
			return bool;
		}
		
		if("cy".equals(name))
		{
			cy = new ST_CyType();
			return cy;
		}
		
		if("error".equals(name))
		{
			error = new ST_ErrorType();
			return error;
		}
		
		if("stream".equals(name))
		{
			stream = new base64BinaryType();
			return stream;
		}
		
		if("ostream".equals(name))
		{
			ostream = new base64BinaryType();
			return ostream;
		}
		
		if("storage".equals(name))
		{
			storage = new base64BinaryType();
			return storage;
		}
		
		if("ostorage".equals(name))
		{
			ostorage = new base64BinaryType();
			return ostorage;
		}
		
		if("vstream".equals(name))
		{
			vstream = new CT_Vstream();
			return  vstream;
		}
		
		if("clsid".equals(name))
		{
			clsid = new ST_ClsidType();
			return  clsid;
		}
		
		if("cf".equals(name))
		{
			cf = new CT_Cf();
			return  cf;
		}
		
		// Any name not listed above, including one that differs only in case such as "Variant",
		// ends handling of this element with an unchecked exception rather than being skipped.
		throw new RuntimeException("Element 'CT_Variant' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Variant attributes are not read; all content comes from child elements.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
