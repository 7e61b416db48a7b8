/*
 * Wraps an ElementProperties set, which may be null, so a whole set can be stored as a single
 * property value inside another set.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A property holding a nested property set (a revision, the previous formatting, a level).
 */
public class ContainerProperty extends Property {

	private static final long serialVersionUID = 1L;

	private ElementProperties properties;

	public ContainerProperty(ElementProperties properties) {
		this.properties = properties;
	}

	public ElementProperties getProperties() {
		return properties;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof ContainerProperty
				&& (properties == null ? ((ContainerProperty) property).properties == null
						: properties.equals((Property) ((ContainerProperty) property).properties));
	}

	@Override
	public ContainerProperty clone() throws CloneNotSupportedException {
		// Clones the nested set, so the copy doesn't share it.
		return new ContainerProperty(properties == null ? null : properties.clone());
	}

	@Override
	public String toString() {
		return "Container(" + properties + ")";
	}
}
