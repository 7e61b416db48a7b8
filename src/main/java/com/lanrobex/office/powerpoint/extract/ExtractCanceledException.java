package com.lanrobex.office.powerpoint.extract;

/**
 * Thrown by PPTExtractor.checkCancel once the extraction has been canceled.
 */
public class ExtractCanceledException extends Exception {

	private static final long serialVersionUID = 1L;
}
