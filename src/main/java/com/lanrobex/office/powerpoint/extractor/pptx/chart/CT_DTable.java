package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DTable complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DTable">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="showHorzBorder" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showVertBorder" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showOutline" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showKeys" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DTable extends ElementRecord {

	/**
	 * Each field stays null when its element is absent; the chained assignment stores the object
	 * and returns it to the parser in one step.
	 */
	public CT_Boolean showHorzBorder;
	public CT_Boolean showVertBorder;
	public CT_Boolean showOutline;
	public CT_Boolean showKeys;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Matching is by exact, case-sensitive local name; a later duplicate of an element overwrites
	 * the earlier one.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("showHorzBorder".equals(memberName)) {
			record = showHorzBorder = new CT_Boolean();
		} else if ("showVertBorder".equals(memberName)) {
			record = showVertBorder = new CT_Boolean();
		} else if ("showOutline".equals(memberName)) {
			record = showOutline = new CT_Boolean();
		} else if ("showKeys".equals(memberName)) {
			record = showKeys = new CT_Boolean();
		} else if ("spPr".equals(memberName)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// An element outside the seven listed names aborts the parse rather than being
			// skipped.
			throw new RuntimeException("Element 'CT_DTable' sholdn't have child element '" + memberName
					+ "'!");
		}
		return record;
	}

}
