/*
 * Holds the lock flags of a connector as ten booleans, each false until its attribute says
 * otherwise, plus an optional extLst child. setAttributes reads each flag on its own in the same
 * way, so absent attributes leave the defaults and present ones override them. The only child
 * element accepted is extLst.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorLocking extends ElementRecord {
	/**
	 * These defaults stay in effect for any attribute the element omits, because setAttributes
	 * assigns a flag only when its value is found.
	 */
	public boolean noGrp = false;
	public boolean noSelect = false;
	public boolean noRot = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;
	public boolean noEditPoints = false;
	public boolean noAdjustHandles = false;
	public boolean noChangeArrowheads = false;
	public boolean noChangeShapeType = false;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		// Every flag is parsed by the same rule: null leaves the field alone, "1" or "true" in any
		// letter case gives true, and everything else, including "0", "false" or "yes", gives
		// false. For example, noMove="TRUE" sets noMove to true, while noMove="on" sets it to
		// false.
		attrValue = attributes.getValue(new String("noGrp").intern());
		if (attrValue != null) {
			this.noGrp = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noSelect").intern());
		if (attrValue != null) {
			this.noSelect = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noRot").intern());
		if (attrValue != null) {
			this.noRot = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noChangeAspect").intern());
		if (attrValue != null) {
			this.noChangeAspect = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noMove").intern());
		if (attrValue != null) {
			this.noMove = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noResize").intern());
		if (attrValue != null) {
			this.noResize = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noEditPoints").intern());
		if (attrValue != null) {
			this.noEditPoints = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noAdjustHandles").intern());
		if (attrValue != null) {
			this.noAdjustHandles = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noChangeArrowheads").intern());
		if (attrValue != null) {
			this.noChangeArrowheads = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
		
		attrValue = attributes.getValue(new String("noChangeShapeType").intern());
		if (attrValue != null) {
			this.noChangeShapeType = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// extLst is the only child this record accepts; any other name throws RuntimeException
		// rather than being skipped.
		if ("extLst".equals(elementName)) {
			this.extLst = new CT_OfficeArtExtensionList();
			
			return this.extLst;
		}
		
		throw new RuntimeException("Element 'CT_ConnectorLocking' sholdn't have child element '" + elementName + "'!" );
	}

}
