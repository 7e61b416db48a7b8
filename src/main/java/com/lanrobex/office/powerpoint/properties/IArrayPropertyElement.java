package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;

/**
 * An element of an ArrayProperty (e.g. a tab stop); elements compare with equals(Object).
 */
public interface IArrayPropertyElement extends Serializable {
}
