/*
 * Represents an InkML mapping, which may nest further mappings and so forms a tree of MappingType
 * records. setAttributes reads xml:id, type (defaulting to "unknown") and mappingRef.
 * getHandlerWithSetMember accepts bind and nested mapping as repeatable children, table and affine
 * as single ones, and a math child from the MathML namespace.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MappingType extends ElementRecord {
	public String type = "unknown";

	public AffineType affine;
	public String id;
	public List<MappingType> mapping;
	public String mappingRef;
	public List<BindType> bind;
	/**
	 * Stored as an UnknowElementRecord rather than as a typed InkML record, because it comes from
	 * the MathML namespace.
	 */
	public UnknowElementRecord math;
	public TableType table;

	public MappingType() {
		this.bind = new ArrayList();
		this.mapping = new ArrayList();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");
		if (value != null) {
			this.id = new String(value);
		}
		value = attributes.getValue("", "type");
		if (value != null) {
			this.type = new String(value);
		}
		value = attributes.getValue("", "mappingRef");
		if (value != null) {
			this.mappingRef = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		if (("bind".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			BindType o = new BindType();
			this.bind.add(o);
			return o;
		}
		if (("table".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.table = new TableType();
			return this.table;
		}
		if (("affine".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.affine = new AffineType();
			return this.affine;
		}
		// This is the only check here against a namespace other than InkML, so a math element in
		// the InkML namespace falls through to the exception.
		if (("math".equals(qName)) && (uriEqual("http://www.w3.org/1998/Math/MathML", uri))) {
			this.math = new UnknowElementRecord();
			return this.math;
		}
		// Each nested mapping gets its own MappingType, which handles its own children in turn.
		if (("mapping".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			MappingType o = new MappingType();
			this.mapping.add(o);
			return o;
		}
		throw new RuntimeException("Element 'MappingType' sholdn't have child element '" + qName + "'!");
	}
}
