package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_ExternalData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_ExternalData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="autoUpdate" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/relationships}id"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_ExternalData extends ElementRecord {

	public CT_Boolean autoUpdate;
	/**
	 * Holds the relationship id read from the r:id attribute, which is looked up by the
	 * relationships namespace, not by its prefix.
	 */
	public String id;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// getValue returns null when the attribute is missing, and id is then left null
		// because r:id is optional in the schema.
		final String idValue = atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = idValue != null ? new String(idValue) : null;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("autoUpdate".equals(memberName)) {
			record = autoUpdate = new CT_Boolean();
		} else {
			// autoUpdate is the only allowed child; anything else throws.
			throw new RuntimeException("Element 'CT_ExternalData' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
