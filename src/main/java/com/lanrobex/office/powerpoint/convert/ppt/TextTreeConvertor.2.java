package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 文本信息转换类
 */
public class TextTreeConvertor {

    private IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
    private IElementsTree<SpanProperties> m_spanPropertiesTree;
    private StyleTextProp9Atom m_styleTextProp9Atom;

    /**
     * True if any StyleTextProp9 entry has its auto-number flag set to 1. False when no
     * StyleTextProp9Atom is held or no entry sets the flag.
     */
    private boolean hasAutoNumberBullet() {
        if (this.m_styleTextProp9Atom != null) {
            StyleTextProp9[] m_styleTextProp9Set = this.m_styleTextProp9Atom.getStyleTextProp9Set();
            for (int i = 0; i != m_styleTextProp9Set.length; i++) {
                if (1 == m_styleTextProp9Set[i].getTextPFException9().getBulletHasAutoNumber()) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Paragraph properties are written only when an auto-numbered bullet exists or slideType is 2.
     * Span properties are written only for slideType 2. Otherwise only paragraph properties are
     * written, from the PF runs alone.
     */
    public void generateParagraphTree(boolean isOLD, int slideType, String text, StyleTextPropAtom prop,
            TextRulerAtom ruler, TextMasterStyleAtom masterStyle) {
        if (hasAutoNumberBullet() || 2 == slideType) {
            TextPFRun[] pfRuns = prop.getTextPFRuns();
            TextCFRun[] cfRuns = prop.getTextCFRuns();
            List<String> rows = new ArrayList<>();
            // Cut the text into rows that each keep their closing "\r". Without a trailing "\r",
            // "a\rb" gives "a\r" and "b", and the last row has no terminator.
            if (!text.endsWith("\r")) {
                String[] rawRows = text.split("\r");
                int size = rawRows.length;
                for (int i = 0; i != size; i++) {
                    String oneRow = i == size - 1 ? rawRows[i] : rawRows[i] + "\r";
                    rows.add(oneRow);
                }
            } else {
                // String.split drops trailing empty strings, so the "ppt" sentinel keeps every
                // empty row. "a\r\r" splits to "a", "", "ppt". The sentinel is then dropped,
                // giving rows "a\r" and "\r". Without it the second row would be lost.
                String[] rawRows = (text + "ppt").split("\r");
                int size = rawRows.length - 1;
                for (int i = 0; i != size; i++) {
                    String oneRow = rawRows[i] + "\r";
                    rows.add(oneRow);
                }
            }
            List<TextAndPF> rowPFs = new Vector<TextAndPF>();
            List<TextAndCF> rowCFs = new Vector<TextAndCF>();
            List<TextAndPFCF> rowPFCFs = new Vector<TextAndPFCF>();

            // 按段落和PF run的长度切分文本
            int pfTextRunCount = -1;
            int pfTextRowCount = -1;
            int pfTextRunPtr = 0;
            int pfTextRowPtr = 0;
            int pfEndPos;
            for (int startPos = 0; startPos <= text.length() && pfTextRunPtr < pfRuns.length
                    && pfTextRowPtr < rows.size(); startPos = pfEndPos) {
                TextPFRun pfRun = pfRuns[pfTextRunPtr];
                int runCount = pfRun.getCount();
                int length = rows.get(pfTextRowPtr).length();
                boolean isFresh = pfTextRunCount == -1 && pfTextRowCount == -1;
                if (pfTextRunCount == -1) {
                    pfTextRunCount = runCount;
                }
                if (pfTextRowCount == -1) {
                    pfTextRowCount = length;
                }
                pfSplit: {
                    // A run and a row that start together with equal length are emitted whole in
                    // one step.
                    if (runCount != length || !isFresh) {
                        if (pfTextRunCount < runCount) {
                            if (pfTextRunCount == pfTextRowCount) {
                                pfTextRunPtr++;
                                pfTextRowPtr++;
                                length = pfTextRunCount;
                                pfTextRunCount = -1;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                            if (pfTextRunCount >= pfTextRowCount) {
                                pfTextRowPtr++;
                                pfTextRunCount -= pfTextRowCount;
                                length = pfTextRowCount;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                        } else if (pfTextRowCount < length) {
                            if (pfTextRunCount == pfTextRowCount) {
                                pfTextRunPtr++;
                                pfTextRowPtr++;
                                length = pfTextRowCount;
                                pfTextRunCount = -1;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                            if (pfTextRowCount < pfTextRunCount) {
                                pfTextRowPtr++;
                                pfTextRunCount -= pfTextRowCount;
                                length = pfTextRowCount;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                        } else if (pfTextRunCount >= pfTextRowCount) {
                            pfTextRowPtr++;
                            pfTextRunCount -= pfTextRowCount;
                            length = pfTextRowCount;
                            pfTextRowCount = -1;
                            break pfSplit;
                        }
                        // The run ends inside the row: emit the rest of the run and keep the
                        // remaining row length for the next pass.
                        pfTextRunPtr++;
                        pfTextRowCount -= pfTextRunCount;
                        length = pfTextRunCount;
                        pfTextRunCount = -1;
                    } else {
                        pfTextRunPtr++;
                        pfTextRowPtr++;
                        pfTextRunCount = -1;
                        pfTextRowCount = -1;
                    }
                }
                // Run counts may reach one char past the text end. The piece is then cut by one so
                // substring stays in bounds. startPos still moves by the full length, so the loop
                // guard stops the next pass.
                pfEndPos = startPos + length;
                if (pfEndPos > text.length()) {
                    length--;
                }
                String row = text.substring(startPos, length + startPos);
                TextAndPF textAndPF = new TextAndPF(row, pfRun);
                rowPFs.add(textAndPF);
            }

            // 按段落和CF run的长度切分文本
            int cfTextRowCount = -1;
            int cfTextRunPtr = 0;
            int cfTextRowPtr = 0;
            int cfTextRunCount = -1;
            int cfEndPos;
            for (int startPos = 0; startPos <= text.length() && cfTextRunPtr < cfRuns.length
                    && cfTextRowPtr < rows.size(); startPos = cfEndPos) {
                TextCFRun cfRun = cfRuns[cfTextRunPtr];
                int runCount = cfRun.getCount();
                int length = rows.get(cfTextRowPtr).length();
                boolean isFresh = cfTextRunCount == -1 && cfTextRowCount == -1;
                if (cfTextRunCount == -1) {
                    cfTextRunCount = runCount;
                }
                if (cfTextRowCount == -1) {
                    cfTextRowCount = length;
                }
                cfSplit: {
                    if (runCount != length || !isFresh) {
                        if (cfTextRunCount < runCount) {
                            if (cfTextRunCount == cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowPtr++;
                                length = cfTextRunCount;
                                cfTextRowCount = -1;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                            if (cfTextRunCount < cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowCount -= cfTextRunCount;
                                length = cfTextRunCount;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                        } else if (cfTextRowCount < length) {
                            if (cfTextRunCount == cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowPtr++;
                                length = cfTextRowCount;
                                cfTextRowCount = -1;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                            if (cfTextRowCount >= cfTextRunCount) {
                                cfTextRunPtr++;
                                cfTextRowCount -= cfTextRunCount;
                                length = cfTextRunCount;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                        } else if (cfTextRunCount < cfTextRowCount) {
                            cfTextRunPtr++;
                            cfTextRowCount -= cfTextRunCount;
                            length = cfTextRunCount;
                            cfTextRunCount = -1;
                            break cfSplit;
                        }
                        // The row ends inside the CF run: emit the rest of the row and carry the
                        // remaining run length forward.
                        cfTextRowPtr++;
                        cfTextRunCount -= cfTextRowCount;
                        length = cfTextRowCount;
                        cfTextRowCount = -1;
                    } else {
                        cfTextRunPtr++;
                        cfTextRowPtr++;
                        cfTextRowCount = -1;
                        cfTextRunCount = -1;
                    }
                }
                // As with PF pieces, a piece past the text end is cut by one char to keep
                // substring in bounds.
                cfEndPos = startPos + length;
                if (cfEndPos > text.length()) {
                    length--;
                }
                String row = text.substring(startPos, length + startPos);
                TextAndCF textAndCF = new TextAndCF(row, cfRun);
                rowCFs.add(textAndCF);
            }

            // 每段PF文本取覆盖到其末尾的CF run
            int rowPFPtr = 0;
            int rowCFPtr = 0;
            int rowCount = 0;
            while (rowPFPtr < rowPFs.size() && rowCFPtr <= rowCFs.size()) {
                String currentString = rowPFs.get(rowPFPtr).getRowText();
                int strLength = currentString.length();
                // The CF pieces read so far end exactly where this PF piece ends. Pair it and
                // reset the count for the next PF piece.
                if (strLength == rowCount) {
                    rowPFCFs.add(new TextAndPFCF(currentString, rowPFs.get(rowPFPtr).getTextPFRun(), rowCFs.get(
                            rowCFPtr - 1).getTextCFRun()));
                    rowPFPtr++;
                    rowCount = 0;
                    continue;
                }
                if (strLength > rowCount) {
                    String currentCFString = rowCFs.get(rowCFPtr).getRowText();
                    rowCFPtr++;
                    rowCount += currentCFString.length();
                }
            }
            // start is the tree position of the next char. An empty paragraph "\r" takes one
            // position. Every other row takes as many positions as it has chars.
            int start = 0;
            for (int i = 0; i != rowPFCFs.size(); i++) {
                String rowText = rowPFCFs.get(i).getRowText();
                if (2 == slideType) {
                    // 如果是\r，最后转换为noneBullet
                    if ("\r".equals(rowText)) {
                        ParagraphProperties paraProperties1 = new ParagraphProperties();
                        paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                        int position = start++;
                        this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, position);
                        SpanProperties spanProperties1 = new SpanProperties();
                        spanProperties1.setProperty(132, EnumProperty.create(SpecialSpanEnum.EmptyText));
                        this.m_spanPropertiesTree.setElementAtPosition(spanProperties1, position);
                    } else {
                        this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, start, rowText.length(),
                                rowPFCFs.get(i).getTextPFRun(), rowPFCFs.get(i).getTextCFRun(), ruler);
                        // The paragraph's indent level is passed to each span so that span styles
                        // can follow it.
                        short level = rowPFCFs.get(i).getTextPFRun().getIndentLevel();

                        // Text is cut at each SHIFT_BREAK. Each break gets a one-position Br span
                        // in the span tree. The text pieces between breaks get normal spans.
                        if (rowText.contains(Utils.SHIFT_BREAK)) {
                            if (rowText.endsWith(Utils.SHIFT_BREAK)) {
                                // The "ppt" sentinel keeps the empty piece after a trailing break.
                                // The loop stops one short of the sentinel, so every real piece,
                                // including the last, is followed by a Br.
                                String[] spans = (rowText + "ppt").split(Utils.SHIFT_BREAK);
                                int theLength = spans.length;
                                int spanStart = start;
                                for (int m = 0; m != theLength - 1; m++) {
                                    String spanText = spans[m];
                                    // Empty pieces, such as between two adjacent breaks, get no
                                    // span but still get their Br.
                                    if (spanText.length() > 0) {
                                        this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle,
                                                spanStart, spanText.length(), rowPFCFs.get(i).getTextCFRun());
                                    }
                                    spanStart += spanText.length();
                                    SpanProperties spanProperties2 = new SpanProperties();
                                    spanProperties2.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
                                    this.m_spanPropertiesTree.setElementAtPosition(spanProperties2, spanStart++);
                                }
                            } else {
                                // Without a trailing break, no Br follows the last piece.
                                String[] spans = rowText.split(Utils.SHIFT_BREAK);
                                int theLength = spans.length;
                                int spanStart = start;
                                for (int m = 0; m != theLength; m++) {
                                    String spanText = spans[m];
                                    if (spanText.length() > 0) {
                                        this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle,
                                                spanStart, spanText.length(), rowPFCFs.get(i).getTextCFRun());
                                    }
                                    spanStart += spanText.length();
                                    if (m != theLength - 1) {
                                        SpanProperties spanProperties2 = new SpanProperties();
                                        spanProperties2.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
                                        this.m_spanPropertiesTree.setElementAtPosition(spanProperties2, spanStart++);
                                    }
                                }
                            }

                        } else {
                            this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle, start,
                                    rowText.length(), rowPFCFs.get(i).getTextCFRun());
                        }
                        // Advances by the whole row, breaks included, which matches the positions
                        // used by spanStart.
                        start += rowText.length();
                    }
                } else {
                    // Without slideType 2, span properties are not written here. A "\r" row still
                    // gets no bullet and takes one position.
                    if ("\r".equals(rowText)) {
                        ParagraphProperties paraProperties1 = new ParagraphProperties();
                        paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                        this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, start++);
                    } else {
                        this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, start, rowText.length(),
                                rowPFCFs.get(i).getTextPFRun(), rowPFCFs.get(i).getTextCFRun(), ruler);
                        start += rowText.length();
                    }
                }
            }
            return;
        }
        // Fallback path, taken without auto-number bullets and slideType 2. It uses PF runs only,
        // and tree positions are the char offsets pos in text.
        TextPFRun[] pfRuns = prop.getTextPFRuns();
        List<String> rows = new ArrayList<>();
        // Rows are built the same way as above, with "ppt" kept as the sentinel for a trailing
        // "\r".
        if (!text.endsWith("\r")) {
            String[] rawRows = text.split("\r");
            int size = rawRows.length;
            for (int i = 0; i != size; i++) {
                String oneRow = i == size - 1 ? rawRows[i] : rawRows[i] + "\r";
                rows.add(oneRow);
            }
        } else {
            String[] rawRows = (text + "ppt").split("\r");
            int size = rawRows.length - 1;
            for (int i = 0; i != size; i++) {
                String oneRow = rawRows[i] + "\r";
                rows.add(oneRow);
            }
        }
        int pfRunPtr = 0;
        int rowPtr = 0;
        // Same counting as the PF cutting above: -1 means fresh, otherwise the value is what
        // remains of the run or row.
        int pfRunCount = -1;
        int rowCount = -1;
        int nextPos;
        for (int pos = 0; pos <= text.length() && pfRunPtr < pfRuns.length && rowPtr < rows.size(); pos = nextPos) {
            TextPFRun pfRun = pfRuns[pfRunPtr];
            int runCount = pfRun.getCount();
            int length = rows.get(rowPtr).length();
            boolean isFresh = pfRunCount == -1 && rowCount == -1;
            if (pfRunCount == -1) {
                pfRunCount = runCount;
            }
            if (rowCount == -1) {
                rowCount = length;
            }
            split: {
                if (runCount != length || !isFresh) {
                    if (pfRunCount < runCount) {
                        if (pfRunCount == rowCount) {
                            pfRunPtr++;
                            rowPtr++;
                            length = pfRunCount;
                            pfRunCount = -1;
                            rowCount = -1;
                            break split;
                        }
                        if (pfRunCount >= rowCount) {
                            rowPtr++;
                            pfRunCount -= rowCount;
                            length = rowCount;
                            rowCount = -1;
                            break split;
                        }
                    } else if (rowCount < length) {
                        if (pfRunCount == rowCount) {
                            pfRunPtr++;
                            rowPtr++;
                            length = rowCount;
                            pfRunCount = -1;
                            rowCount = -1;
                            break split;
                        }
                        if (rowCount < pfRunCount) {
                            rowPtr++;
                            pfRunCount -= rowCount;
                            length = rowCount;
                            rowCount = -1;
                            break split;
                        }
                    } else if (pfRunCount >= rowCount) {
                        rowPtr++;
                        pfRunCount -= rowCount;
                        length = rowCount;
                        rowCount = -1;
                        break split;
                    }
                    // The run ends inside the row: emit the rest of the run and keep the remaining
                    // row length.
                    pfRunPtr++;
                    length = pfRunCount;
                    rowCount -= pfRunCount;
                    pfRunCount = -1;
                } else {
                    pfRunPtr++;
                    rowPtr++;
                    pfRunCount = -1;
                    rowCount = -1;
                }
            }
            // A piece past the text end is cut by one char. pos still moves by the full length so
            // the loop ends.
            nextPos = pos + length;
            if (nextPos > text.length()) {
                length--;
            }
            String currentText = text.substring(pos, length + pos);
            // A paragraph that is only "\r" gets no bullet, and no CF run is passed for any piece.
            if ("\r".equals(currentText)) {
                ParagraphProperties paraProperties1 = new ParagraphProperties();
                paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, pos);
            } else {
                this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, pos, currentText.length(), pfRun,
                        null, ruler);
            }
        }

    }

    /**
     * One text piece cut at row and PF run bounds, with the PF run that covers it.
     */
    private class TextAndPF {

        private String m_rowText;
        private TextPFRun m_textPFRun;

        public TextAndPF(String text, TextPFRun pfRun) {
            m_rowText = text;
            m_textPFRun = pfRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }
    }

    /**
     * One text piece cut at row and CF run bounds, with the CF run that covers it.
     */
    private class TextAndCF {

        private String m_rowText;
        private TextCFRun m_textCFRun;

        public TextAndCF(String text, TextCFRun cfRun) {
            m_rowText = text;
            m_textCFRun = cfRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }
    }

    /**
     * One PF piece with its PF run and the CF run that covers its last char.
     */
    private class TextAndPFCF {

        private String m_rowText;
        private TextPFRun m_textPFRun;
        private TextCFRun m_textCFRun;

        public TextAndPFCF(String text, TextPFRun pfRun, TextCFRun textTextCFRun) {
            m_rowText = text;
            m_textPFRun = pfRun;
            m_textCFRun = textTextCFRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }
    }

}
