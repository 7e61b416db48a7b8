package com.lanrobex.office.word.geometry;

/**
 * Closes the current sub-path back to its start.
 */
public class CloseCommand implements Command {
}
