package com.lanrobex.office.powerpoint.ink.trace;

/**
 * Token kinds and lexical states of the InkML trace grammar, shared by its token manager and
 * parser.
 */
public interface TraceParserConstants {

	int EOF = 0;
	/** "," between points */
	int COMMA = 9;
	/** "." of a decimal */
	int DOT = 10;
	int MINUS = 11;
	int PLUS = 12;
	/** "T" or "F" */
	int BOOLEAN = 13;
	/** "*" or "?" */
	int WILDCARD = 14;
	/** "e" or "E" of an exponent */
	int EXPONENT = 15;
	/** "!", "'" or "\"": explicit value, first or second difference */
	int QUALIFIER = 16;
	int DECIMAL = 19;
	int INTEGER = 20;

	int DEFAULT = 0;

	String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"", "\"\\n\"", "\"\\r\"", "\"#x20\"",
			"\"#x9\"", "\"#xD\"", "\"#xA\"", "\",\"", "\".\"", "\"-\"", "\"+\"", "<BOOLEAN>",
			"<WILDCARD>", "<EXPONENT>", "<QUALIFIER>", "<17>", "<18>", "<DECIMAL>", "<INTEGER>", };
}
