package com.lanrobex.office.powerpoint.ink.trace;

/**
 * A token read by TraceParserTokenManager: its kind (TraceParserConstants), its text and where it
 * stands in the input.
 */
public class Token {

	public int kind;
	public int beginLine;
	public int beginColumn;
	public int endLine;
	public int endColumn;
	public String image;
	/** The next token, once the parser has read it. */
	public Token next;
	/** A skipped token kept before this one, if any. */
	public Token specialToken;

	public Token() {
	}

	public Token(int kind, String image) {
		this.kind = kind;
		this.image = image;
	}

	public static Token newToken(int kind, String image) {
		return new Token(kind, image);
	}

	@Override
	public String toString() {
		return image;
	}
}
