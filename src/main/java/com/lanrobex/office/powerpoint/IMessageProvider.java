package com.lanrobex.office.powerpoint;

/**
 * Supplies the user-facing text of a document session's message codes (101: the file does not
 * exist, 102: the file cannot be read, 103: the file is not a presentation that can be opened).
 */
public interface IMessageProvider {

	String getMessage(int code);
}
