package com.lanrobex.office.powerpoint.properties;

/**
 * A property that holds the properties of another element, e.g. a span's font.
 */
public class ContainerProperty<T extends ElementProperties> implements Property {

	private static final long serialVersionUID = 1L;

	private final T value;

	public ContainerProperty(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	@Override
	public boolean equals(Property p) {
		if (!(p instanceof ContainerProperty)) {
			return false;
		}
		ElementProperties other = ((ContainerProperty<?>) p).value;
		return value == null ? other == null : value.equalsProperties(other);
	}
}
