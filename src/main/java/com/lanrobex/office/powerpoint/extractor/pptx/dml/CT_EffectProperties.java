/*
 * Holds effect properties given either as an effectLst (a CT_EffectList) or an effectDag (a
 * CT_EffectContainer) child. It reads no attributes and creates the matching record when each
 * child appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectProperties extends ElementRecord {
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// Both fields can end up set if both children appear; nothing here chooses between them.
		if ("effectLst".equals(elementName)) {
			this.effectLst = new CT_EffectList();
			
			return this.effectLst;
		}
		if ("effectDag".equals(elementName)) {
			this.effectDag = new CT_EffectContainer();
			
			return this.effectDag;
		}
		
		throw new RuntimeException("Element 'CT_EffectProperties' sholdn't have child element '" + elementName + "'!" );
	}

}
