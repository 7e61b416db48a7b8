package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_LegendEntry complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_LegendEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt"/>
 *         &lt;element name="delete" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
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
public class CT_LegendEntry extends ElementRecord {

	/**
	 * The schema requires idx, but it stays null if the element is missing, since nothing here
	 * checks for it.
	 */
	public CT_UnsignedInt idx;
	public CT_Boolean delete;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	/**
	 * Returns the new child record after storing it on this instance, so the parser fills the
	 * stored object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("idx".equals(memberName)) {
			record = idx = new CT_UnsignedInt();
		} else if ("delete".equals(memberName)) {
			record = delete = new CT_Boolean();
		} else if ("txPr".equals(memberName)) {
			record = txPr = new CT_TextBody();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// Names other than idx, delete, txPr and extLst throw.
			throw new RuntimeException("Element 'CT_LegendEntry' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
