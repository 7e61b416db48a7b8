/*
 * Holds one effect style entry: an effect list or container (effectLst, effectDag) plus optional
 * 3D scene and shape settings (scene3d, sp3d). It has no attributes; each child element creates
 * its record, stores it in the matching field and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectStyleItem extends ElementRecord {
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	public CT_Scene3D scene3d;
	public CT_Shape3D sp3d;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		if ("effectLst".equals(elementName)) {
			this.effectLst = new CT_EffectList();
			
			return this.effectLst;
		}
		if ("effectDag".equals(elementName)) {
			this.effectDag = new CT_EffectContainer();
			
			return this.effectDag;
		}
		if ("scene3d".equals(elementName)) {
			this.scene3d = new CT_Scene3D();
			
			return this.scene3d;
		}
		if ("sp3d".equals(elementName)) {
			this.sp3d = new CT_Shape3D();
			
			return this.sp3d;
		}
		
		// Any other child name throws RuntimeException.
		throw new RuntimeException("Element 'CT_EffectStyleItem' sholdn't have child element '" + elementName + "'!" );
	}

}
