package com.lanrobex.office.compound.access;

import java.util.List;

/**
 * A node of a compound file's tree: a Storage or a Stream.
 */
public abstract class Element {

	protected Element parent;

	protected String name;

	public String getName() {
		return name;
	}

	public Element getParent() {
		return parent;
	}

	public abstract List<Element> getChildren();

	public abstract boolean isStorage();

	public abstract boolean isStream();

	public void close() {
		parent = null;
		name = null;
	}
}
