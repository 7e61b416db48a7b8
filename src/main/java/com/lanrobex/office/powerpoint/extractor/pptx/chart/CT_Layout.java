package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_Layout complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Layout">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="manualLayout" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ManualLayout" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_Layout extends ElementRecord {

	/**
	 * Both children are optional; a layout without manualLayout leaves that field null.
	 */
	public CT_ManualLayout manualLayout;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	/**
	 * Only manualLayout and extLst are accepted; a repeat of either replaces the earlier object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("manualLayout".equals(memberName)) {
			record = manualLayout = new CT_ManualLayout();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// Any other element name throws, so a layout with unexpected content fails the whole
			// parse.
			throw new RuntimeException("Element 'CT_Layout' sholdn't have child element '" + memberName
					+ "'!");
		}
		return record;
	}

}
