package com.lanrobex.office.word.geometry;

/**
 * One step of a shape's outline path.
 */
public interface Command {
}
