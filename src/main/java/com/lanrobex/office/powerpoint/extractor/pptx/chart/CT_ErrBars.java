package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *          
 *            
 * <p>Java class for CT_ErrBars complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_ErrBars">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="errDir" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ErrDir" minOccurs="0"/>
 *         &lt;element name="errBarType" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ErrBarType"/>
 *         &lt;element name="errValType" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ErrValType"/>
 *         &lt;element name="noEndCap" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="plus" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_NumDataSource" minOccurs="0"/>
 *         &lt;element name="minus" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_NumDataSource" minOccurs="0"/>
 *         &lt;element name="val" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Double" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class CT_ErrBars extends ElementRecord {

	/**
	 * errBarType and errValType are required by the schema but are not checked, so they may be
	 * null after parsing.
	 */
	public CT_ErrDir errDir;
	public CT_ErrBarType errBarType;
	public CT_ErrValType errValType;
	public CT_Boolean noEndCap;
	/**
	 * plus and minus are separate CT_NumDataSource objects, each filled from its own element.
	 */
	public CT_NumDataSource plus;
	public CT_NumDataSource minus;
	public CT_Double val;
	public CT_ShapeProperties spPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Stores each child on its matching field and returns it for the parser to fill; a duplicate
	 * element replaces the earlier object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String memberName) {
		ElementRecord record;
		if ("errDir".equals(memberName)) {
			record = errDir = new CT_ErrDir();
		} else if ("errBarType".equals(memberName)) {
			record = errBarType = new CT_ErrBarType();
		} else if ("errValType".equals(memberName)) {
			record = errValType = new CT_ErrValType();
		} else if ("noEndCap".equals(memberName)) {
			record = noEndCap = new CT_Boolean();
		} else if ("plus".equals(memberName)) {
			record = plus = new CT_NumDataSource();
		} else if ("minus".equals(memberName)) {
			record = minus = new CT_NumDataSource();
		} else if ("val".equals(memberName)) {
			record = val = new CT_Double();
		} else if ("spPr".equals(memberName)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("extLst".equals(memberName)) {
			record = extLst = new CT_ExtensionList();
		} else {
			// An element not in the schema list stops the parse rather than being ignored.
			throw new RuntimeException("Element 'CT_ErrBars' sholdn't have child element '"
					+ memberName + "'!");
		}
		return record;
	}

}
