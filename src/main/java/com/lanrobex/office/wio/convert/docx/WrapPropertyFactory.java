package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;

/**
 * Makes the text wrapping of a VML shape from its w10:wrap element (type and side), or, without
 * one, from the z-index of its style (behind or over the text); a shape in a group or in line
 * with the text has none.
 */
public class WrapPropertyFactory {

	String style;
	CT_Wrap wrap;
	CT_AnchorLock anchorLock;
	boolean inGroup;

	public WrapPropertyFactory(String style, CT_Wrap wrap, CT_AnchorLock anchorLock, boolean inGroup) {
		this.style = style;
		this.wrap = wrap;
		this.anchorLock = anchorLock;
		this.inGroup = inGroup;
	}

	public WrapProperty getWrapProperty() {
		if (inGroup) {
			return null;
		}
		if (wrap != null && wrap.type != null && !wrap.type.equals("none")) {
			EnumProperty side = EnumProperty.create(DocxShapeUtils.getTextWrappingSide(wrap.side == null ? "both" : wrap.side));
			if (wrap.type.equals("square")) {
				return new WrapProperty.WrapSquare(null, null, side);
			} else if (wrap.type.equals("tight")) {
				return new WrapProperty.WrapTight(null, null, side);
			} else if (wrap.type.equals("through")) {
				return new WrapProperty.WrapThrough(null, null, side);
			} else if (wrap.type.equals("topAndBottom")) {
				return new WrapProperty.WrapTopAndBottom(null, null);
			}
			return null;
		}
		String zIndex = style == null ? null : new ExtractStyle(style).getZIndex();
		if (zIndex == null) {
			return null;
		}
		return zIndex.startsWith("-") ? new WrapProperty.WrapLineInTextBelow(null, null)
				: new WrapProperty.WrapFloatOverText(null, null);
	}
}
