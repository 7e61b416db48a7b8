package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_Legend complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Legend">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="legendPos" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_LegendPos" minOccurs="0"/>
 *         &lt;element name="legendEntry" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_LegendEntry" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="layout" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Layout" minOccurs="0"/>
 *         &lt;element name="overlay" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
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
public class CT_Legend extends ElementRecord {

	public CT_LegendPos legendPos;
	/**
	 * Legend entries build up in document order in a list that starts empty and is never null.
	 */
	public List<CT_LegendEntry> legendEntry = new ArrayList<CT_LegendEntry>();
	public CT_Layout layout;
	public CT_Boolean overlay;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	/**
	 * Each legendEntry element adds a new entry to the list; the other children are single and are
	 * overwritten if they repeat.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("legendPos".equals(memberName)) {
			record = legendPos = new CT_LegendPos();
		} else if ("legendEntry".equals(memberName)) {
			record = new CT_LegendEntry();
			legendEntry.add((CT_LegendEntry) record);
		} else if ("layout".equals(memberName)) {
			record = layout = new CT_Layout();
		} else if ("overlay".equals(memberName)) {
			record = overlay = new CT_Boolean();
		} else if ("spPr".equals(memberName)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// An unknown child element stops the parse with a RuntimeException.
			throw new RuntimeException("Element 'CT_Legend' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
