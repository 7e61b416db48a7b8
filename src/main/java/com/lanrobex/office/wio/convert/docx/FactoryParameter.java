package com.lanrobex.office.wio.convert.docx;

import java.util.Map;

/**
 * The kind of a VML shape and its attributes by name ("from", "to", "coordsize", "points", "path", ...),
 * handed to the transform and geometry factories.
 */
public class FactoryParameter {

	public enum VmlType {
		CT_Arc, CT_Curve, CT_Group, CT_Line, CT_PolyLine, CT_Shape_Custom, CT_Shape_Preset
	}

	private final VmlType vmlType;
	private final Map<String, Object> params;

	public FactoryParameter(VmlType vmlType, Map<String, Object> params) {
		this.vmlType = vmlType;
		this.params = params;
	}

	public VmlType getVmlType() {
		return vmlType;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
