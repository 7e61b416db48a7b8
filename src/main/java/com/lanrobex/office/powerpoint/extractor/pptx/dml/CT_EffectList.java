/*
 * Holds a list of effects, each a separate optional child: blur, fillOverlay, glow, innerShdw,
 * outerShdw, prstShdw, reflection and softEdge. There are no attributes. getHandlerWithSetMember
 * picks the effect type by element name, stores a new record in that effect's field and returns
 * it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectList extends ElementRecord {
	public CT_BlurEffect blur;
	public CT_FillOverlayEffect fillOverlay;
	public CT_GlowEffect glow;
	public CT_InnerShadowEffect innerShdw;
	public CT_OuterShadowEffect outerShdw;
	public CT_PresetShadowEffect prstShdw;
	public CT_ReflectionEffect reflection;
	public CT_SoftEdgesEffect softEdge;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// Each effect has a single field, so the list keeps at most one of each kind; a second
		// outerShdw, for example, replaces the first rather than adding to it.
		if ("blur".equals(elementName)) {
			this.blur = new CT_BlurEffect();
			
			return this.blur;
		}
		if ("fillOverlay".equals(elementName)) {
			this.fillOverlay = new CT_FillOverlayEffect();
			
			return this.fillOverlay;
		}
		if ("glow".equals(elementName)) {
			this.glow = new CT_GlowEffect();
			
			return this.glow;
		}
		if ("innerShdw".equals(elementName)) {
			this.innerShdw = new CT_InnerShadowEffect();
			
			return this.innerShdw;
		}
		if ("outerShdw".equals(elementName)) {
			this.outerShdw = new CT_OuterShadowEffect();
			
			return this.outerShdw;
		}
		if ("prstShdw".equals(elementName)) {
			this.prstShdw = new CT_PresetShadowEffect();
			
			return this.prstShdw;
		}
		if ("reflection".equals(elementName)) {
			this.reflection = new CT_ReflectionEffect();
			
			return this.reflection;
		}
		if ("softEdge".equals(elementName)) {
			this.softEdge = new CT_SoftEdgesEffect();
			
			return this.softEdge;
		}
		
		// Effects outside these eight names throw RuntimeException.
		throw new RuntimeException("Element 'CT_EffectList' sholdn't have child element '" + elementName + "'!" );
	}

}
