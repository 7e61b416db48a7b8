/*
 * Implements ElementProperties on a TreeMap, whose key order gives getPropertyIds its ascending
 * order.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.Map;
import java.util.TreeMap;

/**
 * Properties kept in a sorted map.
 */
public class HashMapElementProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;

	private TreeMap<Integer, Property> properties = new TreeMap<Integer, Property>();

	@Override
	public Property getProperty(int id) {
		return properties.get(id);
	}

	@Override
	public void setProperty(int id, Property property) {
		// Null is never stored: setting null removes the id, so every stored value can be cloned
		// and compared.
		if (property == null) {
			properties.remove(id);
		} else {
			properties.put(id, property);
		}
	}

	@Override
	public void removeProperty(int id) {
		properties.remove(id);
	}

	@Override
	public int[] getPropertyIds() {
		// Fills the array in the map's key order; for example, ids set as 202, 101, 200 come out
		// as 101, 200, 202.
		int[] ids = new int[properties.size()];
		int i = 0;
		for (Integer id : properties.keySet()) {
			ids[i++] = id;
		}
		return ids;
	}

	@Override
	public boolean isEmpty() {
		return properties.isEmpty();
	}

	/**
	 * Deep copy: each value is cloned.
	 */
	@Override
	public HashMapElementProperties clone() throws CloneNotSupportedException {
		HashMapElementProperties copy = (HashMapElementProperties) super.clone();
		// Makes a fresh map, so sets and removals on the copy don't reach this one.
		copy.properties = new TreeMap<Integer, Property>();
		for (Map.Entry<Integer, Property> e : properties.entrySet()) {
			copy.properties.put(e.getKey(), e.getValue().clone());
		}
		return copy;
	}
}
