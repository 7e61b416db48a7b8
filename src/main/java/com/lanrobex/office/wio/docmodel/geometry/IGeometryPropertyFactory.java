package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.word.geometry.property.GeometryProperty;

/**
 * Makes the geometry (preset or custom outline) of a shape read from a file.
 */
public interface IGeometryPropertyFactory {

	GeometryProperty getGeometryProperty();
}
