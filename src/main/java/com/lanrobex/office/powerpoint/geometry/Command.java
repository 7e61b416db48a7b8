package com.lanrobex.office.powerpoint.geometry;

/**
 * One step of a shape's outline path.
 */
public interface Command {
}
