package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates the formulas of a VML shape type (v:formulas, "op a b c" each, separated by ";") and
 * puts their values (@n) and the shape's adjust values (#n) into its path, giving a path of plain
 * numbers in the shape's coordinate space. Angles are in 1/65536 of a degree, as in VML.
 */
public class PathGenerator {

	private static final double FD = 65536;

	private static final String[] OPERATIONS = { "sum", "product", "mid", "abs", "min", "max", "if", "mod",
			"atan2", "sin", "cos", "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan", "val" };

	private static final Pattern REFERENCE = Pattern.compile("([@#])(\\d+)");

	private final String path;
	private final String[] formulas;
	private final List<Double> adjusts = new ArrayList<Double>();
	private List<Double> values;

	private double left, top;
	private double width = 21600, height = 21600;
	private double pixelWidth, pixelHeight, lineWidth;
	private boolean hasFill = true, hasStroke = true;
	private double xLimo, yLimo;

	public PathGenerator(String path, String formulas, String gdValues) {
		this.path = path;
		this.formulas = formulas == null || formulas.length() == 0 ? new String[0] : formulas.split(";");
		if (gdValues != null && gdValues.length() > 0) {
			for (String adj : gdValues.split(",", -1)) {
				adjusts.add(adj.trim().length() == 0 ? 0 : Double.parseDouble(adj.trim()));
			}
		}
	}

	public void setCoordOrigin(double left, double top) {
		this.left = left;
		this.top = top;
	}

	public void setCoordSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The shape's size (for pixelwidth and pixelheight), whether it is filled and stroked, its
	 * line weight and the limo point of its path.
	 */
	public void setOtherParam(WidthProperty shapeWidth, WidthProperty shapeHeight, String filled, String stroked,
			String strokeWeight, String limo) {
		pixelWidth = shapeWidth == null ? 0 : shapeWidth.getValue(4) / 100000 * 96 / 72;
		pixelHeight = shapeHeight == null ? 0 : shapeHeight.getValue(4) / 100000 * 96 / 72;
		hasFill = filled == null || DocxShapeUtils.getBoolean(filled);
		hasStroke = stroked == null || DocxShapeUtils.getBoolean(stroked);
		lineWidth = strokeWeight == null ? 0.75 : DocxShapeUtils.getEmusValue(strokeWeight) / 12700.0;
		if (limo != null && limo.contains(",")) {
			String[] xy = limo.split(",");
			xLimo = xy[0].length() == 0 ? 0 : Double.parseDouble(xy[0]);
			yLimo = xy[1].length() == 0 ? 0 : Double.parseDouble(xy[1]);
		}
	}

	/**
	 * The path (the given one, or the shape's when null) with each @n and #n replaced by its value,
	 * rounded to whole coordinates.
	 */
	public String getPath(String other) {
		String source = other != null ? other : path;
		if (source == null) {
			return null;
		}
		evaluate();
		Matcher m = REFERENCE.matcher(source);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Long.toString(Math.round(reference(m.group(1).charAt(0), Integer.parseInt(m.group(2))))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private void evaluate() {
		if (values != null) {
			return;
		}
		values = new ArrayList<Double>();
		for (String formula : formulas) {
			String[] parts = formula.trim().split("\\s+");
			double[] args = new double[3];
			for (int i = 1; i < parts.length && i <= 3; i++) {
				args[i - 1] = operand(parts[i]);
			}
			int op = -1;
			for (int i = 0; i < OPERATIONS.length; i++) {
				if (OPERATIONS[i].equals(parts[0])) {
					op = i;
				}
			}
			values.add(op == OPERATIONS.length - 1 ? args[0] : getValue((short) op, args[0], args[1], args[2]));
		}
	}

	private double reference(char kind, int index) {
		if (kind == '#') {
			return index < adjusts.size() ? adjusts.get(index) : 0;
		}
		return index < values.size() ? values.get(index) : 0;
	}

	private double operand(String s) {
		if (s.startsWith("@") || s.startsWith("#")) {
			return reference(s.charAt(0), Integer.parseInt(s.substring(1)));
		}
		if (s.equals("width")) return width;
		if (s.equals("height")) return height;
		if (s.equals("xcenter")) return left + width / 2;
		if (s.equals("ycenter")) return top + height / 2;
		if (s.equals("xrange")) return width;
		if (s.equals("yrange")) return height;
		if (s.equals("xlimo")) return xLimo;
		if (s.equals("ylimo")) return yLimo;
		if (s.equals("hasfill")) return hasFill ? 1 : 0;
		if (s.equals("hasstroke")) return hasStroke ? 1 : 0;
		if (s.equals("lineDrawn")) return hasStroke ? 1 : 0;
		if (s.equals("pixelWidth")) return pixelWidth;
		if (s.equals("pixelHeight")) return pixelHeight;
		if (s.equals("pixelLineWidth")) return lineWidth * 96 / 72;
		if (s.equals("emuWidth")) return pixelWidth * 9525;
		if (s.equals("emuHeight")) return pixelHeight * 9525;
		if (s.equals("emuWidth2")) return pixelWidth * 9525 / 2;
		if (s.equals("emuHeight2")) return pixelHeight * 9525 / 2;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The value of formula operation op (0 sum, 1 product, 2 mid, 3 abs, 4 min, 5 max, 6 if, 7 mod,
	 * 8 atan2, 9 sin, 10 cos, 11 cosatan2, 12 sinatan2, 13 sqrt, 14 sumangle, 15 ellipse, 16 tan)
	 * of its three arguments; another op gives the first argument.
	 */
	public static double getValue(short op, double v1, double v2, double v3) {
		switch (op) {
		case 0:
			return v1 + v2 - v3;
		case 1:
			return v3 == 0 ? 0 : v1 * v2 / v3;
		case 2:
			return (v1 + v2) / 2;
		case 3:
			return Math.abs(v1);
		case 4:
			return Math.min(v1, v2);
		case 5:
			return Math.max(v1, v2);
		case 6:
			return v1 > 0 ? v2 : v3;
		case 7:
			return Math.sqrt(v1 * v1 + v2 * v2 + v3 * v3);
		case 8:
			return Math.toDegrees(Math.atan2(v2, v1)) * FD;
		case 9:
			return v1 * Math.sin(Math.toRadians(v2 / FD));
		case 10:
			return v1 * Math.cos(Math.toRadians(v2 / FD));
		case 11:
			return v1 * Math.cos(Math.atan2(v3, v2));
		case 12:
			return v1 * Math.sin(Math.atan2(v3, v2));
		case 13:
			return Math.sqrt(v1);
		case 14:
			return v1 + v2 * FD - v3 * FD;
		case 15:
			return v2 == 0 ? 0 : v3 * Math.sqrt(Math.max(0, 1 - (v1 / v2) * (v1 / v2)));
		case 16:
			return v1 * Math.tan(Math.toRadians(v2 / FD));
		default:
			return v1;
		}
	}
}
