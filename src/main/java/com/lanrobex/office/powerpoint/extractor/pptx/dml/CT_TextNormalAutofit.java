package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text is shrunk to fit its shape: font scale and line spacing reduction, in 1000ths of a percent.
 */
public class CT_TextNormalAutofit extends ElementRecord {

	public int fontScale = 100000;
	public int lnSpcReduction = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String fontScaleValue = attrs.getValue("fontScale");
		if (fontScaleValue != null) {
			fontScale = Integer.parseInt(fontScaleValue);
		}
		String lnSpcReductionValue = attrs.getValue("lnSpcReduction");
		if (lnSpcReductionValue != null) {
			lnSpcReduction = Integer.parseInt(lnSpcReductionValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextNormalAutofit' sholdn't have child element '" + name + "'!");
	}

}
