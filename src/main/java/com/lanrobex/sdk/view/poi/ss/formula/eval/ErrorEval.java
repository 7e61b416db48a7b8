package com.lanrobex.sdk.view.poi.ss.formula.eval;

import org.apache.poi.ss.usermodel.FormulaError;

/**
 * The text Excel shows for an error cell's code (#DIV/0!, #N/A, ...).
 */
public final class ErrorEval {

	private ErrorEval() {
	}

	public static String getText(int errorCode) {
		if (FormulaError.isValidCode(errorCode)) {
			return FormulaError.forInt(errorCode).getString();
		}
		return "~non~std~err(" + errorCode + ")~";
	}
}
