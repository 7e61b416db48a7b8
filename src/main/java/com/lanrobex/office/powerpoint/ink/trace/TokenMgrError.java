/*
 * Carries a lexical error message and a reason code that getErrorCode returns; the second
 * constructor builds the message from the error position, the character found and the text read
 * before it.
 */
package com.lanrobex.office.powerpoint.ink.trace;

/**
 * Thrown by TraceParserTokenManager on input that no token matches, or on a bad lexical state.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	public static final int LEXICAL_ERROR = 0;
	public static final int INVALID_LEXICAL_STATE = 2;

	private final int errorCode;

	public TokenMgrError(String message, int reason) {
		super(message);
		errorCode = reason;
	}

	public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
			String errorAfter, char curChar, int reason) {
		// At end of input the message shows <EOF>; otherwise it shows the quoted character and
		// then its code, so 'x' gives "x" (120).
		this("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (eofSeen ? "<EOF> " : ("\"" + curChar + "\"") + " (" + (int) curChar + "), ")
				+ "after : \"" + errorAfter + "\"", reason);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
