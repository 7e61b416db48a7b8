package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * A value of the document model (a run's, paragraph's, table's ... attribute). Values compare by
 * content through equals(Property).
 */
public abstract class Property implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	public abstract boolean equals(Property property);

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Property && equals((Property) obj);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public Property clone() throws CloneNotSupportedException {
		return (Property) super.clone();
	}
}
