package com.lanrobex.office.powerpoint.convert;

/**
 * Thrown by DocumentConvertor.checkCancel once the conversion has been canceled.
 */
public class ConvertCanceledException extends Exception {

	private static final long serialVersionUID = 1L;
}
