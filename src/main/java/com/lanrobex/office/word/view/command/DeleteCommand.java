/*
 * Deletes the range mStart to mEnd from the main text document as one undo unit. validate adjusts
 * that range before execute runs. It drops the last position when the range reaches the layout
 * end, and it rejects empty ranges, ranges outside the layout and ranges that span table cells. It
 * also moves either bound inward so that a '\n' at the edge of the range is kept. Both execute and
 * undo set reflow params as start, removed length and inserted length.
 */
package com.lanrobex.office.word.view.command;

import android.text.TextUtils;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class DeleteCommand extends EditCommand {

	private static final int VERSION = 1;
	private int mStart;
	private int mEnd;
	protected static final boolean DEBUG = false;
    /**
     * 删除时加入的Undo和Redo
     */
    private CombinedUndoCommand treeDeleteUndoCmd;

	enum ParaEndCharPosition{
		OneChar, // delete paraendchar as only one char, ignore delete
		FirstChar,// delete paraendchar as first char
		LastChar,// delete paraendchar as last char
		MidChar, // paraendchar is mid char
		UnKonw // else
	}

	DeleteCommand() {
	}

	public DeleteCommand(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	@Override
	public boolean validate(WordDoc document, WordLayout layout) {
		// 去除删除Paragraph的末尾结束符
		if (mEnd == layout.end()) {
			--mEnd;
		}
		int length = mEnd - mStart;

		if (length <= 0) {
			return false;
		}
		if (!layout.containsAll(mStart, mEnd)) {
			return false;
		}
        /**
         * 跨多个cell时不删除　只对单个表格cell删除
         */
        if(CUtils.acrossTableCells(mStart, mEnd, layout)){
            setErrorMessage(14);
            return false;
        }
		// A one-character range whose two ends fall in different layouts is rejected.
		if (length == 1 && layout.getLayoutForCP(mStart) != layout.getLayoutForCP(mEnd)) {
			return false;
		}

		WordLayout targetLayout = layout.getLayoutForCP(mStart);
		if (targetLayout == null) {
			return false;
		}else if (targetLayout.start() == mStart && targetLayout.end() == mEnd && ( --mEnd - mStart) == 0) {
			return false;
		}

		ParaEndCharPosition paraEndCharPos = checkParaEndChar(document,layout);
		switch(paraEndCharPos){
		case OneChar:
			//ignore delete
			return false;
		case FirstChar:
			//exclude first char while doing delete
			++mStart;
			break;
		case LastChar:
			//exclue last char while doing delete
			--mEnd;
			break;
		case MidChar:
			//do nothing
		case UnKonw:
			break;
		}
		
		
		return true;
	}
	
	private ParaEndCharPosition checkParaEndChar(WordDoc document, WordLayout layout){
		int length = mEnd - mStart;
		CharSequence charSeq = document.getText(mStart, mEnd);

		char[] chars = new char[length];
		TextUtils.getChars(charSeq, 0, length, chars, 0);
		int paraEndPos = 0;
		while (paraEndPos < length) {
			if (chars[paraEndPos] == '\n') {
				break;
			}
			++paraEndPos;
		}
		// Only the first '\n' counts. For example, "\n" gives OneChar, "\nab" gives FirstChar,
		// "ab\n" gives LastChar (position 2 equals 3-1), "a\nb" gives MidChar, and "abc" leaves
		// the position at the length, giving UnKonw.
		if (paraEndPos == 0 && length == 1) {
			//only one char 
			return ParaEndCharPosition.OneChar;
		}else if (paraEndPos == 0 && length > 0) {
			//exist not only paraendchar
			return ParaEndCharPosition.FirstChar;
		}else if (paraEndPos > 0 && paraEndPos == length -1) {
			//right
			return ParaEndCharPosition.LastChar;
		}else if ( paraEndPos > 0 && paraEndPos < length-1){
			return ParaEndCharPosition.MidChar;
		}
		return ParaEndCharPosition.UnKonw;
	}
	

	@Override
	public void execute(WordDoc document) {
	    TextDocument textDocument = document.mainTextDocument();
        document.wordDocument().beginUndoCommand();

		textDocument.delete(mStart, mEnd - mStart);
        // The unit collected between begin and end is kept, and undo replays it.
        treeDeleteUndoCmd=document.wordDocument().endUndoCommand();

        //remove reinsert
		setReflowParams(new ReflowParams(mStart, mEnd - mStart, 0));
	}

	@Override
	public void undo(WordDoc document) {
		treeDeleteUndoCmd.undo();
		// Undo replays the stored unit and then lowers the document version.
		document.wordDocument().decreaseDocVersion();
		//remove reinsert
		setReflowParams(new ReflowParams(mStart, 0, mEnd - mStart));
	}

	@Override
	protected String saveState() {
		// The three space-separated integers are read back in the same order by restoreState.
		return String.format("%d %d %d", VERSION, mStart, mEnd);
	}

	@Override
	protected void restoreState(String state) {
		Scanner scan = new Scanner(state);
		int version = scan.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException();
		}
		mStart = scan.nextInt();
		mEnd = scan.nextInt();
	}

	@Override
	public boolean needsReselect() {
		return true;
	}

}
