package com.lanrobex.office.word.geometry;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Makes the geometry of a preset shape from its name ("blockArc" or "BlockArc"): the class of
 * that name in the shapes package, or in the compat package with a "Compat" suffix, built with
 * the adjust values when given.
 */
public class PresetShapeBuilder {

	private static final String SHAPES = "com.lanrobex.office.word.geometry.shapes.";
	private static final String COMPAT = "com.lanrobex.office.word.geometry.compat.";

	private PresetShapeBuilder() {
	}

	/**
	 * @return the geometry, or null when no preset has this name
	 */
	public static Geometry buildShape(String name) {
		return buildShape(name, null);
	}

	/**
	 * @return the geometry, or null when no preset has this name
	 */
	public static Geometry buildShape(String name, Map<String, Double> adjusts) {
		if (name == null || name.length() == 0) {
			return null;
		}
		String className = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		Class<?> type = find(SHAPES + className);
		if (type == null) {
			type = find(COMPAT + (className.endsWith("Compat") ? className : className + "Compat"));
		}
		if (type == null || !Geometry.class.isAssignableFrom(type)) {
			return null;
		}
		try {
			if (adjusts != null) {
				try {
					Constructor<?> withAdjusts = type.getConstructor(Map.class);
					return (Geometry) withAdjusts.newInstance(adjusts);
				} catch (NoSuchMethodException e) {
					// this preset has no adjust values
				}
			}
			return (Geometry) type.getConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	private static Class<?> find(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
