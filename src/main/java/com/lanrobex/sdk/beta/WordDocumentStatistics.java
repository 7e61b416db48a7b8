/*
 * Read-only counts of sections, paragraphs, words, and characters with and without spaces.
 */
package com.lanrobex.sdk.beta;

public interface WordDocumentStatistics {
	public int getNumSections();

	public int getNumParagraphs();

	public int getNumWords();

	public int getNumCharsWithSpaces();

	public int getNumCharsNoSpaces();
}
