/*
 * Marks a container as a list level definition.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A list level definition: the level's own property set.
 */
public class LvlDefinitionProperty extends ContainerProperty {

	private static final long serialVersionUID = 1L;

	public LvlDefinitionProperty(ElementProperties properties) {
		super(properties);
	}

	@Override
	public boolean equals(Property property) {
		// A plain ContainerProperty holding the same set is not equal to this one.
		return property instanceof LvlDefinitionProperty && super.equals(property);
	}

	@Override
	public LvlDefinitionProperty clone() throws CloneNotSupportedException {
		// Rebuilds the copy as the subclass and clones the nested set.
		return new LvlDefinitionProperty(getProperties() == null ? null : getProperties().clone());
	}
}
