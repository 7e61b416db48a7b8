package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Makes the transform of a shape read from a file.
 */
public interface ITransformPropertyFactory {

	TransformProperty getTransformProperty();
}
