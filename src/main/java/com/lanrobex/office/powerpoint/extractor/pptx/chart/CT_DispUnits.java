package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_DispUnits complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DispUnits">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="custUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Double" minOccurs="0"/>
 *         &lt;element name="builtInUnit" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_BuiltInUnit" minOccurs="0"/>
 *         &lt;element name="dispUnitsLbl" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DispUnitsLbl" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_DispUnits extends ElementRecord {

	/**
	 * All four children are optional, so any of these fields may stay null after parsing.
	 */
	public CT_Double custUnit;
	public CT_BuiltInUnit builtInUnit;
	public CT_DispUnitsLbl dispUnitsLbl;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Builds a record for the named child and keeps it on this instance, so the parser fills the
	 * same object that callers later read.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("custUnit".equals(memberName)) {
			record = custUnit = new CT_Double();
		} else if ("builtInUnit".equals(memberName)) {
			record = builtInUnit = new CT_BuiltInUnit();
		} else if ("dispUnitsLbl".equals(memberName)) {
			record = dispUnitsLbl = new CT_DispUnitsLbl();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// An element that is not one of the four names above stops the parse with an
			// exception.
			throw new RuntimeException("Element 'CT_DispUnits' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
