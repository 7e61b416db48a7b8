package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DoughnutChart complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DoughnutChart">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="varyColors" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="ser" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_PieSer" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="dLbls" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLbls" minOccurs="0"/>
 *         &lt;element name="firstSliceAng" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_FirstSliceAng" minOccurs="0"/>
 *         &lt;element name="holeSize" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_HoleSize" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DoughnutChart extends ElementRecord {

	public CT_Boolean varyColors;
	/**
	 * The series list starts empty, never null, and gains one CT_PieSer for each ser element, in
	 * document order.
	 */
	public List<CT_PieSer> ser = new ArrayList<CT_PieSer>();
	public CT_DLbls dLbls;
	public CT_FirstSliceAng firstSliceAng;
	public CT_HoleSize holeSize;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Only ser can repeat; for the other children, a later occurrence replaces the earlier object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("varyColors".equals(memberName)) {
			record = varyColors = new CT_Boolean();
		} else if ("ser".equals(memberName)) {
			// The new series is added before it is returned, so it already sits in the list while
			// the parser fills it.
			record = new CT_PieSer();
			ser.add((CT_PieSer) record);
		} else if ("dLbls".equals(memberName)) {
			record = dLbls = new CT_DLbls();
		} else if ("firstSliceAng".equals(memberName)) {
			record = firstSliceAng = new CT_FirstSliceAng();
		} else if ("holeSize".equals(memberName)) {
			record = holeSize = new CT_HoleSize();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// Any other element name makes the parse fail with a RuntimeException.
			throw new RuntimeException(
					"Element 'CT_DoughnutChart' sholdn't have child element '" + memberName + "'!");
		}
		return record;
	}

}
