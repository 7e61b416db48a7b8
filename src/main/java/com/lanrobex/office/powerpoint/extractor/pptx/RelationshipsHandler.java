package com.lanrobex.office.powerpoint.extractor.pptx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the relationships part of a package part (its "_rels/NAME.rels"): for each Relationship
 * element, its Id with its Target and Type.
 */
public class RelationshipsHandler extends DefaultHandler {

	private final Map<String, String> targets = new HashMap<String, String>();
	private final Map<String, String> types = new HashMap<String, String>();

	/**
	 * The target of the relationship of the given id (a path relative to the part's folder, or
	 * an address for an external target), or null when there is none.
	 */
	public String getTarget(String id) {
		return targets.get(id);
	}

	/**
	 * The ids of all relationships of the part.
	 */
	public Set<String> getIds() {
		return targets.keySet();
	}

	/**
	 * The type uri of the relationship of the given id, or null when there is none.
	 */
	public String getType(String id) {
		return types.get(id);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		String name = localName;
		if (name == null || name.length() == 0) {
			name = qName.substring(qName.indexOf(':') + 1);
		}
		if ("Relationship".equals(name)) {
			String id = attributes.getValue("Id");
			if (id != null) {
				targets.put(id, attributes.getValue("Target"));
				types.put(id, attributes.getValue("Type"));
			}
		}
	}
}
