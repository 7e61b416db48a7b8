package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;

/**
 * Makes the fill of a VML shape from its fillcolor attribute and its v:fill element: no fill
 * when the fill is off, else a solid fill of the fill's colour (its color, or the shape's
 * fillcolor, white by default, as VML has it) with its opacity. Gradient, pattern and picture
 * fills are drawn in their first colour.
 */
public class FillPropertyFactory implements IFillPropertyFactory {

	private static final String DEFAULT_COLOR = "white";

	IDocxDocument document;
	CT_ImageData image;
	short defaultShapeType;
	String fillColor;
	CT_Fill fill;
	String type;
	PathShadeType shadeType;
	ExtractGfxData extractGfx;

	public FillPropertyFactory(IDocxDocument document, CT_ImageData image, short defaultShapeType,
			String fillColor, CT_Fill fill, String type, PathShadeType shadeType, ExtractGfxData extractGfx) {
		this.document = document;
		this.image = image;
		this.defaultShapeType = defaultShapeType;
		this.fillColor = fillColor;
		this.fill = fill;
		this.type = type;
		this.shadeType = shadeType;
		this.extractGfx = extractGfx;
	}

	@Override
	public FillProperty getFillProperty() {
		if (fill != null && fill.on != null && !DocxShapeUtils.getBoolean(fill.on)) {
			return FillProperty.NoFill.getInstance();
		}
		String color = fill != null && fill.color != null ? fill.color : fillColor != null ? fillColor : DEFAULT_COLOR;
		int argb = DocxShapeUtils.getColor(color.trim());
		if (argb == 0) {
			// "none"
			return FillProperty.NoFill.getInstance();
		}
		ColorPropertyExt fillColorProp = ColorPropertyExt.formRGBBase(argb);
		if (fill != null && fill.opacity != null) {
			return new FillProperty.SolidFill(fillColorProp,
					PercentageProperty.create(DocxShapeUtils.getOpacity(fill.opacity)));
		}
		return new FillProperty.SolidFill(fillColorProp);
	}
}
