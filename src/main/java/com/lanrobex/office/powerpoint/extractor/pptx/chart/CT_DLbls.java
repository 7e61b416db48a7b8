/*
 * Holds the parsed children of a data-labels element. A caller passes each child element name to
 * getHandlerWithSetMember and then fills the record it gets back. Each recognised child gets its
 * own new record, stored in a public field or, for the repeatable per-label entry, appended to a
 * list. setAttributes reads nothing, since the schema fragment declares no attributes. Fields stay
 * null until their child appears, so readers must null-check every one except the list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DLbls complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DLbls">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dLbl" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLbl" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="delete" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="numFmt" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_NumFmt" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *         &lt;element name="dLblPos" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLblPos" minOccurs="0"/>
 *         &lt;element name="showLegendKey" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showVal" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showCatName" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showSerName" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showPercent" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showBubbleSize" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="separator" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_Xstring" minOccurs="0"/>
 *         &lt;element name="showLeaderLines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="leaderLines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ChartLines" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DLbls extends ElementRecord {

	/**
	 * Starts empty and is never replaced, so it is never null. Each dLbl child appends one entry
	 * in arrival order; for example, three dLbl elements give a size of 3.
	 */
	public List<CT_DLbl> dLbl = new ArrayList<CT_DLbl>();
	/**
	 * Single-valued children like this one stay null when absent, because no schema default is
	 * applied here.
	 */
	public CT_Boolean delete;
	public CT_NumFmt numFmt;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_DLblPos dLblPos;
	/**
	 * The show flags below are separate CT_Boolean records, each set only by its own child name.
	 * An absent flag stays null rather than false.
	 */
	public CT_Boolean showLegendKey;
	public CT_Boolean showVal;
	public CT_Boolean showCatName;
	public CT_Boolean showSerName;
	public CT_Boolean showPercent;
	public CT_Boolean showBubbleSize;
	public stringType separator;
	public CT_Boolean showLeaderLines;
	/**
	 * Holds the line formatting record, separate from the showLeaderLines flag, and either may be
	 * present without the other.
	 */
	public CT_ChartLines leaderLines;
	public CT_ExtensionList extLst;

	/**
	 * Reads nothing, so any attributes on the element are ignored rather than rejected.
	 */
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Links a new, empty record for the named child into this object, then returns it, so the
	 * caller fills the same instance the field or list holds. Names are matched exactly and
	 * case-sensitively. The branch order does not enforce the schema's sequence, so children are
	 * accepted in any order.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("dLbl".equals(memberName)) {
			record = new CT_DLbl();
			dLbl.add((CT_DLbl) record);
		} else if ("delete".equals(memberName)) {
			// A repeated single-valued child replaces the earlier record in its field, so only the
			// last occurrence is kept.
			record = delete = new CT_Boolean();
		} else if ("numFmt".equals(memberName)) {
			record = numFmt = new CT_NumFmt();
		} else if ("spPr".equals(memberName)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else if ("dLblPos".equals(memberName)) {
			record = dLblPos = new CT_DLblPos();
		} else if ("showLegendKey".equals(memberName)) {
			record = showLegendKey = new CT_Boolean();
		} else if ("showVal".equals(memberName)) {
			record = showVal = new CT_Boolean();
		} else if ("showCatName".equals(memberName)) {
			record = showCatName = new CT_Boolean();
		} else if ("showSerName".equals(memberName)) {
			record = showSerName = new CT_Boolean();
		} else if ("showPercent".equals(memberName)) {
			record = showPercent = new CT_Boolean();
		} else if ("showBubbleSize".equals(memberName)) {
			record = showBubbleSize = new CT_Boolean();
		} else if ("separator".equals(memberName)) {
			record = separator = new stringType();
		} else if ("showLeaderLines".equals(memberName)) {
			record = showLeaderLines = new CT_Boolean();
		} else if ("leaderLines".equals(memberName)) {
			record = leaderLines = new CT_ChartLines();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// Any other name, including null, ends with an unchecked RuntimeException that
			// propagates to the caller instead of skipping the element.
			throw new RuntimeException("Element 'CT_DLbls' sholdn't have child element '" + memberName	+ "'!");
		}
		return record;
	}
}
