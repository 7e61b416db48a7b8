package com.lanrobex.sdk.beta;

/**
 * Beta API of the Word view: text search, document statistics and listeners for notes, comments
 * and hyperlinks.
 */
public interface WordViewBetaController extends DocumentViewBetaController {

	void search(String queryText, boolean matchWholeWord);

	boolean findNext();

	boolean findPrev();

	void finishSearch();

	WordDocumentStatistics getDocumentStatistics();

	void setNoteListener(WordNoteListener listener);

	void setCommentListener(WordCommentListener listener);

	void setHyperlinkListener(WordHyperlinkListener listener);
}
