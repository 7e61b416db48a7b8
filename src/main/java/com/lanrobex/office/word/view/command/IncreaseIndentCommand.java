package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;

import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class IncreaseIndentCommand extends EditCommand {

    private static final int VERSION = 1;
    private int mStart;
    private int mEnd;
    /** The starts of the list paragraphs whose level execute left as it was, for undo to leave too. */
    private final Set<Integer> mUnchangedLists = new HashSet<Integer>();

    IncreaseIndentCommand() {
    }
    

    IncreaseIndentCommand(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    @Override
    public boolean validate(WordDoc document, WordLayout layout) {
        // Same paragraph widening as the formatting command: at least one char, then whole
        // paragraphs.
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
        internalExecute(document, false);
    }

    @Override
    public void undo(WordDoc document) {
        internalExecute(document, true);
    }

    /**
     * Undo re-runs the step with the opposite sign rather than replaying a stored undo unit,
     * except on the list paragraphs that execute could not change.
     */
    private void internalExecute(WordDoc document, boolean undo) {
        WordDocument wordDocument = document.wordDocument();
        wordDocument.beginUndoCommand();

        TextDocument textDocument = document.mainTextDocument();

        int end;
        for (int i = mStart; i < mEnd; i = end) {
            Paragraph para = document.getParagraph(i);
            end = para.end();
            final int len = end - i;
            // List paragraphs change list level by ±1 only when the document allows it (undo only
            // where execute did); plain paragraphs change indent instead.
            if (para.hasListItem()) {
                int level = undo ? -1 : 1;
                if (!(undo && mUnchangedLists.contains(i)) && textDocument.canIncreaseListLevel(i, end, level)) {
                    textDocument.increaseListLevel(i, len, level);
                } else if (!undo) {
                    mUnchangedLists.add(i);
                }
                continue;
            }

            // 360 twips per indent step
            int leftIndent = UnitUtils.pixelsToIndent(para.leftIndent());
            // Example: an indent of 720 twips becomes 1080 on execute and 360 on undo. Undo can go
            // below zero.
            leftIndent = undo ? leftIndent - 360 : leftIndent
                    + 360;
            ParagraphProperties paragraphProperties = new ParagraphProperties();
            paragraphProperties.setProperty(200, IntProperty.create(leftIndent));
            textDocument.setParagraphProperties(i, len, paragraphProperties);
        }
        wordDocument.endUndoCommand();

        int length = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, length, length));
    }

    @Override
    protected String saveState() {
        return String.format("%d %d %d", VERSION, mStart, mEnd);
    }

    @Override
    protected void restoreState(String s) {
        Scanner scanner = new Scanner(s);
        int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException(
                    "unknown version: " + version);
        }
        mStart = scanner.nextInt();
        mEnd = scanner.nextInt();

    }

    @Override
    public boolean needsReselect() {
        return false;
    }
}
