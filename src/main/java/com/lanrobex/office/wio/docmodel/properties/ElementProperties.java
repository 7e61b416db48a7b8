package com.lanrobex.office.wio.docmodel.properties;

/**
 * A set of properties keyed by int ids (100s span, 200s paragraph, 300s section, 500s cell, 700s
 * field, 800s list, 900s list level, 1000s table, 1100s table row, 1200s style, 1700s font, 1800s
 * revision).
 */
public abstract class ElementProperties extends Property {

	private static final long serialVersionUID = 1L;

	public abstract Property getProperty(int id);

	public abstract void setProperty(int id, Property property);

	public abstract void removeProperty(int id);

	/**
	 * The ids that are set, in ascending order.
	 */
	public abstract int[] getPropertyIds();

	public boolean isEmpty() {
		return getPropertyIds().length == 0;
	}

	/**
	 * Sets each property of this set in target, over what target held under the same id.
	 */
	public void copyPropertiesTo(ElementProperties target) {
		for (int id : getPropertyIds()) {
			target.setProperty(id, getProperty(id));
		}
	}

	public String getStringProperty(int id, String defaultValue) {
		Property p = getProperty(id);
		return p instanceof StringProperty ? ((StringProperty) p).getValue() : defaultValue;
	}

	public int getIntProperty(int id, int defaultValue) {
		Property p = getProperty(id);
		return p instanceof IntProperty ? ((IntProperty) p).getValue() : defaultValue;
	}

	public boolean getBooleanProperty(int id, boolean defaultValue) {
		Property p = getProperty(id);
		return p instanceof BooleanProperty ? ((BooleanProperty) p).getBooleanValue() : defaultValue;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof ElementProperties)) {
			return false;
		}
		ElementProperties other = (ElementProperties) property;
		int[] ids = getPropertyIds();
		if (!java.util.Arrays.equals(ids, other.getPropertyIds())) {
			return false;
		}
		for (int id : ids) {
			Property mine = getProperty(id);
			Property theirs = other.getProperty(id);
			if (mine == null ? theirs != null : !mine.equals(theirs)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ElementProperties clone() throws CloneNotSupportedException {
		return (ElementProperties) super.clone();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		for (int id : getPropertyIds()) {
			sb.append(id).append('=').append(getProperty(id)).append(' ');
		}
		return sb.append('}').toString();
	}
}
