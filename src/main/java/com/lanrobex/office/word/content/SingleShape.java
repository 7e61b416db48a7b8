package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

/**
 * A drawn shape of a Word document (a VML shape of a .docx): its id, name and type, its place
 * and size, its outline (a preset or custom geometry), fill and line, as the reader found them.
 */
public class SingleShape extends Shape {

	private final ShapeProperty shapeProperty;

	private final GeometryProperty geometry;

	private final FillProperty fill;

	private final LineProperty line;

	public SingleShape(ShapeProperty shapeProperty, TransformProperty transform, GeometryProperty geometry,
			FillProperty fill, LineProperty line) {
		super(-1, (int) transform.getWidth().getValue(2), (int) transform.getHeight().getValue(2), transform);
		this.shapeProperty = shapeProperty;
		this.geometry = geometry != null ? geometry : PresetGeometryProperty.createDefault();
		this.fill = fill;
		this.line = line;
	}

	@Override
	public Geometry getGeometry() {
		return geometry.getGeometry();
	}

	@Override
	public FillProperty getShapeFill() {
		return fill;
	}

	@Override
	public LineProperty getShapeOutline() {
		return line;
	}

	/** The number of the shape id ("_x0000_s1026" gives 1026), or null. */
	public Integer ShapeID() {
		String id = shapeProperty.getShapeId() == null ? null : shapeProperty.getShapeId().getValue();
		if (id == null || id.lastIndexOf('_') + 2 > id.length()) {
			return null;
		}
		try {
			return Integer.valueOf(id.substring(id.lastIndexOf('_') + 2));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The OfficeArt shape type its reader gave it (a v:shapetype's number). */
	@Override
	public short ShapeType() {
		return shapeProperty.getShapeType() == null ? 1 : (short) shapeProperty.getShapeType().getValue();
	}

	@Override
	public ShapePropertyType ShapePropertyType() {
		return ShapePropertyType.DocxShape;
	}
}
