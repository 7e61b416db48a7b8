package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Writes the locks of a shape.
 */
public interface ILockPropertyWriter {

	void writeContent();
}
