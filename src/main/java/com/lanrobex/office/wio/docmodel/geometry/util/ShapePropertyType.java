package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Which format a shape was read from.
 */
public enum ShapePropertyType {
	DocShape, DocxShape
}
