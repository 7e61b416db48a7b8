package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Makes the fill of a shape read from a file.
 */
public interface IFillPropertyFactory {

	FillProperty getFillProperty();
}
