package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;

/**
 * An immutable value of a shape, paragraph or span attribute; equals(Property) compares the held
 * values.
 */
public interface Property extends Serializable {

	boolean equals(Property p);
}
