/*
 * Holds a parsed formatting element; its line, effect list and effect container children each go
 * into their own field, and it reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WholeE2oFormatting extends ElementRecord {

	/**
	 * Line 属性引用一个预设线条宽度、线条颜色和线型
	 */
	public CT_LineProperties ln;

	/**
	 * 线属性引用预设效果
	 */
	public CT_EffectList effectLst;

	/**
	 * 更完整的效果描述替换 e effectLst: effectDag
	 */
	public CT_EffectContainer effectDag;

	/**
	 * Creates a fresh record for a known child, keeps it in its field and returns it for the
	 * parser to fill; an unknown name throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		if ("ln".equals(eleName)) {
			ln = new CT_LineProperties();
			return ln;
		} else if ("effectLst".equals(eleName)) {
			effectLst = new CT_EffectList();
			return effectLst;
		} else if ("effectDag".equals(eleName)) {
			effectDag = new CT_EffectContainer();
			return effectDag;
		} else {
			throw new RuntimeException(
					"Element 'CT_WholeE2oFormatting' sholdn't have child element '" + eleName + "'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}
}
