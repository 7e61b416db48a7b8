/*
 * Builds one LineProperty on each getLineProperty call from the stored constructor values. Each
 * attribute is taken from the v:stroke element first, then from the shape's own attribute, then
 * from a default. A null result stands for no outline.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.Map;

/**
 * Makes the outline of a VML shape from its strokecolor and strokeweight attributes and its
 * v:stroke element: none when stroked is off, else a solid line of the stroke's colour (black by
 * default) and weight (0.75pt by default), with its dash style.
 */
public class LinePropertyFactory {

	private static final String DEFAULT_COLOR = "black";

	private static final String DEFAULT_WEIGHT = "0.75pt";

	IDocxDocument document;
	short shapeType;
	CT_Stroke stroke;
	String strokeColor;
	String strokeWeight;
	String strokeColorPart;
	Boolean stroked;
	Boolean filled;
	Map<String, Object> additionalPropMap;

	public LinePropertyFactory(IDocxDocument document, short shapeType, CT_Stroke stroke, String strokeColor,
			String strokeWeight, String strokeColorPart, Boolean stroked, Boolean filled,
			Map<String, Object> additionalPropMap) {
		this.document = document;
		this.shapeType = shapeType;
		this.stroke = stroke;
		this.strokeColor = strokeColor;
		this.strokeWeight = strokeWeight;
		this.strokeColorPart = strokeColorPart;
		this.stroked = stroked;
		this.filled = filled;
		this.additionalPropMap = additionalPropMap;
	}

	public LineProperty getLineProperty() {
		// Either switch alone turns the outline off: stroked set to false, or a v:stroke whose on
		// attribute getBoolean reads as false; a null stroked leaves the outline on.
		if ((stroked != null && !stroked) || (stroke != null && stroke.on != null && !DocxShapeUtils.getBoolean(stroke.on))) {
			return null;
		}
		// For example, a v:stroke with no color under strokecolor="red" gives "red", and with
		// neither set the line is black.
		String color = stroke != null && stroke.color != null ? stroke.color
				: strokeColor != null ? strokeColor : DEFAULT_COLOR;
		// Weight falls back the same way, so a shape with no weights at all gets 0.75pt before
		// getLineWeight converts it.
		String weight = stroke != null && stroke.weight != null ? stroke.weight
				: strokeWeight != null ? strokeWeight : DEFAULT_WEIGHT;
		LineProperty.Builder builder = new LineProperty.Builder();
		builder.setFill(new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(color.trim()))));
		builder.setWidth(WidthProperty.create(3, DocxShapeUtils.getLineWeight(weight.trim())));
		// The dash is set only when v:stroke names a dashstyle; otherwise the builder's own
		// default stands.
		if (stroke != null && stroke.dashstyle != null) {
			builder.setDash(DocxShapeUtils.getLineDashProperty(stroke.dashstyle));
		}
		return builder.build();
	}
}
