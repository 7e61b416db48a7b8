package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The properties of one element (a paragraph, a span, a font, a table cell...) by numeric key
 * (e.g. 201 a paragraph's left margin, 1701 a font's name); a key with no property is unset.
 */
public abstract class ElementProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<Integer, Property> properties = new TreeMap<Integer, Property>();

	public void setProperty(int key, Property property) {
		if (property == null) {
			properties.remove(key);
		} else {
			properties.put(key, property);
		}
	}

	public Property getProperty(int key) {
		return properties.get(key);
	}

	/**
	 * The value of an IntProperty under the key, else the default.
	 */
	public int getIntProperty(int key, int defaultValue) {
		Property p = properties.get(key);
		return p instanceof IntProperty ? ((IntProperty) p).getValue() : defaultValue;
	}

	public boolean hasProperty(int key) {
		return properties.containsKey(key);
	}

	public int size() {
		return properties.size();
	}

	/**
	 * Same class and the same properties under the same keys.
	 */
	public boolean equalsProperties(ElementProperties other) {
		if (other == null || other.getClass() != getClass() || other.size() != size()) {
			return false;
		}
		for (Map.Entry<Integer, Property> e : properties.entrySet()) {
			Property p = other.getProperty(e.getKey());
			if (p == null || !e.getValue().equals(p)) {
				return false;
			}
		}
		return true;
	}
}
