/*
 * Applies a paragraph property set to each paragraph the range touches, as one undo unit. validate
 * widens the range to whole render paragraphs, from the first one's start to the last one's end.
 * execute walks the range paragraph by paragraph, applying the properties from the current
 * position to that paragraph's end. Both execute and undo mark the whole range for reflow with
 * equal removed and inserted lengths. Saved state holds only the version, and recoveryExecute does
 * nothing.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.ParagraphFormatSet;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class FormatParagraphStyleCommand extends EditCommand {

    private static final int VERSION = 1;
    private int mStart;
    private int mEnd;
    private ParagraphFormatSet mFormats;

    /**
     * 段落格式改变对应的Undo和Redo
     */
    private CombinedUndoCommand treeFormatParagraphUndoCmd;

    FormatParagraphStyleCommand() {
    }

    FormatParagraphStyleCommand(int start, int end, ParagraphFormatSet formats) {
        mStart = start;
        mEnd = end;
        mFormats = formats;
    }

    @Override
    public boolean validate(WordDoc document, WordLayout layout) {
        // An empty range grows to one character, so mEnd - 1 still finds a paragraph: start 20 and
        // end 20 become 20 and 21.
        mEnd = Math.max(mStart + 1, mEnd);

        // Adjust selection to fit the law of insert point.
        layout.normalizeSelection(new Selection(mStart, mEnd));

        RenderParagraph start = layout.getRenderParagraphForCP(mStart);
        RenderParagraph end = layout.getRenderParagraphForCP(mEnd - 1);
        if (start == null || end == null) {
            return false;
        }
        mStart = start.start();
        mEnd = end.end();
        return true;
    }

    @Override
    public void execute(WordDoc document) {
        ElementProperties props = mFormats.getProps();

        TextDocument textDocument = document.mainTextDocument();
        document.wordDocument().beginUndoCommand();
        // i jumps to each paragraph's end. With paragraphs 0..5 and 5..12 and a range of 0..12,
        // the calls are (0, 5) and (5, 7).
        for (int i = mStart; i < mEnd; ) {
            Paragraph para = document.getParagraph(i);
            final int len = para.end() - i;
            textDocument.setParagraphProperties(i, len, props);
            i = para.end();
        }
        // Undo replays this unit instead of restoring formats field by field.
        treeFormatParagraphUndoCmd = document.wordDocument().endUndoCommand();

        int length = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, length, length));
    }

    @Override
    public void recoveryExecute(WordDoc document) {
    }

    @Override
    public void undo(WordDoc document) {
        treeFormatParagraphUndoCmd.undo();
        // The document version is lowered after the stored unit is replayed.
        document.wordDocument().decreaseDocVersion();
        int length = mEnd - mStart;
        //重排的长度
        setReflowParams(new ReflowParams(mStart, length, length));
    }

    @Override
    protected String saveState() {
        return String.format("%d", VERSION);
    }

    @Override
    protected void restoreState(String s) {
        Scanner scanner = new Scanner(s);
        int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException(
                    "unknown version: " + version);
        }
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
