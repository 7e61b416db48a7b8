/*
 * Inserts a string at one character position of the main text and can take the insertion back.
 * execute wraps the insertion in the document's undo recording and keeps the resulting undo unit,
 * which undo replays. Both report the changed span as ReflowParams. saveState and restoreState
 * carry the position and the text through the command log as one line.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Inserts typed text at mWhere; it joins the run and paragraph it is typed into.
 */
public class InsertTextCommand extends EditCommand {

	private static final int VERSION = 1;
	private int mWhere;
	private String mText;
	private CombinedUndoCommand mUndoCommand;

	/**
	 * Leaves the fields unset until restoreState fills them from the log.
	 */
	InsertTextCommand() {
	}

	public InsertTextCommand(int where, String text) {
		mWhere = where;
		mText = text;
	}

	@Override
	public boolean validate(WordDoc document, WordLayout layout) {
		// Empty text is refused, and layout.containsAll is given the empty range [mWhere, mWhere].
		return mText.length() > 0 && document.contains(mWhere) && layout.containsAll(mWhere, mWhere);
	}

	@Override
	public void execute(WordDoc document) {
		TextDocument textDocument = document.mainTextDocument();
		document.wordDocument().beginUndoCommand();
		textDocument.insert(mWhere, mText);
		mUndoCommand = document.wordDocument().endUndoCommand();
		setReflowParams(new ReflowParams(mWhere, 0, mText.length()));
	}

	@Override
	public void undo(WordDoc document) {
		// Needs a prior execute, since mUndoCommand is only set there.
		mUndoCommand.undo();
		document.wordDocument().decreaseDocVersion();
		// The reverse of execute's span: the inserted length shrinks back to zero, e.g. "abc" at
		// 10 gives (10, 3, 0).
		setReflowParams(new ReflowParams(mWhere, mText.length(), 0));
	}

	@Override
	protected String saveState() {
		// the text is URL-encoded, so the state stays one line of the log
		try {
			// Example: "a b" inserted at 7 is saved as "1 7 a+b".
			return String.format("%d %d %s", VERSION, mWhere, URLEncoder.encode(mText, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void restoreState(String state) {
		Scanner scan = new Scanner(state);
		int version = scan.nextInt();
		if (version != VERSION) {
			// States written under any other VERSION are refused.
			throw new UnsupportedOperationException();
		}
		mWhere = scan.nextInt();
		try {
			// One token is enough, because the encoded text holds no spaces.
			mText = URLDecoder.decode(scan.next(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
