package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_Line3DChart complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Line3DChart">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="grouping" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Grouping"/>
 *         &lt;element name="varyColors" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="ser" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_LineSer" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="dLbls" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLbls" minOccurs="0"/>
 *         &lt;element name="dropLines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ChartLines" minOccurs="0"/>
 *         &lt;element name="gapDepth" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_GapAmount" minOccurs="0"/>
 *         &lt;element name="axId" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt" maxOccurs="3" minOccurs="3"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_Line3DChart extends ElementRecord {

	/**
	 * The schema requires grouping, but it stays null if the element is missing.
	 */
	public CT_Grouping grouping;
	public CT_Boolean varyColors;
	public List<CT_LineSer> ser = new ArrayList<CT_LineSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public CT_GapAmount gapDepth;
	/**
	 * The schema requires exactly three axId elements, but every occurrence is appended here and
	 * the count is never checked, so the list can hold fewer or more than three.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * ser and axId add to their lists in document order; every other child is single-valued, and a
	 * repeat overwrites it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("grouping".equals(memberName)) {
			record = grouping = new CT_Grouping();
		} else if ("varyColors".equals(memberName)) {
			record = varyColors = new CT_Boolean();
		} else if ("ser".equals(memberName)) {
			record = new CT_LineSer();
			ser.add((CT_LineSer) record);
		} else if ("dLbls".equals(memberName)) {
			record = dLbls = new CT_DLbls();
		} else if ("dropLines".equals(memberName)) {
			record = dropLines = new CT_ChartLines();
		} else if ("gapDepth".equals(memberName)) {
			record = gapDepth = new CT_GapAmount();
		} else if ("axId".equals(memberName)) {
			record = new CT_UnsignedInt();
			axId.add((CT_UnsignedInt) record);
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// Any child not in the schema list ends the parse with an exception.
			throw new RuntimeException(
					"Element 'CT_Line3DChart' sholdn't have child element '" + memberName + "'!");
		}
		return record;
	}

}
