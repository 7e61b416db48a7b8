/*
 * Collects the children of a date-axis element into typed public fields. Each child name passed to
 * getHandlerWithSetMember creates the matching record, stores it and returns it for the caller to
 * populate. Every child here is single-valued, so a repeat overwrites the field and only the last
 * occurrence survives. setAttributes reads nothing. Fields absent from the input remain null,
 * including those the schema marks as required, because nothing here checks that they arrived.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DateAx complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DateAx">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="axId" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt"/>
 *         &lt;element name="scaling" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Scaling"/>
 *         &lt;element name="delete" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="axPos" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_AxPos"/>
 *         &lt;element name="majorGridlines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ChartLines" minOccurs="0"/>
 *         &lt;element name="minorGridlines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ChartLines" minOccurs="0"/>
 *         &lt;element name="title" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Title" minOccurs="0"/>
 *         &lt;element name="numFmt" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_NumFmt" minOccurs="0"/>
 *         &lt;element name="majorTickMark" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TickMark" minOccurs="0"/>
 *         &lt;element name="minorTickMark" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TickMark" minOccurs="0"/>
 *         &lt;element name="tickLblPos" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TickLblPos" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *         &lt;element name="crossAx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt"/>
 *         &lt;element name="crosses" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Crosses" minOccurs="0"/>
 *         &lt;element name="crossesAt" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Double" minOccurs="0"/>
 *         &lt;element name="auto" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="lblOffset" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_LblOffset" minOccurs="0"/>
 *         &lt;element name="baseTimeUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TimeUnit" minOccurs="0"/>
 *         &lt;element name="majorUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_AxisUnit" minOccurs="0"/>
 *         &lt;element name="majorTimeUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TimeUnit" minOccurs="0"/>
 *         &lt;element name="minorUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_AxisUnit" minOccurs="0"/>
 *         &lt;element name="minorTimeUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_TimeUnit" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DateAx extends ElementRecord {

	/**
	 * axId and crossAx are both CT_UnsignedInt and are told apart only by the child name. The
	 * schema requires both, yet each stays null if the element lacks it.
	 */
	public CT_UnsignedInt axId;
	public CT_Scaling scaling;
	public CT_Boolean delete;
	public CT_AxPos axPos;
	/**
	 * majorGridlines and minorGridlines share CT_ChartLines, and the field chosen depends solely
	 * on which name arrives.
	 */
	public CT_ChartLines majorGridlines;
	public CT_ChartLines minorGridlines;
	public CT_Title title;
	public CT_NumFmt numFmt;
	public CT_TickMark majorTickMark;
	public CT_TickMark minorTickMark;
	public CT_TickLblPos tickLblPos;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_UnsignedInt crossAx;
	/**
	 * crosses and crossesAt are both optional, and nothing here prevents both from being set, so a
	 * reader must decide which one to honour.
	 */
	public CT_Crosses crosses;
	public CT_Double crossesAt;
	public CT_Boolean auto;
	public CT_LblOffset lblOffset;
	/**
	 * baseTimeUnit, majorTimeUnit and minorTimeUnit share CT_TimeUnit and are kept apart only by
	 * child name. The same holds for majorUnit and minorUnit with CT_AxisUnit.
	 */
	public CT_TimeUnit baseTimeUnit;
	public CT_AxisUnit majorUnit;
	public CT_TimeUnit majorTimeUnit;
	public CT_AxisUnit minorUnit;
	public CT_TimeUnit minorTimeUnit;
	public CT_ExtensionList extLst;

	/**
	 * No attributes are read, and any on the element are ignored without error.
	 */
	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	/**
	 * Maps one child name to its field through an exact, case-sensitive if-chain of 24 names and
	 * returns the new record for the caller to fill. The returned object and the field are the
	 * same instance. The chain does not check schema order, so for example crossAx arriving before
	 * axId is accepted.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("axId".equals(memberName)) {
			// A second axId child replaces the first here, because this axis stores one id in a
			// field rather than in a list as CT_Line3DChart does.
			record = axId = new CT_UnsignedInt();
		} else if ("scaling".equals(memberName)) {
			record = scaling = new CT_Scaling();
		} else if ("delete".equals(memberName)) {
			record = delete = new CT_Boolean();
		} else if ("axPos".equals(memberName)) {
			record = axPos = new CT_AxPos();
		} else if ("majorGridlines".equals(memberName)) {
			record = majorGridlines = new CT_ChartLines();
		} else if ("minorGridlines".equals(memberName)) {
			record = minorGridlines = new CT_ChartLines();
		} else if ("title".equals(memberName)) {
			record = title = new CT_Title();
		} else if ("numFmt".equals(memberName)) {
			record = numFmt = new CT_NumFmt();
		} else if ("majorTickMark".equals(memberName)) {
			record = majorTickMark = new CT_TickMark();
		} else if ("minorTickMark".equals(memberName)) {
			record = minorTickMark = new CT_TickMark();
		} else if ("tickLblPos".equals(memberName)) {
			record = tickLblPos = new CT_TickLblPos();
		} else if ("spPr".equals(memberName)) {
			// spPr and txPr are built from the dml package types, the same ones the other chart
			// records in this package use for shape and text formatting.
			record = spPr = new CT_ShapeProperties();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else if ("crossAx".equals(memberName)) {
			record = crossAx = new CT_UnsignedInt();
		} else if ("crosses".equals(memberName)) {
			record = crosses = new CT_Crosses();
		} else if ("crossesAt".equals(memberName)) {
			// crossesAt is a CT_Double record, unlike the CT_UnsignedInt used for axId and
			// crossAx.
			record = crossesAt = new CT_Double();
		} else if ("auto".equals(memberName)) {
			record = auto = new CT_Boolean();
		} else if ("lblOffset".equals(memberName)) {
			record = lblOffset = new CT_LblOffset();
		} else if ("baseTimeUnit".equals(memberName)) {
			record = baseTimeUnit = new CT_TimeUnit();
		} else if ("majorUnit".equals(memberName)) {
			record = majorUnit = new CT_AxisUnit();
		} else if ("majorTimeUnit".equals(memberName)) {
			record = majorTimeUnit = new CT_TimeUnit();
		} else if ("minorUnit".equals(memberName)) {
			record = minorUnit = new CT_AxisUnit();
		} else if ("minorTimeUnit".equals(memberName)) {
			record = minorTimeUnit = new CT_TimeUnit();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// An unknown or null name throws an unchecked RuntimeException whose message contains
			// the offending name. It propagates to the caller rather than skipping the child.
			throw new RuntimeException("Element 'CT_DateAx' sholdn't have child element '" + memberName
					+ "'!");
		}
		// Never null here, because every branch that reaches this point has assigned record.
		return record;
	}

}
