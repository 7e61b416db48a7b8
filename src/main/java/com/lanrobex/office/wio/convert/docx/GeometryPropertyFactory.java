/*
 * Chooses one ExtractPath builder by the parameter's VmlType, reads that builder's inputs from the
 * parameter map, and wraps the result as a custom geometry. Only the preset kind goes elsewhere,
 * building a PresetGeometryProperty from its name and adjust string. Numbers missing from the map,
 * or stored as anything but a Number, count as 0. A null type, a kind with no case of its own
 * (such as CT_Group) or a null geometry gives null.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.FactoryParameter.VmlType;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes the geometry of a VML shape from its kind and attributes (FactoryParameter): an arc,
 * curve, line, polyline or path becomes a custom geometry through ExtractPath, a shape of a
 * preset type a preset geometry with its adjust values.
 */
public class GeometryPropertyFactory implements IGeometryPropertyFactory {

	private final FactoryParameter params;

	public GeometryPropertyFactory(FactoryParameter params) {
		this.params = params;
	}

	@Override
	public GeometryProperty getGeometryProperty() {
		VmlType type = params.getVmlType();
		Map<String, Object> map = params.getParams();
		// Checked before the switch, because switching on a null enum throws NullPointerException.
		if (type == null) {
			return null;
		}
		ExtractPath extract = new ExtractPath();
		Geometry geometry;
		switch (type) {
		case CT_Arc:
			geometry = extract.getArcGeometry(number(map, "startAngle"), number(map, "endAngle"),
					number(map, "width"), number(map, "height"));
			break;
		case CT_Curve:
			geometry = extract.getCurveGeometry((String) map.get("from"), (String) map.get("to"),
					(String) map.get("control1"), (String) map.get("control2"), number(map, "width"),
					number(map, "height"));
			break;
		case CT_Line:
			// Here the map must hold "from" and "to" as strings; each is split into its
			// comma-separated coordinates.
			String[] from = ((String) map.get("from")).split(",");
			String[] to = ((String) map.get("to")).split(",");
			// The box spans the absolute difference of the two ends after getTwipsValue, so from
			// "a,b" to "c,d" gives width |c-a| and height |d-b|; either end not exactly an x,y
			// pair gives 0 for both.
			double width = from.length == 2 && to.length == 2
					? Math.abs(DocxShapeUtils.getTwipsValue(to[0]) - DocxShapeUtils.getTwipsValue(from[0])) : 0;
			double height = from.length == 2 && to.length == 2
					? Math.abs(DocxShapeUtils.getTwipsValue(to[1]) - DocxShapeUtils.getTwipsValue(from[1])) : 0;
			geometry = extract.getLineGeometry((String) map.get("from"), (String) map.get("to"), width, height);
			break;
		case CT_PolyLine:
			geometry = extract.getPolylineGeometry((String) map.get("points"), number(map, "width"),
					number(map, "height"));
			break;
		case CT_Shape_Custom:
			geometry = extract.getFreeformGeometry((String) map.get("path"), number(map, "width"),
					number(map, "height"));
			break;
		case CT_Shape_Preset:
			// Returns directly, skipping the custom wrap below; here "width" and "height" are read
			// as WidthProperty values, not as numbers.
			return getPresetGeometryProperty((String) map.get("name"), (String) map.get("adj"),
					(WidthProperty) map.get("width"), (WidthProperty) map.get("height"));
		default:
			return null;
		}
		return geometry == null ? null : new CustomGeometryProperty(geometry);
	}

	/**
	 * A preset geometry; the adjust values ("adj", comma separated, empty for a default) are turned
	 * into the preset's adjusts for the shape's size.
	 */
	private PresetGeometryProperty getPresetGeometryProperty(String name, String adj, WidthProperty width,
			WidthProperty height) {
		// Without an adjust string or either size, the preset keeps its default adjusts.
		if (adj == null || width == null || height == null) {
			return new PresetGeometryProperty(name);
		}
		List<Double> values = new ArrayList<Double>();
		// The limit of -1 keeps trailing blanks, so ",5," yields null, 5.0, null, each null
		// standing for a default; an item that is not a number throws NumberFormatException.
		for (String value : adj.split(",", -1)) {
			values.add(value.trim().length() == 0 ? null : Double.valueOf(value.trim()));
		}
		// The list is padded with nulls to at least eight entries; a longer list stays as it is.
		while (values.size() < 8) {
			values.add(null);
		}
		Map<String, Double> adjusts = ShapeUtils.getAdjustMapForShape(name, values, width, height);
		// Falls back to the plain preset when no adjust map comes back or it is empty.
		return adjusts == null || adjusts.isEmpty() ? new PresetGeometryProperty(name)
				: new PresetGeometryProperty(name, adjusts);
	}

	private static double number(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
