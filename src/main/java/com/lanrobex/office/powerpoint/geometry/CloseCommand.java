package com.lanrobex.office.powerpoint.geometry;

/**
 * Closes the current sub-path back to its start.
 */
public class CloseCommand implements Command {
}
