package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DispUnitsLbl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DispUnitsLbl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="layout" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Layout" minOccurs="0"/>
 *         &lt;element name="tx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Tx" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DispUnitsLbl extends ElementRecord {

	/**
	 * Each optional child stays null when it is absent; a repeated element keeps only the last
	 * copy.
	 */
	public CT_Layout layout;
	public CT_Tx tx;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * The returned record must be the object stored in the field; otherwise the parsed content
	 * would never reach this instance.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("layout".equals(memberName)) {
			record = layout = new CT_Layout();
		} else if ("tx".equals(memberName)) {
			record = tx = new CT_Tx();
		} else if ("spPr".equals(memberName)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else {
			// Unknown child names throw instead of being skipped, so an unexpected element fails
			// the whole parse.
			throw new RuntimeException("Element 'CT_DispUnitsLbl' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
