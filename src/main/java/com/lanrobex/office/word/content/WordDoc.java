package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The view's side of a loaded document: its main text and its bookmarks (name to position).
 */
public class WordDoc {

	private final WordDocument mWordDocument;
	private final Map<String, Integer> mBookmarks = new LinkedHashMap<>();

	private WordDoc(WordDocument wordDocument) {
		mWordDocument = wordDocument;
	}

	public static WordDoc wrap(WordDocument wordDocument) {
		return new WordDoc(wordDocument);
	}

	public WordDocument wordDocument() {
		return mWordDocument;
	}

	public TextDocument mainText() {
		return mWordDocument.getMainText();
	}

	/** The end of the main text: its length. */
	public int end() {
		return mainText().getTextLength();
	}

	public void addBookmark(String name, int position) {
		mBookmarks.put(name, position);
	}

	/** The bookmark's position, or -1 when the document has none of that name. */
	public int getBookmarkPosition(String name) {
		Integer position = mBookmarks.get(name);
		return position == null ? -1 : position;
	}

	public List<String> getBookmarkNames() {
		return new ArrayList<>(mBookmarks.keySet());
	}
}
