/*
 * Holds background properties. A single boolean attribute is parsed, and each known child element
 * name is mapped to a new record that is stored in its field and returned so the caller can fill
 * it. The fill fields are assigned independently, so the code itself does not enforce that only
 * one fill kind is present. Likewise, effectLst and effectDag can both end up set. A repeated
 * child replaces the previous record in its field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectContainer;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NoFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PatternFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BackgroundProperties extends ElementRecord{

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	public CT_ExtensionList extLst;
	/**
	 * Stays false unless the attribute is present and reads "true" (any case) or "1".
	 */
	public boolean shadeToTitle = false;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		// For example, shadeToTitle="1" gives true, while "0" or "yes" give false.
		value = attributes.getValue("shadeToTitle");
		if(value != null){
			this.shadeToTitle = Boolean.parseBoolean(value) || "1".equals(value);
		}		
	}

	/**
	 * The order of the checks does not matter, since the names are distinct and each returns
	 * immediately.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("noFill".equals(localName)){
			return this.noFill = new CT_NoFillProperties();
		}
		if("solidFill".equals(localName)){
			return this.solidFill = new CT_SolidColorFillProperties();
		}
		if("gradFill".equals(localName)){
			return this.gradFill = new CT_GradientFillProperties();
		}
		if("blipFill".equals(localName)){
			return this.blipFill = new CT_BlipFillProperties();
		}
		if("pattFill".equals(localName)){
			return this.pattFill = new CT_PatternFillProperties();
		}
		if("grpFill".equals(localName)){
			return this.grpFill = new CT_GroupFillProperties();
		}
		if("effectLst".equals(localName)){
			return this.effectLst = new CT_EffectList();
		}
		if("effectDag".equals(localName)){
			return this.effectDag = new CT_EffectContainer();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	// Child names outside the nine listed raise an unchecked exception.
    	throw new RuntimeException("Element 'CT_BackgroundProperties' sholdn't have child element '" + localName + "'!");
	}
}
