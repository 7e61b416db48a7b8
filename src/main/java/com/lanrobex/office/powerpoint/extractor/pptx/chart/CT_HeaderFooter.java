package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_HeaderFooter complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_HeaderFooter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="oddHeader" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *         &lt;element name="oddFooter" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *         &lt;element name="evenHeader" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *         &lt;element name="evenFooter" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *         &lt;element name="firstHeader" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *         &lt;element name="firstFooter" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_XstringType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="alignWithMargins" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="differentOddEven" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="differentFirst" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_HeaderFooter extends ElementRecord {

	public ST_XstringType oddHeader;
	public ST_XstringType oddFooter;
	public ST_XstringType evenHeader;
	public ST_XstringType evenFooter;
	public ST_XstringType firstHeader;
	public ST_XstringType firstFooter;
	/**
	 * These defaults match the schema defaults (true, false, false) and stay in effect when an
	 * attribute is absent.
	 */
	public boolean alignWithMargins = true;;
	public boolean differentOddEven = false;;
	public boolean differentFirst = false;;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// Attributes are looked up with an empty namespace because unprefixed attributes have no
		// namespace in XML.
		String value = atts.getValue("", "alignWithMargins");
		if (value != null) {
			// Accepts "true" in any case, or "1", as true; anything else, including "0", gives
			// false, overriding the default. For example, alignWithMargins="0" sets the field to
			// false.
			alignWithMargins = Boolean.parseBoolean(value) || "1".equals(value);
		}

		value = atts.getValue("", "differentOddEven");
		if (value != null) {
			differentOddEven = Boolean.parseBoolean(value) || "1".equals(value);
		}

		value = atts.getValue("", "differentFirst");
		if (value != null) {
			differentFirst = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	/**
	 * Each header or footer child becomes an ST_XstringType; a repeated element keeps only the
	 * last one.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("oddHeader".equals(memberName)) {
			record = oddHeader = new ST_XstringType();
		} else if ("oddFooter".equals(memberName)) {
			record = oddFooter = new ST_XstringType();
		} else if ("evenHeader".equals(memberName)) {
			record = evenHeader = new ST_XstringType();
		} else if ("evenFooter".equals(memberName)) {
			record = evenFooter = new ST_XstringType();
		} else if ("firstHeader".equals(memberName)) {
			record = firstHeader = new ST_XstringType();
		} else if ("firstFooter".equals(memberName)) {
			record = firstFooter = new ST_XstringType();
		} else {
			// Any child other than the six header and footer names aborts the parse.
			throw new RuntimeException("Element 'CT_HeaderFooter' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}
}
